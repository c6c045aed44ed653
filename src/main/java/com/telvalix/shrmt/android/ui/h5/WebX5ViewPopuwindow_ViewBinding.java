/*
 * Connects WebX5ViewPopuwindow's annotated fields and click handlers to views inside the popup's
 * content view, and undoes the connection on unbind. The constructor looks up each required view
 * by id, assigns the fields and installs debouncing listeners that forward to
 * onClickReleaseComments or onClickCloseComment. Both the close icon and v_dismiss call the same
 * close handler. The views kept here let unbind remove the listeners later.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;

public class WebX5ViewPopuwindow_ViewBinding implements Unbinder {
  private WebX5ViewPopuwindow target;

  private View viewTvClickFaBu;
  private View viewIvClickCloseComment;
  private View viewVDismiss;

  @UiThread
  public WebX5ViewPopuwindow_ViewBinding(final WebX5ViewPopuwindow target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted description appears in
    // that error.
    target.mSmartRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.xSmartRefreshLayout, "field 'mSmartRefreshLayout'",
            XSmartRefreshLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'",
        EditText.class);
    target.mllytVisibilityComment = Utils
        .findRequiredView(source, R.id.llyt_visibility_comment, "field 'mllytVisibilityComment'");
    // tv_click_fa_bu is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_click_fa_bu, "field 'mTvClickFaBu' and method 'onClickReleaseComments'");
    target.mTvClickFaBu = view;
    viewTvClickFaBu = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // posts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReleaseComments(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click_close_comment, "method 'onClickCloseComment'");
    viewIvClickCloseComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCloseComment(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_dismiss, "method 'onClickCloseComment'");
    viewVDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCloseComment(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebX5ViewPopuwindow target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mEtComment = null;
    target.mllytVisibilityComment = null;
    target.mTvClickFaBu = null;

    // Removing the listeners means the views no longer reach the popup through them.
    viewTvClickFaBu.setOnClickListener(null);
    viewTvClickFaBu = null;
    viewIvClickCloseComment.setOnClickListener(null);
    viewIvClickCloseComment = null;
    viewVDismiss.setOnClickListener(null);
    viewVDismiss = null;
  }
}
