/*
 * Wires the login activity's text fields and clickable views from a root view and routes each
 * click to a handler on the activity. The constructor looks every view up by id, stores the six
 * field views on the activity, and keeps each clicked view in this object so unbind can detach its
 * listener later. Unbind clears the activity's fields and these references, and it may be called
 * once only.
 */
package com.telvalix.shrmt.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShLoginActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; unbind uses null here to detect that the bindings are already
     * cleared.
     */
    private RmShLoginActivity target;

    /**
     * One reference per view that gets a click listener, including views that have no field on the
     * activity, so that unbind can remove every listener.
     */
    private View viewClickVerificationCode;
    private View viewClickSwitchMode;
    private View viewClickBack;
    private View viewClickAgreement;
    private View viewClickPrivacyAgreement;
    private View viewClickLogin;
    private View viewClickQq;
    private View viewClickWx;

    public RmShLoginActivity_ViewBinding(RmShLoginActivity target) {
        // The search starts at the window's decor view, so the activity's content must already be
        // set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public RmShLoginActivity_ViewBinding(final RmShLoginActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookups throw if the id is missing or the view has another type,
        // and the quoted description names the field in that error.
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
        target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // The view is found once and used three ways: cast into the activity field, kept for
        // unbind, and given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_click_verification_code, "field 'mTvClickVerificationCode' and method 'onVerificationCodeClick'");
        target.mTvClickVerificationCode = Utils.castView(view, R.id.tv_click_verification_code, "field 'mTvClickVerificationCode'", TextView.class);
        viewClickVerificationCode = view;
        // Butter Knife's debouncing listener drops rapid repeated taps, so one burst of taps
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onVerificationCodeClick(clicked);
            }
        });
        target.mEtInputValue = Utils.findRequiredViewAsType(source, R.id.et_input_value, "field 'mEtInputValue'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_click_switch_mode, "field 'mTvSwitchMode' and method 'onSwitchModeClick'");
        target.mTvSwitchMode = Utils.castView(view, R.id.tv_click_switch_mode, "field 'mTvSwitchMode'", TextView.class);
        viewClickSwitchMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSwitchModeClick(clicked);
            }
        });
        // Back, the two agreement links, login, QQ and WeChat have click handlers only, with no
        // field on the activity.
        viewClickBack = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
        viewClickBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
        viewClickAgreement = Utils.findRequiredView(source, R.id.tv_click_agreement, "method 'onAgreementClick'");
        viewClickAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAgreementClick(clicked);
            }
        });
        viewClickPrivacyAgreement = Utils.findRequiredView(source, R.id.tv_click_privacy_agreement, "method 'onClickPrivacyAgreement'");
        viewClickPrivacyAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike the other handlers, this one is called without the clicked view.
                target.onClickPrivacyAgreement();
            }
        });
        viewClickLogin = Utils.findRequiredView(source, R.id.tv_click_login, "method 'onLoginClick'");
        viewClickLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLoginClick(clicked);
            }
        });
        viewClickQq = Utils.findRequiredView(source, R.id.btn_click_qq, "method 'onQQLoginClick'");
        viewClickQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onQQLoginClick(clicked);
            }
        });
        viewClickWx = Utils.findRequiredView(source, R.id.btn_click_wx, "method 'onWxLoginClick'");
        viewClickWx.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onWxLoginClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the null check make a second unbind fail with an
        // exception rather than clearing again.
        RmShLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the six fields set in the constructor are cleared; other state on the activity is
        // left alone.
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mEtPhone = null;
        target.mTvClickVerificationCode = null;
        target.mEtInputValue = null;
        target.mTvSwitchMode = null;

        // Each listener captures the activity, so removing it before dropping the view reference
        // stops the views from keeping the activity reachable.
        viewClickVerificationCode.setOnClickListener(null);
        viewClickVerificationCode = null;
        viewClickSwitchMode.setOnClickListener(null);
        viewClickSwitchMode = null;
        viewClickBack.setOnClickListener(null);
        viewClickBack = null;
        viewClickAgreement.setOnClickListener(null);
        viewClickAgreement = null;
        viewClickPrivacyAgreement.setOnClickListener(null);
        viewClickPrivacyAgreement = null;
        viewClickLogin.setOnClickListener(null);
        viewClickLogin = null;
        viewClickQq.setOnClickListener(null);
        viewClickQq = null;
        viewClickWx.setOnClickListener(null);
        viewClickWx = null;
    }
}
