/*
 * Formats a Date as year-month-day text for lists, dropping the time of day.
 */
package com.telvalix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 列表中显示的日期，例如 "2019-03-05"；null 时为空字符串
     */
    public static String getDisplayDate(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and is
        // not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
