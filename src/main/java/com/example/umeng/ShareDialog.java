/*
 * Shows a share menu at the bottom of an activity and turns a tapped target into a social share, a
 * report page or a copied link. The first showShareDialog builds a SharePopup whose grid items
 * carry a ShareBean tag. Its click handler reads the item's click type, sets the matching
 * SHARE_MEDIA on the caller's ShareBean and calls share. share asks for storage and location
 * permission, then sends a web link or a video through ShareAction. Results reach
 * mUMShareListener, which posts to LiveEventBus on success. The second overload wires fixed
 * buttons of a layout chosen by the site id in UmengApp, so that instance must already exist.
 */
package com.example.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.example.umeng.bean.ShareBean;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sina.weibo.sdk.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class ShareDialog {
    private static final String TAG = ShareDialog.class.getSimpleName();

    /**
     * LiveEventBus key on which mUMShareListener posts a message each time a platform reports a
     * share result; observers subscribe with the same string.
     */
    public static final String UMENG_SHARE_SUCCESS = "UMENG_SHARE_SUCCESS";

    /**
     * Click type that opens ReportPopup, and only when the caller says the user is logged in.
     */
    public static final String REPORT = "REPORT";

    /**
     * Holds the latest popup so the click lambda can dismiss it; each call to the first
     * showShareDialog replaces it.
     */
    private SharePopup mSharePopup;
    /**
     * Shared callback for every share started by share; of its four callbacks, only onResult
     * raises an event, and the others just log.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.i(TAG, "onStart" + platform.getName());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i(TAG, "onResult" + platform.getName());
            // Posts a fixed message string rather than the platform, so listeners learn only that
            // some share finished.
            LiveEventBus.get().with(UMENG_SHARE_SUCCESS).postValue("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable is checked because its message is read; a null one is skipped without
            // logging.
            if (t != null) {
                LogUtil.i(TAG, "onError" + t.getMessage() + t.getLocalizedMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.i(TAG, "onCancel" + platform.getName());
        }
    };

    /**
     * Each call returns a fresh object, so the popup reference is not shared between dialogs.
     */
    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    /**
     * 显示 分享 弹框
     */
    public void showShareDialog(Activity activity, boolean isLoginSuccess, ShareBean shareBean, View.OnClickListener onSecondaryPageListener) {
        // One listener serves every grid item and the cancel view, and tapped views are told apart
        // by the ShareBean stored in their tag; shareBean.getJsonName() picks the asset file that
        // lists the items.
        mSharePopup = SharePopup.newInstance(activity, v -> {
            Object tag = v.getTag();
            // A view without a ShareBean tag, such as the cancel view, skips the dispatch but
            // still reaches the secondary listener and the dismiss below.
            if (tag instanceof ShareBean) {
                ShareBean bean = (ShareBean) tag;
                // The click type is read from the tapped item's bean, while the media is set on
                // the caller's shareBean, so that one object is changed and reused across taps.
                if ("WX".equals(bean.getClickType())) {   //微信
                    // isInstallWeiXin returns true when WeChat is missing, after showing a toast;
                    // returning here also skips the secondary listener and the dismiss, so the
                    // popup stays open.
                    if (UmengUtils.isInstallWeiXin(activity)) {
                        return;
                    }
                    LogUtil.i("友盟分享", "微信");
                    shareBean.setShareMedia(SHARE_MEDIA.WEIXIN);
                    share(activity, shareBean);
                } else if ("WX_CIRCLE".equals(bean.getClickType())) {  //朋友圈
                    LogUtil.i("友盟分享", "朋友圈");
                    if (UmengUtils.isInstallWeiXin(activity)) {
                        return;
                    }
                    shareBean.setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                    share(activity, shareBean);
                } else if ("QQ".equals(bean.getClickType())) {      //qq
                    LogUtil.i("友盟分享", "qq");
                    if (UmengUtils.isInstallQQ(activity)) {
                        return;
                    }
                    shareBean.setShareMedia(SHARE_MEDIA.QQ);
                    share(activity, shareBean);
                } else if ("QQ_ZONE".equals(bean.getClickType())) {  //qq空间
                    LogUtil.i("友盟分享", "QQ_ZONE");
                    if (UmengUtils.isInstallQQ(activity)) {
                        return;
                    }
                    shareBean.setShareMedia(SHARE_MEDIA.QZONE);
                    share(activity, shareBean);
                } else if ("WEI_BO".equals(bean.getClickType())) { //微博
                    LogUtil.i("友盟分享", "微博");
                    if (UmengUtils.isInstallWeibo(activity)) {
                        return;
                    }
                    shareBean.setShareMedia(SHARE_MEDIA.SINA);
                    share(activity, shareBean);
                } else if (REPORT.equals(bean.getClickType())) {
                    // When isLoginSuccess is false the tap does nothing here but still falls
                    // through to the secondary listener and dismissal.
                    if (isLoginSuccess) {
                        ReportPopup.newInstance(activity, onSecondaryPageListener).showPopupWindow();
                    }
                } else if ("COPY".equals(bean.getClickType())) {
                    // Copies the caller's URL, not one from the tapped item.
                    copyLink(activity, shareBean.getUrl());
                }
            }
            // Runs after every click that did not return early, including report and copy, so the
            // caller sees those taps too.
            if (onSecondaryPageListener != null) {
                onSecondaryPageListener.onClick(v);
            }
            // Dismiss comes last, after a share has been started or a report popup opened.
            mSharePopup.dismiss();
        }, shareBean.getJsonName());
        mSharePopup.showPopupWindow();
    }

    /**
     * Fixed-button variant with no JSON list and no secondary listener: only WeChat, Moments and
     * QQ shares plus cancel.
     */
    public void showShareDialog(Activity activity, ShareBean shareBean) {

        int res = R.layout.share_popup;
        // getUmengApp returns the static instance without a check, so UmengApp.newInstance or
        // setUmengApp must have run first; site id "11" switches to share_popup_all, but either
        // way only the four ids below are wired.
        if ("11".equals(UmengApp.getUmengApp().getSiteId())) {
            res = R.layout.share_popup_all;
        }
        //在底部弹框
        QuickPopupBuilder.with(activity)
                .contentView(res)
                .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM)
                                .withClick(R.id.tv_click_wx, v -> {
                                    // A missing WeChat returns after the toast; the trailing true
                                    // on each withClick makes the builder dismiss on click, so the
                                    // empty cancel listener still closes the popup.
                                    if (UmengUtils.isInstallWeiXin(activity)) {
                                        return;
                                    }
                                    LogUtil.i("友盟分享", "微信");
                                    shareBean.setShareMedia(SHARE_MEDIA.WEIXIN);
                                    share(activity, shareBean);
                                }, true)
                                .withClick(R.id.tv_click_pyq, v -> {
                                    LogUtil.i("友盟分享", "朋友圈");
                                    if (UmengUtils.isInstallWeiXin(activity)) {
                                        return;
                                    }
                                    shareBean.setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    share(activity, shareBean);
                                }, true)
                                .withClick(R.id.tv_click_qq, v -> {
                                    LogUtil.i("友盟分享", "qq");
                                    if (UmengUtils.isInstallQQ(activity)) {
                                        return;
                                    }
                                    shareBean.setShareMedia(SHARE_MEDIA.QQ);
                                    share(activity, shareBean);
                                }, true)
                                .withClick(R.id.tv_click_cancel, v -> {
                                }, true)
                ).show();
    }

    /*******************************************************私有方法********************************************************************/

    private void share(Activity activity, ShareBean shareBean) {
        //动态权限 存储权限  获取位置信息权限
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.STORAGE,
                        Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    // Runs only once the storage and location groups are granted, so a denied
                    // request never starts a share.
                    @Override
                    public void onAction(List<String> data) {
                        ShareAction shareAction = new ShareAction(activity);
                        // getAppName returns null on failure, and a non-blank content replaces it:
                        // content "  " keeps the app label, while "Hi" becomes the description.
                        String appName = UmengUtils.getAppName(activity);
                        if (isNotBlank(shareBean.getContent())) {
                            appName = shareBean.getContent();
                        }

                        // Only the Video type takes the video URL; every other type falls to the
                        // web branch and uses getUrl.
                        if (shareBean.getShareType() == ShareBean.SHARE_TYPE.Video) {    //视频
                            UMVideo umVideo = new UMVideo(shareBean.getVideoUrl());
                            umVideo.setTitle(shareBean.getTitle());
                            // Zero means no drawable resource, so no thumbnail is attached.
                            if (shareBean.getDrawableId() != 0) {
                                UMImage image = new UMImage(activity, shareBean.getDrawableId());
                                umVideo.setThumb(image);
                            }
                            umVideo.setDescription(appName);
                            shareAction.withMedia(umVideo);
                        } else {    //web链接
                            //创建分享的  web链接
                            UMWeb umWeb = new UMWeb(shareBean.getUrl());
                            //分享的标题
                            umWeb.setTitle(shareBean.getTitle());
                            //分享里面的描述
                            umWeb.setDescription(appName);
                            //标题对应的小图标
                            if (shareBean.getDrawableId() != 0) {
                                UMImage image = new UMImage(activity, shareBean.getDrawableId());
                                umWeb.setThumb(image);
                            }
                            shareAction.withMedia(umWeb);
                        }


                        // The platform comes from the click handler that called share, so share
                        // must not be reached before setShareMedia.
                        shareAction.
                                setPlatform(shareBean.getShareMedia())
                                .setCallback(mUMShareListener);
                        shareAction.share();


                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Shows the explanation dialog only when a permission was denied for good;
                        // an ordinary denial ends silently and is asked again on the next tap.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                            NormalDialog normalDialog = new NormalDialog(activity);
                            normalDialog.title("提示!")
                                    .content("请开启相关权限，以便更好的服务")
                                    .style(NormalDialog.STYLE_TWO)
                                    .titleTextSize(16f)
                                    .contentTextSize(14f)
                                    .titleTextColor(ContextCompat.getColor(activity, R.color.black))
                                    .btnText("取消", "确定");

                            normalDialog.setOnBtnClickL(new OnBtnClickL() {
                                                            @Override
                                                            public void onBtnClick() {
                                                                normalDialog.dismiss();
                                                            }
                                                        },
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            // Opens the app's permission settings page so the user
                                            // can grant access by hand; the dialog closes on
                                            // either button.
                                            AndPermission.with(activity)
                                                    .runtime()
                                                    .setting()
                                                    .start();
                                            normalDialog.dismiss();
                                        }
                                    });

                            normalDialog.show();
                        }
                    }
                })
                .start();

    }

    /**
     * Puts the link on the clipboard as plain text with no label and confirms with a long toast.
     */
    private void copyLink(Activity activity, String link) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText(null, link);
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(clipData);
        UmengUtils.showToastLong(activity, "复制链接成功");
    }


    /**
     * Negation of isBlank, used in share to decide whether content overrides the app name.
     */
    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * null、空串或全是空白字符时返回 true
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        // Null and length zero both return true before the loop; the assignment stores the length
        // only when cs is not null.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        // Stops at the first non-whitespace char: " a" returns false at index 1, while " \t" runs
        // out of chars and returns true.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
