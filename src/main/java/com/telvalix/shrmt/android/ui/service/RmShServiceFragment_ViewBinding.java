/*
 * Binds the fragment's view fields to views in its inflated layout and clears them again on
 * unbind. It assigns the fields directly, which is why they cannot be private in the fragment.
 */
package com.telvalix.shrmt.android.ui.service;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.service.widget.RmShServiceBanner;
import com.telvalix.shrmt.android.ui.service.widget.ServiceTabLayout;

public class RmShServiceFragment_ViewBinding implements Unbinder {
    private RmShServiceFragment target;

    public RmShServiceFragment_ViewBinding(RmShServiceFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with the given id and type to exist; the quoted field name
        // appears in the error raised when it does not.
        target.mRmShServiceBanner = Utils.findRequiredViewAsType(source, R.id.rmShServiceBanner, "field 'mRmShServiceBanner'", RmShServiceBanner.class);
        target.mRvShortcutWeb = Utils.findRequiredViewAsType(source, R.id.rv_shortcut_web, "field 'mRvShortcutWeb'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", ServiceTabLayout.class);
    }

    @Override
    public void unbind() {
        RmShServiceFragment target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRmShServiceBanner = null;
        target.mRvShortcutWeb = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
