/*
 * Passes the Application to AndroidUtilCode's Utils.init, which ToastUtils needs before it can
 * call Utils.getApp.
 */
package com.telvalix.common.utils.blankj;

import android.app.Application;

/**
 * AndroidUtilCode 初始化
 */
public final class Utils {

    private Utils() {
    }

    public static void init(Application application) {
        com.blankj.utilcode.util.Utils.init(application);
    }
}
