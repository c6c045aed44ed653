/*
 * A ScrollView with the same two scroll hooks as the nested variant, except that the fade state
 * sits in this view's own fields and is computed inside onScrollChanged. The custom listener takes
 * precedence: while one is set, the title bar fade is skipped entirely. setChangeBackgroundColor
 * stores the bar and colour at once, but the fade distance only after the parallax view's first
 * layout.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class XObservableScrollView extends ScrollView {

    public XObservableScrollView(Context context) {
        super(context);
    }

    public XObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }

    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    /**
     * Set by setChangeBackgroundColor; height is the fade distance and stays 0 until the parallax
     * view has been laid out.
     */
    public View titleBar;
    public int height;
    private int red;
    private int green;
    private int blue;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        } else if (titleBar != null) {
            int scrollY = t;
            // Before layout height is still 0, so any positive scroll gives alpha 255. With a
            // height of 200 and t at 50, the scale is 0.25 and the alpha is 63.
            if (scrollY <= 0) {
                titleBar.setBackgroundColor(Color.argb(0, red, green, blue));
            } else if (scrollY > 0 && scrollY < this.height) {
                float scale = (float) scrollY / this.height;
                float alpha = (255 * scale);
                titleBar.setBackgroundColor(Color.argb((int) alpha, red, green, blue));
            } else {
                titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
            }
        }
    }


    /**
     * The bar and colour apply from the next scroll on; the fade distance follows once the
     * parallax view's first global layout has fired.
     */
    public void setChangeBackgroundColor(View titleBar, View parallax, int red, int green, int blue) {
        this.titleBar = titleBar;
        this.red = red;
        this.green = green;
        this.blue = blue;
        parallax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Written once, because the listener removes itself above.
                XObservableScrollView.this.height = parallax.getHeight() - titleBar.getHeight();
            }
        });
    }


}
