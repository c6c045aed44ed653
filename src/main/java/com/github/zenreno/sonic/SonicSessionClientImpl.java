/*
 * Adapts a Sonic session to a BridgeWebView: the SDK calls the load methods and each one is
 * forwarded to the bound view, so bindWebView must run before any load call.
 */
package com.github.zenreno.sonic;

import android.os.Bundle;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicSessionClientImpl extends SonicSessionClient {
    /**
     * Set only through bindWebView and null until then, so a load before binding throws
     * NullPointerException.
     */
    private BridgeWebView mBridgeWebView;

    public void bindWebView(BridgeWebView bridgeWebView) {
        this.mBridgeWebView = bridgeWebView;
    }

    public BridgeWebView getWebView() {
        return mBridgeWebView;
    }
    /*
     * 在绑定的 webView 中加载 url
     * */
    @Override
    public void loadUrl(String url, Bundle extraData) {
        // The extraData bundle is not passed on; only the URL reaches the view.
        mBridgeWebView.loadUrl(url);
    }
/*
* 数据更新，通过webView 加载
* */
    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mBridgeWebView.loadDataWithBaseURL(baseUrl,data,mimeType,encoding,historyUrl);
    }
/*
* 忽略 headers，按无头方式加载
* */
    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl,data,mimeType,encoding,historyUrl);
    }
}
