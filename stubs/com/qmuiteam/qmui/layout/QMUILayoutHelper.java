package com.qmuiteam.qmui.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Stand-in for the corner, shadow and border work of QMUI's layouts (QMUIFrameLayout,
 * QMUILinearLayout, QMUIRelativeLayout). The served QMUI 2.x is not used: it is built on androidx
 * appcompat/material, whose resources clash with the support library's in the one aapt table, and it
 * dropped QMUITabSegment 1.x.
 * Rounds the view through its outline (children are clipped to it), casts the outline's shadow at
 * the given elevation and alpha, and draws a 1px border in the border colour.
 */
final class QMUILayoutHelper {
    /** No side hidden: all four corners are rounded. */
    static final int HIDE_RADIUS_SIDE_NONE = 0;
    /** The top corners stay square. */
    static final int HIDE_RADIUS_SIDE_TOP = 1;
    /** The right corners stay square. */
    static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    /** The bottom corners stay square. */
    static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    /** The left corners stay square. */
    static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private final View mOwner;
    private int mRadius;
    private int mHideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private int mShadowElevation;
    private float mShadowAlpha;
    private int mBorderColor = Color.TRANSPARENT;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();

    QMUILayoutHelper(View owner) {
        mOwner = owner;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border is always 1px in this stub. QMUI's layouts let setBorderWidth change it.
        mBorderPaint.setStrokeWidth(1);
        mOwner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w == 0 || h == 0) {
                    return;
                }
                int left = 0, top = 0, right = w, bottom = h;
                // The hidden side's corners are pushed outside the view, so they are not rounded.
                switch (mHideRadiusSide) {
                    case HIDE_RADIUS_SIDE_TOP:
                        top -= mRadius;
                        break;
                    case HIDE_RADIUS_SIDE_RIGHT:
                        right += mRadius;
                        break;
                    case HIDE_RADIUS_SIDE_BOTTOM:
                        bottom += mRadius;
                        break;
                    case HIDE_RADIUS_SIDE_LEFT:
                        left -= mRadius;
                        break;
                    default:
                        break;
                }
                outline.setRoundRect(left, top, right, bottom, mRadius);
                outline.setAlpha(mShadowAlpha);
            }
        });
    }

    void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        mOwner.invalidate();
    }

    void setRadius(int radius, int hideRadiusSide) {
        mRadius = Math.max(0, radius);
        mHideRadiusSide = hideRadiusSide;
        apply();
    }

    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mRadius = Math.max(0, radius);
        mShadowElevation = Math.max(0, shadowElevation);
        mShadowAlpha = Math.max(0f, Math.min(1f, shadowAlpha));
        apply();
    }

    private void apply() {
        mOwner.setElevation(mShadowElevation);
        mOwner.setClipToOutline(mRadius > 0);
        mOwner.invalidateOutline();
        mOwner.invalidate();
    }

    /** Called by the layout after its children are drawn. */
    void drawBorder(Canvas canvas) {
        if (Color.alpha(mBorderColor) == 0) {
            return;
        }
        mBorderPaint.setColor(mBorderColor);
        mBorderRect.set(0.5f, 0.5f, mOwner.getWidth() - 0.5f, mOwner.getHeight() - 0.5f);
        canvas.drawRoundRect(mBorderRect, mRadius, mRadius, mBorderPaint);
    }
}
