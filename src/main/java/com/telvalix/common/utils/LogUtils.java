/*
 * Routes tagged messages to android.util.Log at the level named by a one-letter type, with every
 * level gated by the static DEBUG flag.
 */
package com.telvalix.common.utils;

import android.util.Log;

public class LogUtils {
    private static boolean DEBUG = true;

    public static void v(String tag, String msg) {
        logger("v", tag, msg);
    }

    public static void d(String tag, String msg) {
        logger("d", tag, msg);
    }

    public static void i(String tag, String msg) {
        logger("i", tag, msg);
    }

    public static void w(String tag, String msg) {
        logger("w", tag, msg);
    }

    public static void e(String tag, String msg) {
        logger("e", tag, msg);
    }

    private static void logger(String type, String tag, String msg) {
        // When DEBUG is false every level is dropped, errors included.
        if (!DEBUG) {
            return;
        }

        switch (type) {
            case "v":
                Log.v(tag, msg);
                break;
            case "d":
                Log.d(tag, msg);
                break;
            case "i":
                Log.i(tag, msg);
                break;
            case "w":
                Log.w(tag, msg);
                break;
            // Any type other than v, d, i or w is logged as an error.
            default:
                Log.e(tag, msg);
                break;
        }
    }
}
