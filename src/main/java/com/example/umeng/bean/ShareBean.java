/*
 * Carries the parameters of one share action as a Serializable bean. It holds text fields for the
 * title, content and several URLs, a drawable id or name, a JSON name, a click-type string, the
 * target SHARE_MEDIA platform and a SHARE_TYPE that starts as WEB. It holds no logic: callers fill
 * it through setters and read it back through getters.
 */
package com.example.umeng.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class ShareBean implements Serializable {

    /**
     * A fixed key string that getShareBeanKey also returns, so code can use the field or the
     * static getter interchangeably.
     */
    public static final String SHARE_BEAN_KEY = "SHARE_BEAN_KEY";
    private String clickType;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String targetUrl;
    private int drawableId;
    /**
     * Defaults to WEB, so a bean whose type is never set reports WEB rather than null. Calling
     * setShareType is how it becomes Video, or null.
     */
    private SHARE_TYPE shareType = SHARE_TYPE.WEB;
    private SHARE_MEDIA shareMedia;
    private String videoUrl; //视频地址
    private String drawableName;
    private String jsonName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public SHARE_TYPE getShareType() {
        return shareType;
    }

    public void setShareType(SHARE_TYPE shareType) {
        this.shareType = shareType;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public static String getShareBeanKey() {
        return SHARE_BEAN_KEY;
    }

    /**
     * The two kinds of share content; WEB is the value shareType starts with.
     */
    public static enum SHARE_TYPE {Video, WEB}
}
