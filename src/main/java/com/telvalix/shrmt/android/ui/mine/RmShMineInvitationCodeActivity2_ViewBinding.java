/*
 * Connects the second invitation-code screen's three text views to the activity and sends taps on
 * the submit view to onClickStartActivity. unbind nulls the fields and detaches the listener
 * before the base unbind, and throws if called twice.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity2_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineInvitationCodeActivity2 target;

  private View tvClickSubmissionView;

  public RmShMineInvitationCodeActivity2_ViewBinding(RmShMineInvitationCodeActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineInvitationCodeActivity2_ViewBinding(final RmShMineInvitationCodeActivity2 target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
    target.mTvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'mTvUnitName'", TextView.class);
    View view;
    // The submit view is not bound to a field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_click_submission, "method 'onClickStartActivity'");
    tvClickSubmissionView = view;
    // The debouncing listener ignores repeat taps while one is being handled, which keeps one tap
    // from sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartActivity();
      }
    });
  }

  @Override
  public void unbind() {
    RmShMineInvitationCodeActivity2 target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvInvitationCode = null;
    target.mTvUnitName = null;

    // Detaching the listener drops its reference to the activity.
    tvClickSubmissionView.setOnClickListener(null);
    tvClickSubmissionView = null;

    super.unbind();
  }
}
