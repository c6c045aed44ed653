/*
 * Carries the result of a third-party login, tagged with one of the three SHARE_TYPE values. There
 * are no setters, so the values are fixed when the object is built.
 */
package com.example.umeng.bean;

/**
 * 第三方登录的结果：平台、平台给的用户 id（openid）、头像地址和昵称。
 * 登录失败或取消时只带平台。
 */
public class UmengLoginBean {

    public enum SHARE_TYPE {QQ, WEI_XIN, WEI_BO}

    private SHARE_TYPE type;
    private String userId;
    private String userImgUrl;
    private String userName;

    /**
     * The one-argument form leaves userId, userImgUrl and userName null, and their getters then
     * return null.
     */
    public UmengLoginBean(SHARE_TYPE type) {
        this.type = type;
    }

    public UmengLoginBean(SHARE_TYPE type, String userId, String userImgUrl, String userName) {
        this.type = type;
        this.userId = userId;
        this.userImgUrl = userImgUrl;
        this.userName = userName;
    }

    public SHARE_TYPE getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getUserName() {
        return userName;
    }
}
