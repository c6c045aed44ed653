/*
 * A FrameLayout wrapper that inflates a layout containing an EmptyRecyclerView and a tips area,
 * makes the tips area the list's empty view, and styles its icon and text. It uses the same
 * XEmptyRecyclerView attributes and defaults as the RecyclerView subclass, but the list sits
 * inside this layout instead of being this view. Callers reach the list through
 * getEmptyRecyclerView. The configured content is added as a child only at the end of init.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.R;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.EmptyRecyclerView;

/**
 * 自定义提示布局
 */
public class XEmptyRecyclerView1 extends FrameLayout {
    private EmptyRecyclerView mEmptyRecyclerView;
    private ImageView mIv_icon;
    private TextView mTv_value_hint;
    private String mHint;
    private int mDrawableId = R.drawable.common_icon_prompt;
    /**
     * Runs after the FrameLayout constructor, so getContext() is available for the default colour.
     */
    private int mHintColor = UIHelper.getColor(getContext(), R.color.color_text_666666);

    public XEmptyRecyclerView1(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public XEmptyRecyclerView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XEmptyRecyclerView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        @SuppressLint("InflateParams")
        View content = LayoutInflater.from(getContext()).inflate(R.layout.common_layout_recyclerview_2, null,false);
        // The icon, text and empty-view container are all looked up in the whole inflated content,
        // not just in one child.
        View emptyView = content.findViewById(R.id.rl_tips);
        mEmptyRecyclerView = content.findViewById(R.id.emptyRecyclerView);
        mIv_icon = content.findViewById(R.id.iv_icon);
        mTv_value_hint = content.findViewById(R.id.tv_value_hint);
        mEmptyRecyclerView.setEmptyView(emptyView);

        if (attrs != null) {
            // Reuses the XEmptyRecyclerView styleable, so both widgets accept the same
            // refresh_hint attributes.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XEmptyRecyclerView, 0, 0);
            mHint = typedArray.getString(R.styleable.XEmptyRecyclerView_refresh_hint);
            mDrawableId = typedArray.getResourceId(R.styleable.XEmptyRecyclerView_refresh_hint_img, R.drawable.common_icon_prompt);
            // The same defaults as XEmptyRecyclerView apply, also with no attrs (code construction).
            mHintColor = typedArray.getColor(R.styleable.XEmptyRecyclerView_refresh_hint_color, UIHelper.getColor(context, R.color.color_text_666666));
        }
        if (!TextUtils.isEmpty(mHint)) {
            mTv_value_hint.setText(mHint);
        }
        mTv_value_hint.setTextColor(mHintColor);
        mIv_icon.setImageResource(mDrawableId);
        // Added last, once the list, its empty view, the icon and the text are all configured.
        addView(content);
    }

    /**
     * Set by init in every constructor, so it holds whatever view with the emptyRecyclerView id
     * the inflated layout contains.
     */
    public EmptyRecyclerView getEmptyRecyclerView() {
        return mEmptyRecyclerView;
    }
}
