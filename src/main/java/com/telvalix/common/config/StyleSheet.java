/*
 * Holds a process-wide color lookup keyed by "view.style". setColorInt stores an entry, and
 * getColorInt reads it back or falls back to the caller's default.
 */
package com.telvalix.common.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置全局的样式
 */
public class StyleSheet implements Serializable {

    /**
     * 颜色字典
     */
    private static Map<String, Integer> colorDict = new HashMap<>();

    public static int getColorInt(String view, String style, int defaultColor) {
        // The key is built the same way as in setColorInt, so ("title", "text") and ("title.text",
        // "") both map to "title.text".
        String key = view + "." + style;
        Integer color = colorDict.get(key);
        if (color != null) {
            return color;
        } else {
            return defaultColor;
        }
    }

    public static void setColorInt(String view, String style, int color) {
        String key = view + "." + style;
        colorDict.put(key, color);
    }

}
