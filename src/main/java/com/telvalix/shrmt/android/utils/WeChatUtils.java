/*
 * Opens a released WeChat mini program from an activity. It builds a launch request for the given
 * mini program and sends it through a WeChat API instance created with the app id from the Umeng
 * configuration.
 */
package com.telvalix.shrmt.android.utils;

import android.app.Activity;

import com.example.umeng.UmengApp;
import com.example.umeng.UmengUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtils {

     public static void xiaoChengXun(Activity activity, String userName) {
         if (UmengUtils.isInstallWeiXin(activity)) return;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, UmengApp.getUmengApp().getUmengBean().getWeiXinId());
        // userName is the mini program's original id
        WXLaunchMiniProgram.Req req=new WXLaunchMiniProgram.Req();
        req.userName=userName;
        req.miniprogramType=WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
