/*
 * Keeps process-wide settings in static fields that every caller shares: startup code writes them
 * through the setters and other code reads them back through the getters. Nothing is assigned
 * here, so until the setters run the string fields are null and both logo ids are 0.
 */
package com.telvalix.common.config;

/**
 * 全局配置，由 Application 启动时设置
 */
public class Config {

    /**
     * 站点id，随每个接口请求上送
     */
    private static String siteId;

    /**
     * 默认大图占位图
     */
    private static int defaultLargeLogoId;

    /**
     * 默认小图占位图
     */
    private static int defaultSmallLogoId;

    /**
     * 政务区域
     */
    private static String affairArea;

    /**
     * 天气接口 key
     */
    private static String weatherKey;

    /**
     * 天气城市编码
     */
    private static String weatherCity;

    public static String getSiteId() {
        // Returns null until setSiteId has been called.
        return siteId;
    }

    public static void setSiteId(String siteId) {
        Config.siteId = siteId;
    }

    public static int getDefaultLargeLogoId() {
        // Returns 0 until a value is set, because int statics default to zero.
        return defaultLargeLogoId;
    }

    public static void setDefaultLargeLogoId(int defaultLargeLogoId) {
        Config.defaultLargeLogoId = defaultLargeLogoId;
    }

    public static int getDefaultSmallLogoId() {
        return defaultSmallLogoId;
    }

    public static void setDefaultSmallLogoId(int defaultSmallLogoId) {
        Config.defaultSmallLogoId = defaultSmallLogoId;
    }

    public static void setAffairArea(String affairArea) {
        Config.affairArea = affairArea;
    }

    public static void setWeatherKey(String weatherKey) {
        Config.weatherKey = weatherKey;
    }

    public static void setWeatherCity(String weatherCity) {
        Config.weatherCity = weatherCity;
    }
}
