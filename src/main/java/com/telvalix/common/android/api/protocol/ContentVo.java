/*
 * Carries one article's text, media, publication data, counters and the current user's like and
 * collection state, all read through getters. Several fields are raw strings that callers must
 * parse themselves: images, videos and attrs are JSON text, releaseDate is formatted text, and
 * likeType and collectionType are code strings rather than booleans.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 文章（列表项、详情、计数）
 */
public class ContentVo {

    private String id;
    /** 内容 id（网页详情用它加阅读数），空时用 id */
    private String contentId;
    private String title;
    private String content;
    private String summary;
    private String url;
    private String origin;
    private String originalTitle;
    private String titleImageUrl;
    /** JSON 字符串：[{"url":"..","name":".."}] */
    private String images;
    /** JSON 字符串：[{"url":"..","name":".."}] */
    private String videos;
    /** JSON 字符串：{"title_image_type":"1",...}，title_image_type 为显示类型 */
    private String attrs;
    private String channelName;
    private String tags;
    /** yyyy-MM-dd HH:mm:ss */
    private String releaseDate;
    /**
     * The counters are primitive int, so they read as 0 rather than null when never set.
     */
    private int readCount;
    private int commentCount;
    private int shareCount;
    private int goodCount;
    private int collectionCount;
    /** "1" 未点赞, "2" 已点赞 */
    private String likeType;
    /** "1" 未收藏, "2" 已收藏 */
    private String collectionType;

    public String getId() {
        return id;
    }

    /**
     * Returns the raw field and does not apply the fallback to id, so a caller that needs a
     * content id must check for empty and use getId itself.
     */
    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getImages() {
        return images;
    }

    public String getVideos() {
        return videos;
    }

    public String getAttrs() {
        return attrs;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTags() {
        return tags;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    /**
     * Compare with the code string first, e.g. "2".equals(getLikeType()), which also gives false
     * for null.
     */
    public String getLikeType() {
        return likeType;
    }

    public String getCollectionType() {
        return collectionType;
    }
}
