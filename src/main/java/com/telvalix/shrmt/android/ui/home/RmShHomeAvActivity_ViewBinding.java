/*
 * Binds the title, refresh layout and recycler view of RmShHomeAvActivity by id, on top of the
 * back button binding done by the superclass constructor. Each lookup is required, so a missing or
 * wrongly typed view fails when the binding is created.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

public class RmShHomeAvActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
  private RmShHomeAvActivity target;

  public RmShHomeAvActivity_ViewBinding(RmShHomeAvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShHomeAvActivity_ViewBinding(RmShHomeAvActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShHomeAvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    // This class's fields are cleared first and the superclass then clears the back button. A
    // second unbind throws above before it reaches the superclass.
    super.unbind();
  }
}
