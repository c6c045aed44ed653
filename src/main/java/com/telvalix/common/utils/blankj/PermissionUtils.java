/*
 * Opens this app's page in the system settings by delegating to AndroidUtilCode. The private
 * constructor means the class is never instantiated.
 */
package com.telvalix.common.utils.blankj;

/**
 * 权限工具，交给 AndroidUtilCode 的 PermissionUtils
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void launchAppDetailsSettings() {
        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
    }
}
