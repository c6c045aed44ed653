/*
 * Holds the third-party account's platform type, open id, avatar URL and nickname as a bundle
 * payload for the phone-binding screen. All four fields are set only in the constructor and are
 * read back through the getters, because the class has no setters.
 */
package com.telvalix.shrmt.android.ui.login;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.base.BaseBundleData;

/**
 * 三方登录未绑定手机号时，传给绑定手机页的三方账号信息。
 */
public class BindPhoneData extends BaseBundleData {

    private UmengLoginBean.SHARE_TYPE type;
    private String openId;
    private String avatarUrl;
    private String nickname;

    public BindPhoneData(UmengLoginBean.SHARE_TYPE type, String openId, String avatarUrl, String nickname) {
        this.type = type;
        this.openId = openId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
    }

    public UmengLoginBean.SHARE_TYPE getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
