/*
 * Describes one saved article in the user's collection list: its content id, title, cover image,
 * address and the time it was saved.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 我的收藏
 */
public class FavoriteVo {

    private String contentId;
    private String title;
    private String titleImageUrl;
    private String url;
    /** 收藏时间 */
    private String createDate;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateDate() {
        return createDate;
    }
}
