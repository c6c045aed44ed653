/*
 * Binds the recycler view of RmShHomeChannelFragment, sends close-icon clicks to clickClose, and
 * reverses both on unbind. There is no decor-view constructor, so the caller must pass the
 * fragment's root view as source.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShHomeChannelFragment_ViewBinding implements Unbinder {
  private RmShHomeChannelFragment target;

  private View ivClickClose;

  public RmShHomeChannelFragment_ViewBinding(final RmShHomeChannelFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_click_close, "method 'clickClose'");
    ivClickClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    RmShHomeChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the fragment reference held by the anonymous click class. unbind
    // may run only once, because a second call throws above.
    ivClickClose.setOnClickListener(null);
    ivClickClose = null;
  }
}
