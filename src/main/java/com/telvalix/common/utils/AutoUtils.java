package com.telvalix.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AutoUtils {

    /**
     * Used as a divisor on both branches below.
     */
    private static int dpi = 375;
    private static float width = 750f;//设计稿宽度
    private static float nativeWidth;

    /**
     * Rescales the activity's display metrics based on the real screen width.
     *
     * @param activity Target activity.
     * @param spi      If true, density is screen width divided by the design width; otherwise screen width divided by dpi.
     */
    public static void autoFit(final Activity activity, final boolean spi) {
        // The screen width is read only once per process and reused for later activities.
        if (nativeWidth == 0)
            nativeWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (spi) {
            // The dpi factors cancel, so the density is nativeWidth / width; a 1080-pixel screen
            // gives 1.44, which makes the logical width 750.
            float density = (nativeWidth / dpi) / (width / dpi);
            metrics.density = density;//实际宽度/density 就是逻辑宽度
        } else
            metrics.density = nativeWidth / dpi;
        // Keeps densityDpi in step with the density, at 160 dpi per 1.0 of density.
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * metrics.density);
    }


}
