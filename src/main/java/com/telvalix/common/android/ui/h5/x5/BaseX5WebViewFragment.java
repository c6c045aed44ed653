/*
 * Hosts an X5 web page inside a fragment that has a title bar, a comment box, and collect, share
 * and submit actions that subclasses implement. initData reads the page's WebBundleData, and
 * initView builds the web view into mFlAddWebView and loads the URL from getUrl, which appends a
 * cached access token to URLs that end in "token=". File uploads start in the chrome client, which
 * stores the page's callback and opens a document picker once storage permission is granted.
 * activityResult later answers that stored callback with the chosen file, an empty result or null,
 * and clears it. A bridge web view client hands one URL scheme to other apps and serves one font
 * from local assets.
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

import com.github.zenreno.jsbridge.BridgeWebView;
import com.github.zenreno.jsbridge.BridgeWebViewClient;
import com.github.zenreno.progress.CoolIndicatorLayout;
import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.telvalix.common.R;
import com.telvalix.common.R2;
import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class BaseX5WebViewFragment extends BaseFragment {
    @BindView(R2.id.tv_title)
    protected TextView mtvTitle;

    @BindView(R2.id.btn_click_sc)
    protected ImageButton mBtnClickSc;
    @BindView(R2.id.et_click_input_comment)
    protected EditText mEtClickInputComment;
    @BindView(R2.id.fl_add_web_view)
    protected FrameLayout mFlAddWebView;
    @BindView(R2.id.fl_right)
    protected FrameLayout mFlRight;
    @BindView(R2.id.iv_click_title)
    protected ImageView mIvClickTitle;
    @BindView(R2.id.tv_click_submit)
    protected TextView mTvClickSubmit;
    @BindView(R2.id.tv_comment_count)
    protected TextView mTvCommentCount;
    /**
     * mBridgeWebView is taken from the builder before the web view is created; mX5WebView is the
     * built wrapper used for reload, back and destroy.
     */
    protected BridgeWebView mBridgeWebView;
    protected X5WebView mX5WebView;
    /**
     * mTitle is the title supplied by the caller; while it is empty, the page's own title is shown
     * instead.
     */
    protected String mTitle;
    protected WebBundleData mWebBundleData;
    /**
     * REQUEST_CODE is 0x1111, which is 4369, so it never equals 102 or 103 and its reload branch
     * in activityResult never overlaps the upload branches.
     */
    public static final int REQUEST_CODE = 0x1111;
    /**
     * The two picker request codes tell which callback field is waiting: 102 for mUploadMessage
     * and 103 for mUploadCallbackAboveL.
     */
    public static final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 102;
    public static final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 103;
    /**
     * At most one pending callback of each kind is held; each is set when the page asks for a file
     * and set back to null once it has been answered.
     */
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The three-argument callback ignores capture and passes on to the two-argument
            // version.
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A new request replaces any stored callback without answering it. Returning true
            // tells the web view that this callback will be answered later, from activityResult.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;
        }

        private void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            // While an older single-file callback is still waiting, a new request is dropped and
            // its callback is never answered.
            if (null != mUploadMessage) {
                return;
            }
            mUploadMessage = valueCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is shown only when the caller supplied none, and a null or empty page
            // title is shown as an empty string.
            if (TextUtils.isEmpty(mTitle)) {
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                mtvTitle.setText(title);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_h5_x5_web_view;
    }

    @Override
    public void initData() {
        // Falls back to an empty WebBundleData so later reads such as getUrl never meet a null
        // object; mTitle then starts empty, which lets the page title show.
        mWebBundleData = (WebBundleData) getBundleData();
        if (null != mWebBundleData) {
            mTitle = mWebBundleData.getTitle();
        } else {
            mWebBundleData = new WebBundleData();
            mTitle = "";
        }
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        setStatusBarThemeMode(true);
        // The builder attaches the web view to mFlAddWebView with full-size layout params, the
        // chrome and bridge clients and a progress indicator, then loads getUrl(). Because getUrl
        // also sets the title text, the views must already be bound at this point.
        X5WebView.X5WebBuilder x5WebBuilder = X5WebView.with(mActivity);
        mBridgeWebView = x5WebBuilder.bridgeWebView;
        mX5WebView = x5WebBuilder.setViewGroup(mFlAddWebView)
                .setWebViewLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new MyBridgeWebViewClient(mBridgeWebView))
                .setBaseIndicatorView(new CoolIndicatorLayout(mActivity))
                .createX5Web()
                .loadUrl(getUrl())
                .build();
    }

    /**
     * Needs initData to have run first, since it reads mWebBundleData. The stored URL comes back
     * unchanged unless it is non-empty and ends with "token=".
     */
    public String getUrl() {
        String url = mWebBundleData.getUrl();
        String title = mWebBundleData.getTitle();
        mtvTitle.setText(getValue(title));
        if (!TextUtils.isEmpty(url) && url.endsWith("token=")) {
            String token = CacheUtils.getAccessToken();
            if (StringUtils.isNotBlank(token)) {
                // For example, "x?token=" with cached token "abc" becomes "x?token=abc"; with a
                // blank token it becomes "x?token=logout" instead.
                url = String.format("%s%s", url, token);
            } else {
                url = String.format("%s%s", url, "logout");
            }
        }
        return url;
    }

    @OnClick({R2.id.btn_click_sc})
    void onClickCollection() {
        onClickCollectionImpl();
    }

    protected abstract void onClickCollectionImpl();

    @OnClick({R2.id.btn_click_share})
    void onClickShare() {
        onClickShareImpl();
    }

    protected abstract void onClickShareImpl();

    @OnClick({R2.id.et_click_input_comment})
    void onClickInputComment() {
        // Tapping the comment box swaps the right-side buttons for the submit button, but only if
        // those buttons are showing; onClickSubmit swaps them back.
        if (mFlRight.getVisibility() == View.VISIBLE) {
            mFlRight.setVisibility(View.GONE);
            mTvClickSubmit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.tv_click_submit})
    void onClickSubmit() {
        // The swap back happens before the subclass sees the text. The message is trimmed and may
        // be empty, because nothing is checked before onClickSubmitImpl.
        mTvClickSubmit.setVisibility(View.GONE);
        mFlRight.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(mActivity);
        String message = mEtClickInputComment.getText().toString().trim();
        onClickSubmitImpl(message);
        // The box is cleared only after the subclass has read the message, and the keyboard is
        // hidden through both the stored activity and the current one.
        mEtClickInputComment.setText("");
        KeyboardUtils.hideSoftInput(getActivity());
    }

    protected abstract void onClickSubmitImpl(String message);

    @OnClick({R2.id.iv_click_back})
    void onClickBack() {
        back();
    }

    @OnClick({R2.id.iv_click_title})
    void onClickTitle() {
        mX5WebView.reload();
    }

    void back() {
        // The activity is finished only when mX5WebView.iSgoBack() returns true; otherwise the
        // fragment stays open.
        if (mX5WebView.iSgoBack()) {
            mActivity.finish();
        }
    }

    protected void loadUrl(String url) {
        mX5WebView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base fragment's own teardown has run.
        mX5WebView.onDestroy();
    }

    /**
     * The picker opens only after storage permission is granted. Any MIME type can be chosen, and
     * the result comes back to the activity under requestCode.
     */
    private void selectImage(final int requestCode) {
        AndPermissionUtils.storage(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                // Opens the system document picker for openable items. The result goes to the
                // activity's onActivityResult, not to the fragment, so it reaches activityResult
                // here only if the activity forwards it.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                mActivity.startActivityForResult(intent, requestCode);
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
        // A successful return under REQUEST_CODE reloads the page and touches neither upload
        // callback.
        if (requestCode == REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                mX5WebView.reload();
            }
        }
        if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP) {
            if (Activity.RESULT_OK == resultCode) {
                // A null from afterChosePic, because there was no intent or no path, is passed on
                // to the page as null.
                Uri resultUri = afterChosePic(data);
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(resultUri);
                    mUploadMessage = null;
                }
            } else {
                // Any result other than OK answers both callbacks with null, so whichever one is
                // waiting is released and the page can ask again.
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP) {
            if (Activity.RESULT_OK == resultCode) {
                try {
                    Uri result = afterChosePic(data);
                    // A success with no usable path is answered with an empty array rather than
                    // null; a path that is found gives a one-element array.
                    if (result == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                        return;
                    }
                    if (null != mUploadCallbackAboveL) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                        mUploadCallbackAboveL = null;
                    }
                } catch (Exception e) {
                    // On any failure the callback is answered with null, so the page can pick again.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
            } else {
                // A cancel under 103 releases both callbacks, the same as under 102.
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }
    }

    /**
     * Returns null when there is no intent or no path.
     */
    private Uri afterChosePic(Intent data) {
        if (null == data) return null;
        String filePath = getRealFilePath(data.getData());
        return filePath == null ? null : Uri.fromFile(new File(filePath));
    }

    /**
     * Uses the path itself for a "file" scheme or no scheme. A "content" address gives the chosen
     * document's own path, or a copy of it, and any other scheme returns null.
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
            data = FileUtils.getImagePathFromURI(mActivity, uri); // 读所选文档本身，不按 id 查图片表
        }
        return data;
    }

    /**
     * Splits the document id at ':' and uses the second part as an image row id, so "image:42"
     * gives "42". It then reads the DATA column of that row from the external images table, and if
     * there is no row the result stays null.
     */
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {

        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(uri);
        String id = wholeID.split(":")[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {id};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();

        return filePath;
    }


    /**
     * A web view client that adds two special cases and leaves every other URL and request to
     * BridgeWebViewClient.
     */
    public class MyBridgeWebViewClient extends BridgeWebViewClient {

        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // This prefix test ignores case. Matching URLs go to whatever app handles them through
            // ACTION_VIEW, and returning true stops the web view from loading them. All other URLs
            // return false without calling the bridge client's version.
            if (StringUtils.startsWith(url.toLowerCase(), "alipays://platformapi/".toLowerCase())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Requests whose URL ends with this font file name, ignoring case, are served from an
            // app asset whose path is read from a string resource. If that asset cannot be opened,
            // the request falls through to the bridge client's normal handling.
            if (StringUtils.endsWith(url.toLowerCase(), "SourceHanSerifCN-SemiBold.otf".toLowerCase())) {
                try {
                    String path = mActivity.getResources().getString(R.string.SiYuanSongTiSemiBold);
                    return new WebResourceResponse("application/x-font-ttf", StandardCharsets.UTF_8.name(), mActivity.getAssets().open(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }
    }
}
