/*
 * Binds RmShMineFavoritesActivity's views with ButterKnife. The constructor finds each required
 * view by id and assigns it to the activity's field, and unbind clears those fields again. The
 * parent binding handles the views declared in RmShBaseMineActivity, so its constructor runs first
 * and its unbind runs last.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

public class RmShMineFavoritesActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineFavoritesActivity target;

    public RmShMineFavoritesActivity_ViewBinding(RmShMineFavoritesActivity target) {
        // With no source view given, lookups run against the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineFavoritesActivity_ViewBinding(RmShMineFavoritesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field in the message, if the id is missing or its view
        // has a different type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvClickRight = Utils.findRequiredViewAsType(source, R.id.tv_click_right, "field 'tvClickRight'", TextView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RmShMineFavoritesActivity target = this.target;
        // A second unbind throws instead of passing silently. target is nulled before the fields
        // so that this check catches every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvClickRight = null;
        target.mRlTips = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;

        super.unbind();
    }
}
