/*
 * Binds the content fragment's refresh layout and recycler view from its inflated layout, and
 * clears both fields when the fragment's views are released.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

public class RmShAvContentFragment_ViewBinding implements Unbinder {

    private RmShAvContentFragment target;

    public RmShAvContentFragment_ViewBinding(RmShAvContentFragment target, View source) {

        this.target = target;
        // Each lookup throws at once if the layout has no view with that id and type, so a layout
        // change shows up when the views are bound.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        RmShAvContentFragment target = this.target;
        // A second unbind call fails, because the first call clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
