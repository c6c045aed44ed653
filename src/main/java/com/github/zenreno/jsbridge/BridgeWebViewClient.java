package com.github.zenreno.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Client of a {@link BridgeWebView}: once a page has loaded, it gives the page the bridge script, so the
 * page can call the handlers registered on the view. Subclasses that override onPageFinished call super.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebView != null) {
            // Runs on every finished load, including reloads. The script's guard keeps a page from
            // getting two bridges.
            mWebView.injectBridgeScript();
        }
    }
}
