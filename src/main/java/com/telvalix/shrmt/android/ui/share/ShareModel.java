/*
 * Builds share and report dialogs for an activity and turns a chosen report reason into a report
 * request. Each entry point either fills a ShareBean for ShareDialog or opens ReportPopup. The
 * click listener it attaches reads the clicked view's tag and hands a ReportBean's type and
 * content to SharePresenter.requestReport. The presenter is created in the constructor with this
 * object as its view, so onReportSuccess is called back here when the server accepts a report.
 * Reporting requires a logged-in user, but opening the share dialog does not.
 */
package com.telvalix.shrmt.android.ui.share;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.example.umeng.ReportPopup;
import com.example.umeng.ShareDialog;
import com.example.umeng.bean.ReportBean;
import com.example.umeng.bean.ShareBean;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.CommentBean;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.List;

public class ShareModel implements IShareView {

    /**
     * Used both as the parent for every dialog and popup and as the context for starting the login
     * screen.
     */
    private Activity mActivity;
    private SharePresenter mSharePresenter;

    public ShareModel(Activity activity) {
        this.mActivity = activity;
        initPresenter();
    }

    public static ShareModel newInstance(Activity activity) {
        return new ShareModel(activity);
    }


    private void initPresenter() {
        mSharePresenter = new SharePresenter(this);
    }

    /**
     * needLogin() returns true when the user is not logged in, after it has already
     * opened the login screen, so every "if (needLogin()) return" aborts the action for guests.
     */
    public void showReport(final String commentId, final String type) {
        if (needLogin()) return;
        // Clicks whose tag is not a ReportBean are ignored, so only picking a reason sends a
        // request. The comment id and the caller's type are captured from this method's arguments.
        ReportPopup.newInstance(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof ReportBean) {
                    ReportBean reportBean = (ReportBean) tag;
                    mSharePresenter.requestReport(commentId, reportBean.getType(), type, reportBean.getContent());
                }
            }
        }).showPopupWindow();
    }

    /**
     * Takes the comment serialized as JSON. The JSON is parsed into a CommentBean only when a
     * reason is clicked, and its comment id is reported with the fixed type "3".
     */
    public void showReport(final String json) {
        if (needLogin()) return;
        ReportPopup.newInstance(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof ReportBean) {
                    CommentBean commentBean = GsonUtils.fromJson(json, CommentBean.class);
                    ReportBean reportBean = (ReportBean) tag;
                    mSharePresenter.requestReport(commentBean.getCommentId(), reportBean.getType(), "3", reportBean.getContent());

                }
            }
        }).showPopupWindow();

    }

    /**
     * The extra json arguments are optional, and only the first one is stored as the bean's json
     * name; for example, showShare(id, url, t, c, "a", "b") keeps only "a". No share type is set
     * here, unlike in shareUrl and shareVideo.
     */
    public void showShare(String id, String url, String title, String content, String... json) {
        ShareBean shareBean = new ShareBean();
        shareBean.setDrawableId(R.mipmap.rmsh_icon_share);
        shareBean.setUrl(url);
        shareBean.setContent(content);
        shareBean.setTitle(title);
        if (json.length > 0) {
            shareBean.setJsonName(json[0]);
        }
        shareDialog(id, shareBean);
    }

    public void shareUrl(Content content, String reportType) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(content.getTitle());
        shareBean.setContent(content.getContent());
        shareBean.setUrl(content.getUrl());
        shareBean.setDrawableId(R.mipmap.rmsh_icon_share);
        shareBean.setShareType(ShareBean.SHARE_TYPE.WEB);
        shareDialog(content.getId(), reportType, shareBean);
    }

    public void shareVideo(Content content, String reportType) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(content.getTitle());
        shareBean.setContent(content.getContent());
        shareBean.setUrl(content.getUrl());
        shareBean.setDrawableId(R.mipmap.rmsh_icon_share);
        shareBean.setShareType(ShareBean.SHARE_TYPE.Video);
        List<ContentResource> videoList = content.getVideoList();
        // Only the first video's URL is shared; with a null or empty list, the video URL is set to
        // null.
        shareBean.setVideoUrl(!CollectionUtils.isEmpty(videoList) ? videoList.get(0).getUrl() : null);
        shareDialog(content.getId(), reportType, shareBean);
    }

    /**
     * The second argument is passed through as the report type of requestReport.
     */
    private void shareDialog(String contentId, String reportType, ShareBean shareBean) {
        // The login state is read once, when the dialog opens, and passed to it; the report tap
        // itself checks login again through needLogin before anything is sent.
        ShareDialog.newInstance().showShareDialog(mActivity, CacheUtils.isLogin(), shareBean, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                // Tapping the report entry while logged out opens the login screen and stops here.
                // When logged in, execution falls through, but only a ReportBean tag leads to a
                // request.
                if (tag instanceof ShareBean && ShareDialog.REPORT.equals(((ShareBean) tag).getClickType())) {
                    if (needLogin()) return;
                }
                if (tag instanceof ReportBean) {
                    ReportBean reportBean = (ReportBean) tag;
                    mSharePresenter.requestReport(contentId, reportBean.getType(), reportType, reportBean.getContent());
                }
            }
        });
    }

    private void shareDialog(String commentId, ShareBean shareBean) {
        ShareDialog.newInstance().showShareDialog(mActivity, CacheUtils.isLogin(), shareBean, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof ShareBean && ShareDialog.REPORT.equals(((ShareBean) tag).getClickType())) {
                    if (needLogin()) return;
                }
                if (tag instanceof ReportBean) {
                    ReportBean reportBean = (ReportBean) tag;
                    // This overload reports with a fixed type of "2", whereas
                    // shareDialog(contentId, reportType, ...) takes the type from its caller.
                    mSharePresenter.requestReport(commentId, reportBean.getType(), "2", reportBean.getContent());

                }
            }
        });
    }

    /**
     * Returns true after starting RmShLoginActivity for a guest, so callers abort; for a logged-in
     * user it returns false and does nothing else.
     */
    private boolean needLogin() {
        if (!CacheUtils.isLogin()) {
            ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Called by SharePresenter when the report response has a success status.
     */
    @Override
    public void onReportSuccess() {
        ToastUtils.showLong("举报成功");
    }
}
