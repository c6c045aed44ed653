/*
 * Describes a shortcut entry with paired urls, titles and images, display colours and a QR code.
 * It nests further entries of the same type in contentlist and pagecontent, so one reply can carry
 * a tree of shortcuts.
 */
package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * 快捷入口
 */
public class WebShortcutVo {

    private String url;
    private String url1;
    private String title;
    private String title1;
    /** 字符串或字符串列表 */
    private Object info;
    private String QRcode;
    private String imgUrl1;
    private String imgUrl2;
    private String titleimage;
    private String color;
    private String buttoncolor;
    /**
     * Both lists reuse this class, so nesting can go to any depth, and either list may be null.
     */
    private List<WebShortcutVo> contentlist;
    private List<WebShortcutVo> pagecontent;

    public String getUrl() {
        return url;
    }

    public String getUrl1() {
        return url1;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    /**
     * Returns Object because info may be a string or a list; check the type with instanceof before
     * casting.
     */
    public Object getInfo() {
        return info;
    }

    public String getQRcode() {
        return QRcode;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public String getTitleimage() {
        return titleimage;
    }

    public String getColor() {
        return color;
    }

    public String getButtoncolor() {
        return buttoncolor;
    }

    public List<WebShortcutVo> getContentlist() {
        return contentlist;
    }

    public List<WebShortcutVo> getPagecontent() {
        return pagecontent;
    }
}
