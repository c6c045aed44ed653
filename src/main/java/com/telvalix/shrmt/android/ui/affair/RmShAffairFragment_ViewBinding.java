/*
 * Binds each view field of RmShAffairFragment from the inflated layout by id, and clears those
 * fields again in unbind.
 */
package com.telvalix.shrmt.android.ui.affair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.XNestedScrollView;
import com.telvalix.shrmt.R;

public class RmShAffairFragment_ViewBinding implements Unbinder {
  private RmShAffairFragment target;

  public RmShAffairFragment_ViewBinding(RmShAffairFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mllytTitleBar = Utils.findRequiredViewAsType(source, R.id.llyt_title_bar, "field 'mllytTitleBar'", LinearLayout.class);
    target.mivParallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'mivParallax'", ImageView.class);
    target.mXNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mXNestedScrollView'", XNestedScrollView.class);
    target.mRvPopular = Utils.findRequiredViewAsType(source, R.id.rv_popular, "field 'mRvPopular'", RecyclerView.class);
    target.mRvWebShortcut = Utils.findRequiredViewAsType(source, R.id.rv_web_shortcut, "field 'mRvWebShortcut'", RecyclerView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RmShAffairFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbind; any later call on
    // them throws NullPointerException.
    target.mllytTitleBar = null;
    target.mivParallax = null;
    target.mXNestedScrollView = null;
    target.mRvPopular = null;
    target.mRvWebShortcut = null;
    target.mRvContent = null;
    target.mSmartRefreshLayout = null;
  }
}
