/*
 * Hosts a web page in an activity: initView builds a bridge-enabled web view into mFlAddWebView,
 * loads the bundle url (with a token appended when the url asks for one) and answers the page's
 * "getToken" bridge calls. initData must run first, since initView, getUrl and isOwnSite all read
 * mWebBundleData. A file input on the page goes through the chrome client into selectImage, which
 * asks for storage permission and opens a document picker. activityResult then turns the picked
 * document into a file Uri and answers, then clears, whichever pending ValueCallback is stored.
 * The back button and back key step back through history until the start url, then finish.
 * Subclasses supply the share, collection and comment actions and may hook page-finished and title
 * events.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.widget.listener.SoftKeyBoardListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class BaseX5WebViewActivity2 extends BaseActivity {
    /**
     * Handler name the page calls through the bridge to ask for the access token.
     */
    private static final String WEB_GETTOKEN = "getToken";
    /**
     * Pending answer for the single-Uri chooser path. While it is non-null, openFileChooser
     * ignores new requests, until activityResult answers it and sets it back to null.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Pending answer for onShowFileChooser; each new request overwrites it without answering the
     * old one.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * An OK result for this request code makes activityResult reload the page.
     */
    public static final int REQUEST_CODE = 0x1111;
    /**
     * Request codes handed to the picker; activityResult uses them to decide which of the two
     * callback fields to answer.
     */
    public static final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 102;
    public static final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 103;
    protected X5WebView mX5WebView;
    protected WebBundleData mWebBundleData;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.iv_click_title)
    protected ImageView mIvClickTitle;
    @BindView(R.id.iv_click_back)
    protected QMUIAlphaImageButton mIvBack;
    @BindView(R.id.view_line)
    protected View mViewLine;
    @BindView(R.id.iv_click_right)
    protected ImageView mIvClickRight;
    @BindView(R.id.iv_icon_comment)
    protected ImageView mIvIconComment;
    @BindView(R.id.tv_comment_count)
    protected TextView mTvCommentCount;
    @BindView(R.id.btn_click_sc)
    protected ImageButton mBtnClickSc;
    @BindView(R.id.btn_click_share)
    protected QMUIAlphaImageButton mIvShare;
    @BindView(R.id.fl_add_web_view)
    protected FrameLayout mFlAddWebView;
    @BindView(R.id.fl_right)
    protected LinearLayout mFlRight;
    @BindView(R.id.tv_click_submit)
    protected TextView mTvClickSubmit;
    @BindView(R.id.et_click_input_comment)
    protected TextView mEtClickInputComment;
    @BindView(R.id.llyt_bottom_menu)
    protected LinearLayout mllytBottomMenu;
    @BindView(R.id.llyt_content)
    protected LinearLayout mllytContent;
    @BindView(R.id.fl_share)
    FrameLayout mflShare;
    protected String mTitle;
    /**
     * While the soft keyboard is up, the right-hand action group is swapped for the submit text,
     * and it is swapped back when the keyboard hides. Each branch checks the current visibility
     * first, so a repeated show or hide event changes nothing.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            //软键盘显示
            if (mFlRight.getVisibility() == View.VISIBLE) {
                mFlRight.setVisibility(View.GONE);
                mTvClickSubmit.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void keyBoardHide() {
            //软键盘隐藏
            if (mFlRight.getVisibility() == View.GONE) {
                mFlRight.setVisibility(View.VISIBLE);
                mTvClickSubmit.setVisibility(View.GONE);
            }
        }
    };
    protected BridgeWebView mBridgeWebView;
    /**
     * Chrome client that sends the page's file chooser requests into selectImage and mirrors page
     * titles into the header.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The capture argument is dropped; this overload and the private two-argument one
            // share the same path.
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // just update mUploadCallbackAboveL
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            // Returning true tells the web view the callback will be answered later, by
            // activityResult or by the permission-denied branch.
            return true;
        }

        private void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = valueCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The page's own title is shown only when the bundle gave no title and the title image
            // is not in use; a null page title is shown as empty text.
            if (TextUtils.isEmpty(mTitle) && !mWebBundleData.isDisplayTitleImage()) {
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                mTvTitle.setText(title);
            }

            // The subclass hook gets the title even when the header text was left unchanged.
            BaseX5WebViewActivity2.this.onReceivedTitle(webView, title);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_h5_x5_web_view2;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initData() {
        // With no bundle, a default WebBundleData and an empty title are used, so later reads of
        // mWebBundleData need no null check.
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
        // Header and bottom bar follow the bundle flags; the title text and the title image are
        // mutually exclusive.
        mViewLine.setVisibility(mWebBundleData.isDisplayLine() ? View.VISIBLE : View.GONE);
        mTvTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.GONE : View.VISIBLE);
        mIvClickTitle.setVisibility(mWebBundleData.isDisplayTitleImage() ? View.VISIBLE : View.GONE);
        mllytBottomMenu.setVisibility(mWebBundleData.isDisplayBottomBar() ? View.VISIBLE : View.GONE);

        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(this);
        // The bridge view is taken from the builder before the chain runs, so the web view client
        // below wraps that same view.
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        mX5WebView = x5WebBuilder
                .setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(this))
                .createX5Web()
                .loadUrl(getUrl())
                .build();
        // Runs after the web view is built, because it registers on mBridgeWebView; subclasses may
        // override it.
        initGetToken();
    }

    protected void initGetToken() {
        mBridgeWebView.registerHandler(WEB_GETTOKEN, new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The token is sent only when it is non-blank and the loaded page is on the bundle
                // url's host. Otherwise the callback is never invoked, and the page gets no reply.
                String token = CacheUtils.getAccessToken();
                if (StringUtils.isNotBlank(token) && isOwnSite()) {
                    function.onCallBack(token);
                }
            }
        });
    }

    /**
     * 当前页面与本页打开的地址在同一站点时为 true；只有这样的页面能拿到 token
     */
    protected boolean isOwnSite() {
        // Only hosts are compared, so two paths on the same host match, but a different subdomain
        // does not. String.valueOf keeps a null url from being passed to Uri.parse as null.
        return TextUtils.equals(Uri.parse(String.valueOf(mWebBundleData.getUrl())).getHost(),
                Uri.parse(String.valueOf(mBridgeWebView.getUrl())).getHost());
    }

    public String getUrl() {
        String url = mWebBundleData.getUrl();
        // A url ending in "token=" gets the cached token appended, or "logout" when none is
        // cached. For example, "...?token=" with token abc becomes "...?token=abc". Any other url
        // is returned unchanged.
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

    @OnClick(R.id.btn_click_sc)
    void onClickCollection() {
        onClickCollectionImpl();
    }

    @OnClick(R.id.iv_icon_comment)
    void onClickComment() {
        onClickCommentImpl();
    }

    /**
     * The comment icon and the comment input box both lead to onClickCommentImpl.
     */
    @OnClick(R.id.et_click_input_comment)
    void onClickCommentEt() {
        onClickCommentImpl();
    }

    @OnClick(R.id.btn_click_share)
    void onClickShare() {
        onClickShareImpl();
    }

    @OnClick(R.id.iv_click_right)
    void onClickRight() {
        onClickRightImpl();
    }

    @OnClick(R.id.tv_click_submit)
    void onClickSubmit() {
    }

    protected abstract void onClickSubmitImpl(String data);

    protected abstract void onClickShareImpl();

    protected abstract void onClickCollectionImpl();

    protected abstract void onClickCommentImpl();

    /**
     * Optional hook with an empty default, so subclasses need not override it.
     */
    protected void onClickRightImpl() {

    }

    @OnClick(R.id.iv_click_title)
    void onClickTitle() {
        // Tapping the title image reloads the current page.
        mX5WebView.reload();
    }

    @OnClick(R.id.iv_click_back)
    void onClickBack() {
        back();
    }

    void back() {
        // Stays empty when the history has no current item; otherwise it holds the url of the
        // current history entry, which is compared with the start url below.
        String url = "";
        if (mBridgeWebView.copyBackForwardList() != null && mBridgeWebView.copyBackForwardList().getCurrentItem() != null) {
            url = mBridgeWebView.copyBackForwardList().getCurrentItem().getUrl();
        }

        // close instead of going back when the current page is the start url
        if (mBridgeWebView.canGoBack() && !url.equals(getUrl())) {
            mBridgeWebView.goBack();
        } else {
            this.finish();
        }
    }

    protected void loadUrl(String url) {
        mX5WebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling never starts; back()
        // alone chooses between going back in history and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
     * Web view client that serves one font file from the app's assets and forwards page-finished
     * events to the activity.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {

        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // serve the font from the app's assets
            if (StringUtils.endsWith(url.toLowerCase(), "SourceHanSerifCN-SemiBold.otf".toLowerCase())) {
                try {
                    String fontPath = getApplicationContext().getResources().getString(R.string.SiYuanSongTiSemiBold);
                    return new WebResourceResponse("application/x-font-ttf", StandardCharsets.UTF_8.name(), getAssets().open(fontPath));
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The subclass hook runs before the bridge client's own page-finished handling.
            BaseX5WebViewActivity2.this.onPageFinished(webView, url);
            super.onPageFinished(webView, url);
        }
    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onReceivedTitle(WebView view, String title) {

    }

    /**
     * Asks for storage permission, then opens the system picker for any openable document.
     * requestCode comes back through activityResult and selects which callback gets the answer.
     */
    private void selectImage(int requestCode) {
        AndPermissionUtils.storage(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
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
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mX5WebView.reload();//需要刷新前一个页面
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = afterChosePic(data);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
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
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A null uri is answered with an empty array and a found uri with a
                    // one-element array. If an exception is thrown, the callback gets null and is
                    // cleared.
                    Uri uri = afterChosePic(data);

                    if (uri == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                        mUploadCallbackAboveL = null;
                    } else {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[] {uri});
                            mUploadCallbackAboveL = null;
                        }
                    }
                } catch (Exception e) {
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

    private Uri afterChosePic(Intent data) {
        if (data == null) {
            return null;
        }
        String path = getRealFilePath(data.getData());
        if (path == null) {
            return null;
        }

        return Uri.fromFile(new File(path));
    }

    /**
     * A uri with no scheme or a file scheme uses its path as is. A content uri is resolved by
     * FileUtils; any other scheme, or a null uri, gives null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }

        final String scheme = uri.getScheme();
        String data = null;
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

        // 使用':'分割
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
}
