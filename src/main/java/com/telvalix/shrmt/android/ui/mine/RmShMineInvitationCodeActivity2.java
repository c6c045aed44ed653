/*
 * Second step: shows the code from step one, asks the presenter for the unit belonging to it, and
 * submits the code when tapped. initView and initPresenter both read mBundleData, so initData must
 * fill it before they run. A successful lookup with a non-empty name rebuilds the hint line and
 * keeps the name; a successful submission passes the code and that name to step three and closes
 * this screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity2 extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_invitation_code)
    TextView mTvInvitationCode;
    @BindView(R.id.tv_unit_name)
    TextView mTvUnitName;

    /**
     * Carries the invitation code entered in step one.
     */
    private MineBundleData mBundleData;
    // 查询到的单位名称，传给下一步
    private String mUnitName = "";

    @Override
    protected void initData() {
        super.initData();
        mBundleData = (MineBundleData) getBundleData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_invitation_code_2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvTitle.setText("我的邀请码");

        String invitationCode = mBundleData.getInvitationCode();
        mTvInvitationCode.setText(invitationCode);

        // Placeholder hint, kept if the lookup returns an empty unit name.
        SpanUtils.with(mTvUnitName).append("请确认后提交").setForegroundColor(ColorUtils.getColor(R.color.color_text_666666)).create();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter.requestGetUnitNameByInviteCode(mBundleData.getInvitationCode());
    }

    @Override
    public void onUnitNameSuccess(User data) {
        // TextUtils.isEmpty covers both null and "", so neither changes mUnitName or the hint.
        if (TextUtils.isEmpty(data.getUnitName()) == false) {
            mUnitName = data.getUnitName();
            // Three spans: grey "所属", the unit name in blue, then grey ",请确认后提交".
            SpanUtils.with(mTvUnitName).append("所属").setForegroundColor(ColorUtils.getColor(R.color.color_text_666666))
                    .append(data.getUnitName()).setForegroundColor(ColorUtils.getColor(R.color.color_text_6FB6E6))
                    .append(",请确认后提交").setForegroundColor(ColorUtils.getColor(R.color.color_text_666666)).create();
        }
    }

    @OnClick(R.id.tv_click_submission)
    void onClickStartActivity() {
        // Only the code is sent; the outcome arrives through onInvitationCodeSuccess.
        mPresenter.requestUpdateUnitInviteCode(mBundleData.getInvitationCode());
    }

    @Override
    public void onInvitationCodeSuccess() {
        MineBundleData mineBundleData = new MineBundleData();
        mineBundleData.setInvitationCode(mBundleData.getInvitationCode());
        // The unit name found by the lookup, empty if none was found.
        mineBundleData.setUnitName(mUnitName);
        ActivityUtils.startActivity(this, RmShMineInvitationCodeActivity3.class, mineBundleData);
        finish();
    }
}
