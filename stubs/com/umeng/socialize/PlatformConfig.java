package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's {@code PlatformConfig} (the SDK is not served here): the app keys of
 * each platform. The stand-in shares and signs in without contacting any platform, so the keys are only
 * kept.
 */
public class PlatformConfig {

    private static String sWeixinId;
    private static String sWeixinSecret;
    private static String sSinaKey;
    private static String sSinaSecret;
    private static String sSinaRedirectUrl;
    private static String sQQId;
    private static String sQQKey;

    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sSinaKey = key;
        sSinaSecret = secret;
        sSinaRedirectUrl = redirectUrl;
    }

    public static void setQQZone(String id, String key) {
        sQQId = id;
        sQQKey = key;
    }
}
