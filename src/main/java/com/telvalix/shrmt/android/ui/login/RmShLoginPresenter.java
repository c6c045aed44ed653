/*
 * Drives the login screen: requesting an SMS code with a 60-second button countdown, logging in
 * with phone and code, and QQ or WeChat login, with all input errors shown as toasts. The code
 * request stores a serial from the server, and code login refuses to start until that serial is
 * present, so a successful code request must come before a code login. Both the code login and a
 * third-party login that returns a token cache the access token and then call requestUserInfo.
 * That method caches the user, posts a LOGIN_SUCCESS event carrying the mobile number and tells
 * the view the login succeeded. Password login only checks that its fields are filled in.
 */
package com.telvalix.shrmt.android.ui.login;

import android.text.TextUtils;
import android.widget.TextView;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.BindingQQVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.TokenVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.android.api.protocol.VerificationCodeVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.config.Config;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.JPushUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录界面 Presenter
 */
public class RmShLoginPresenter extends BasePresenter<IRmShLoginView> {

    /**
     * Set only by a successful code-request response and emptied at the start of every new code
     * request; code login is blocked while it is empty.
     */
    private String verificationCodeSerial;

    public RmShLoginPresenter(IRmShLoginView view) {
        super(view);
    }

    /**
     * Only checks that both fields are non-empty and then reports success through
     * showErrorMessage; no request is sent and nothing is cached.
     */
    public void requestPassWordLogin(String userName, String password) {

        if (TextUtils.isEmpty(userName)) {
            getView().showLongToast("请输入账号!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showLongToast("请输入密码!");
            return;
        }

        getView().showErrorMessage("登录成功");
    }

    public void requestVerificationCodeLogin(String phoneNumber, String verificationCode) {


        // isBlank also rejects a number made only of spaces.
        if (StringUtils.isBlank(phoneNumber)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        // 手机号格式
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$");
        // The pattern needs exactly 11 characters: a listed three-character prefix followed by 8
        // digits. For example, 13812345678 matches through 13[0-9], while 14612345678 fails
        // because the 14 prefix allows only 5 or 7 next.
        if (!pattern.matcher(phoneNumber).matches()) {
            getView().showLongToast("请输入正确的手机号!");
            return;
        }

        // The code is only checked for emptiness; its length and format are left to the server.
        if (StringUtils.isEmpty(verificationCode)) {
            getView().showLongToast("请输入验证码!");
            return;
        }

        // Empty when no code was requested, or when the latest request has not yet succeeded,
        // because requestVerificationCode empties the serial before it sends.
        if(StringUtils.isEmpty(verificationCodeSerial)){
            getView().showLongToast("无效的验证码，请重新请求!");
            return;
        }

        // On success this progress stays up through the user-info request, and it is hidden only
        // when that request ends or this login fails.
        getView().showProgress("正在登录...");

        FocusApi.requestVerificationCodeLogin(
                phoneNumber,
                verificationCode,
                verificationCodeSerial,
                JPushUtils.getDeviceId(getActivity()),
                Config.getSiteId(),
                verificationCodeLoginListener);

    }

    /**
     * On success the progress stays up for the user-info call; an error or failure hides it.
     */
    private RequestListener<EntityResponse<TokenVo>> verificationCodeLoginListener = new RequestListener<EntityResponse<TokenVo>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<TokenVo> entityResponse) {
            // The server's own message is shown when it is non-blank; otherwise a generic
            // login-failed text is shown.
            if (entityResponse == null || !entityResponse.isSuccess()) {
                final String message = (entityResponse != null && StringUtils.isNotBlank(entityResponse.getMsg())) ? entityResponse.getMsg() : "登录失败";
                getView().hideProgress();
                getView().showLongToast(message);
                return;
            }

            TokenVo tokenVo = entityResponse.getData();
            // A response marked as success that carries no data or a blank token still counts as a
            // failed login.
            if (tokenVo == null || StringUtils.isBlank(tokenVo.getToken())) {
                getView().showLongToast("请求失败，无法登录");
                getView().hideProgress();
                return;
            }

            // The token must be cached before requestUserInfo runs, because that method reads the
            // token back from the cache.
            CacheUtils.putAccessToken(entityResponse.getData().getToken());

            requestUserInfo();
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            getView().hideProgress();
            getView().showLongToast("登录失败");
        }

        @Override
        public void onFailure(Request request, Exception ex) {
            getView().hideProgress();
            getView().showLongToast("登录失败");
        }
    };

    /**
     * Shared by the code login and the third-party login. It takes the token from the cache, so
     * the caller must store the token first.
     */
    void requestUserInfo() {
        FocusApi.requestUserInfo(CacheUtils.getAccessToken(), userInfoListener);
    }

    private RequestListener<EntityResponse<UserVo>> userInfoListener = new RequestListener<EntityResponse<UserVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<UserVo> entityResponse) {
            // The progress from the login step is hidden first, so every success outcome below
            // ends with the progress gone.
            getView().hideProgress();

            if (entityResponse == null || !entityResponse.isSuccess() || entityResponse.getData() == null) {
                final String message = (entityResponse != null && StringUtils.isNotBlank(entityResponse.getMsg())) ? entityResponse.getMsg() : "无法获取用户信息";
                getView().showLongToast(message);
                return;
            }

            // On success the user is cached, then the event with the mobile number is posted, and
            // only then is the view told the login succeeded.
            User user = User.create(entityResponse.getData());

            CacheUtils.putUser(user);

            LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.LOGIN_SUCCESS, new LiveEventBusData.Builder().setObject(user.getMobile()).build());

            getView().onLoginSuccess();
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            getView().hideProgress();
            getView().showLongToast("无法获取用户信息");
        }

        @Override
        public void onFailure(Request request, Exception ex) {
            getView().hideProgress();
            getView().showLongToast("无法获取用户信息");
        }
    };

    /**
     * No progress indicator is shown for a code request; every outcome is reported only as a
     * toast.
     */
    private RequestListener<EntityResponse<VerificationCodeVo>> requestVerificationCodeListener = new RequestListener<EntityResponse<VerificationCodeVo>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<VerificationCodeVo> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess() || entityResponse.getData() == null) {
                getView().showLongToast("请求验证码失败。");
                return;
            }

            // This serial is sent with the next code login.
            verificationCodeSerial = entityResponse.getData().getSerialCode();

            getView().showLongToast("已发送验证码，请注意查收。");
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            getView().showLongToast("请求失败!");
        }

        @Override
        public void onFailure(Request request, Exception ex) {
            getView().showLongToast("无法请求。");
        }
    };

    /**
     * 获取验证码，并开始 60 秒倒计时
     */
    public void requestVerificationCode(String phoneNumber, TextView tvVerificationCode) {

        if (StringUtils.isBlank(phoneNumber)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        // 手机号格式
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$");
        if (!pattern.matcher(phoneNumber).matches()) {
            getView().showLongToast("请输入正确的手机号!");
            return;
        }

        // Emptying the serial here stops a serial from an earlier request being paired with the
        // new code; code login stays blocked until the new response arrives.
        verificationCodeSerial = "";

        FocusApi.requestVerificationCode(phoneNumber, requestVerificationCodeListener);

        // The countdown starts as soon as the request is sent, whatever its result, and the button
        // is disabled when the countdown is subscribed.
        RxjavaUtis.countDown(60, disposable -> {
            tvVerificationCode.setEnabled(false);
        }, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // Each value the countdown emits is shown as the number of seconds left.
                tvVerificationCode.setText("剩余" + o + "秒");
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {
                // The button is re-enabled and its label restored only when the countdown
                // completes.
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setText("获取验证码");
            }
        });
    }


    /**
     * Only QQ and WeChat send a request; any other type does nothing. Each request gets its own
     * listener holding the platform type.
     */
    public void requestTripartiteLogin(UmengLoginBean.SHARE_TYPE type, String token) {
        if (type == UmengLoginBean.SHARE_TYPE.QQ) {
            FocusApi.qqLoginRegister(token, new TripartiteLoginRequestListener(type));
        }
        if (type == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
            FocusApi.weiXinLoginRegister(token, new TripartiteLoginRequestListener(type));
        }

    }

    /**
     * 三方登录请求
     */
    public class TripartiteLoginRequestListener extends RequestListener<EntityResponse<BindingQQVo>> {
        /**
         * Passed to onBindingMobilePhone so the view knows which platform the login came from.
         */
        private final UmengLoginBean.SHARE_TYPE mType;

        public TripartiteLoginRequestListener(UmengLoginBean.SHARE_TYPE type) {
            mType = type;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The progress is hidden here as well as in onFailure and onError, so it may be hidden
            // more than once.
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception ex) {
            super.onFailure(request, ex);
            getView().hideProgress();
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            super.onError(response, code, e);
            getView().hideProgress();
        }

        @Override
        public void onSuccess(Response response, EntityResponse<BindingQQVo> entityResponse) {
            super.onSuccess(response, entityResponse);
            // When the response, its data or the token is missing, the view's onBindingMobilePhone
            // is called with the platform type instead of finishing the login.
            if (response == null || entityResponse == null || entityResponse.getData() == null || StringUtils.isBlank(entityResponse.getData().getToken())
            ) {
                getView().onBindingMobilePhone(mType);
                return;
            }
            // From here the flow matches the code login: cache the token, then load and cache the
            // user.
            CacheUtils.putAccessToken(entityResponse.getData().getToken());
            requestUserInfo();
        }
    }

}
