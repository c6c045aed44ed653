/*
 * Carries where a tap on a splash image leads: a url, an article id, a sub-channel id, a channel
 * name, text and a title image. The fields are private and have no setters, so they are filled by
 * reflection during deserialization.
 */
package com.telvalix.common.entity;

/**
 * 开机图点击后的跳转目标
 */
public class JumpEntity {

    private String url;
    private String contentId;
    private String subChannelId;
    private String channelName;
    private String txt;
    private String titleImageUrl;

    public String getUrl() {
        return url;
    }

    public String getContentId() {
        return contentId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTxt() {
        return txt;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }
}
