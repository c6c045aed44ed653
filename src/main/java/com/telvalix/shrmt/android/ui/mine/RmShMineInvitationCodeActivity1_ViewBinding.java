/*
 * Connects the first invitation-code screen's views to the activity's fields, after the base
 * binding has done its part, and sends taps on the next-step button to onClickNextStep. unbind
 * clears the fields and the listener before the base unbind and throws if called twice.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.Inputbox.VerificationCodeView;
import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity1_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineInvitationCodeActivity1 target;

  private View tvClickNextStepView;

  public RmShMineInvitationCodeActivity1_ViewBinding(RmShMineInvitationCodeActivity1 target) {
    // Views are searched under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineInvitationCodeActivity1_ViewBinding(final RmShMineInvitationCodeActivity1 target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeView, "field 'mVerificationCodeView'", VerificationCodeView.class);
    View view;
    // The next-step button is both a field and the click target, so it is found once and kept in
    // tvClickNextStepView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_click_next_step, "field 'mTvClickNextStep' and method 'onClickNextStep'");
    target.mTvClickNextStep = Utils.castView(view, R.id.tv_click_next_step, "field 'mTvClickNextStep'", TextView.class);
    tvClickNextStepView = view;
    // The debouncing listener ignores repeat taps that arrive while one is being handled; the
    // clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextStep();
      }
    });
  }

  @Override
  public void unbind() {
    RmShMineInvitationCodeActivity1 target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVerificationCodeView = null;
    target.mTvClickNextStep = null;

    // Detaching the listener drops its reference to the activity.
    tvClickNextStepView.setOnClickListener(null);
    tvClickNextStepView = null;

    super.unbind();
  }
}
