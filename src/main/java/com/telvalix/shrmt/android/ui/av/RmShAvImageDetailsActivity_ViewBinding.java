/*
 * Connects RmShAvImageDetailsActivity's five @BindView fields and its back-button click handler to
 * views found under a root view, and undoes both in unbind. The back-button view is kept in a
 * field only so unbind can detach its listener.
 */
package com.telvalix.shrmt.android.ui.av;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;

public class RmShAvImageDetailsActivity_ViewBinding implements Unbinder {
    private RmShAvImageDetailsActivity target;

    private View view7f09011e;

    public RmShAvImageDetailsActivity_ViewBinding(RmShAvImageDetailsActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public RmShAvImageDetailsActivity_ViewBinding(final RmShAvImageDetailsActivity target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.bv_image_list, "field 'mBanner'", XBannerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvPageNo = Utils.findRequiredViewAsType(source, R.id.tv_page_no, "field 'mTvPageNo'", TextView.class);
        // Found as a plain View because only its click listener is needed.
        view7f09011e = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onBackClick'");
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap triggers onBackClick once.
        view7f09011e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        RmShAvImageDetailsActivity target = this.target;
        // Bindings are single-use: a second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.mTvTitle = null;
        target.mTvContentTitle = null;
        target.mTvContent = null;
        target.mTvPageNo = null;

        view7f09011e.setOnClickListener(null);
        view7f09011e = null;
    }
}
