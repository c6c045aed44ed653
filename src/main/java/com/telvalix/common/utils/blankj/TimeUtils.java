/*
 * Formats a Date with the given DateFormat through AndroidUtilCode's TimeUtils, returning an empty
 * string for a null date.
 */
package com.telvalix.common.utils.blankj;

import java.text.DateFormat;
import java.util.Date;

/**
 * 时间工具，交给 AndroidUtilCode 的 TimeUtils
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 按格式输出日期，date 为 null 时为空字符串
     */
    public static String date2String(Date date, DateFormat format) {
        if (date == null) {
            return "";
        }
        return com.blankj.utilcode.util.TimeUtils.date2String(date, format);
    }
}
