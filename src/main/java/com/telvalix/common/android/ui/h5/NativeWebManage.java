/*
 * Static helpers that build a NativeWebView: they attach it to viewGroup with params, give it a
 * CoolIndicatorLayout progress indicator and load url. The shorter overloads fill in null for the
 * client they lack and delegate to the six-argument one. A bare null as the fifth argument matches
 * both five-argument overloads and won't compile, so cast it to the intended client type.
 */
package com.telvalix.common.android.ui.h5;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.github.zenreno.nativeweb.NativeWebView;
import com.github.zenreno.progress.CoolIndicatorLayout;

public class NativeWebManage {

    public static NativeWebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url) {
        return addWebView(activity, viewGroup, params, url, null, null);
    }

    public static NativeWebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url, WebViewClient webViewClient) {
        return addWebView(activity, viewGroup, params, url, null, webViewClient);
    }

    public static NativeWebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url, WebChromeClient webChromeClient) {
        return addWebView(activity, viewGroup, params, url, webChromeClient, null);
    }

    // webChromeClient 和 webViewClient 目前未被使用
    public static NativeWebView addWebView(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams params, String url, WebChromeClient webChromeClient, WebViewClient webViewClient) {
        // The builder calls must stay in this order: container and indicator first, then
        // createNativeWeb, then loadUrl and build, which returns the view.
        return NativeWebView.with(activity)
                .setViewGroup(viewGroup)
                .setWebViewLayoutParams(params)
                .setBaseIndicatorView(new CoolIndicatorLayout(activity))
                .createNativeWeb()
                .loadUrl(url)
                .build();
    }
}
