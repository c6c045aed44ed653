/*
 * Binds RmShHomeFragment's six view fields and three click handlers to its layout, and undoes both
 * in unbind. Clicks are wrapped in DebouncingOnClickListener, which ignores a click that follows
 * another too quickly. The clicked views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.HomeChannelTabLayout;

public class RmShHomeFragment_ViewBinding implements Unbinder {
  private RmShHomeFragment target;

  private View mIvClickChannelView;

  private View mBtnClickRightView;

  private View mIvClickSearchView;

  public RmShHomeFragment_ViewBinding(final RmShHomeFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", HomeChannelTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mFlChannel = Utils.findRequiredViewAsType(source, R.id.fl_channel, "field 'mFlChannel'", FrameLayout.class);
    View view;
    // The channel icon is both a field and a click target; onClickChannel receives the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.iv_click_channel, "field 'mIvClickChannel' and method 'onClickChannel'");
    target.mIvClickChannel = Utils.castView(view, R.id.iv_click_channel, "field 'mIvClickChannel'", ImageButton.class);
    mIvClickChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_click_right, "field 'mBtnClickRight' and method 'onClickRight'");
    target.mBtnClickRight = Utils.castView(view, R.id.btn_click_right, "field 'mBtnClickRight'", ImageButton.class);
    mBtnClickRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    // The search icon is bound only to onClickSearch and gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_click_search, "method 'onClickSearch'");
    mIvClickSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    RmShHomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFlChannel = null;
    target.mIvClickChannel = null;
    target.mBtnClickRight = null;
    target.mRlTab = null;

    // Removing the listeners stops these views from keeping a reference to the fragment through
    // the click callbacks.
    mIvClickChannelView.setOnClickListener(null);
    mIvClickChannelView = null;
    mBtnClickRightView.setOnClickListener(null);
    mBtnClickRightView = null;
    mIvClickSearchView.setOnClickListener(null);
    mIvClickSearchView = null;
  }
}
