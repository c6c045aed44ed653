/*
 * First step of entering an invitation code: the code view reports completed input and deletions,
 * and these enable or disable the next-step button and swap its background. Tapping the button
 * passes the entered code in a MineBundleData to step two and closes this screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.widget.Inputbox.VerificationCodeView;
import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity1 extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView mVerificationCodeView;
    @BindView(R.id.tv_click_next_step)
    TextView mTvClickNextStep;

    /**
     * Keeps the next-step button in step with the code view's input state.
     */
    private VerificationCodeView.InputCompleteListener mInputCompleteListener = new VerificationCodeView.InputCompleteListener() {
        @Override
        public void inputComplete() {
            String content = mVerificationCodeView.getInputContent();
            // The button is enabled only when exactly six characters are present; a completion
            // event with any other length leaves it unchanged.
            if (content.length() == 6) {
                mTvClickNextStep.setEnabled(true);
                mTvClickNextStep.setBackgroundResource(R.drawable.shape_gradient_bg_btn_1);
            }
        }

        @Override
        public void deleteContent() {
            // Any deletion disables the button, so partial input cannot be submitted.
            mTvClickNextStep.setEnabled(false);
            mTvClickNextStep.setBackgroundResource(R.drawable.shape_bg_btn_1);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_invitation_code_1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvTitle.setText("我的邀请码");
        //设置输入完成的监听
        mVerificationCodeView.setInputCompleteListener(mInputCompleteListener);
    }

    @OnClick(R.id.tv_click_next_step)
    void onClickNextStep() {
        String invitationCode = mVerificationCodeView.getInputContent();
        MineBundleData mineBundleData = new MineBundleData();
        mineBundleData.setInvitationCode(invitationCode);
        ActivityUtils.startActivity(thisActivity, RmShMineInvitationCodeActivity2.class, mineBundleData);
        // Finishing removes this step, so going back from step two does not return here.
        finish();
    }
}
