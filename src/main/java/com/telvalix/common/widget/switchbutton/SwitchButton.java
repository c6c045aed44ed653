/*
 * Draws a two-state switch entirely in onDraw: a pill-shaped track coloured by the checked state,
 * and a round thumb at the left or right end. The checked state comes from CompoundButton, so a
 * click toggles it and setChecked forces a redraw. The single Paint and RectF are reused on every
 * draw.
 */
package com.telvalix.common.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.telvalix.common.R;

/**
 * 开关按钮：圆角底条和白色圆钮，开时圆钮在右、底条为主题色，点击切换
 */
public class SwitchButton extends CompoundButton {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // Clearing the button drawable and the background leaves only what onDraw paints.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 50 by 30 dp when the parent leaves the size open, and otherwise
        // respects an EXACTLY or AT_MOST limit.
        int width = resolveSize(dp(50), widthMeasureSpec);
        int height = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // When the padding is larger than the view there is no area to draw in, so nothing is
        // painted.
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), isChecked()
                ? R.color.common_widget_switch_on : R.color.common_widget_switch_off));
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Example: a track 90 px tall has a radius of 45 and an inset of 6, so the thumb radius is
        // 39. Below a height of 15 px the inset stays at the 1 px minimum.
        float inset = Math.max(1f, height / 15f);
        float thumbRadius = radius - inset;
        // The thumb centre sits one radius in from either end, so the thumb lines up with the
        // rounded cap of the track.
        float cx = isChecked() ? left + width - radius : left + radius;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_widget_switch_thumb));
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
