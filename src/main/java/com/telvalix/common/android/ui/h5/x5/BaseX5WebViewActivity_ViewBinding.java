/*
 * Connects a BaseX5WebViewActivity to the views of its layout and later detaches it. The
 * constructor looks up each required view under a root view and writes it into the activity's
 * fields. For six clickable views it also keeps the view in a private field and attaches a
 * debouncing listener that calls the matching activity method. unbind reverses this exactly once
 * by clearing the activity's view fields and removing those six listeners, so the order is
 * construct, use, then a single unbind.
 */
package com.telvalix.common.android.ui.h5.x5;

import android.view.View;
import android.widget.EditText;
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

public class BaseX5WebViewActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The first unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    private BaseX5WebViewActivity target;

    /**
     * Each of these six fields keeps one view that received a click listener, so unbind can remove
     * exactly those listeners; views bound only to fields are not kept here.
     */
    private View view2131427540;
    private View view2131427538;
    private View view2131427539;
    private View view2131427405;
    private View view2131427406;
    private View view2131427749;

    /**
     * Uses the window's decor view as the search root, so every bound view must already be in the
     * activity's current window content when this runs.
     */
    public BaseX5WebViewActivity_ViewBinding(BaseX5WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in this order. Each findRequiredView throws, naming the quoted field in its
     * message, if the id is absent under source, so one missing view stops binding and leaves the
     * fields set before it in place.
     */
    public BaseX5WebViewActivity_ViewBinding(final BaseX5WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // For a view that is both a field and a click target, the raw View is fetched once, cast
        // to the field type with castView, and that same instance is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_click_title, "field 'mIvClickTitle' and method 'onClickTitle'");
        target.mIvClickTitle = Utils.castView(view, R.id.iv_click_title, "field 'mIvClickTitle'", ImageView.class);
        view2131427540 = view;
        // The listener captures the final target, so the view holds the activity until unbind
        // removes the listener; DebouncingOnClickListener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_click_back, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_click_back, "field 'mIvBack'", QMUIAlphaImageButton.class);
        view2131427538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // mViewLine is taken as a plain View, so no type check is made for it.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        view = Utils.findRequiredView(source, R.id.iv_click_right, "field 'mIvClickRight' and method 'onClickRight'");
        target.mIvClickRight = Utils.castView(view, R.id.iv_click_right, "field 'mIvClickRight'", ImageView.class);
        view2131427539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.mIvIconComment = Utils.findRequiredViewAsType(source, R.id.iv_icon_comment, "field 'mIvIconComment'", ImageView.class);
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
        view = Utils.findRequiredView(source, R.id.btn_click_share, "field 'mIvShare' and method 'onClickShare'");
        target.mIvShare = Utils.castView(view, R.id.btn_click_share, "field 'mIvShare'", QMUIAlphaImageButton.class);
        view2131427406 = view;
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
        view2131427749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        target.mEtClickInputComment = Utils.findRequiredViewAsType(source, R.id.et_click_input_comment, "field 'mEtClickInputComment'", EditText.class);
        target.mllytBottomMenu = Utils.findRequiredViewAsType(source, R.id.llyt_bottom_menu, "field 'mllytBottomMenu'", LinearLayout.class);
        target.mllytContent = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mllytContent'", LinearLayout.class);
        target.mflShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mflShare'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the method clear this.target before touching any
        // fields; a second call sees null and throws instead of working on an activity that is
        // already unbound.
        BaseX5WebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With these fields nulled, the activity no longer refers to the views, so the views can
        // be released even if the activity object lives on.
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

        // Removing each listener breaks the link from the view back to the activity captured in
        // the anonymous listener, and the stored view field is then cleared too.
        view2131427540.setOnClickListener(null);
        view2131427540 = null;
        view2131427538.setOnClickListener(null);
        view2131427538 = null;
        view2131427539.setOnClickListener(null);
        view2131427539 = null;
        view2131427405.setOnClickListener(null);
        view2131427405 = null;
        view2131427406.setOnClickListener(null);
        view2131427406 = null;
        view2131427749.setOnClickListener(null);
        view2131427749 = null;
    }
}
