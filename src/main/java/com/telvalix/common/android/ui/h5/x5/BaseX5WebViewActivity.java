/*
 * Hosts an H5 page in an X5 bridge web view with a title bar, an optional bottom comment bar and
 * share and collection buttons, and leaves those button actions to subclasses. initData must run
 * before initView: it reads the WebBundleData, and initView then uses it to show or hide the
 * chrome, build the web view with its chrome and bridge clients, and register the getToken bridge
 * handler. A page's file-input request goes through selectImage to the system document picker, and
 * activityResult turns the picked URI into a file URI for whichever upload callback is pending.
 * Back presses walk the web history until the start URL is reached, then finish the activity.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.zenreno.jsbridge.BridgeHandler;
import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.jsbridge.CallBackFunction;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.R;
import com.telvalix.common.R2;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.listener.SoftKeyBoardListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class BaseX5WebViewActivity extends BaseActivity {
    /**
     * Request code a subclass may use when it starts another screen; a RESULT_OK reply to it
     * reloads the page in activityResult.
     */
    public static final int REQUEST_CODE = 0X1111;
    /**
     * The two file-chooser paths use separate request codes, 0x66 for the single-URI callback and
     * 0x67 for the URI-array callback, so activityResult knows which pending callback to answer.
     */
    public static final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 0X66;
    public static final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 0X67;

    /**
     * Name under which the page calls the bridge to ask for the access token.
     */
    private static final String WEB_GETTOKEN = "getToken";
    @BindView(R2.id.flAddWebView)
    protected FrameLayout mFlAddWebView;
    @BindView(R2.id.llytClickRight)
    protected LinearLayout mFlRight;
    @BindView(R2.id.tvClickSumit)
    protected TextView mTvClickSubmit;
    @BindView(R2.id.flShare)
    FrameLayout mflShare;
    @BindView(R2.id.etClickInputComment)
    protected EditText mEtClickInputComment;
    @BindView(R2.id.btnClickCollection)
    protected ImageButton mBtnClickSc;
    @BindView(R2.id.root)
    protected LinearLayout mllytContent;
    @BindView(R2.id.viewLine)
    protected View mViewLine;
    @BindView(R2.id.tvTitle)
    protected TextView mTvTitle;
    @BindView(R2.id.ivClickTitle)
    protected ImageView mIvClickTitle;
    @BindView(R2.id.llytBottomMenu)
    protected LinearLayout mllytBottomMenu;
    @BindView(R2.id.ivBack)
    protected QMUIAlphaImageButton mIvBack;
    @BindView(R2.id.ivClickRight)
    protected ImageView mIvClickRight;
    @BindView(R2.id.ivShare)
    protected QMUIAlphaImageButton mIvShare;
    @BindView(R2.id.ivIconComment)
    protected ImageView mIvIconComment;
    @BindView(R2.id.tvCommentCount)
    protected TextView mTvCommentCount;
    /**
     * Wrapper built by the X5 builder, used for loading, reloading and destroying; mBridgeWebView
     * is the view inside it, used for handler registration and history.
     */
    protected X5WebView mX5WebView;
    protected BridgeWebView mBridgeWebView;
    /**
     * Pending callback from the single-value chooser path. It stays set until activityResult
     * answers it, and while it is set any new request on that path is ignored.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; each new request overwrites it.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;
    protected WebBundleData mWebBundleData;
    /**
     * Title given in the bundle; when it is empty, onReceivedTitle fills the title bar from the
     * page instead.
     */
    protected String mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_h5_x5_web_view;
    }

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public void initData() {
        // A missing bundle is replaced by an empty WebBundleData, so initView, getUrl and the
        // handlers can read it without null checks.
        mWebBundleData = (WebBundleData) getBundleData();
        if (mWebBundleData != null) {
            mTitle = mWebBundleData.getTitle();
        } else {
            mWebBundleData = new WebBundleData();
            mTitle = "";
        }
        mTvTitle.setText(getValue(mTitle));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置是否显示分隔线
        mViewLine.setVisibility(mWebBundleData.isDisplayLine() ? View.VISIBLE : View.GONE);
        /// 设置是否显示标题图片
        mTvTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.GONE : View.VISIBLE);
        // The text title and the title image take opposite states from the same flag, so exactly
        // one of them is visible.
        mIvClickTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.VISIBLE : View.GONE);
        mllytBottomMenu.setVisibility(mWebBundleData.isDisplayBottomBar() ? View.VISIBLE : View.GONE);
        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(this);
        // The bridge view is read from the builder before the client is created on the next
        // statement, so MyBridgeWebViewClient gets a non-null view; reordering these would pass
        // null.
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        mX5WebView = x5WebBuilder.setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(this))//使用自定义指示器
                .createX5Web()
                .loadUrl(getUrl())
                .build();
        SoftKeyBoardListener.setListener(this, mOnSoftKeyBoardChangeListener);
        // Must follow the builder step, because it registers on mBridgeWebView, which is assigned
        // there.
        initGetToken();
    }

    protected void initGetToken() {
        mBridgeWebView.registerHandler(WEB_GETTOKEN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // If there is no token or the hosts differ, the callback is never called, so the
                // page gets no reply at all. String.valueOf keeps a null URL from being passed to
                // Uri.parse.
                String token = CacheUtils.getAccessToken();
                // 只交给与本页打开的地址同一站点的页面
                if (StringUtils.isNotBlank(token) && TextUtils.equals(Uri.parse(String.valueOf(mWebBundleData.getUrl())).getHost(),
                        Uri.parse(String.valueOf(mBridgeWebView.getUrl())).getHost())) {
                    function.onCallBack(token);
                }
            }
        });
    }


    /**
     * Appends the stored token to a URL ending in "token=": "page?token=" with token "abc" becomes
     * "page?token=abc", and with no token it becomes "page?token=logout". Any other URL, including
     * null or empty, is returned as it is.
     */
    public String getUrl() {
        String url = mWebBundleData.getUrl();
        if (!TextUtils.isEmpty(url) && url.endsWith("token=")) {
            String token = CacheUtils.getAccessToken();
            if (StringUtils.isNotBlank(token)) {
                url = String.format("%s%s", url, token);
            } else {
                url = String.format("%s%s", url, "logout");
            }
        }
        return url;
    }

    @OnClick(R2.id.btnClickCollection)
    void onClickCollection() {
        onClickCollectionImpl();
    }

    @OnClick(R2.id.ivShare)
    void onClickShare() {
        onClickShareImpl();
    }

    @OnClick(R2.id.tvClickSumit)
    void onClickSubmit() {
        // Submitting brings the right-side icons back in place of the submit button, passes the
        // trimmed text (which may be empty) to the subclass, and only then clears the field and
        // hides the keyboard.
        mTvClickSubmit.setVisibility(View.GONE);
        mFlRight.setVisibility(View.VISIBLE);
        String commentContent = mEtClickInputComment.getText().toString().trim();
        onClickSubmitImpl(commentContent);
        mEtClickInputComment.setText("");
        KeyboardUtils.hideSoftInput(this);
    }


    @OnClick(R2.id.ivClickRight)
    void onClickRight() {
        onClickRightImpl();
    }
    @OnClick(R2.id.ivBack)
    void onClickBack() {
        back();
    }
    @OnClick(R2.id.ivClickTitle)
    void onClickTitle() {
        // Tapping the title image reloads the current page.
        mX5WebView.reload();
    }
    protected abstract void onClickCollectionImpl();

    protected abstract void onClickSubmitImpl(String text);

    /**
     * Optional hook for the right-side icon; it does nothing unless a subclass overrides it.
     */
    protected void onClickRightImpl() {

    }

    protected abstract void onClickShareImpl();


    void back() {
        String url = "";
        // The history list may be null or have no current item; in that case url stays "" and the
        // comparison below never matches.
        if (mBridgeWebView.copyBackForwardList() != null && mBridgeWebView.copyBackForwardList().getCurrentItem() != null) {
            url = mBridgeWebView.copyBackForwardList().getCurrentItem().getUrl();
        }
        // Goes back only while there is history and the current page is not the start URL as
        // rebuilt by getUrl. Once the start page is reached, or there is no history, the activity
        // finishes.
        if (mBridgeWebView.canGoBack() && !url.equals(getUrl())) {
            mBridgeWebView.goBack();
        } else {
            finish();
        }
    }

    protected void loadUrl(String url) {
        mX5WebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped here, so the activity's default back handling does not start, and
        // back() alone decides between going back in history and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点击返回键时
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mX5WebView.onDestroy();
    }

    /**
     * When the keyboard shows, the right-side icons give way to the submit button; when it hides,
     * they come back. The visibility checks make repeated show or hide events do nothing.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int keyBordHeight) {
            if (mFlRight.getVisibility() == View.VISIBLE) {
                mFlRight.setVisibility(View.GONE);
                mTvClickSubmit.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void keyBoardHide() {
            if (mFlRight.getVisibility() == View.GONE) {
                mFlRight.setVisibility(View.VISIBLE);
                mTvClickSubmit.setVisibility(View.GONE);
            }
        }
    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
            // The three-argument chooser form passes on to the private two-argument one and drops
            // captureType.
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true means the page waits on this callback, so activityResult or the
            // permission-denied path must answer it later.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;
        }

        private void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // While an earlier single-value request is still pending, a new one is dropped
            // unanswered.
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when no title was given and the title image is hidden; a
            // null or empty title is shown as "". The hook always receives the title, which is ""
            // in place of null when this branch replaces it.
            if (TextUtils.isEmpty(mTitle) && !mWebBundleData.isDisplayTitleImage()) {
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                mTvTitle.setText(title);
            }
            BaseX5WebViewActivity.this.onReceivedTitle(view, title);
        }
    };

    /**
     * Under the storage permission, opens the system document picker for openable documents of any
     * MIME type. The request code decides which pending callback activityResult will answer.
     */
    private void selectImage(int requestCode) {
        AndPermissionUtils.storage(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                //打开系统文件选择器
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                thisActivity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied() {
                // 没有权限时按取消回答页面的选择，页面才能再次选择文件
                activityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }


    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        // A reply to REQUEST_CODE reloads only on RESULT_OK; the two picker codes are handled
        // below, and any other code is left to super.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 重新加载数据
            mX5WebView.reload();
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP) {
            if (resultCode == RESULT_OK) {
                Uri result = afterChosePic(data);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else {
                // A cancelled or failed pick on either code answers both pending callbacks with
                // null and clears them, so neither is left waiting and the page can open the
                // chooser again.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri result = afterChosePic(data);
                    // A pick that yields no intent or no path answers the array callback with an
                    // empty array instead of one URI.
                    if (result == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                    } else {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                            mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
                    // If resolving the pick throws, the callback is answered with null and
                    // cleared, so the page is not left waiting.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }
    }

    /**
     * Returns null for a null intent or an unresolved path; otherwise it builds a file URI from
     * the resolved path, so the page gets a file URI instead of the picker's content URI.
     */
    private Uri afterChosePic(Intent data) {
        if (data == null) {
            return null;
        }
        String filePath = getRealFilePath(data.getData());
        return filePath == null ? null : Uri.fromFile(new File(filePath));
    }

    /**
     * A URI with no scheme or the file scheme yields its path part, a content URI is resolved by
     * FileUtils, and any other scheme yields null.
     */
    public String getRealFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            data = FileUtils.getImagePathFromURI(thisActivity, uri); // 读所选文档本身，不按 id 查图片表
        }
        return data;
    }

    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(uri);
        String id = wholeID.split(":")[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {id};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Hook for subclasses, called from the chrome client after the title bar is updated; it does
     * nothing by default.
     */
    public void onReceivedTitle(WebView webView, String title) {

    }

    /**
     * Hook for subclasses, called by MyBridgeWebViewClient before the bridge client's own
     * page-finished handling.
     */
    public void onPageFinished(WebView webView, String url) {

    }

    public class MyBridgeWebViewClient extends BridgeWebViewClient {

        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            //拦截网页对该字体文件的请求，改用 assets 中的本地字体文件作为响应
            if (StringUtils.endsWith(url.toLowerCase(), ("SourceHanSerifCN-SemiBold.otf").toLowerCase())) {
                try {
                    Context appContext = getApplicationContext();
                    AssetManager assets = getAssets();
                    // The asset path comes from a string resource. If opening it throws, the
                    // exception is printed and the request falls through to normal loading.
                    String fontPath = appContext.getResources().getString(R.string.SiYuanSongTiSemiBold);
                    return new WebResourceResponse("application/x-font-ttf", StandardCharsets.UTF_8.name(), assets.open(fontPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The activity hook runs before the bridge client's own handling of the finished page.
            BaseX5WebViewActivity.this.onPageFinished(webView, url);
            super.onPageFinished(webView, url);
        }
    }

}
