/*
 * Describes one splash image: its size, its image url, a paramType code that picks the tap target,
 * and a JumpEntity with the target's details. Width and height are strings, so callers must parse
 * them before comparing with screen sizes.
 */
package com.telvalix.common.entity;

/**
 * 一张开机图；paramType 决定点击后的去向（"1"/"3"/"6" 网页, "4" 视频, "5" 图集, "2" 专题）
 */
public class SplashImageEntity {

    private String width;
    private String height;
    private String url;
    private String paramType;
    private JumpEntity data;

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public String getParamType() {
        return paramType;
    }

    public JumpEntity getData() {
        return data;
    }
}
