package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's {@code SHARE_MEDIA} (the Umeng share SDK is not served here): the
 * platforms the project shares to and signs in with. {@link #getName()} gives the platform's word.
 */
public enum SHARE_MEDIA {
    /**
     * The real enum lists more platforms.
     */
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
