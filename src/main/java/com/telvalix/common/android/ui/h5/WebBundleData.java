/*
 * Bundle data for a web page screen: the page url, text for its header and sharing, three display
 * flags and the source Content. The static create factories fill it from a Content, a BannerBean
 * or an AccountComment, each mapping different source fields. Fields a factory does not set keep
 * their defaults: null strings and flags that are true. Every factory dereferences its source, so
 * a null source throws NullPointerException.
 */
package com.telvalix.common.android.ui.h5;

import android.text.TextUtils;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.widget.banner.BannerBean;

public class WebBundleData extends BaseBundleData {

    private String id;
    private String url;
    private String title;
    private String description;
    private String imgUrl;
    private String type;
    private String contentId;
    private String subtitle;
    private String shareUrl;
    /**
     * All three flags start true, so a screen shows each part unless a caller turns it off.
     */
    private boolean displayBottomBar     = true;
    private boolean displayTitleImage    = true;
    private boolean displayLine          = true;
    private Content content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDisplayBottomBar() {
        return displayBottomBar;
    }

    public void setDisplayBottomBar(boolean displayBottomBar) {
        this.displayBottomBar = displayBottomBar;
    }

    public boolean isDisplayTitleImage() {
        return displayTitleImage;
    }

    public void setDisplayTitleImage(boolean displayTitleImage) {
        this.displayTitleImage = displayTitleImage;
    }

    public boolean isDisplayLine() {
        return displayLine;
    }

    public void setDisplayLine(boolean displayLine) {
        this.displayLine = displayLine;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Same as the two-argument Content factory, except that it also sets displayLine from the
     * caller.
     */
    public static WebBundleData create(Content content, String type,boolean displayLine) {

        WebBundleData data = new WebBundleData();
        data.setType(type);
        data.setTitle(content.getTitle());

        // TextUtils.isEmpty treats null and "" alike. Example: body "" and summary "abc" give
        // "abc". If both are empty, description stays null.
        if (!TextUtils.isEmpty(content.getContent())) {
            data.setDescription(content.getContent());
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            data.setDescription(content.getSummary());
        }

        data.setUrl(content.getUrl());
        data.setId(content.getId());
        data.setContentId(content.getContentId());
        data.setContent(content);
        data.setDisplayLine(displayLine);
        return data;
    }

    /**
     * Leaves displayLine at its default of true.
     */
    public static WebBundleData create(Content content, String type) {

        WebBundleData data = new WebBundleData();
        data.setType(type);
        data.setTitle(content.getTitle());

        if (!TextUtils.isEmpty(content.getContent())) {
            data.setDescription(content.getContent());
        } else if (!TextUtils.isEmpty(content.getSummary())) {
            data.setDescription(content.getSummary());
        }

        data.setUrl(content.getUrl());
        data.setId(content.getId());
        data.setContentId(content.getContentId());
        data.setContent(content);

        return data;
    }

    public static WebBundleData create(BannerBean bannerBean, String type) {

        WebBundleData data = new WebBundleData();
        data.setType(type);
        data.setTitle(bannerBean.getTitle());
        // Copied without an emptiness check, unlike the Content factories, so an empty banner text
        // stays as it is.
        data.setDescription(bannerBean.getContent());
        data.setUrl(bannerBean.getUrl());
        // Both id and contentId come from the banner's content id.
        data.setId(bannerBean.getContentId());
        data.setContentId(bannerBean.getContentId());
        data.setContent(bannerBean.getContentObject());
        return data;
    }
    /**
     * The comment text becomes the title, and its id fills both id and contentId. Description and
     * content stay null.
     */
    public static WebBundleData create(AccountComment accountComment, String type) {

        WebBundleData data = new WebBundleData();
        data.setType(type);
        data.setTitle(accountComment.getContent());
        data.setUrl(accountComment.getUrl());
        data.setId(accountComment.getId());
        data.setContentId(accountComment.getId());
        return data;
    }
}
