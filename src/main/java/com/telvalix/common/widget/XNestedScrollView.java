/*
 * Fades header views in as the content scrolls up. The first overload fades a title bar and a
 * toolbar over a fixed 170 dp range and moves the parallax view up with the scroll; the second
 * waits for a layout pass, takes the range as the parallax height minus the title bar height, then
 * attaches a listener that fades only the title bar. Both start their views transparent, and each
 * call replaces any scroll listener set before.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvalix.common.R;

public class XNestedScrollView extends NestedScrollView {
    private static final String TAG = XNestedScrollView.class.getSimpleName();

    public XNestedScrollView(Context context) {
        super(context);
    }

    public XNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(final ButtonBarLayout titleBar, final Toolbar toolbar, final View parallax, final int resid) {
        setOnScrollChangeListener(new OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int mOffset = 0;
            private int mScrollY = 0;
            // Fade range: 170 dp converted to pixels once, when the listener is created.
            private int h = DensityUtil.dp2px(170);
            private Drawable drawable = ContextCompat.getDrawable(getContext(), R.color.colorProgressGradientStart);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once a callback reaches the full range h, the next one skips the update and only
                // records its raw position; updates resume on the callback after the scroll falls
                // back below h. Example: with h = 510 px, a scroll of 255 gives alpha 0.5 and a
                // parallax shift of -255.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;

                    titleBar.setAlpha(1.f * mScrollY / h);

                    toolbar.setAlpha(1.f * mScrollY / h);

                    // The toolbar background is set again from resid on every update inside the
                    // range.
                    toolbar.setBackgroundResource(resid);

                    // mOffset stays 0, so the parallax moves up by exactly the clamped scroll, at
                    // most h pixels.
                    parallax.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });
        titleBar.setAlpha(0.f);
        toolbar.setAlpha(0.f);
    }

    /**
     * 请求头部为透明时 的样式
     */
    public void setOnScrollChangeListener(final View titleBar, final View parallax) {
        ViewTreeObserver vto = parallax.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the range is measured only once, from the first layout pass; a
                // title bar that is gone then reports height 0, making the range the whole
                // parallax height.
                parallax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 600 px parallax and a 150 px title bar give height 450, so a 90 px
                // scroll sets alpha 0.2.
                int h = parallax.getHeight() - titleBar.getHeight();
                setOnScrollChangeListener(new MyOnScrollChangeListener(titleBar, h));
            }
        });
        titleBar.setAlpha(0.f);
    }

    public class MyOnScrollChangeListener implements OnScrollChangeListener {
        public View titleBar;
        public int height;
        private int lastScrollY = 0;
        private int mScrollY = 0;

        public MyOnScrollChangeListener(View titleBar, int h) {
            this.titleBar = titleBar;
            this.height = h;
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Same gating as above: after a callback clamped at height, one callback only records
            // its position before fading resumes below height.
            if (lastScrollY < height) {
                scrollY = Math.min(height, scrollY);
                mScrollY = scrollY > height ? height : scrollY;
                titleBar.setAlpha(1.f * mScrollY / height);
            }
            lastScrollY = scrollY;
        }
    }

}
