/*
 * A login screen offering phone login by SMS code or by password, plus QQ and WeChat sign-in, all
 * sent through RmShLoginPresenter. Which phone login runs depends on whether the code button is
 * visible, and toggleLoginMode flips that together with the texts and hint. A QQ or WeChat button
 * click starts the SDK flow, and the result comes back as a UMENG_LOGIN_SUCCESS or
 * UMENG_LOGIN_FAILED event. On success, the account type and user id go to the presenter once the
 * phone permission is granted. The presenter then either finishes the screen through
 * onLoginSuccess or moves to the bind-phone screen through onBindingMobilePhone.
 */
package com.telvalix.shrmt.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.umeng.UmengLogin;
import com.example.umeng.UmengUtils;
import com.example.umeng.bean.UmengLoginBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.UMShareAPI;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

/**
 * <p>登录页面</p>
 */
public class RmShLoginActivity extends BaseActivity implements IRmShLoginView {

    @BindView(R.id.tv_click_switch_mode)
    TextView mTvSwitchMode;
    @BindView(R.id.tv_click_verification_code)
    TextView mTvClickVerificationCode;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_input_value)
    EditText mEtInputValue;

    /**
     * Set in initPresenter and used by every login path.
     */
    RmShLoginPresenter mRmShLoginPresenter;
    /**
     * Holds the last social-login result from the event bus. onBindingMobilePhone builds the
     * bind-phone data from it.
     */
    private UmengLoginBean mUmengLoginBean;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_login;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TrafficUtils.screen("登录页面");
        // The mode switch is hidden. The code button starts out gone, so toggleLoginMode opens
        // the verification-code login; password mode is not reached from this screen.
        mTvSwitchMode.setVisibility(View.GONE);
        toggleLoginMode();
    }

    @Override
    protected void initPresenter() {
        mRmShLoginPresenter = new RmShLoginPresenter(this);
    }

    @Override
    protected void initLiveEventBus() {
        super.initLiveEventBus();
        LiveEventBus.get()
                .with("UMENG_LOGIN_SUCCESS", UmengLoginBean.class)
                .observe(this, (umengLoginBean) -> {
                    // Stored before the null check, so a null event clears any earlier account,
                    // and onBindingMobilePhone then does nothing.
                    this.mUmengLoginBean = umengLoginBean;
                    if (null != umengLoginBean) {
                        // The third-party login is requested only after the phone permission is
                        // granted. The analytics event below does not wait for it.
                        AndPermissionUtils.phone(thisActivity, new AndPermissionAction() {
                            @Override
                            public void onGranted() {
                                mRmShLoginPresenter.requestTripartiteLogin(umengLoginBean.getType(), umengLoginBean.getUserId());
                                LogUtils.i(TAG, umengLoginBean.getUserId());
                                hideProgress();
                            }
                        });
                        if (umengLoginBean.getType() == UmengLoginBean.SHARE_TYPE.QQ) {
                            TrafficUtils.event("", "QQ登录");
                        } else if (umengLoginBean.getType() == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
                            TrafficUtils.event("", "微信登录");
                        }
                    }
                });
        LiveEventBus.get()
                .with("UMENG_LOGIN_FAILED", UmengLoginBean.class)
                .observe(this, (bean) -> {
                    if (null != bean) {
                        if (bean.getType() == UmengLoginBean.SHARE_TYPE.QQ) {
                            ToastUtils.showLong("登录失败，请检查是否安装QQ");
                        } else if (bean.getType() == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
                            ToastUtils.showLong("登录失败，请检查是否安装微信");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng share SDK, which needs it to finish the QQ and WeChat
        // authorization started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_click_back)
    protected void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_click_switch_mode)
    void onSwitchModeClick(View view) {
        toggleLoginMode();
    }

    @OnClick(R.id.tv_click_agreement)
    void onAgreementClick(View view) {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setTitle("用户服务协议");
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setDisplayBottomBar(false);
        webBundleData.setUrl(getString(R.string.user_protocol_url));
        WebViewActivityUtils.startWebViewActivity(this, webBundleData);
        TrafficUtils.event("", "用户协议");
    }

    @OnClick(R.id.tv_click_privacy_agreement)
    void onClickPrivacyAgreement() {
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setTitle("隐私协议");
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setDisplayBottomBar(false);
        webBundleData.setUrl(getString(R.string.user_privacy_url));
        WebViewActivityUtils.startWebViewActivity(this, webBundleData);
        TrafficUtils.event("", "隐私协议");
    }

    @OnClick(R.id.tv_click_verification_code)
    void onVerificationCodeClick(View view) {
        String phone = this.mEtPhone.getText().toString();
        mRmShLoginPresenter.requestVerificationCode(phone, this.mTvClickVerificationCode);
        TrafficUtils.event("", "手机号+短信验证码");
    }

    @OnClick(R.id.tv_click_login)
    void onLoginClick(View view) {
        // Both fields are trimmed, so spaces around the input never reach the presenter.
        String phone = mEtPhone.getText().toString().trim();
        String inputValue = mEtInputValue.getText().toString().trim();
        // Uses code login when the code button is shown and password login when it is gone.
        if (this.isRegisterMode()) {
            mRmShLoginPresenter.requestVerificationCodeLogin(phone, inputValue);
        } else {
            mRmShLoginPresenter.requestPassWordLogin(phone, inputValue);
        }
        TrafficUtils.event("", "登录");
    }

    @OnClick(R.id.btn_click_qq)
    void onQQLoginClick(View view) {
        UmengUtils.deleteOauth(thisActivity);
        UmengLogin.newInstance(this).qqLogin();
    }

    @OnClick(R.id.btn_click_wx)
    void onWxLoginClick(View view) {
        UmengUtils.deleteOauth(thisActivity);
        UmengLogin.newInstance(this).weixinLogin();
    }

    /**
     * Any visibility other than GONE, INVISIBLE included, counts as code mode.
     */
    private boolean isRegisterMode() {
        return mTvClickVerificationCode.getVisibility() != View.GONE;
    }

    /**
     * Example: if the code button is visible, one call hides it and sets the password texts and
     * hint. A second call shows it again with the code-login texts.
     */
    private void toggleLoginMode() {
        if (this.isRegisterMode()) {
            mTvClickVerificationCode.setVisibility(View.GONE);
            this.mTvTips1.setText("帐号登录");
            this.mTvTips2.setText("未注册过的用户请切换手机验证码登录");
            this.mTvSwitchMode.setText("切换手机验证码登录");
            this.mEtInputValue.setHint("请输入密码");
        } else {
            mTvClickVerificationCode.setVisibility(View.VISIBLE);
            this.mTvTips1.setText("登录/注册");
            this.mTvTips2.setText("未注册过的手机号将自动创建帐号");
            this.mTvSwitchMode.setText("切换帐号密码登录");
            this.mEtInputValue.setHint("请输入验证码");
        }
    }


    @Override
    public void onLoginSuccess() {
        TrafficUtils.screen("登录成功");
        finish();
    }

    @Override
    public void onBindingMobilePhone(UmengLoginBean.SHARE_TYPE type) {
        // The stored event bean supplies type, user id, avatar and name. Without it, nothing
        // starts and this screen stays open.
        if (null != mUmengLoginBean) {
            BindPhoneData bindPhoneData = new BindPhoneData(mUmengLoginBean.getType(), mUmengLoginBean.getUserId(), mUmengLoginBean.getUserImgUrl(), mUmengLoginBean.getUserName());
            RmShBindingPhoneActivity.startRmShBindingPhoneActivity(thisActivity, bindPhoneData);
            // This screen closes after starting the bind screen, so leaving the bind screen does
            // not return here.
            finish();
        }
    }
}
