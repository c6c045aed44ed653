/*
 * Plain holder for the Umeng app key and the id/key pairs of three platforms: WeChat, Sina Weibo
 * and QQ. Every field starts null and is read back unchanged through its getter.
 */
package com.example.umeng.bean;

/**
 * 友盟及各平台的 key，由 App 在启动时填好交给 UmengApp。
 */
public class UmengBean {

    private String umengKey;
    /**
     * WeChat, Sina Weibo and QQ each take an id field followed by its key field.
     */
    private String weiXinId;
    private String weiXinKey;
    private String sinaWeiboId;
    private String sinaWeiboKey;
    private String qqId;
    private String qqKey;

    public String getUmengKey() {
        return umengKey;
    }

    public void setUmengKey(String umengKey) {
        this.umengKey = umengKey;
    }

    public String getWeiXinId() {
        return weiXinId;
    }

    public void setWeiXinId(String weiXinId) {
        this.weiXinId = weiXinId;
    }

    public String getWeiXinKey() {
        return weiXinKey;
    }

    public void setWeiXinKey(String weiXinKey) {
        this.weiXinKey = weiXinKey;
    }

    public String getSinaWeiboId() {
        return sinaWeiboId;
    }

    public String getSinaWeiboKey() {
        return sinaWeiboKey;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }
}
