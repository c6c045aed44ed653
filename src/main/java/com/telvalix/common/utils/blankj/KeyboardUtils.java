/*
 * Forwards soft-keyboard calls to AndroidUtilCode's KeyboardUtils and adapts the local listener
 * interface to the library's. A listener registered for an Activity is removed by
 * unregisterSoftInputChangedListener with the same Activity, which passes the Activity's Window on
 * to the library.
 */
package com.telvalix.common.utils.blankj;

import android.app.Activity;
import android.view.View;

/**
 * 软键盘工具，交给 AndroidUtilCode 的 KeyboardUtils
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 软键盘高度变化监听，height 为 0 表示已收起
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void hideSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }

    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        // The method reference is bound when this line runs, so a null listener throws
        // NullPointerException here.
        com.blankj.utilcode.util.KeyboardUtils.registerSoftInputChangedListener(activity, listener::onSoftInputChanged);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
    }
}
