/*
 * Holds the user's profile: id, nickname, avatar, gender, birthday, mobile number, unit invite
 * code and unit name.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 用户信息
 */
public class UserVo {

    /**
     * Every field is a plain string, including the date and gender, so any format checks fall to
     * callers.
     */
    private String userId;
    private String nickname;
    private String avatarUrl;
    /** "男" / "女" */
    private String gender;
    /** yyyy-MM-dd */
    private String birthday;
    private String mobile;
    /** 单位邀请码（updateUnitInviteCode 提交的 unitInviteCode） */
    private String unitInviteCode;
    private String unitName;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnitInviteCode() {
        return unitInviteCode;
    }

    public String getUnitName() {
        return unitName;
    }
}
