/*
 * A RecyclerView that installs its own inflated hint layout, an icon plus a text line, as the
 * EmptyRecyclerView empty view, then styles that layout from XML attributes. init runs after the
 * superclass constructor and the field initialisers, so the default drawable and default colour
 * are already set when the attributes are read. The hint text is replaced only when the attribute
 * gives a non-empty string; otherwise the layout's own text stays.
 */
package com.telvalix.common.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.EmptyRecyclerView;

/**
 * 自定义提示布局
 * */
public class XEmptyRecyclerView extends EmptyRecyclerView {
    private ImageView mIv_icon;
    private TextView mTv_value_hint;
    private String mHint;
    private int mDrawableId = R.drawable.common_icon_prompt;
    /**
     * Field initialisers run after the superclass constructor returns, so getContext() already has
     * a value here.
     */
    private int mHintColor = UIHelper.getColor(getContext(), R.color.color_text_666666);

    public XEmptyRecyclerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public XEmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XEmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The hint layout is inflated without a parent, so the layout params of its root are not
     * applied here; it is handed to setEmptyView as a standalone view.
     */
    private void init(Context context, AttributeSet attrs) {
        @SuppressLint("InflateParams")
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.common_layout_hint_1, null, false);
        // The icon and text views are kept so that the attribute values below can be written into
        // the empty view.
        mIv_icon = emptyView.findViewById(R.id.iv_icon);
        mTv_value_hint = emptyView.findViewById(R.id.tv_value_hint);
        setEmptyView(emptyView);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XEmptyRecyclerView, 0, 0);
            mHint = typedArray.getString(R.styleable.XEmptyRecyclerView_refresh_hint);
            mDrawableId = typedArray.getResourceId(R.styleable.XEmptyRecyclerView_refresh_hint_img, R.drawable.common_icon_prompt);
            // When attrs is null, mDrawableId and mHintColor keep these same defaults.
            mHintColor = typedArray.getColor(R.styleable.XEmptyRecyclerView_refresh_hint_color, UIHelper.getColor(getContext(),R.color.color_text_666666));
        }
        // TextUtils.isEmpty treats a missing attribute (null) and an empty string alike, and both
        // keep the layout's default text.
        if (!TextUtils.isEmpty(mHint)) {
            mTv_value_hint.setText(mHint);
        }
        // Colour and icon are set every time, from either the attribute or the default.
        mTv_value_hint.setTextColor(mHintColor);
        mIv_icon.setImageResource(mDrawableId);

    }
}
