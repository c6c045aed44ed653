/*
 * A NestedScrollView with two separate scroll hooks. One is an optional custom listener that
 * receives every onScrollChanged call. The other is setChangeBackgroundColor, which after the
 * parallax view's first layout installs a platform OnScrollChangeListener. That listener fades a
 * title bar's alpha with scrollY over the distance of parallax height minus title bar height. The
 * two hooks do not exclude each other, so both can run on the same scroll.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class XObservableNestedScrollView extends NestedScrollView {

    public XObservableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public XObservableNestedScrollView(@NonNull Context context,
                                       @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XObservableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnObservableScrollViewListener {
        /**
         * l and t are the new horizontal and vertical scroll positions; oldl and oldt are the
         * previous ones.
         */
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }

    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // NestedScrollView's own onScrollChanged notifies the listener that
        // setChangeBackgroundColor installs, so the fade depends on this super call.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }


    /**
     * Each layout pass that fires sets a new listener, and it replaces any OnScrollChangeListener
     * set earlier on this view.
     */
    public void setChangeBackgroundColor(View titleBar, View parallax, int red, int green, int blue) {
        parallax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If the parallax view is no taller than the title bar, fadeDistance is 0 or less.
                // Then every positive scroll goes straight to alpha 255.
                int fadeDistance = parallax.getHeight() - titleBar.getHeight();
                setOnScrollChangeListener(new MyOnScrollChangeListener(titleBar, fadeDistance, red, green, blue));
            }
        });

    }

    /**
     * height holds the fade distance measured at layout, not a view height.
     */
    public class MyOnScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
        public View titleBar;
        public int height;
        private int red;
        private int green;
        private int blue;

        public MyOnScrollChangeListener(View titleBar, int height, int red, int green, int blue) {
            this.titleBar = titleBar;
            this.height = height;
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldX, int oldY) {
            // Only scrollY drives the fade; horizontal movement has no effect.
            if (scrollY <= 0) {
                titleBar.setBackgroundColor(Color.argb(0, red, green, blue));
            } else if (scrollY > 0 && scrollY < this.height) {
                // For example, with a fade distance of 300 and scrollY 150: scale is 0.5, and
                // 127.5 is cut to alpha 127.
                float scale = (float) scrollY / this.height;
                float alpha = (255 * scale);
                titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
            } else {
                titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        }

    }
}
