/*
 * Connects RmShHomeOtherActivity's title, refresh layout, view stub and list fields to views found
 * by id, after the parent binding has bound the base class's views. The one-argument constructor
 * searches the activity window's decor view. unbind sets the same fields to null and then runs the
 * parent's unbind; because target is cleared on the first call, a second call throws
 * IllegalStateException.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;

public class RmShHomeOtherActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
  private RmShHomeOtherActivity target;

  public RmShHomeOtherActivity_ViewBinding(RmShHomeOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShHomeOtherActivity_ViewBinding(RmShHomeOtherActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the error
    // message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShHomeOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSmartRefreshLayout = null;
    target.mViewStub = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
