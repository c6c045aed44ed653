/*
 * Shared base for the mine-section screens. It requests a transparent status bar, creates an
 * RmShMinePresenter with the activity itself as the view, and finishes the activity when the back
 * icon is clicked. The layout, view setup, refresh and item-click hooks are left empty for
 * subclasses to fill in.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.shrmt.R;

public abstract class RmShBaseMineActivity extends BaseRefreshActivity implements IRmShMineView {

    protected RmShMinePresenter mPresenter;

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return super.getStatusBarThemeMode();
    }

    /**
     * Subclasses that override this call super first, so mPresenter exists before they send their
     * first request.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new RmShMinePresenter(this);
    }

    @OnClick(R.id.iv_click_back)
    void clickBack() {
        finish();
    }

    /**
     * Returns 0 here, and each concrete screen returns its own layout instead.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshlayout, boolean bRefresh) {

    }

    @Override
    protected void onItemClick(View view, int position, Object o) {

    }


    /**
     * Extra data for mine-section screens that carries an invitation code and a unit name on top
     * of the base bundle fields.
     */
    public static class MineBundleData extends BaseBundleData {

        private String invitationCode;
        private String unitName;

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
