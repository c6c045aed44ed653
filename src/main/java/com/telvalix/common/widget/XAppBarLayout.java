/*
 * Fades a title bar in as the app bar collapses. Setup hides the bar, then waits for a layout pass
 * of the parallax view to take the fade range as the parallax height minus the bar height; only
 * then is the offset listener attached, which maps the collapsed distance to the bar's alpha and
 * hides the bar whenever the app bar is fully expanded.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 自定义封装AppBarLayout形成的
 */

public class XAppBarLayout extends AppBarLayout {
    private static final String TAG = XAppBarLayout.class.getSimpleName();

    public XAppBarLayout(Context context) {
        super(context);
    }

    public XAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(final View titleBar, final View parallax) {
        ViewTreeObserver vto = parallax.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The title bar must be laid out to report its real height for the fade range
                // below, so a gone bar is shown and the next layout pass is awaited.
                if (View.GONE == titleBar.getVisibility()) {
                    titleBar.setVisibility(View.VISIBLE);
                    return;
                }
                // Runs once, after a layout in which the title bar was measured.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 600 px parallax under a 150 px title bar gives h = 450, so the bar is
                // fully opaque after 450 px of collapse.
                int h = parallax.getHeight() - titleBar.getHeight();
                addOnOffsetChangedListener(new MyOnOffsetChangedListener(titleBar, h));
            }
        });
        // Runs before the first layout callback, so the bar starts transparent and gone, and the
        // listener above makes it visible once.
        titleBar.setAlpha(0.f);
        titleBar.setVisibility(GONE);
    }

    private class MyOnOffsetChangedListener implements OnOffsetChangedListener {
        private View titleBar;
        private int height;
        /**
         * Clamped offset from the previous callback; alpha is updated only while it lies within
         * the fade range.
         */
        private int lastScrollY;
        private int mScrollY;

        public MyOnOffsetChangedListener(View titleBar, int h) {
            this.titleBar = titleBar;
            height = h;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when fully expanded and grows more negative as the bar
            // collapses, so its absolute value is the collapsed distance.
            int scrollY = Math.abs(verticalOffset);
            if (scrollY == 0) {//展开
                titleBar.setVisibility(View.GONE);
            } else if (View.GONE == titleBar.getVisibility()) {
                titleBar.setVisibility(View.VISIBLE);
            }

            // scrollY is clamped to height before being stored, so lastScrollY never exceeds
            // height; with height 450 an offset of -225 gives alpha 0.5 and -600 gives 1.
            if (lastScrollY <= height) {
                scrollY = Math.min(height, scrollY);
                mScrollY = scrollY <= height ? scrollY : height;

                titleBar.setAlpha(mScrollY * 1.f / height);
            }
            lastScrollY = scrollY;
        }
    }
}
