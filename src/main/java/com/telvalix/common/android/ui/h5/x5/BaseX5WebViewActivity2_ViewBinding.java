/*
 * Connects BaseX5WebViewActivity2's view fields and click methods to its layout for ButterKnife.
 * The constructor finds each view by id in the source view, casts it and stores it on the
 * activity. For each clickable view, it also keeps its own reference and installs a listener that
 * calls the activity's package-private handler. unbind works once: it nulls the activity's fields,
 * removes the listeners it installed and then drops its own references; a second call throws.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.telvalix.common.R;

public class BaseX5WebViewActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BaseX5WebViewActivity2 target;

  /**
   * One reference per view that gets a click listener, kept so unbind can detach listeners after
   * the activity's fields are nulled; views without a handler are not kept here.
   */
  private View viewIvClickTitle;
  private View viewIvClickBack;
  private View viewIvClickRight;
  private View viewIvIconComment;
  private View viewBtnClickSc;
  private View viewBtnClickShare;
  private View viewTvClickSubmit;
  private View viewEtClickInputComment;

  public BaseX5WebViewActivity2_ViewBinding(BaseX5WebViewActivity2 target) {
    // By default the views are looked up in the window's decor view, so ids are searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BaseX5WebViewActivity2_ViewBinding(final BaseX5WebViewActivity2 target, View source) {
    this.target = target;

    // The required lookups throw when the id is absent or the view has the wrong type; the string
    // names the field and method for that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // Each clickable view is found once, cast for the activity field, stored in this binding, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_click_title, "field 'mIvClickTitle' and method 'onClickTitle'");
    target.mIvClickTitle = Utils.castView(view, R.id.iv_click_title, "field 'mIvClickTitle'", ImageView.class);
    viewIvClickTitle = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_click_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_click_back, "field 'mIvBack'", QMUIAlphaImageButton.class);
    viewIvClickBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // mViewLine is typed as plain View, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.iv_click_right, "field 'mIvClickRight' and method 'onClickRight'");
    target.mIvClickRight = Utils.castView(view, R.id.iv_click_right, "field 'mIvClickRight'", ImageView.class);
    viewIvClickRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_comment, "field 'mIvIconComment' and method 'onClickComment'");
    target.mIvIconComment = Utils.castView(view, R.id.iv_icon_comment, "field 'mIvIconComment'", ImageView.class);
    viewIvIconComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_click_sc, "field 'mBtnClickSc' and method 'onClickCollection'");
    target.mBtnClickSc = Utils.castView(view, R.id.btn_click_sc, "field 'mBtnClickSc'", ImageButton.class);
    viewBtnClickSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_click_share, "field 'mIvShare' and method 'onClickShare'");
    target.mIvShare = Utils.castView(view, R.id.btn_click_share, "field 'mIvShare'", QMUIAlphaImageButton.class);
    viewBtnClickShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.mFlAddWebView = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'mFlAddWebView'", FrameLayout.class);
    target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_click_submit, "field 'mTvClickSubmit' and method 'onClickSubmit'");
    target.mTvClickSubmit = Utils.castView(view, R.id.tv_click_submit, "field 'mTvClickSubmit'", TextView.class);
    viewTvClickSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_click_input_comment, "field 'mEtClickInputComment' and method 'onClickCommentEt'");
    target.mEtClickInputComment = Utils.castView(view, R.id.et_click_input_comment, "field 'mEtClickInputComment'", TextView.class);
    viewEtClickInputComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentEt();
      }
    });
    target.mllytBottomMenu = Utils.findRequiredViewAsType(source, R.id.llyt_bottom_menu, "field 'mllytBottomMenu'", LinearLayout.class);
    target.mllytContent = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mllytContent'", LinearLayout.class);
    // mflShare has package access; this assignment works because the binding is in the same
    // package as the activity.
    target.mflShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mflShare'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseX5WebViewActivity2 target = this.target;
    // Guards against a second unbind, which would otherwise hit the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees null and throws.
    this.target = null;

    target.mTvTitle = null;
    target.mIvClickTitle = null;
    target.mIvBack = null;
    target.mViewLine = null;
    target.mIvClickRight = null;
    target.mIvIconComment = null;
    target.mTvCommentCount = null;
    target.mBtnClickSc = null;
    target.mIvShare = null;
    target.mFlAddWebView = null;
    target.mFlRight = null;
    target.mTvClickSubmit = null;
    target.mEtClickInputComment = null;
    target.mllytBottomMenu = null;
    target.mllytContent = null;
    target.mflShare = null;

    // Listeners are removed through this binding's own references, because the matching activity
    // fields were nulled above.
    viewIvClickTitle.setOnClickListener(null);
    viewIvClickTitle = null;
    viewIvClickBack.setOnClickListener(null);
    viewIvClickBack = null;
    viewIvClickRight.setOnClickListener(null);
    viewIvClickRight = null;
    viewIvIconComment.setOnClickListener(null);
    viewIvIconComment = null;
    viewBtnClickSc.setOnClickListener(null);
    viewBtnClickSc = null;
    viewBtnClickShare.setOnClickListener(null);
    viewBtnClickShare = null;
    viewTvClickSubmit.setOnClickListener(null);
    viewTvClickSubmit = null;
    viewEtClickInputComment.setOnClickListener(null);
    viewEtClickInputComment = null;
  }
}
