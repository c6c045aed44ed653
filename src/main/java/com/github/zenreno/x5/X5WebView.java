/*
 * Builds and holds an X5-based BridgeWebView inside a container the caller supplies. X5WebBuilder
 * collects the activity, container, indicator, clients and user agent. createX5Web applies
 * settings, adds the web view and a progress indicator to the container, and installs wrapper
 * clients. build then copies the builder's fields into an X5WebView, whose methods forward
 * navigation and teardown to that one BridgeWebView. Setters must come before createX5Web, because
 * the user agent, indicator and clients are read only there.
 */
package com.github.zenreno.x5;

import android.app.Activity;
import android.view.ViewGroup;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.BaseIndicatorView;
import com.github.zenreno.progress.WebIndicator;
import com.github.zenreno.sonic.SonicImpl;
import com.github.zenreno.utils.X5WebViewUtils;
import com.github.zenreno.x5.client.X5WebChromeClient;
import com.github.zenreno.x5.client.X5WebViewClient;
import com.tencent.smtt.sdk.WebChromeClient;

public class X5WebView {
    /**
     * Default user agent for new builders; DefaultSonicRuntimeImpl also reports it to Sonic.
     */
    public static final String USER_AGENT="Mozilla/5.0 (Linux; Android 8.1.0; Android SDK built for x86 Build/OSM1.180201.007; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36"+"chaxunfoshan/FoShanVideoHide/RongMeiApp";
    public Activity    mActivity;
    public BridgeWebView mBridgeWebView;
    /**
     * Holds the caller's own chrome client as given to the builder, not the X5WebChromeClient
     * wrapper actually installed on the view.
     */
    public WebChromeClient mWebChromeClient;
    public BridgeWebViewClient mWebViewClient;
    public ViewGroup   mViewGroup;
    public BaseIndicatorView mBaseIndicatorView;
    public SonicImpl mSonicImpl;

    public static X5WebBuilder with( Activity activity) {
        return new X5WebBuilder(activity);
    }

    /**
     * Copies references only; an indicator created inside createX5Web is picked up only if build
     * is called after it.
     */
    public X5WebView(X5WebBuilder x5WebBuilder){
        this.mActivity=x5WebBuilder.activity;
        this.mViewGroup=x5WebBuilder.viewGroup;
        this.mBaseIndicatorView=x5WebBuilder.baseIndicatorView;
        this.mWebChromeClient=x5WebBuilder.webChromeClient;
        this.mWebViewClient=x5WebBuilder.bridgeWebViewClient;
        this.mBridgeWebView=x5WebBuilder.bridgeWebView;
        this.mSonicImpl=x5WebBuilder.sonicImpl;
    }
    public  void  reload(){
        mBridgeWebView.reload();
    }

    public void loadUrl(String url) {
        mBridgeWebView.loadUrl(url);
    }

    /**
     * Handles a back press inside the page: when history exists it navigates back and returns
     * false, and it returns true only when the web view has nowhere to go back to.
     */
    public boolean iSgoBack() {
     if(mBridgeWebView.canGoBack()){
         mBridgeWebView.goBack();
         return false;
     }
        return true;
    }
    public  boolean canGoBack(){
       return mBridgeWebView.canGoBack();
    }
    /**
     * Stops loading and detaches child views before destroy; the web view must not be used after
     * this call.
     */
    public void onDestroy() {
        mBridgeWebView.stopLoading();
        mBridgeWebView.removeAllViews();
        mBridgeWebView.destroy();
    }

    public static final class X5WebBuilder {
        public Activity    activity;
        public BridgeWebView  bridgeWebView;
        public ViewGroup.LayoutParams layoutParams;
        public WebChromeClient webChromeClient;
        public BridgeWebViewClient bridgeWebViewClient;
        public ViewGroup viewGroup;
        public BaseIndicatorView baseIndicatorView;
        public SonicImpl sonicImpl;
        public String url;
        public    String userAgent=USER_AGENT;

        /**
         * The web view is created here from this activity and is not recreated by later setters;
         * layout defaults to MATCH_PARENT in both directions.
         */
        public X5WebBuilder(Activity activity){
            this.activity=activity;
            this.bridgeWebView=new BridgeWebView(activity);
            layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        public X5WebBuilder  setActivity(Activity activity){
            this.activity=activity;
            return this;
        }

        public X5WebBuilder setViewGroup(ViewGroup viewGroup){
            this.viewGroup=viewGroup;
            return this;
        }
        public X5WebBuilder setWebViewLayoutParams(ViewGroup.LayoutParams layoutParams){
            this.layoutParams=layoutParams;
            return this;
        }
        public X5WebBuilder setBaseIndicatorView(BaseIndicatorView baseIndicatorView){
            this.baseIndicatorView=baseIndicatorView;
            return this;
        }

        public X5WebBuilder setUrl(String url) {
            this.url=url;
            return this;
        }


        public X5WebBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient=webChromeClient;
            return this;
        }

        public X5WebBuilder setWebViewClient(BridgeWebViewClient bridgeWebViewClient) {
            this.bridgeWebViewClient=bridgeWebViewClient;
           return this;
        }

        /**
         * 设置ua
         * @param userAgent  ua信息
         * @return
         */
        public  X5WebBuilder   setUserAgent(String userAgent){
            this.userAgent=userAgent;
            return this;
        }
        /**
         * Requires a non-null viewGroup, or addView throws. The web view is added first, then the
         * indicator above it. A supplied indicator is added with no layout params, while the
         * default WebIndicator spans the width and is 3 dp tall, converted to pixels by
         * X5WebViewUtils.dp2px.
         */
        public   X5WebBuilder  createX5Web(){
            bridgeWebView.setFitsSystemWindows(true);
            X5WebViewUtils.setWebSetting(bridgeWebView,userAgent);

            viewGroup.addView(bridgeWebView,layoutParams);
            if(baseIndicatorView!=null){
                viewGroup.addView(baseIndicatorView);
            }else {
                baseIndicatorView = new WebIndicator(activity);
                viewGroup.addView(baseIndicatorView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        X5WebViewUtils.dp2px(activity, 3)));
            }
            // The caller's clients, which may be null, are wrapped rather than installed directly,
            // so indicator updates and scale handling stay in place whichever client is passed.
            bridgeWebView.setWebChromeClient(new X5WebChromeClient(activity,baseIndicatorView,webChromeClient));
            bridgeWebView.setWebViewClient(new X5WebViewClient(activity,bridgeWebView,viewGroup,bridgeWebViewClient));
            return  this;
        }

        /**
         * @return  加载网页
         *
         */
        public   X5WebBuilder   loadUrl(String url){
            // Loads straight into the builder's web view; call it after createX5Web so settings
            // and clients are already in place.
            bridgeWebView.loadUrl(url);
            return this;
        }

        /**
         *
         * @return 建造者模式生成对象
         */
        public   X5WebView  build(){
            return  new X5WebView(this);
        }
    }

}
