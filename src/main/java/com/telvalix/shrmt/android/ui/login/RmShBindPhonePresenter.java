/*
 * Checks the typed phone number, asks for an SMS code, and registers a QQ or WeChat account
 * against the phone, reporting to the IRmShBindPhoneView given to the constructor.
 * requestVerificationCode sends the request through the shared listener and starts a countdown on
 * the given button. When that request succeeds, the returned serial code goes to the view.
 * bindingPhone expects that serial code as keyId, and a successful register call passes the token
 * and phone to onBindQQSuccess. Failures become long toasts on the view.
 */
package com.telvalix.shrmt.android.ui.login;

import android.widget.TextView;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.BindingQQVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.VerificationCodeVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class RmShBindPhonePresenter extends BasePresenter<IRmShBindPhoneView> {

    public RmShBindPhonePresenter(IRmShBindPhoneView view) {
        super(view);
    }

    /**
     * Shared by every code request. A request counts as sent only when the success flag is set and
     * data is non-null. The serial code it carries is what the view must later pass to
     * bindingPhone as keyId.
     */
    private RequestListener<EntityResponse<VerificationCodeVo>> requestVerificationCodeListener = new RequestListener<EntityResponse<VerificationCodeVo>>() {

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showLongToast("无法请求。");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<VerificationCodeVo> data) {
            if (null != data && data.isSuccess() && null != data.getData()) {
                getView().onVerificationCodeSuccess(data.getData().getSerialCode());
                getView().showLongToast("已发送验证码，请注意查收。");
            } else {
                getView().showLongToast("请求验证码失败。");
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showLongToast("请求失败!");
        }
    };


    /**
     * A blank or malformed phone stops with a toast before any request or countdown. The countdown
     * starts as soon as the request is issued, without waiting for its result.
     */
    public void requestVerificationCode(String phone, TextView tvVerificationCode) {
        if (StringUtils.isBlank(phone)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        // The pattern takes eleven digits: an allowed prefix such as 138 plus eight more digits,
        // so 13812345678 passes while 12345678901 fails on its prefix.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";
        if (!Pattern.matches(regex, phone)) {
            getView().showLongToast("请输入正确的手机号!");
            return;
        }

        FocusApi.requestVerificationCode(phone, requestVerificationCodeListener);
        // The button is disabled when the countdown subscribes, and each emitted value is shown as
        // the seconds left. On completion it is enabled again and reset to the get-code label.
        RxjavaUtis.countDown(60, disposable -> tvVerificationCode.setEnabled(false), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                tvVerificationCode.setText("剩余" + value + "秒");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setText("获取验证码");
            }
        });
    }


    /**
     * Repeats the phone checks of requestVerificationCode, then requires a keyId. The typed code
     * is passed on to the register call as given.
     */
    public void bindingPhone(UmengLoginBean.SHARE_TYPE shareType, String phone, String code, String keyId, String openId, String imgUrl, String nickname) {
        if (StringUtils.isBlank(phone)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";
        if (!Pattern.matches(regex, phone)) {
            getView().showLongToast("请输入正确的手机号!");
            return;
        }

        // keyId is the serial code from a successful code request, so a blank value means no code
        // has been received yet.
        if (StringUtils.isBlank(keyId)) {
            getView().showLongToast("请输入验证码!");
            return;
        }

        // QQ and WeChat differ only in the register call. Both answer with BindingQQVo and report
        // success through onBindQQSuccess with the server token and the checked phone.
        if (UmengLoginBean.SHARE_TYPE.QQ == shareType) {
            FocusApi.qqRegister(phone, code, keyId, openId, imgUrl, nickname, new RequestListener<EntityResponse<BindingQQVo>>() {

                @Override
                public void onFailure(Request request, Exception e) {
                    getView().showLongToast("无法请求。");
                }

                @Override
                public void onSuccess(Response response, EntityResponse<BindingQQVo> data) {
                    if (null != data && data.isSuccess() && null != data.getData()) {
                        getView().onBindQQSuccess(data.getData().getToken(), phone);
                    } else {
                        getView().showLongToast("请求绑定手机号失败。");
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    getView().showLongToast("请求失败!");
                }
            });
        } else if (UmengLoginBean.SHARE_TYPE.WEI_XIN == shareType) {
            FocusApi.weiXinRegister(phone, code, keyId, openId, imgUrl, nickname, new RequestListener<EntityResponse<BindingQQVo>>() {

                @Override
                public void onFailure(Request request, Exception e) {
                    getView().showLongToast("无法请求。");
                }

                @Override
                public void onSuccess(Response response, EntityResponse<BindingQQVo> data) {
                    if (null != data && data.isSuccess() && null != data.getData()) {
                        getView().onBindQQSuccess(data.getData().getToken(), phone);
                    } else {
                        getView().showLongToast("请求绑定手机号失败。");
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    getView().showLongToast("请求失败!");
                }
            });
        } else {
            // Any other share type, null included, is only logged, and the view gets no callback.
            LogUtils.i(TAG, "绑定手机号失败--->" + shareType);
        }
    }

}
