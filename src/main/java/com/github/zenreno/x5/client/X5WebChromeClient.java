/*
 * Wraps an optional caller WebChromeClient for the X5 web view. Most callbacks run the wrapper's
 * own handling and then forward to the delegate when one was given. It also drives the
 * BaseIndicatorView from page progress. On entering a full-screen custom view it unlocks rotation
 * and hides certain descendant views by id, and leaving that mode forces portrait.
 */
package com.github.zenreno.x5.client;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.github.zenreno.progress.BaseIndicatorView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述：视频播放辅助类<br>
 */

public class X5WebChromeClient extends WebChromeClient {
    private WebChromeClient mWebChromeClient;
    private Activity        mActivity;
    private BaseIndicatorView mBaseIndicatorView;
    /**
     * Compared against view ids in onShowCustomView; descendants with either id are hidden.
     */
    private  int id_59=59;
    private  int id_35=35;

    public X5WebChromeClient(Activity activity, BaseIndicatorView indicatorView,WebChromeClient webChromeClient) {
        this.mActivity = activity;
        this.mWebChromeClient=webChromeClient;
        this.mBaseIndicatorView=indicatorView;
    }

    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // With a delegate, the call is handed to it and true is returned, so the result must come
        // back through valueCallback from the delegate; without one the default handling applies.
        if(mWebChromeClient!=null){
            mWebChromeClient.onShowFileChooser(webView,valueCallback,fileChooserParams);
            return true;
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        super.openFileChooser(valueCallback, acceptType, capture);
        if(mWebChromeClient!=null){
            mWebChromeClient.openFileChooser(valueCallback,acceptType,capture);
        }
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if(mWebChromeClient!=null){
            mWebChromeClient.onReceivedTitle(webView,title);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress bands: 0 resets the bar, 1–10 shows it, 11–94 updates it, and anything else,
        // such as 95, 100 or a negative value, sets the value and then hides the bar. For example,
        // 50 calls only setProgress(50), while 100 calls setProgress(100) and then hide().
        if (newProgress == 0) {
            mBaseIndicatorView.reset();
        } else if (newProgress > 0 && newProgress <= 10) {
            mBaseIndicatorView.show();
        } else if (newProgress > 10 && newProgress < 95) {
            mBaseIndicatorView.setProgress(newProgress);
        } else {
            mBaseIndicatorView.setProgress(newProgress);
            mBaseIndicatorView.hide();
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
       // Full sensor lets the device rotate in any direction while the custom view is shown.
       mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Collects every descendant at any depth, so matching ids nested inside child groups are
        // hidden too.
        List<View> viewList=getAllChildViews(view);
        for(int i=0;i<viewList.size();i++){
            View child=viewList.get(i);
           int id= child.getId();
            // 隐藏 id 为 59 或 35 的子控件
           if(id==id_59||id==id_35){
               child.setVisibility(View.GONE);
           }
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Returning from full screen always locks the activity to portrait, whatever the
        // orientation was before onShowCustomView.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Depth-first pre-order walk: each child is added, then its own descendants, before the next
     * sibling. The root is not included, and a view that is not a ViewGroup yields an empty list;
     * e.g. a group with children A (holding A1) and B gives [A, A1, B].
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<View>();
        if (view instanceof android.view.ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allChildren.add(viewchild);
                allChildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allChildren;
    }
}
