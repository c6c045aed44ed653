/*
 * Holds the serial code returned after a verification code is sent.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 验证码发送结果；serialCode 登录时作为 checkCodeKeyId 送回
 */
public class VerificationCodeVo {

    private String serialCode;

    public String getSerialCode() {
        return serialCode;
    }
}
