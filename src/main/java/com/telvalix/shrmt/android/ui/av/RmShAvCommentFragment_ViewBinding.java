/*
 * Binds the comment fragment's recycler view from its inflated layout and clears that field again
 * when the fragment's views are released.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShAvCommentFragment_ViewBinding implements Unbinder {

    private RmShAvCommentFragment target;

    public RmShAvCommentFragment_ViewBinding(RmShAvCommentFragment target, View source) {

        this.target = target;
        // Throws at bind time if the layout has no recyclerView of type RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        RmShAvCommentFragment target = this.target;
        // A second unbind call fails, because the first call clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
