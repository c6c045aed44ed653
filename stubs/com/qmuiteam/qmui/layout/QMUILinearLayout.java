package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for QMUI's com.qmuiteam.qmui.layout.QMUILinearLayout: a LinearLayout with rounded corners, an
 * elevation shadow and a border (see {@link QMUILayoutHelper}). The served QMUI 2.x is not used: it
 * is built on androidx appcompat/material, whose resources clash with the support library's in the
 * one aapt table, and it dropped QMUITabSegment 1.x.
 */
public class QMUILinearLayout extends LinearLayout {
    private QMUILayoutHelper mLayoutHelper;

    public QMUILinearLayout(Context context) {
        super(context);
        init();
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLayoutHelper = new QMUILayoutHelper(this);
        // dispatchDraw draws the border even when the layout has no background.
        setWillNotDraw(false);
    }

    public void setBorderColor(int borderColor) {
        mLayoutHelper.setBorderColor(borderColor);
    }

    /**
     * @param radius         corner radius in pixels
     * @param hideRadiusSide 0 none, 1 top, 2 right, 3 bottom, 4 left: the side whose corners stay square
     */
    public void setRadius(int radius, int hideRadiusSide) {
        mLayoutHelper.setRadius(radius, hideRadiusSide);
    }

    /**
     * @param radius          corner radius in pixels
     * @param shadowElevation elevation in pixels
     * @param shadowAlpha     shadow opacity, 0 to 1
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mLayoutHelper.drawBorder(canvas);
    }
}
