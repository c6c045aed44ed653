/*
 * Null-tolerant string helpers: emptiness and blankness checks, null-aware prefix, suffix and
 * ordering tests, lenient integer parsing, and equality handed to AndroidUtilCode's StringUtils.
 */
package com.telvalix.common.utils.blankj;

/**
 * 字符串工具（均可传 null）
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim strips only characters up to U+0020, so " \t\n" counts as blank, but a string made
        // only of U+3000 full-width spaces does not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean equals(CharSequence s1, CharSequence s2) {
        return com.blankj.utilcode.util.StringUtils.equals(s1, s2);
    }

    /**
     * 两者都为 null 时为 true，只有一个为 null 时为 false
     */
    public static boolean startsWith(String str, String prefix) {
        if (str == null || prefix == null) {
            return str == null && prefix == null;
        }
        return str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix) {
        if (str == null || suffix == null) {
            return str == null && suffix == null;
        }
        return str.endsWith(suffix);
    }

    /**
     * 解析整数，空白或格式错误时返回 defaultValue
     */
    public static int parseInteger(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }
        try {
            // Trimming first lets " 42 " parse as 42; "4.2", "abc" or an out-of-range value such
            // as "3000000000" throw NumberFormatException and fall back to defaultValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 按字典序比较，null 小于任何字符串
     */
    public static int compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            // Traced: (null, null) gives 0, (null, "a") gives -1 and ("a", null) gives 1, so nulls
            // sort first.
            return s1 == null ? (s2 == null ? 0 : -1) : 1;
        }
        return s1.compareTo(s2);
    }
}
