/*
 * Convenience entry points that open the web page screen. Every overload ends in
 * WebX5ViewActivity.startWebViewActivity, and the URL-based forms first wrap the address in a new
 * WebBundleData.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.app.Activity;

import com.telvalix.common.android.ui.h5.WebBundleData;

public class WebViewActivityUtils {

    public static void startWebViewActivity(Activity activity, WebBundleData webBundleData) {
        WebX5ViewActivity.startWebViewActivity(activity, webBundleData);
    }

    public static void startWebViewActivity(Activity activity, String url) {
        WebBundleData webData = new WebBundleData();
        webData.setUrl(url);
        WebX5ViewActivity.startWebViewActivity(activity, webData);
    }

    /**
     * The bottom bar setting is applied explicitly here; the URL-only overload leaves it at
     * whatever WebBundleData holds by default.
     */
    public static void startWebViewActivity(Activity activity, String url,boolean displayBottomBar) {
        WebBundleData webData = new WebBundleData();
        webData.setUrl(url);
        webData.setDisplayBottomBar(displayBottomBar);
        WebX5ViewActivity.startWebViewActivity(activity, webData);
    }
}
