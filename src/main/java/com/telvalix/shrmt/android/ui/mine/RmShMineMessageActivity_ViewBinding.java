/*
 * Fills the activity's four view fields by looking up required views of the expected types in a
 * source view, after the parent binding has filled its own fields. unbind clears the fields again.
 * A second unbind throws, because the first call drops the target reference.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

public class RmShMineMessageActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineMessageActivity target;

  public RmShMineMessageActivity_ViewBinding(RmShMineMessageActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineMessageActivity_ViewBinding(RmShMineMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShMineMessageActivity target = this.target;
    // The target being null marks that unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlTips = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    // Parent fields are cleared after this class's own, the reverse of the constructor's order.
    super.unbind();
  }
}
