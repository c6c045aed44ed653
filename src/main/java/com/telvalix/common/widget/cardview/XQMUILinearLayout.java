/*
 * Lets a QMUILinearLayout take its corner radius, shadow colour, alpha and elevation from XML
 * attributes. Every constructor calls init after the parent is built, and init applies the border
 * colour, the radius and then the radius with shadow, in that order.
 */
package com.telvalix.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.telvalix.common.R;

/**
 * 本类用于支持qmui.QMUILinearLayout 的圆角和阴影属性
 */
public class XQMUILinearLayout extends QMUILinearLayout {

    public XQMUILinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XQMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XQMUILinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is the default style attribute, and the shorter constructors pass 0 for it; no
        // style resource is given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XQMUILinearLayout, defStyle, 0);
        // White is the fallback colour, and it is used for the border.
        int shadowColor = a.getColor(R.styleable.XQMUILinearLayout_card_llyt_shadowColor, ContextCompat.getColor(context, R.color.white));
        int radius = a.getDimensionPixelSize(R.styleable.XQMUILinearLayout_card_llyt_radius, 0);
        float shadowAlpha = a.getFloat(R.styleable.XQMUILinearLayout_card_llyt_shadowAlpha, 0f);
        int shadowElevationDp = a.getDimensionPixelSize(R.styleable.XQMUILinearLayout_card_llyt_shadowElevationDp, 0);
        a.recycle();
        setBorderColor(shadowColor);
        // Unlike the frame variant, the second argument is always 0 here, with no attribute read
        // for it.
        setRadius(radius, 0);
        // The elevation is in pixels, as read by getDimensionPixelSize; the radius is applied
        // again along with the shadow.
        setRadiusAndShadow(radius, shadowElevationDp, shadowAlpha);
    }


}
