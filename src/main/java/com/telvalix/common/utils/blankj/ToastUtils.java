/*
 * Shows a long system Toast from any thread. Null or empty text shows nothing. On the main looper
 * the toast runs at once; from any other thread it is posted to a Handler bound to the main
 * looper.
 */
package com.telvalix.common.utils.blankj;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toast 提示，可在任意线程调用，在主线程显示。
 * （AndroidUtilCode 的 ToastUtils 依赖其自带的布局资源，这里直接使用系统 Toast）
 */
public final class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }
}
