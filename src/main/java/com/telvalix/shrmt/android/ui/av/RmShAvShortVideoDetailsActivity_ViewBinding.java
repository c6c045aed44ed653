/*
 * Connects the activity to its layout views: the RecyclerView is looked up into mRvVideo, and the
 * back button gets a debouncing click listener that calls onClickBack; unbind clears both.
 */
package com.telvalix.shrmt.android.ui.av;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShAvShortVideoDetailsActivity_ViewBinding implements Unbinder {

    private RmShAvShortVideoDetailsActivity target;

    private View ivClickBack;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public RmShAvShortVideoDetailsActivity_ViewBinding(RmShAvShortVideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShAvShortVideoDetailsActivity_ViewBinding(RmShAvShortVideoDetailsActivity target, View source) {
        this.target = target;

        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);

        ivClickBack = Utils.findRequiredView(source, R.id.iv_click_back, "method 'onClickBack'");
        ivClickBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    /**
     * A second unbind throws because target is nulled the first time.
     */
    @Override
    public void unbind() {
        RmShAvShortVideoDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvVideo = null;

        ivClickBack.setOnClickListener(null);
        ivClickBack = null;
    }
}
