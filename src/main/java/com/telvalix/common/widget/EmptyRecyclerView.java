/*
 * RecyclerView that controls a separate empty view. An adapter data observer rechecks the item
 * count whenever it is notified. The empty view is VISIBLE when the adapter has zero items and
 * GONE when it has any. An empty view without a parent is inserted into this list's parent,
 * directly after the list, once a parent exists: either when setEmptyView is called or in a post
 * after attach. setAdapter moves the observer from the old adapter to the new one.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持空视图的RecyclerView
 * <p>
 * 适配器已设置且没有数据时显示空视图，有数据时隐藏。列表本身一直可见，下拉刷新仍然可用。
 * 没有父布局的空视图（如 XEmptyRecyclerView 中代码加载的提示布局）由本类放进自己的父布局，紧跟在列表之后，
 * 大小与列表相同。
 */
public class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;

    /**
     * These three callbacks cover every notification that can change the item count. Range-changed
     * and moved notifications keep the same count.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置空视图
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (getParent() != null) {
            attachEmptyView();
        }
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops the old adapter from changing this empty view after the swap.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 父布局还在分发 attach 时不能增加子View，稍后再放空视图
        post(this::attachEmptyView);
    }

    private void attachEmptyView() {
        // A parent on the empty view means it was already placed, either by a layout or by an
        // earlier call. Returning here adds it only once.
        if (mEmptyView == null || mEmptyView.getParent() != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only width and height are copied, so the list's margins and parent-specific layout rules
        // do not carry over to the empty view.
        parent.addView(mEmptyView, parent.indexOfChild(this) + 1,
                new ViewGroup.LayoutParams(params.width, params.height));
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        Adapter adapter = getAdapter();
        // While no adapter is set, the empty view keeps whatever visibility it already had.
        if (mEmptyView != null && adapter != null) {
            mEmptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
