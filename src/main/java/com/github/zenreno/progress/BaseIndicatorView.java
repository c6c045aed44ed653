package com.github.zenreno.progress;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Page-load progress indicator shown above a web view. The chrome client drives it: reset when a load
 * starts, show, setProgress while loading, hide when done.
 */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    /**
     * reset is called at progress 0, show and setProgress between 1 and 94, and hide at 95 or
     * more.
     */
    public abstract void reset();

    public abstract void show();

    public abstract void setProgress(int newProgress);

    public abstract void hide();
}
