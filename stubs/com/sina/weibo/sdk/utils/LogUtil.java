/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.utils.LogUtil, which is not served here. Only the
 * members the project calls: enableLog() and i(tag, msg). Logging is off until enableLog() is called;
 * then messages go to android.util.Log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    private static volatile boolean sEnabled;

    public static void enableLog() {
        sEnabled = true;
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
