/*
 * Holds only the token. Having no setter, it is filled by parsing.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 第三方登录/绑定结果；token 为空表示还未绑定手机号
 */
public class BindingQQVo {

    private String token;

    public String getToken() {
        return token;
    }
}
