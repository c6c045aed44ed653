/*
 * Holds the login token string returned by the server.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 登录令牌
 */
public class TokenVo {

    private String token;

    public String getToken() {
        return token;
    }
}
