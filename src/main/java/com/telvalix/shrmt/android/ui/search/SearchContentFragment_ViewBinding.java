/*
 * Looks up the result fragment's list, tip layout and refresh layout under the given root view and
 * assigns them to its fields; unbind clears those fields and may run only once.
 */
package com.telvalix.shrmt.android.ui.search;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

public class SearchContentFragment_ViewBinding implements Unbinder {
  private SearchContentFragment target;

  public SearchContentFragment_ViewBinding(SearchContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchContentFragment target = this.target;
    // target is set to null before the fields are cleared, so a second call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRlTips = null;
    target.mSmartRefreshLayout = null;
  }
}
