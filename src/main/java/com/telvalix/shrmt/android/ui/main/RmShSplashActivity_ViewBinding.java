/*
 * Connects RmShSplashActivity's fields and click handlers to the views in its layout, and releases
 * them again. The constructor looks up each required view by id under the source view and assigns
 * it to the activity's field. For the close button and the splash image it also installs a
 * debouncing click listener that forwards to onCloseClick or onSplashClicked. Those two views are
 * kept here so that unbind can detach their listeners later, and unbind may run only once.
 */
package com.telvalix.shrmt.android.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;

public class RmShSplashActivity_ViewBinding implements Unbinder {
  private RmShSplashActivity target;

  private View mBtnClickCloseView;

  private View mIvSplashView;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * hierarchy.
   */
  public RmShSplashActivity_ViewBinding(RmShSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShSplashActivity_ViewBinding(final RmShSplashActivity target, View source) {
    this.target = target;

    View view;
    target.mXBannerView = Utils.findRequiredViewAsType(source, R.id.xBannerView, "field 'mXBannerView'", XBannerView.class);
    // The view is held as a plain View first because the same lookup both fills the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_click_close, "field 'mBtnClickClose' and method 'onCloseClick'");
    target.mBtnClickClose = Utils.castView(view, R.id.btn_click_close, "field 'mBtnClickClose'", Button.class);
    mBtnClickCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.mIvSplashBg = Utils.findRequiredViewAsType(source, R.id.iv_splash_bg, "field 'mIvSplashBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'mImageView' and method 'onSplashClicked'");
    target.mImageView = Utils.castView(view, R.id.iv_splash, "field 'mImageView'", ImageView.class);
    mIvSplashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSplashClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RmShSplashActivity target = this.target;
    // A second call is refused with an exception because the target reference was already cleared
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXBannerView = null;
    target.mBtnClickClose = null;
    target.mIvSplashBg = null;
    target.mImageView = null;

    mBtnClickCloseView.setOnClickListener(null);
    mBtnClickCloseView = null;
    mIvSplashView.setOnClickListener(null);
    mIvSplashView = null;
  }
}
