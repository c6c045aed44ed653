/*
 * Wraps an optional caller BridgeWebViewClient. Loading callbacks go to the delegate when one is
 * set and to the BridgeWebViewClient base otherwise, never to both. It also resets the initial
 * scale after an abrupt zoom jump. A resize method lets page script set the web view's height on
 * the UI thread.
 */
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
    private static final  int CONSTANTS_ABNORMAL_BIG=7;// 缩放跳变的异常阈值

    public X5WebViewClient(Activity activity, BridgeWebView bridgeWebView, ViewGroup viewGroup, BridgeWebViewClient bridgeWebViewClient){
        // The base class receives the same web view, which it handles whenever no delegate was
        // supplied.
        super(bridgeWebView);
        this.mActivity=activity;
        this.mBridgeWebView=bridgeWebView;
        this.mViewGroup=viewGroup;
        this.mBridgeWebViewClient=bridgeWebViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
        // The delegate's answer is returned as is; the base implementation is skipped entirely
        // when a delegate exists.
        if(mBridgeWebViewClient!=null){
            return mBridgeWebViewClient.shouldOverrideUrlLoading(webView,url);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
        if(mBridgeWebViewClient!=null){
            return mBridgeWebViewClient.shouldOverrideUrlLoading(webView,webResourceRequest);
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
        if(mBridgeWebViewClient!=null){
            return mBridgeWebViewClient.shouldInterceptRequest(webView,url);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
        // With a delegate, super.onPageStarted is not called, so any work the base class does here
        // happens only if the delegate performs it.
        if(mBridgeWebViewClient!=null){
            mBridgeWebViewClient.onPageStarted(webView,url,bitmap);
        }else{
            super.onPageStarted(webView, url, bitmap);
        }

    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
        if(mBridgeWebViewClient!=null){
            mBridgeWebViewClient.onPageFinished(webView,url);
        }else{
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public void onScaleChanged(com.tencent.smtt.sdk.WebView webView, float oldScale, float newScale) {
        // Only growth beyond 7 counts as a jump; shrinking never triggers it. E.g. old 1.0 and new
        // 9.0 differ by 8, which is more than 7, so the initial scale becomes (int)(1.0 / 9.0 *
        // 100) = 11 percent.
        super.onScaleChanged(webView, oldScale, newScale);
        //过大的突兀的跳变也是不正常的
        if(newScale-oldScale>CONSTANTS_ABNORMAL_BIG)
            webView.setInitialScale((int) (oldScale / newScale * 100));
    }
    /**
     * 供 JS 调用，按给定高度调整 WebView 尺寸
     */
     @JavascriptInterface
    public void resize(final float height) {
        // Layout changes must run on the UI thread, while JavaScript interface calls arrive on a
        // background thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Width is always the full screen width in pixels. Height is treated as dp and
                // multiplied by density, e.g. 200 at density 2.0 gives 400 px. RelativeLayout
                // params are used whatever the parent's type.
                mBridgeWebView.setLayoutParams(new RelativeLayout.LayoutParams(mActivity.getResources().getDisplayMetrics().widthPixels,
                        (int) (height * mActivity.getResources().getDisplayMetrics().density)));
            }
        });
    }
}
