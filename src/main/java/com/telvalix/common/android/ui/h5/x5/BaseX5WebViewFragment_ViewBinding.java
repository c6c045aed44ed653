/*
 * Binds the views of BaseX5WebViewFragment's layout under a given root view and undoes the binding
 * in unbind. Each required view is looked up and written into the fragment's field where it has
 * one. Six clickable views also get a debouncing listener that calls the fragment's handler, and
 * those six are kept in private fields so unbind can remove their listeners. The root must be
 * passed in, since this class takes only the view it is given, and unbind may run only once.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.R;

public class BaseX5WebViewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The first unbind clears it, after which any further unbind throws.
     */
    private BaseX5WebViewFragment target;

    private View view2131427405;
    private View view2131427540;
    private View view2131427749;
    private View view2131427457;
    private View view2131427406;
    private View view2131427538;

    /**
     * Lookups run in this order against source. A missing id or a view of the wrong type throws
     * during binding, with the quoted field or method name in the message, and leaves the earlier
     * fields set.
     */
    public BaseX5WebViewFragment_ViewBinding(final BaseX5WebViewFragment target, View source) {
        this.target = target;

        View view;
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_click_sc, "field 'mBtnClickSc' and method 'onClickCollection'");
        target.mBtnClickSc = Utils.castView(view, R.id.btn_click_sc, "field 'mBtnClickSc'", ImageButton.class);
        view2131427405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCollection();
            }
        });
        target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
        target.mFlAddWebView = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'mFlAddWebView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_click_title, "field 'mIvClickTitle' and method 'onClickTitle'");
        target.mIvClickTitle = Utils.castView(view, R.id.iv_click_title, "field 'mIvClickTitle'", ImageView.class);
        view2131427540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle();
            }
        });
        target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_click_submit, "field 'mTvClickSubmit' and method 'onClickSubmit'");
        target.mTvClickSubmit = Utils.castView(view, R.id.tv_click_submit, "field 'mTvClickSubmit'", TextView.class);
        view2131427749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // The comment box is both a field and a click target, which is how onClickInputComment
        // receives its taps.
        view = Utils.findRequiredView(source, R.id.et_click_input_comment, "field 'mEtClickInputComment' and method 'onClickInputComment'");
        target.mEtClickInputComment = Utils.castView(view, R.id.et_click_input_comment, "field 'mEtClickInputComment'", EditText.class);
        view2131427457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInputComment();
            }
        });
        // The share and back views have no field in the fragment, so only a listener is attached,
        // and the stored view is the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.btn_click_share, "method 'onClickShare'");
        view2131427406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onClickBack'");
        view2131427538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        BaseX5WebViewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the eight views that have fields are cleared here; share and back have no field to
        // clear.
        target.mTvCommentCount = null;
        target.mBtnClickSc = null;
        target.mtvTitle = null;
        target.mFlAddWebView = null;
        target.mIvClickTitle = null;
        target.mFlRight = null;
        target.mTvClickSubmit = null;
        target.mEtClickInputComment = null;

        // Removing the six listeners drops each view's reference to the fragment, which is
        // captured in its anonymous listener.
        view2131427405.setOnClickListener(null);
        view2131427405 = null;
        view2131427540.setOnClickListener(null);
        view2131427540 = null;
        view2131427749.setOnClickListener(null);
        view2131427749 = null;
        view2131427457.setOnClickListener(null);
        view2131427457 = null;
        view2131427406.setOnClickListener(null);
        view2131427406 = null;
        view2131427538.setOnClickListener(null);
        view2131427538 = null;
    }
}
