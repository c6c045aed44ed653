/*
 * Holds a device id in a static field and hands it out under the class lock, never as null.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.text.TextUtils;

public class JPushUtils {
    private static String deviceId;

    /**
     * 获取设备id，未设置时返回空字符串
     *
     */
    public static synchronized String getDeviceId(Context context) {

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        return deviceId;
    }
}
