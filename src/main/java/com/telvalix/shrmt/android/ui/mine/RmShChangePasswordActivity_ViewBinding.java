/*
 * Binds the password screen's title, three input fields and change button on top of the base
 * binding. The super constructor runs the base binding first, so the back icon is already handled.
 * Clicks on the change button reach clickChangePassword after debouncing.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShChangePasswordActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  /**
   * A separate target reference is kept here because the parent's field is private. Each binding
   * clears its own reference in unbind.
   */
  private RmShChangePasswordActivity target;

  private View mClickChangeView;

  public RmShChangePasswordActivity_ViewBinding(RmShChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShChangePasswordActivity_ViewBinding(final RmShChangePasswordActivity target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_new_password_1, "field 'mEtNewPassword1'", EditText.class);
    target.mEtNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password_2, "field 'mEtNewPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_click_change, "method 'clickChangePassword'");
    mClickChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    RmShChangePasswordActivity target = this.target;
    // This screen's fields are nulled before super.unbind, which then clears the back listener. A
    // repeated call throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword1 = null;
    target.mEtNewPassword2 = null;

    mClickChangeView.setOnClickListener(null);
    mClickChangeView = null;

    super.unbind();
  }
}
