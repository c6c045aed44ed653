/*
 * AppCompatTextView with a setTypeface overload that takes a font path in assets. It asks
 * FontCache for the matching Typeface and applies it only when the result is not null, so a path
 * that cannot be read leaves the current font as it is.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 可以按 assets 中的字体文件设置字体的TextView
 */
public class XTextView extends AppCompatTextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置字体
     *
     * @param fontPath assets 中字体文件的路径；读不到时字体不变
     */
    public void setTypeface(String fontPath) {
        Typeface typeface = FontCache.getTypeface(fontPath, getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
