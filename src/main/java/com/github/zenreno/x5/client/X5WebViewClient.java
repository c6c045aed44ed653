package com.github.zenreno.x5.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class X5WebViewClient extends BridgeWebViewClient{
    private Activity    mActivity;
    private BridgeWebView mBridgeWebView;
    private ViewGroup mViewGroup;
    private BridgeWebViewClient mBridgeWebViewClient;
    /**
     * A scale jump larger than this between the old and the new value counts as abnormal.
     */
    private static final  int CONSTANTS_ABNORMAL_BIG=7;// 缩放跳变的异常阈值

    public X5WebViewClient(Activity activity, BridgeWebView bridgeWebView, ViewGroup viewGroup, BridgeWebViewClient bridgeWebViewClient){
        super(bridgeWebView);
        this.mActivity=activity;
        this.mBridgeWebView=bridgeWebView;
        this.mViewGroup=viewGroup;
        this.mBridgeWebViewClient=bridgeWebViewClient;
    }

    /**
     * A caller client fully replaces the default bridge handling in these callbacks rather than
     * adding to it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
        if(mBridgeWebViewClient!=null){
            return mBridgeWebViewClient.shouldOverrideUrlLoading(webView,s);
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
        if(mBridgeWebViewClient!=null){
            return mBridgeWebViewClient.shouldOverrideUrlLoading(webView,webResourceRequest);
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String s) {
        if(mBridgeWebViewClient!=null){
            return mBridgeWebViewClient.shouldInterceptRequest(webView,s);
        }
        return super.shouldInterceptRequest(webView, s);
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
        if(mBridgeWebViewClient!=null){
            mBridgeWebViewClient.onPageStarted(webView,s,bitmap);
        }else{
            super.onPageStarted(webView, s, bitmap);
        }

    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
        if(mBridgeWebViewClient!=null){
            mBridgeWebViewClient.onPageFinished(webView,s);
        }else{
            super.onPageFinished(webView, s);
        }
    }

    @Override
    public void onScaleChanged(com.tencent.smtt.sdk.WebView webView, float v, float v1) {
        // For example, old 1.0 and new 9.0 differ by 8, more than 7, so the initial scale is set
        // to 1.0 / 9.0 * 100, which is 11.
        super.onScaleChanged(webView, v, v1);
        //过大的突兀的跳变也是不正常的
        if(v1-v>CONSTANTS_ABNORMAL_BIG)
            webView.setInitialScale((int) (v / v1 * 100));
    }
    /**
     * 供 JS 调用，按给定高度调整 WebView 尺寸
     */
     @JavascriptInterface
    public void resize(final float height) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // height is in dp and is multiplied by density, for example 200 at density 2.0
                // gives 400 px, at full screen width; RelativeLayout params assume such a parent.
                mBridgeWebView.setLayoutParams(new RelativeLayout.LayoutParams(mActivity.getResources().getDisplayMetrics().widthPixels,
                        (int) (height * mActivity.getResources().getDisplayMetrics().density)));
            }
        });
    }
}
