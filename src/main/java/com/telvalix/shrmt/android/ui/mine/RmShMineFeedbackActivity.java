/*
 * Takes a text tip from the user and sends it: a tap on submit trims the input and passes it to
 * the presenter, and the presenter's onFeedbackFinish callback closes the screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.shrmt.R;

public class RmShMineFeedbackActivity extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_user_feekback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我要爆料");
    }

    @OnClick(R.id.tv_click_submit)
    void onSubmitClick() {
        // No length or emptiness check happens here, so a whitespace-only entry reaches
        // requestUserFeedback as an empty string.
        String content = mEtContent.getText().toString().trim();
        mPresenter.requestUserFeedback(content);
    }

    @Override
    public void onFeedbackFinish() {
        // The screen closes only through this callback, not right after submitting.
        finish();
    }
}
