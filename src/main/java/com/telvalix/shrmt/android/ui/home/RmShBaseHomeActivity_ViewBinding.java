/*
 * Connects the back button of a RmShBaseHomeActivity to its onBackClick method and undoes that
 * connection on unbind. The one-argument constructor searches the activity's whole decor view.
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.telvalix.shrmt.android.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShBaseHomeActivity_ViewBinding implements Unbinder {
  private RmShBaseHomeActivity target;

  private View ivClickBack;

  public RmShBaseHomeActivity_ViewBinding(RmShBaseHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShBaseHomeActivity_ViewBinding(final RmShBaseHomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
    ivClickBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the activity reference held by the anonymous click class, which
    // captured the final target parameter.
    ivClickBack.setOnClickListener(null);
    ivClickBack = null;
  }
}
