package com.github.zenreno.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.github.zenreno.utils.X5WebViewUtils;

/**
 * Indicator as a thin horizontal progress bar (3 dp, full width, at the top of its parent). It sizes
 * itself, so it can be added to the web view's container without layout params.
 */
public class CoolIndicatorLayout extends BaseIndicatorView {

    private static final int COLOR = 0xFF006FD6;

    private final ProgressBar mProgressBar;

    public CoolIndicatorLayout(Context context) {
        super(context);
        // These are FrameLayout params, so Gravity.TOP only has an effect inside a FrameLayout
        // parent. Calling addView without params keeps this 3 dp height.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X5WebViewUtils.dp2px(context, 3), Gravity.TOP));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // setProgressTintList exists only from API 21, so older versions keep the theme's bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.setProgressTintList(ColorStateList.valueOf(COLOR));
        }
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays hidden until the first show or setProgress.
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        // Only the bar value changes. Visibility is left as it is.
        mProgressBar.setProgress(0);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int newProgress) {
        setVisibility(VISIBLE);
        mProgressBar.setProgress(newProgress);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
