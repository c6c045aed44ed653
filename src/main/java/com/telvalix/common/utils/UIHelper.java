/*
 * Resolves colors and drawables through ContextCompat, either by resource id or by looking a
 * resource name up in the app's own package with getIdentifier. The overloads without a Context
 * use ApplicationHolder's context.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

public class UIHelper {
    public static int getColor(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * The color resolves against the application context's theme, not an activity's.
     */
    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(ApplicationHolder.getContext(), colorId);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static Drawable getDrawable(@DrawableRes int drawableId) {
        return ContextCompat.getDrawable(ApplicationHolder.getContext(), drawableId);
    }

    public static Drawable getDrawable(Context context, String imgUrl) {
        // imgUrl is treated as a drawable resource name, not as a URL.
        return ContextCompat.getDrawable(context, UIHelper.getDrawableId(context, imgUrl));
    }

    /**
     * 按名称获取mipmap中的图片,比如app图标:
     * getMipMapDrawable(this,"app_icon_h")
     **/
    public static Drawable getMipMapDrawable(Context context, String resname) {
        int resID = getMipMapDrawableId(context, resname);
        return ContextCompat.getDrawable(context, resID);
    }

    public static int getMipMapDrawableId(Context context, String resname) {
        // getIdentifier returns 0 when no mipmap has that name, and ContextCompat.getDrawable then
        // throws Resources.NotFoundException.
        return context.getResources().getIdentifier(resname, "mipmap", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        // A null name throws NullPointerException at trim().
        return context.getResources().getIdentifier(name.trim(), "drawable", context.getPackageName());
    }
}
