/*
 * Process-wide holder for the site id and the Umeng settings; it also starts the Umeng SDK and
 * registers WeChat, Sina Weibo and QQ keys from a UmengBean. newInstance creates the single static
 * instance on first use, while getUmengApp only returns it, so it is null until newInstance or
 * setUmengApp runs.
 */
package com.example.umeng;

import android.content.Context;

import com.example.umeng.bean.UmengBean;
import com.sina.weibo.sdk.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟 的 初始化数据
 */

public class UmengApp {

    private static UmengApp sUmengApp;
    private String siteId;
    private UmengBean mUmengBean;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static UmengApp newInstance() {
        if (null == sUmengApp) {
            synchronized (UmengApp.class) {
                if (null == sUmengApp) {
                    sUmengApp = new UmengApp();
                }
            }
        }
        return sUmengApp;
    }

    public void init(String siteId) {
        this.siteId = siteId;
    }
    /**
     * Enables SDK and Weibo logging, starts UMConfigure with the bean's key and the channel name
     * "Umeng", then sets each platform's id and key; the bean is kept for getUmengBean.
     */
    public void init(Context context, UmengBean umengBean) {
        mUmengBean = umengBean;
        LogUtil.enableLog();
        UMConfigure.setLogEnabled(true);
        //初始化 分享

        UMShareAPI.get(context);
        UMConfigure.init(context, umengBean.getUmengKey(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");


        // 微信 appid appsecret
        PlatformConfig.setWeixin(umengBean.getWeiXinId(), umengBean.getWeiXinKey());
        // 新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo(umengBean.getSinaWeiboId(), umengBean.getSinaWeiboKey(), "http://sns.whalecloud.com");
        //QQ登录/分享appID和appKey
        PlatformConfig.setQQZone(umengBean.getQqId(), umengBean.getQqKey());

    }

    /**************************************************************static****************************************/

    public static UmengApp getUmengApp() {
        return sUmengApp;
    }

    public static void setUmengApp(UmengApp umengApp) {
        sUmengApp = umengApp;
    }
    /**************************************************************static****************************************/


    public UmengBean getUmengBean() {
        return mUmengBean;
    }

    public void setUmengBean(UmengBean umengBean) {
        mUmengBean = umengBean;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

}
