/*
 * An AppBarLayout that fades a title bar's background from transparent to opaque as the bar
 * collapses. setOnScrollChangeListener waits for the parallax view's first global layout, so that
 * the heights are measured, then adds an offset listener. That listener's fade distance is the
 * parallax height minus the title bar height, and it maps the collapse offset onto an alpha in the
 * given RGB colour.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class XObservableAppBarLayout extends AppBarLayout {
    private final static String TAG = XObservableAppBarLayout.class.getSimpleName();

    public XObservableAppBarLayout(Context context) {
        super(context);
    }

    public XObservableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another layout listener and, later, another offset listener; earlier
     * listeners stay attached.
     */
    public void setOnScrollChangeListener(final View titleBar, final View parallax, final int red, final int green, final int blue) {
        parallax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the distance is measured once and later size
                // changes do not update it.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int fadeDistance = parallax.getHeight() - titleBar.getHeight();
                addOnOffsetChangedListener(new MyOnOffsetChangedListener(titleBar,fadeDistance,red,green,blue));
            }
        });
    }


    private class MyOnOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        public View titleBar;
        /**
         * The fade distance in pixels, not a view height.
         */
        public int height;
        private int red;
        private int green;
        private int blue;

        public MyOnOffsetChangedListener(View titleBar, int height, int red, int green, int blue) {
            this.titleBar = titleBar;
            this.height = height;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is 0 when expanded and negative while collapsing. For example, with a
            // fade distance of 400 and an offset of -100: 100/400 = 0.25, and 255 × 0.25 = 63.75,
            // which is cut to alpha 63.
            verticalOffset = Math.abs(verticalOffset);
            // After Math.abs only 0 gets here, which means fully transparent.
            if (verticalOffset <= 0) {
                this.titleBar.setBackgroundColor(Color.argb(0, red, green, blue));
            } else if (verticalOffset > 0 && verticalOffset < this.height) {
                float scale = (float) verticalOffset / this.height;
                float alpha = (255 * scale);
                this.titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
            } else {
                this.titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        }
    }
}
