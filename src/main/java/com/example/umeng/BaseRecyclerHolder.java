/*
 * Caches an item's child views by id so findViewById runs once per id for each holder.
 */
package com.example.umeng;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private SparseArrayCompat<View> mViews;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.mViews = new SparseArrayCompat<>();
    }

    /**
     * Unchecked cast: the caller's V decides the type. A missing id stores null, so it is searched
     * again on each call.
     */
    public <V extends View> V getView(int viewId) {
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }

        return (V) view;
    }

    public View getItemView() {
        return this.itemView;
    }
}
