/*
 * Builds a fixed set of children in this LinearLayout, a classic refresh header, an inflated list
 * layout and a classic footer, then links the list to a tips panel from that layout as its empty
 * view. All three constructors run the same setup, so the children exist as soon as the view is
 * created.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.telvalix.common.R;

/**
 * 为什么要自定义封装 底层 统一了刷新 头部 等等 回调
 * 默认一个成员 emptyView:如果是recyclerview找不到成员的话 会开启添加进来的
 * 暂时默认也就是 空布局
 */
public class RefreshLayoutView extends LinearLayout {
    /**
     * Tips panel from the inflated layout, handed to the list as its empty view.
     */
    private View mRl_tips;
    private EmptyRecyclerView mEmptyRecyclerView;
    private ImageView mIv_icon;
    private TextView mTv_value_hint;

    public RefreshLayoutView(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //上拉刷新 默认配置
    private void init(Context context) {

        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());// 经典刷新头
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        // Inflated with no parent and attachToRoot false, so it takes default layout params when
        // added below; the addView order puts the header first, the list second and the footer
        // last.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_layout_recyclerview_1, null, false);

        addView(classicsHeader);
        addView(rootView);
        addView(classicsFooter);
        // These lookups search this view's children, so they find the inflated views only because
        // the layout was added first; run before addView they would return null.
        mRl_tips = findViewById(R.id.rl_tips);
        mEmptyRecyclerView = findViewById(R.id.emptyRecyclerView);
        mIv_icon = findViewById(R.id.iv_icon);
         mTv_value_hint = findViewById(R.id.tv_value_hint);
        mEmptyRecyclerView.setEmptyView(mRl_tips);
    }
}
