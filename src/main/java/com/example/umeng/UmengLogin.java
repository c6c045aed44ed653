/*
 * Runs third-party login for WeChat, QQ or Weibo through UMShareAPI.getPlatformInfo and reports
 * the result on LiveEventBus. Each login method passes a MyUMAuthListener tagged with the platform
 * type. On completion the listener builds a UmengLoginBean from the returned map and posts it
 * under the success key, while errors and cancels post a bean holding only the type. The object
 * observes the activity lifecycle and releases the SDK on destroy, so login calls are valid only
 * before that.
 */
package com.example.umeng;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.example.umeng.bean.UmengLoginBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟 登录
 */

public class UmengLogin implements LifecycleObserver {

    /**
     * Observers subscribe to these keys to receive UmengLoginBean results, one key per outcome.
     */
    public static final String EVENT_KEY_LOGIN_SUCCESS = "UMENG_LOGIN_SUCCESS";
    public static final String EVENT_KEY_LOGIN_FAILED = "UMENG_LOGIN_FAILED";
    public static final String EVENT_KEY_LOGIN_CANCEL = "UMENG_LOGIN_CANCEL";

    private Activity mActivity;

    /**
     * Private so that instances come from newInstance; registering here ties cleanup to the
     * activity's ON_DESTROY.
     */
    private UmengLogin(AppCompatActivity activity) {
        mActivity = activity;
        activity.getLifecycle().addObserver(this);
    }

    public static UmengLogin newInstance(AppCompatActivity activity) {
        return new UmengLogin(activity);
    }

    /**
     * 登录
     */
    public void weixinLogin() {      //微信登录
        UMShareAPI.get(mActivity)
                .getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new MyUMAuthListener(UmengLoginBean.SHARE_TYPE.WEI_XIN));
    }

    public void qqLogin() {  //QQ 登录
        UMShareAPI.get(mActivity)
                .getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new MyUMAuthListener(UmengLoginBean.SHARE_TYPE.QQ));

    }

    public void weiBoLogin() {   //微博  登录
        UMShareAPI.get(mActivity)
                .getPlatformInfo(mActivity, SHARE_MEDIA.SINA, new MyUMAuthListener(UmengLoginBean.SHARE_TYPE.WEI_BO));
    }


    //activity destroy 清除一些 资源避免内存泄漏
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the UMShareAPI for this activity, then clears the reference so the activity is
        // not held; a later login call would pass null.
        UMShareAPI.get(mActivity).release();
        mActivity = null;
    }

    /**********************************************************************************************************/
    private class MyUMAuthListener implements UMAuthListener {

        private final UmengLoginBean.SHARE_TYPE mType;

        public MyUMAuthListener(UmengLoginBean.SHARE_TYPE type) {
            mType = type;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Stays null for a type with no branch below; WEI_BO has none, so a completed Weibo
            // login only logs and posts no event.
            UmengLoginBean umengLoginBean = null;
            // For both platforms the bean's id is the "openid" value and the fourth argument the
            // display name.
            if (mType == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
                //微信
                String openId = data.get("openid");
                String name = data.get("name");
                String iconUrl = data.get("iconurl");
                umengLoginBean = new UmengLoginBean(mType, openId, iconUrl, name);
            } else if (mType == UmengLoginBean.SHARE_TYPE.QQ) {
                //QQ
                String uid = data.get("openid");
                String iconUrl = data.get("iconurl");
                String name = data.get("name");

                umengLoginBean = new UmengLoginBean(mType, uid, iconUrl, name);
            }
            if (umengLoginBean != null) {
                sendEvent(EVENT_KEY_LOGIN_SUCCESS, umengLoginBean);
            } else {
                Log.i("UmengLogin", "授权失败!");
            }

        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel beans carry only the platform type, so observers know which login
            // ended but get no user data.
            sendEvent(EVENT_KEY_LOGIN_FAILED, new UmengLoginBean(mType));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            sendEvent(EVENT_KEY_LOGIN_CANCEL, new UmengLoginBean(mType));
        }

        private void sendEvent(String key, UmengLoginBean bean) {
            // Every outcome goes through this one call, keyed by the constants above.
            LiveEventBus
                    .get()
                    .with(key)
                    .postValue(bean);

        }

    }

}
