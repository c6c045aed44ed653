/*
 * Holds one instance that forwards string reads, writes and removals to AndroidUtilCode's SPUtils
 * on its default SharedPreferences file. The wrapper keeps no state of its own.
 */
package com.telvalix.common.utils.blankj;

/**
 * SharedPreferences 存取，交给 AndroidUtilCode 的 SPUtils（默认文件）
 */
public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 没有时返回空字符串
     */
    public String getString(String key) {
        // Looks up the library's default instance on every call instead of keeping a reference.
        return com.blankj.utilcode.util.SPUtils.getInstance().getString(key);
    }

    public void put(String key, String value) {
        com.blankj.utilcode.util.SPUtils.getInstance().put(key, value);
    }

    public void remove(String key) {
        com.blankj.utilcode.util.SPUtils.getInstance().remove(key);
    }
}
