/*
 * Loads typefaces from the app's assets and keeps each one in a static map keyed by asset path, so
 * later calls with the same name reuse the loaded font.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static Map<String, Typeface> fontCache= new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call with that name
                // tries the asset again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
