/*
 * Records one browsing-history entry: title, viewing time, url, an optional full Content and a
 * type string. isContent and isVideo compare the type with fixed constants, so a null or
 * unrecognised type makes both return false.
 */
package com.telvalix.common.entity;

import java.util.Date;

/**
 * 浏览历史；type 为 "content"（网页）或 "video"（视频）
 */
public class History {

    private static final String TYPE_CONTENT = "content";
    private static final String TYPE_VIDEO = "video";

    private String title;
    /** 浏览时间 */
    private Date releaseDate;
    private String type;
    private String url;
    private Content content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Any string is accepted. Only an exact, case-sensitive "content" or "video" makes one of the
     * checks below return true.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public boolean isContent() {
        // The constant comes first in equals, so an unset null type gives false instead of a
        // NullPointerException.
        return TYPE_CONTENT.equals(type);
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }
}
