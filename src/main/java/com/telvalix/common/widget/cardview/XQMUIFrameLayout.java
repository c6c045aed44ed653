/*
 * Lets a QMUIFrameLayout take its corner radius, radius type, shadow colour, alpha and elevation
 * from XML attributes. Every constructor first builds the parent and then calls init. Three calls
 * then apply the values in order: border colour, radius with its type, and radius with shadow.
 */
package com.telvalix.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.telvalix.common.R;

/**
 * 本类用于支持qmui.QMUIFrameLayout 的圆角和阴影属性
 */
public class XQMUIFrameLayout extends QMUIFrameLayout {

    public XQMUIFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XQMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XQMUIFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Passes defStyle as the default style attribute and 0 as the style resource. The one- and
        // two-argument constructors pass 0, so only explicit attributes and the theme apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XQMUIFrameLayout, defStyle, 0);
        // Unset colours default to white; the colour read here is applied as the border colour.
        int shadowColor = a.getColor(R.styleable.XQMUIFrameLayout_card_fl_shadowColor, ContextCompat.getColor(context, R.color.white));
        int radius = a.getDimensionPixelSize(R.styleable.XQMUIFrameLayout_card_fl_radius, 0);
        float shadowAlpha = a.getFloat(R.styleable.XQMUIFrameLayout_card_fl_shadowAlpha, 0f);
        int shadowElevationDp = a.getDimensionPixelSize(R.styleable.XQMUIFrameLayout_card_fl_shadowElevationDp, 0);
        // Defaults to 0 and is passed unchanged as setRadius's second argument.
        int radiusType = a.getInt(R.styleable.XQMUIFrameLayout_card_fl_radius_type, 0);
        a.recycle();
        setBorderColor(shadowColor);
        setRadius(radius, radiusType);
        // Runs after setRadius. The elevation is read with getDimensionPixelSize, so it arrives in
        // pixels.
        setRadiusAndShadow(radius, shadowElevationDp, shadowAlpha);
    }
}
