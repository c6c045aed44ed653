package com.github.zenreno.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Default indicator: a coloured line drawn from the left edge to the loaded share of the width. The
 * caller gives its size (X5WebView adds it full width, 3 dp high).
 */
public class WebIndicator extends BaseIndicatorView {

    private static final int COLOR = 0xFF1AAD19;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public WebIndicator(Context context) {
        super(context);
        mPaint.setColor(COLOR);
        // A FrameLayout skips onDraw by default. Without this call the line would never be drawn.
        setWillNotDraw(false);
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        mProgress = 0;
        invalidate();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int newProgress) {
        // Clamped to 0..100, so the line never runs past the view's width.
        mProgress = Math.max(0, Math.min(100, newProgress));
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractions. For example, width 1080 at progress 40 draws a 432 px
        // line.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
