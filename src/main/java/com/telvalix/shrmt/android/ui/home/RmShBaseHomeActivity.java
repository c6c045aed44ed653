/*
 * Shared setup for the home list pages. initData casts the inherited bundle into mHomeBundleData,
 * and initPresenter creates a RmShHomePresenter bound to this view. Subclasses read
 * mHomeBundleData in initView, so they rely on initData having run first.
 */
package com.telvalix.shrmt.android.ui.home;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;

/**
 * 首页二级列表页（视频、电台、其他列表、专题）的基类：创建 Presenter，读取跳转参数，返回键关闭页面。
 */
public abstract class RmShBaseHomeActivity extends BaseRefreshActivity implements IRmShHomeView {

    /**
     * Presenter
     */
    protected RmShHomePresenter mPresenter;
    /**
     * 跳转参数，没有参数的页面为 null
     */
    protected HomeBundleData mHomeBundleData;

    @Override
    protected void initData() {
        super.initData();
        // A bundle of any type other than HomeBundleData or one of its subclasses throws
        // ClassCastException here. SpecialBundleData passes because it extends this type.
        mHomeBundleData = (HomeBundleData) getBundleData();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShHomePresenter(this);
    }

    /**
     * 返回（iv_click_back，见 RmShBaseHomeActivity_ViewBinding）
     */
    void onBackClick() {
        // Package-private so that a binding class in this package can call it.
        finish();
    }

    /**
     * 列表页参数：标题、列表类型、轮播类型
     */
    public static class HomeBundleData extends BaseBundleData {
        private String title;
        private String type;
        private String bannerType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBannerType() {
            return bannerType;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }
    }
}
