/*
 * Static helpers that build an X5WebView, attach it to viewGroup with params and a
 * CoolIndicatorLayout, and load url. The shorter overloads fill in null for the client they lack.
 * A bare null as the fifth argument matches both five-argument overloads and won't compile without
 * a cast to BridgeWebViewClient or WebChromeClient.
 */
package com.telvalix.common.android.ui.h5;

import android.app.Activity;
import android.view.ViewGroup;

import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;

public class X5WebManage {

    public static X5WebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url) {
        return addWebView(activity, viewGroup, params, url, null, null);
    }

    public static X5WebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url, BridgeWebViewClient webViewClient) {
        return addWebView(activity, viewGroup, params, url, null, webViewClient);
    }

    public static X5WebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url, WebChromeClient webChromeClient) {
        return addWebView(activity, viewGroup, params, url, webChromeClient, null);
    }

    public static X5WebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url, WebChromeClient webChromeClient, BridgeWebViewClient webViewClient) {
        // Both clients go to the builder as given, possibly null, before createX5Web. Only then
        // are loadUrl and build called.
        return X5WebView.with(activity)
                .setViewGroup(viewGroup)
                .setWebViewLayoutParams(params)
                .setBaseIndicatorView(new CoolIndicatorLayout(activity))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createX5Web()
                .loadUrl(url)
                .build();
    }
}
