/*
 * Lets a QMUIRelativeLayout take its corner radius, shadow colour, alpha and elevation from XML
 * attributes. Every constructor calls init after the parent is built. init sets the border colour
 * and then applies the radius together with the shadow in a single call.
 */
package com.telvalix.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.telvalix.common.R;

/**
 * 本类用于支持qmui.QMUIRelativeLayout 的圆角和阴影属性
 */
public class XQMUIRelativeLayout extends QMUIRelativeLayout {

    public XQMUIRelativeLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XQMUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XQMUIRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is the default style attribute, and the one- and two-argument constructors pass
        // 0; no style resource is given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XQMUIRelativeLayout, defStyle, 0);
        // Unset colours fall back to white, and the result is used as the border colour.
        int shadowColor = a.getColor(R.styleable.XQMUIRelativeLayout_card_rl_shadowColor, ContextCompat.getColor(context, R.color.white));
        int radius = a.getDimensionPixelSize(R.styleable.XQMUIRelativeLayout_card_rl_radius, 0);
        float shadowAlpha = a.getFloat(R.styleable.XQMUIRelativeLayout_card_rl_shadowAlpha, 0f);
        int shadowElevationDp = a.getDimensionPixelSize(R.styleable.XQMUIRelativeLayout_card_rl_shadowElevationDp, 0);
        setBorderColor(shadowColor);
        // Radius and shadow are applied in one call, with no separate setRadius. The elevation
        // comes in pixels from getDimensionPixelSize.
        setRadiusAndShadow(radius, shadowElevationDp, shadowAlpha);
    }


}
