/*
 * Declares a ViewPager.PageTransformer holding a 0.9 MIN_SCALE constant; transformPage leaves
 * every page untouched.
 */
package com.telvalix.common.widget.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager变换器
 */
public class ScaleYTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
    }
}
