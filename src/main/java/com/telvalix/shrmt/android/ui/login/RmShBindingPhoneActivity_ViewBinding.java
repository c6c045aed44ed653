/*
 * Connects RmShBindingPhoneActivity to its layout. The constructor finds the annotated views by
 * id, assigns them to the activity's fields, and attaches debouncing click listeners that call
 * getVerificationCode, onClickBack and bindingPhone. The clickable views are kept so unbind can
 * detach their listeners and clear every reference, after which the binding cannot be used again.
 */
package com.telvalix.shrmt.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;

public class RmShBindingPhoneActivity_ViewBinding implements Unbinder {
  private RmShBindingPhoneActivity target;

  private View viewTvVerificationCode;

  private View viewIvClickBack;

  private View viewTvConfirm;

  public RmShBindingPhoneActivity_ViewBinding(RmShBindingPhoneActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public RmShBindingPhoneActivity_ViewBinding(final RmShBindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", XTextView.class);
    // One lookup serves both the field and the click handler. If the id is missing, the lookup
    // throws, naming that field and method.
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'getVerificationCode'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    // Kept so unbind can remove this listener later.
    viewTvVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onClickBack'");
    viewIvClickBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'bindingPhone'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingPhone();
      }
    });
  }

  @Override
  public void unbind() {
    RmShBindingPhoneActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVerificationCode = null;
    target.mEtPhone = null;
    target.mEtVerificationCode = null;

    // Removing the listeners stops the views from holding the activity through the click handlers,
    // which capture target.
    viewTvVerificationCode.setOnClickListener(null);
    viewTvVerificationCode = null;
    viewIvClickBack.setOnClickListener(null);
    viewIvClickBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
