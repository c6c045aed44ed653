/*
 * Masks a phone number for display, keeping its first three and last four characters.
 */
package com.telvalix.common.utils;

/**
 * 手机号工具
 */
public class PhoneUtils {

    /**
     * 隐藏手机号中间四位，例如 13812345678 显示为 138****5678；不足 11 位原样返回，null 返回空字符串
     */
    public static String settingphone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        // Longer input keeps everything from index 7, so a 12-character string shows five
        // characters after the mask.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
