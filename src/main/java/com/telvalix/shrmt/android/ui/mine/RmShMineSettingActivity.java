/*
 * Settings screen: initView fills the title, sets the push switch from the cached flag, shows the
 * version and cache size, and shows the sign-out row only while a non-blank access token is
 * cached. The generated binding routes clicks to the handlers below. They save the push flag, ask
 * the presenter for an app version, clear the cache and redisplay its size, open the two agreement
 * pages in a web view while logging a traffic event, and log out before closing. mPresenter and
 * thisActivity come from the base activity.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CleanDataUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.switchbutton.SwitchButton;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

public class RmShMineSettingActivity extends RmShBaseMineActivity implements IBaseView {

    @BindView(R.id.tv_title)
    protected TextView tvTitle;                                             //  头部 title
    @BindView(R.id.sb_push)
    protected SwitchButton mSbPush;                                         //  消息推送开关
    @BindView(R.id.tv_version)
    protected TextView mTvVersion;                                          //  软件版本
    @BindView(R.id.tv_clear_cache)
    protected TextView mTvClearCache;                                       //  缓存大小
    @BindView(R.id.fl_sign_out)
    FrameLayout mFlSignOut;                                                 //  退出按钮


    /**
     * 初始化方法
     */
    @Override
    public void initView(Bundle bundle) {
        tvTitle.setText("系统设置");
        // The switch starts from the stored push preference; its click listener is attached only
        // at the end of this method.
        mSbPush.setChecked(CacheUtils.getPushSwitcher());                       //  初始化
        // The version name gets a "V" prefix, so a version name of "2.3.1" displays as "V2.3.1".
        mTvVersion.setText(String.format("V%s", AppUtils.getCurrentVersionName(thisActivity)));
        mTvClearCache.setText(CleanDataUtils.getTotalCacheSize(ApplicationHolder.getContext()));
        // GONE rather than INVISIBLE, so a logged-out user sees no empty gap where the sign-out
        // row would be.
        mFlSignOut.setVisibility(StringUtils.isNotBlank(CacheUtils.getAccessToken()) ? View.VISIBLE : View.GONE);
        // Persists whatever isChecked reports when the switch is clicked; nothing else in this
        // screen writes the push flag.
        mSbPush.setOnClickListener(v -> CacheUtils.putPushSwitcher(mSbPush.isChecked()));
    }

    @OnClick(R.id.iv_click_back)
    void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.llyt_click_version)           // 点击软件版本更新
    void onVersionClick(View v) {
        // Version checking is left entirely to the presenter; this screen only triggers it.
        mPresenter.requestAppVersion();
    }

    @OnClick(R.id.tv_clear_cache)
    void onClearCacheClick(View v) {
        CleanDataUtils.clearAllCache(ApplicationHolder.getContext());
        // The size is measured again after clearing instead of being set to a fixed value, so the
        // label shows whatever CleanDataUtils still counts.
        mTvClearCache.setText(CleanDataUtils.getTotalCacheSize(ApplicationHolder.getContext()));
    }

    @OnClick(R.id.llty_click_user_agreement)
    void onUserAgreementClick(View v) {
        // Both agreement handlers build the same bundle and differ only in title, URL string
        // resource and event label; the title image and bottom bar are hidden.
        WebBundleData bundleData = new WebBundleData();
        bundleData.setTitle("用户服务协议");
        bundleData.setDisplayTitleImage(false);
        bundleData.setDisplayBottomBar(false);
        bundleData.setUrl(getString(R.string.user_protocol_url));
        WebViewActivityUtils.startWebViewActivity(this, bundleData);
        // Logs the click with an empty first argument and the page title as the label, after the
        // web view has been started.
        TrafficUtils.event("", "用户服务协议");
    }

    @OnClick(R.id.llty_click_Privacy_agreement)
    void onClickPrivacyAgreementClick(View v) {
        WebBundleData bundleData = new WebBundleData();
        bundleData.setTitle("隐私协议");
        bundleData.setDisplayTitleImage(false);
        bundleData.setDisplayBottomBar(false);
        bundleData.setUrl(getString(R.string.user_privacy_url));
        WebViewActivityUtils.startWebViewActivity(this, bundleData);
        TrafficUtils.event("", "隐私协议");
    }

    @OnClick(R.id.tv_click_sign_out)            // 点击退出登录
    void onSignOutClick(View v) {
        // Logout goes straight through CacheUtils with no presenter call, and the screen closes
        // right after.
        CacheUtils.logout();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_settings;
    }
}
