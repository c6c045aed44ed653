/*
 * Binds the back icon of any mine-section activity. It finds the view with the iv_click_back id,
 * which must exist in the layout, and routes debounced clicks to clickBack. unbind detaches that
 * listener and throws if it is called a second time.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShBaseMineActivity_ViewBinding implements Unbinder {
  private RmShBaseMineActivity target;

  /**
   * Kept so that unbind can clear the listener. Subclass bindings call super.unbind last to reach
   * it.
   */
  private View mClickBackView;

  public RmShBaseMineActivity_ViewBinding(RmShBaseMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShBaseMineActivity_ViewBinding(final RmShBaseMineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'clickBack'");
    mClickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RmShBaseMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    mClickBackView.setOnClickListener(null);
    mClickBackView = null;
  }
}
