/*
 * A screen where a user coming from a QQ or WeChat login enters a phone number and SMS code to
 * bind to that social account. The social account details arrive as BindPhoneData, read in
 * initView. The presenter fills checkCodeKeyId through onVerificationCodeSuccess, and the confirm
 * button sends both, with the typed phone and code, to the presenter. A successful bind stores the
 * token and hands over to RmShLoginPresenter.
 */
package com.telvalix.shrmt.android.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;
import com.telvalix.traffic.TrafficUtils;

/**
 * Also implements IRmShLoginView so it can be the view of the RmShLoginPresenter created in
 * onBindQQSuccess.
 */
public class RmShBindingPhoneActivity extends BaseActivity implements IRmShBindPhoneView, IRmShLoginView {
    @BindView(R.id.tv_title)
    XTextView tvTitle;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;

    private RmShBindPhonePresenter rmShBindPhonePresenter;

    /**
     * Empty until a code request succeeds, and a later successful request overwrites it. The
     * presenter refuses to bind while it is blank.
     */
    private String checkCodeKeyId = "";

    private BindPhoneData bundleData;

    @Override
    public void initView(Bundle bundle) {
        tvTitle.setText("绑定手机号");
        // The extras must hold a BindPhoneData, as startRmShBindingPhoneActivity passes.
        // bindingPhone reads its type, open id, avatar and nickname.
        bundleData = (BindPhoneData) getBundleData();
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_bindphone;
    }

    @Override
    protected void initPresenter() {
        rmShBindPhonePresenter = new RmShBindPhonePresenter(this);
    }


    @OnClick(R.id.iv_click_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_verification_code)
    public void getVerificationCode() {
        String phone = mEtPhone.getText().toString();
        // The button is handed over so the presenter can run its countdown on it.
        rmShBindPhonePresenter.requestVerificationCode(phone, tvVerificationCode);
        TrafficUtils.event("", "手机号+短信验证码");
    }

    @OnClick(R.id.tv_confirm)
    public void bindingPhone() {
        LogUtils.i(TAG, "绑定手机");
        final String mobile = mEtPhone.getText().toString();
        final String checkCode = mEtVerificationCode.getText().toString();
        // Phone and code are read before the permission prompt. The bind request is sent only once
        // the phone permission is granted, but the traffic event below is logged either way.
        AndPermissionUtils.phone(thisActivity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                rmShBindPhonePresenter.bindingPhone(bundleData.getType(), mobile, checkCode, checkCodeKeyId, bundleData.getOpenId(), bundleData.getAvatarUrl(), bundleData.getNickname());
            }
        });
        TrafficUtils.event("", "绑定手机号");
    }

    public static void startRmShBindingPhoneActivity(Activity activity, BindPhoneData data) {
        ActivityUtils.startActivity(activity, RmShBindingPhoneActivity.class, data);
    }

    @Override
    public void onVerificationCodeSuccess(String checkCodeKeyId) {
        this.checkCodeKeyId = checkCodeKeyId;
    }

    @Override
    public void onBindQQSuccess(String token, String phone) {
        // The token is stored before the user info is fetched, which reads it back from the cache.
        CacheUtils.putAccessToken(token);
        // As after the other logins: the user is cached, "LOGIN_SUCCESS" posted (通知全局登录成功),
        // then onLoginSuccess closes the screen.
        new RmShLoginPresenter(this).requestUserInfo();
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }


}
