/*
 * Connects the third invitation-code screen's text views and framed background to the activity's
 * fields and sends taps on the save view to onClickSave. unbind nulls the fields and detaches the
 * listener before the base unbind, and throws on a second call.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineInvitationCodeActivity3_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineInvitationCodeActivity3 target;

  private View viewClickSaveView;

  public RmShMineInvitationCodeActivity3_ViewBinding(RmShMineInvitationCodeActivity3 target) {
    // The decor view is the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineInvitationCodeActivity3_ViewBinding(final RmShMineInvitationCodeActivity3 target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
    target.mTvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'mTvUnitName'", TextView.class);
    target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
    View view;
    // The save view is only a click target; it is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.view_click_save, "method 'onClickSave'");
    viewClickSaveView = view;
    // The debouncing listener ignores repeat taps while one is being handled, so a fast double tap
    // starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    RmShMineInvitationCodeActivity3 target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvInvitationCode = null;
    target.mTvUnitName = null;
    target.mFlBg = null;

    // Detaching the listener drops its reference to the activity.
    viewClickSaveView.setOnClickListener(null);
    viewClickSaveView = null;

    super.unbind();
  }
}
