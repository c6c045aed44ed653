/*
 * Reads the device id through AndroidUtilCode and turns both a null result and a
 * missing-permission SecurityException into an empty string.
 */
package com.telvalix.common.utils.blankj;

/**
 * 手机信息，交给 AndroidUtilCode 的 PhoneUtils
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * 设备id，没有电话权限或系统不再提供时为空字符串
     */
    public static String getDeviceId() {
        try {
            String deviceId = com.blankj.utilcode.util.PhoneUtils.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }
}
