/*
 * Shows web content in an X5 web view and wires two channels to the page: a JS bridge whose five
 * named handlers answer page requests (report, login token, native check, network state, image
 * save), and a "java_obj" interface through which onPageFinished pushes meta-tag values back into
 * mWebBundleData. Pages whose content has the original title "活动" get a share button and hidden
 * bottom bar and title image, and their share title, description and URL are taken from the page.
 * The most recent bridge callback is kept in mCallBackFunction, so the access token can be sent
 * later on resume or after a login event. initPresenter loads favourite state, dashboard, read
 * count and points, and the presenter's results update the favourite button, whose tag holds "1"
 * or "2".
 */
package com.telvalix.shrmt.android.ui.h5;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.zenreno.jsbridge.BridgeHandler;
import com.github.zenreno.jsbridge.CallBackFunction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.android.ui.h5.x5.BaseX5WebViewActivity2;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.interfaces.ILoadData;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.shrmt.android.utils.SaveImageUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class WebX5ViewActivity extends BaseX5WebViewActivity2 implements IWebView {

    /**
     * Created lazily in initPresenter; the LOGIN_SUCCESS observer runs initPresenter again, and
     * the null check keeps that to one presenter.
     */
    private WebViewPresenter mWebViewPresenter;
    /**
     * Built on the first comment click and reused for later clicks.
     */
    private WebX5ViewPopuwindow mPopuwindow;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Runs before super.initView, so the changed display flags and the cleared mTitle are
        // already in place when the base class initialises; the visible title is set later in
        // onReceivedTitle.
        if (mWebBundleData != null && mWebBundleData.getContent() != null && mWebBundleData.getContent().getOriginalTitle() != null && "活动".equals(mWebBundleData.getContent().getOriginalTitle())) {
            mIvClickRight.setImageResource(R.drawable.common_icon_share_2);
            mIvClickRight.setVisibility(View.VISIBLE);
            mWebBundleData.setDisplayBottomBar(false);
            mWebBundleData.setDisplayTitleImage(false);

            mTitle = null;
        }

        // The base class creates these views, so the restyling below must come after this call.
        super.initView(savedInstanceState);

        mIvClickTitle.setImageResource(R.drawable.rmsh_icon_title);
        mTvCommentCount.setBackgroundResource(R.drawable.shape_circle_3);
        mBtnClickSc.setImageResource(R.drawable.common_icon_sc_unchecked);
        mIvShare.setImageResource(R.drawable.common_icon_share_4);
        mIvIconComment.setImageResource(R.drawable.common_icon_comment_black);
        mTvCommentCount.setVisibility(View.GONE);

        //////注意：和h5交互
        bridgeWebViewRegister();

        // Runs after the "活动" branch, so a newspaper page always ends with this share icon;
        // onClickShareImpl repeats the same URL test to choose the fixed title.
        if (mWebBundleData.getUrl().equals(getString(R.string.home_newspaper_url))) {
            mIvClickRight.setImageResource(R.drawable.common_icon_share_3);
            mIvClickRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One MyBridgeHandler per name, and each name is given twice, so both strings must match the
     * switch cases. "java_obj" must match the name used in the scripts in onPageFinished.
     */
    private void bridgeWebViewRegister() {
        mBridgeWebView.registerHandler("showReportView", new MyBridgeHandler("showReportView"));
        mBridgeWebView.registerHandler("goToLoginFormTheApp", new MyBridgeHandler("goToLoginFormTheApp"));
        mBridgeWebView.registerHandler("isNative", new MyBridgeHandler("isNative"));
        mBridgeWebView.registerHandler("getNetworkState", new MyBridgeHandler("getNetworkState"));
        mBridgeWebView.registerHandler("savePhotoToPhotos", new MyBridgeHandler("savePhotoToPhotos"));
        mBridgeWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
    }


    private void saveImage(String url) {

        // Nothing is requested for an empty URL.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The chain is storage permission granted, then an asynchronous bitmap load, then a JPEG
        // written to a cache file and registered with the album. A null bitmap or a failed write
        // both end in the "保存失败!" toast.
        AndPermissionUtils.storage(thisActivity, new AndPermissionAction() {
            @Override
            public void onGranted() {

                SaveImageUtils.getBitmap(url, new ILoadData<Bitmap>() {
                    @Override
                    public void loadComplete(Bitmap bitmap) {
                        if (bitmap != null) {
                            File saveCacheFile = SaveImageUtils.getSaveCacheFile();
                            if (ImageUtils.save(bitmap, saveCacheFile, Bitmap.CompressFormat.JPEG, false)) {

                                SaveImageUtils.updateToAlbum(thisActivity, saveCacheFile.getAbsolutePath());
                                showMessage("保存成功!");
                            } else {
                                showMessage("保存失败!");
                            }
                        } else {
                            LogUtils.i(TAG, "bitmap is  null !");
                            showMessage("保存失败!");
                        }
                    }
                });
            }
        });
    }

    /**
     * Overwritten by every bridge call, whatever its handler. networkType answers through it, and
     * onResume and the login observer later send the token to whichever callback came last.
     */
    private CallBackFunction mCallBackFunction;

    public class MyBridgeHandler implements BridgeHandler {

        private String type;

        public MyBridgeHandler(String type) {
            this.type = type;
        }

        @Override
        public void handler(String data, CallBackFunction function) {

            // Stored before the switch, so even an "isNative" call replaces the callback that
            // onResume will later answer with the token.
            mCallBackFunction = function;
            LogUtils.i(TAG, "data=" + data + "  type= " + type);
            switch (type) {

                //舆情上报
                case "showReportView":
                    showReport(data);
                    break;

                //去登录
                case "goToLoginFormTheApp":

                    // isLogin() opens the login screen and returns true when the user is not
                    // logged in, so the page gets no answer here; the token follows through
                    // onResume or the LOGIN_SUCCESS observer. Off-site pages never receive the
                    // token.
                    if (isLogin() || !isOwnSite()) {
                        return;
                    }
                    mCallBackFunction.onCallBack(CacheUtils.getAccessToken());
                    break;

                //判断native
                case "isNative":

                    // Answers through the local argument, which at this point is the same object
                    // as the field.
                    function.onCallBack("安卓原生");
                    break;

                //判断网络
                case "getNetworkState":
                    networkType();
                    break;

                //保存活动页图片
                case "savePhotoToPhotos":

                    saveImage(data);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true when the user is not logged in, after starting the login screen, so callers
     * treat true as "stop here".
     */
    private boolean isLogin() {
        if (!CacheUtils.isLogin()) {
            ActivityUtils.startActivity(thisActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume on an own-site page resends the token, including resumes that have nothing
        // to do with login.
        if (mCallBackFunction != null && isOwnSite()) {
            mCallBackFunction.onCallBack(CacheUtils.getAccessToken());
        }
    }

    private void networkType() {

        // Mapping: NETWORK_UNKNOWN gives "-1", NETWORK_WIFI gives "2", 2G, 3G or 4G give "1", and
        // any other type, such as no network, gives "0". For example, on 4G the page receives "1".
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String state = "";
        //未知：-1；无网络及其他：0；2G/3G/4G:1；wifi:2；
        if (NetworkUtils.NetworkType.NETWORK_UNKNOWN == networkType) {
            state = "-1";
        } else if (NetworkUtils.NetworkType.NETWORK_WIFI == networkType) {
            state = "2";
        } else if (NetworkUtils.NetworkType.NETWORK_2G == networkType || NetworkUtils.NetworkType.NETWORK_3G == networkType || NetworkUtils.NetworkType.NETWORK_4G == networkType) {
            state = "1";
        } else {
            state = "0";
        }
        // Depends on the handler having just stored the callback; this is only called from the
        // "getNetworkState" branch.
        mCallBackFunction.onCallBack(state);
    }

    private void showReport(String data) {
        ShareModel.newInstance(thisActivity).showReport(data);
    }

    @Override
    protected void initLiveEventBus() {
        super.initLiveEventBus();

        //登录成功刷新界面
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.LOGIN_SUCCESS, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                // Re-running initPresenter after login lets the favourite check run, because it is
                // skipped while the token is empty.
                initPresenter();

                if (mCallBackFunction != null && isOwnSite()) {
                    mCallBackFunction.onCallBack(CacheUtils.getAccessToken());
                }
            }
        });
    }

    /**
     * 当前内容请求状态
     */
    @Override
    protected void initPresenter() {

        // Reached from the base class and again after each login.
        if (mWebViewPresenter == null) {
            mWebViewPresenter = new WebViewPresenter(this);
        }
        //判断是否收藏
        if (!TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            mWebViewPresenter.requestIsCollectionArticle(mWebBundleData.getId(), mWebBundleData.getType());
        }

        //详情/互动数据
        mWebViewPresenter.requestContentDashboard(mWebBundleData.getId());

        //增加阅读量
        if (!TextUtils.isEmpty(mWebBundleData.getContentId())) {
            // The read count uses getContentId(), while the other requests use getId().
            mWebViewPresenter.requestAddReadCount(mWebBundleData.getContentId());
        }

        //添加用户积分
        mWebViewPresenter.requestAddUserIntegral("2");
    }

    @Override
    protected void onClickRightImpl() {
        // The right-hand icon shares the same way as the share button.
        onClickShareImpl();
    }

    @Override
    protected void onClickCommentImpl() {
        if (mPopuwindow == null) {
            mPopuwindow = WebX5ViewPopuwindow.newInstance(thisActivity);
        }
        mPopuwindow.showPopuwindow(mWebBundleData);
    }

    /**
     * 取消/收藏
     */
    @Override
    protected void onClickCollectionImpl() {

        //收藏对应的文章id , 当前状态 , 收藏默认类型固定（1，无收藏；2、收藏）
        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(this, RmShLoginActivity.class);
        } else {
            // Passes the button's tag as the current state. The presenter answers through
            // onCollectionSuccess(), which flips the tag for the next click.
            mWebViewPresenter.requestCollectionCancelArticle(mWebBundleData.getId(), (String) mBtnClickSc.getTag(), "2");
        }
    }

    @Override
    protected void onClickShareImpl() {
        // Newspaper pages share with the fixed title "虹口报" and an extra share asset. Other pages
        // use the bundle title, which on "活动" pages may already hold the page title or slogan.
        if (mWebBundleData.getUrl().equals(getString(R.string.home_newspaper_url))) {
            String url = thisActivity.getString(R.string.assets_share_1);
            ShareModel.newInstance(thisActivity).showShare(mWebBundleData.getId(), getShareUrl(), "虹口报", mWebBundleData.getDescription(), url);
        } else {
            ShareModel.newInstance(thisActivity).showShare(mWebBundleData.getId(), getShareUrl(), mWebBundleData.getTitle(), mWebBundleData.getDescription());
        }
    }

    /**
     * Prefers the share URL in the bundle (filled from the shareurl meta tag on "活动" pages) and
     * falls back to the URL currently loaded.
     */
    public String getShareUrl() {
        if (mWebBundleData.getShareUrl() != null && !TextUtils.isEmpty(mWebBundleData.getShareUrl())) {
            return mWebBundleData.getShareUrl();
        }
        return mBridgeWebView.getUrl();
    }

    /**
     * 提交评论
     */
    @Override
    protected void onClickSubmitImpl(String comment) {

        if (CacheUtils.isNotLogin()) {
            ActivityUtils.startActivity(this, RmShLoginActivity.class);
        } else {
            mWebViewPresenter.requestAddComments(mWebBundleData.getId(), mWebBundleData.getType(), comment);
        }
    }

    @Override
    public void onCollectionSuccess() {
        // Toggles from the current tag: "1" becomes "2" with the filled icon and "收藏成功". Any other
        // tag, null included, becomes "1" with the unchecked icon and "取消收藏".
        String tag = (String) mBtnClickSc.getTag();

        int resource;
        String boolTag;
        showLongToast("1".equals(tag)?"收藏成功":"取消收藏");
        if ("1".equals(tag)) {
            resource = R.drawable.common_icon_sc_2;
            boolTag="2";
        } else {
            resource = R.drawable.common_icon_sc_unchecked;
            boolTag="1";
        }
        mBtnClickSc.setImageResource(resource);
        mBtnClickSc.setTag(boolTag);
    }

    /**
     * Sets the state from the server result without a toast: true gives tag "2" and the filled
     * icon, false gives "1" and the unchecked icon.
     */
    @Override
    public void onCollectionSuccess(boolean isCollection) {

        String boolTag;
        int resource;
        if (isCollection) {
            resource = R.drawable.common_icon_sc_2;
            boolTag="2";
        } else {
            resource = R.drawable.common_icon_sc_unchecked;
            boolTag="1";
        }
        mBtnClickSc.setImageResource(resource);
        mBtnClickSc.setTag(boolTag);
    }

    /**
     * Exposed to page scripts as "java_obj" and called by the scripts in onPageFinished. Each
     * setter changes the bundle only for "活动" pages, so other pages keep their own share data.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            System.out.println("====>html=" + html);
        }

        @JavascriptInterface
        public void showTitle(String title) {
            LogUtils.i(TAG, "====>showTitle=" + title);
            if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
                // The trimmed value replaces the title used when sharing.
                mWebBundleData.setTitle(getValue(title).trim());
            }
        }

        @JavascriptInterface
        public void showContent(String content) {
            LogUtils.i(TAG, "====>showContent=" + content);
            if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
                mWebBundleData.setDescription(getValue(content).trim());
            }
        }

        @JavascriptInterface
        public void shareUrl(String content) {
            LogUtils.i(TAG, "====>shareUrl=" + content);
            if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
                mWebBundleData.setShareUrl(getValue(content).trim());
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // After the base handling, three scripts read the content of the slogan, intro and
        // shareurl meta tags. If a tag is missing, querySelector yields null and that script
        // throws in the page, so the matching bundle value stays unchanged.
        super.onPageFinished(view, url);

        //js传值
        view.loadUrl("javascript:window.java_obj.showTitle(document.querySelector('meta[name=\"slogan\"]').getAttribute('content'));");
        view.loadUrl("javascript:window.java_obj.showContent(document.querySelector('meta[name=\"intro\"]').getAttribute('content'));");
        view.loadUrl("javascript:window.java_obj.shareUrl(document.querySelector('meta[name=\"shareurl\"]').getAttribute('content'));");
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only "活动" pages show the page's own title and store it as the share title; whichever of
        // this method and showTitle runs last decides that title.
        if (mWebBundleData.getContent() != null && TextUtils.equals("活动", mWebBundleData.getContent().getOriginalTitle())) {
            mTvTitle.setText(getValue(title));
            mWebBundleData.setTitle(title);
        }
    }

    /**
     * 当前内容-返回数据包
     */
    @Override
    public void onContentDashboardArrived(Content content) {

        int commentCount = content.getCommentCount();
        String formatComment;
        // Example: 150 shows "99+", 42 shows "42", and 0 hides the badge.
        if (commentCount > 99) {
            formatComment = String.format("99+");
        } else {
            formatComment = String.valueOf(commentCount);
        }
        int visible = commentCount > 0 ? View.VISIBLE : View.GONE;
        mTvCommentCount.setVisibility(visible);
        mTvCommentCount.setText(formatComment);
    }

    public static void startWebViewActivity(Activity activity, WebBundleData webBundleData) {

        String url = webBundleData.getUrl();

        if (StringUtils.startsWith(url.toLowerCase(), "alipays://platformapi/")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException anfe) {
                ToastUtils.showLong("请安装支付宝！");
            }
        } else {
            ActivityUtils.startActivity(activity, WebX5ViewActivity.class, webBundleData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Disposable mDisposable;

    /**
     * A one-second timer ends both the refresh and the load-more states of the given layout. After
     * firing, it disposes itself and clears the field.
     */
    public void finishLoadingDelayMillis(SmartRefreshLayout refreshLayout) {

        //当 “刷新”、“加载” 联调的时候，接口只有调用一次时，可以用调转时间，来结束刷新状态，只适当当前页面使用
        mDisposable = RxjavaUtis.timer(1000, aLong -> {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }
}
