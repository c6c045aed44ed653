/*
 * Binds the comment screen's title, empty-state tips layout, refresh layout and list to their
 * fields, after the base binding has wired the back icon. None of these views gets a click
 * listener here, so unbind only nulls the four fields and then lets super.unbind clear the back
 * icon's listener.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

public class RmShMineCommentActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineCommentActivity target;

  public RmShMineCommentActivity_ViewBinding(RmShMineCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineCommentActivity_ViewBinding(RmShMineCommentActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // Each lookup fails at bind time if the layout lacks the id or if the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShMineCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlTips = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
