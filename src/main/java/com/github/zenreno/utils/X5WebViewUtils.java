package com.github.zenreno.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Settings shared by the app's X5 web views.
 */
public class X5WebViewUtils {

    /**
     * Settings for H5 pages: JavaScript (the bridge needs it), DOM storage, file access, wide view port
     * fitted to the screen, no zoom; the given user agent replaces the engine's when not empty.
     */
    public static void setWebSetting(WebView webView, String userAgent) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // With a null or empty user agent, the engine's own agent is kept.
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 3 dp at density 2.75 gives 8.25 +
        // 0.5, which truncates to 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
