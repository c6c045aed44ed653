/*
 * ButterKnife-generated binder for the settings screen. The constructor binds the parent's views
 * first, then looks up each required view in source. It fills the activity's bound fields and
 * attaches debouncing click listeners that forward to the annotated handlers. Each clickable view
 * is also kept in a field so that unbind can detach its listener. unbind clears the fields and
 * listeners before calling the parent's unbind, and a second call throws.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.switchbutton.SwitchButton;
import com.telvalix.shrmt.R;

public class RmShMineSettingActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
  private RmShMineSettingActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener; they are
   * set only in the two-argument constructor.
   */
  private View view2131296851;

  private View view2131296542;

  private View view2131296627;

  private View view2131296606;

  private View view2131296604;

  private View view2131296870;

  public RmShMineSettingActivity_ViewBinding(RmShMineSettingActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public RmShMineSettingActivity_ViewBinding(final RmShMineSettingActivity target, View source) {
    // The parent binding runs first, so base-class fields are in place before this screen's fields
    // are assigned.
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mSbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'mSbPush'", SwitchButton.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // tv_clear_cache is both a bound field and a click target, so it is found once as a plain
    // View. It is then cast for the field, and the same instance gets the listener; the error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'mTvClearCache' and method 'onClearCacheClick'");
    target.mTvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    view2131296851 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, which stops double taps from clearing the cache twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick(p0);
      }
    });
    // Required lookups throw if the id is absent or the view has the wrong type, so a layout
    // change without a matching id fails here at bind time.
    target.mFlSignOut = Utils.findRequiredViewAsType(source, R.id.fl_sign_out, "field 'mFlSignOut'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_click_version, "method 'onVersionClick'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llty_click_user_agreement, "method 'onUserAgreementClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llty_click_Privacy_agreement, "method 'onClickPrivacyAgreementClick'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyAgreementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_sign_out, "method 'onSignOutClick'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RmShMineSettingActivity target = this.target;
    // Precondition: the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any cleanup, so a repeated unbind always hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.mSbPush = null;
    target.mTvVersion = null;
    target.mTvClearCache = null;
    target.mFlSignOut = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures target and would otherwise keep the activity reachable from its view.
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;

    // The parent unbinds last, which reverses the order used in the constructor.
    super.unbind();
  }
}
