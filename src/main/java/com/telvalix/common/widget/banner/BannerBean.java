/*
 * Data for one banner page: id, title, image URL, link, content id and description text. A bean
 * can be filled with setters or through create(Content), which copies those fields from the
 * Content and keeps the Content object itself. contentObject has no setter, so only beans built by
 * create carry it; any other bean returns null from getContentObject.
 */
package com.telvalix.common.widget.banner;

import com.telvalix.common.entity.Content;

/**
 * Banner 的一页：标题、图片、链接，以及它对应的内容
 */
public class BannerBean {
    private String id;
    private String title;
    private String imgUrl;
    private String url;
    private String contentId;
    private String content;
    /** 由 Content 创建时的原内容，点击时按它跳转 */
    private Content contentObject;

    /**
     * 由内容创建：标题、题图、链接，内容 id 同时作为 id 和 contentId，描述取正文，正文为空时取摘要
     */
    public static BannerBean create(Content content) {
        // content must not be null, since its getters are called without a check.
        BannerBean bannerBean = new BannerBean();
        bannerBean.setId(content.getId());
        bannerBean.setTitle(content.getTitle());
        bannerBean.setImgUrl(content.getTitleImageUrl());
        bannerBean.setUrl(content.getUrl());
        // The content id is written to both id and contentId, so for created beans the two are
        // always equal.
        bannerBean.setContentId(content.getId());
        String description = content.getContent();
        // Falls back to the summary only for null or "", so whitespace-only body text is kept.
        // Example: body "" and summary "abc" give the description "abc".
        if (description == null || description.isEmpty()) {
            description = content.getSummary();
        }
        bannerBean.setContent(description);
        bannerBean.contentObject = content;
        return bannerBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Content getContentObject() {
        return contentObject;
    }
}
