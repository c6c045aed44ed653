/*
 * Extends the X5 WebView so that its chrome client drives a title TextView, a ProgressBar and
 * full-screen video. The constructors store only the context. initWebViewSettings must run next,
 * because it supplies the activity, views, fixed title and outer chrome client that
 * MyWebChromeClient dereferences, applies the X5WebViewUtils settings for the host and installs
 * that client. File-chooser calls are passed on to the outer client. showFullScreen and
 * quitFullScreen swap this view and a container in the same parent, and share mCustomView and
 * mCustomViewCallback as their state.
 */
package com.github.zenreno.jsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.zenreno.R;
import com.github.zenreno.utils.X5WebViewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class X5WebView extends WebView {

  @SuppressLint("NewApi")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public X5WebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
  }

  public X5WebView(Context context) {
    super(context);
    init(context);
  }

  /**
   * 初始换webview设置
   */
  @SuppressLint("NewApi")
  public void initWebViewSettings(Activity activity, String host, TextView tvTitle,
      ProgressBar progressBar, String title, WebChromeClient webChromeClient) {
    this.mActivity = activity;
    // Self-reference used by the full-screen swap and by onDestroy; it is null until this method
    // runs.
    this.mX5WebView = this;
    this.mWebChromeClient = webChromeClient;
    this.mtvTitle = tvTitle;
    this.mProgressBar = progressBar;
    this.title = title;

    setClickable(true);

    X5WebViewUtils.setWebSetting(this, host);
    setWebChromeClient(new MyWebChromeClient());
  }

  private WebSettings mWebSetting;
  private Activity mActivity;
  private X5WebView mX5WebView;
  private String mTitle;
  private TextView mtvTitle;
  private ProgressBar mProgressBar;
  private WebChromeClient mWebChromeClient;
  private Context mContext;
  /**
   * Fixed title from the caller; when it is non-empty, onReceivedTitle leaves the TextView alone.
   */
  private String title;

  private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
  private View mCustomView;

  private class MyWebChromeClient extends WebChromeClient {
    @Override
    public boolean onShowFileChooser(WebView webView,
        ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
      mWebChromeClient.onShowFileChooser(webView, filePathCallback,
          fileChooserParams);
      // Returning true tells the engine the chooser is handled, so the outer client becomes
      // responsible for completing filePathCallback.
      return true;
    }

    @Override
    public void openFileChooser(
        ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      mWebChromeClient.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public void onReceivedTitle(WebView webView, String pageTitle) {
      super.onReceivedTitle(webView, pageTitle);
      // A fixed title suppresses page titles. With title "" and an incoming null, the TextView
      // shows "". With title "Help", the TextView is not touched.
      if (TextUtils.isEmpty(title)) {
        if (TextUtils.isEmpty(pageTitle)) {
          pageTitle = "";
        }
        mtvTitle.setText(pageTitle);
      }
      // Records the page title even when it is not shown; if a null arrives while a fixed title is
      // set, this stays null.
      mTitle = pageTitle;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
      super.onProgressChanged(webView, newProgress);
      // At 100 the bar is hidden. Any other value, for example 40, makes it visible and sets its
      // progress to 40.
      if (newProgress == 100) {
        mProgressBar.setVisibility(View.GONE);
      } else {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(newProgress);
      }
    }

    int id_59 = 59;
    int id_35 = 35;

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
      //此处显示全屏播放视频 view
      mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
      // 隐藏 ID 为 59 或 35 的子 view
      List<View> childViews = getAllChildViews(view);
      // getAllChildViews returns every descendant depth-first, not including view itself, so
      // nested matches are hidden as well.
      for (int i = 0; i < childViews.size(); i++) {
        View childView = childViews.get(i);
        int viewId = childView.getId();
        if (viewId == id_59 || viewId == id_35){
         childViews.get(i).setVisibility(View.GONE);
        }
      }
    }

    @Override
    public void onHideCustomView() {
      super.onHideCustomView();
      // Leaving the custom view locks the activity back to portrait, which undoes the sensor
      // orientation requested in onShowCustomView.
      mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  public void quitFullScreen() {
    // When nothing is in full screen, the call returns without touching views or orientation, so a
    // second call after quitting does nothing.
    if (mCustomView == null) {
      return;
    }
    ViewGroup viewGroup = (ViewGroup) mCustomView.getParent();
    viewGroup.removeView(mCustomView);
    viewGroup.addView(mX5WebView);
    mCustomView = null;
    //设置屏幕方向 10 为跟传感器保持一致
    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // mCustomViewCallback is set together with mCustomView in showFullScreen, so it is non-null
    // here; clearing it afterwards keeps it from being notified twice.
    mCustomViewCallback.onCustomViewHidden();
    mCustomViewCallback = null;
  }

  private void showFullScreen(View fullscreenContainer, IX5WebChromeClient.CustomViewCallback
      customViewCallback) {
    // Requires this view to already be attached to a ViewGroup; the container takes its place in
    // that same parent.
    ViewGroup viewGroup = (ViewGroup) mX5WebView.getParent();
    viewGroup.removeView(mX5WebView);
    fullscreenContainer.setBackgroundColor(
        mContext.getResources().getColor(R.color.black));
    viewGroup.addView(fullscreenContainer);
    mCustomViewCallback = customViewCallback;
    mCustomView = fullscreenContainer;
    //设置屏幕方向
    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    //设置全屏
    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
        .LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Each override only delegates to BridgeWebViewClient, so it behaves like the base client.
   */
  private class MyBridgeWebViewClient extends BridgeWebViewClient {

    public MyBridgeWebViewClient(BridgeWebView webView) {
      super(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      return super.shouldOverrideUrlLoading(webView, url);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView,
        WebResourceRequest webResourceRequest) {
      return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
    }
  }

  /**
   * Collects descendants in pre-order. For a group holding A (a group with child B) and then C,
   * the list is [A, B, C]. A non-ViewGroup yields an empty list. Each child's accessibility class
   * name is logged as it is visited.
   */
  public List<View> getAllChildViews(View view) {
    List<View> allChildren = new ArrayList<>();
    if (view instanceof ViewGroup) {
      ViewGroup vp = (ViewGroup) view;
      for (int i = 0; i < vp.getChildCount(); i++) {
        View child = vp.getChildAt(i);
        Log.i("X5Debug", "ClassName: "+child.getAccessibilityClassName().toString());
        allChildren.add(child);
        allChildren.addAll(getAllChildViews(child));
      }
    }
    return allChildren;
  }

  /**
   * Logs the clicked view's id together with the index fixed at construction, and does nothing
   * else.
   */
  private class MyClicklistener implements View.OnClickListener {

    private int index;

    public MyClicklistener(int index) {
      this.index = index;
    }

    @Override
    public void onClick(View v) {
      Log.i("X5Debug231", "View_id= " + v.getId() + "  index= " + index);
    }
  }

  /**
   * Relies on mX5WebView from initWebViewSettings. Loading is stopped and child views are removed
   * before destroy releases the view.
   */
  public void onDestroy() {
    mX5WebView.stopLoading();
    mX5WebView.removeAllViews();
    mX5WebView.destroy();
  }

}
