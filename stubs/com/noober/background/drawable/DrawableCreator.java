package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for noober BackgroundLibrary's com.noober.background.drawable.DrawableCreator (the
 * library is not served): a builder of a real GradientDrawable, with only the setters the app calls.
 */
public class DrawableCreator {

    public static class Builder {
        private float mBottomLeftRadius;
        private float mBottomRightRadius;
        private float mTopLeftRadius;
        private float mTopRightRadius;
        private int mGradientAngle;
        private boolean mUseLevel;
        private Integer mStartColor;
        private Integer mEndColor;

        /** Corner radii in pixels: bottom-left, bottom-right, top-left, top-right. */
        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            mBottomLeftRadius = bottomLeftRadius;
            mBottomRightRadius = bottomRightRadius;
            mTopLeftRadius = topLeftRadius;
            mTopRightRadius = topRightRadius;
            return this;
        }

        /** A multiple of 45 degrees, as in a shape's gradient: 0 left to right, 90 bottom to top. */
        public Builder setGradientAngle(int gradientAngle) {
            mGradientAngle = gradientAngle;
            return this;
        }

        public Builder setUseLevel(boolean useLevel) {
            mUseLevel = useLevel;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            mStartColor = startColor;
            mEndColor = endColor;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(new float[]{
                    mTopLeftRadius, mTopLeftRadius,
                    mTopRightRadius, mTopRightRadius,
                    mBottomRightRadius, mBottomRightRadius,
                    mBottomLeftRadius, mBottomLeftRadius});
            if (mStartColor != null && mEndColor != null) {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setColors(new int[]{mStartColor, mEndColor});
                drawable.setOrientation(orientation(mGradientAngle));
            }
            drawable.setUseLevel(mUseLevel);
            if (mUseLevel) {
                // A level-scaled gradient spans the whole drawable at the full level; the level
                // is 0 until set, which would collapse the gradient.
                drawable.setLevel(10000);
            }
            return drawable;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360) {
                case 45:
                    return GradientDrawable.Orientation.BL_TR;
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135:
                    return GradientDrawable.Orientation.BR_TL;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225:
                    return GradientDrawable.Orientation.TR_BL;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315:
                    return GradientDrawable.Orientation.TL_BR;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
