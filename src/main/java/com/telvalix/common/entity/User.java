/*
 * Models the signed-in user, built from a UserVo by create, which copies each field and stores the
 * unit invite code as inventionCode. There are no setters, so apart from being restored from JSON
 * a User is filled only by create.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.UserVo;

/**
 * 登录用户（由 CacheUtils 以 JSON 保存）
 */
public class User {

    private String userId;
    private String nickname;
    private String avatarUrl;
    /** "男" / "女" */
    private String gender;
    private String birthday;
    private String mobile;
    /** 单位邀请码 */
    private String inventionCode;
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

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInventionCode() {
        return inventionCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isFemale() {
        // The literal comes first in equals, so null, "男" or any other value counts as not female
        // without throwing.
        return "女".equals(gender);
    }

    /**
     * The invite code arrives as unitInviteCode, the name it is sent under.
     */
    public static User create(UserVo vo) {
        // vo must not be null. Null fields in vo stay null here.
        User user = new User();
        user.userId = vo.getUserId();
        user.nickname = vo.getNickname();
        user.avatarUrl = vo.getAvatarUrl();
        user.gender = vo.getGender();
        user.birthday = vo.getBirthday();
        user.mobile = vo.getMobile();
        user.inventionCode = vo.getUnitInviteCode();
        user.unitName = vo.getUnitName();
        return user;
    }
}
