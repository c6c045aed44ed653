/*
 * Connects the history screen's views to the activity's fields, after the base binding has done
 * its part, and sends taps on the clear action to onClearClick. unbind reverses this by nulling
 * the fields, detaching the listener and then calling the base unbind; a second call throws
 * IllegalStateException.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

public class RmShMineHistoryActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineHistoryActivity target;

  private View tvClickRightView;

  public RmShMineHistoryActivity_ViewBinding(RmShMineHistoryActivity target) {
    // The window's decor view is the root searched for views, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineHistoryActivity_ViewBinding(final RmShMineHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // One view serves as both the field and the click target, so it is looked up once, cast, and
    // kept in tvClickRightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_click_right, "field 'tvClickRight' and method 'onClearClick'");
    target.tvClickRight = Utils.castView(view, R.id.tv_click_right, "field 'tvClickRight'", TextView.class);
    tvClickRightView = view;
    // Butter Knife's debouncing listener ignores repeat taps that arrive while one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick(p0);
      }
    });
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RmShMineHistoryActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvClickRight = null;
    target.mRlTips = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    tvClickRightView.setOnClickListener(null);
    tvClickRightView = null;

    super.unbind();
  }
}
