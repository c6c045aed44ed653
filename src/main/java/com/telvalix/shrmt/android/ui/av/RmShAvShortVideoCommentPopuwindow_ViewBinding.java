/*
 * Gives RmShAvShortVideoCommentPopuwindow its bound views and click handlers, built from the
 * popup's content view when ButterKnife.bind runs for that class. The constructor looks up each
 * required view by id, failing if it is missing or of the wrong type. It then sets debounced click
 * listeners that call onClickReleaseComments and onClickCloseComment. unbind clears the fields and
 * listeners and can run only once.
 */
package com.telvalix.shrmt.android.ui.av;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;

public class RmShAvShortVideoCommentPopuwindow_ViewBinding implements Unbinder {
  private RmShAvShortVideoCommentPopuwindow target;

  /**
   * Kept so that unbind can remove the publish listener.
   */
  private View viewTvClickFaBu;

  /**
   * Kept so that unbind can remove the close listener.
   */
  private View viewIvClickCloseComment;

  public RmShAvShortVideoCommentPopuwindow_ViewBinding(RmShAvShortVideoCommentPopuwindow target,
      View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xSmartRefreshLayout, "field 'mSmartRefreshLayout'", XSmartRefreshLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mllytVisibilityComment = Utils.findRequiredView(source, R.id.llyt_visibility_comment, "field 'mllytVisibilityComment'");
    view = Utils.findRequiredView(source, R.id.tv_click_fa_bu, "field 'mTvClickFaBu' and method 'onClickReleaseComments'");
    target.mTvClickFaBu = view;
    viewTvClickFaBu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReleaseComments();
      }
    });
    // The close button gets only a click handler, not a field on the target.
    view = Utils.findRequiredView(source, R.id.iv_click_close_comment, "method 'onClickCloseComment'");
    viewIvClickCloseComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseComment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RmShAvShortVideoCommentPopuwindow target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mEtComment = null;
    target.mllytVisibilityComment = null;
    target.mTvClickFaBu = null;

    viewTvClickFaBu.setOnClickListener(null);
    viewTvClickFaBu = null;
    viewIvClickCloseComment.setOnClickListener(null);
    viewIvClickCloseComment = null;
  }
}
