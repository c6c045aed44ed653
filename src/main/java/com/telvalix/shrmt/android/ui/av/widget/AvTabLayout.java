/*
 * Builds channel tabs bound to a ViewPager. Each channel gets a custom bold text tab and a content
 * fragment for its index, and the pager gets a new adapter on the host fragment's child fragment
 * manager. Calling again with a new list first removes the old content fragments, and the single
 * selection listener reads the newest list. Each selected tab is reported as a screen view to
 * TrafficUtils, starting with the first channel.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.widget.XTextView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.av.RmShAvContentFragment;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class AvTabLayout extends QMUITabSegment {

  /** - 当前的栏目列表：栏目重建时更新，选中监听只加一次并读它 */
  private List<Channel> mChannelList;

  public AvTabLayout(Context context) {
    super(context);
  }

  public AvTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AvTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addTabLayout(Fragment fragment, List<Channel> channelList, ViewPager viewPager) {
    setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
    setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_bg_006FD6));
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> channelTitleList = new ArrayList<>();
    // More than four channels scroll with 20dp padding and spacing; four or fewer share the width
    // in fixed mode, e.g. 5 channels scroll, 4 don't.
    if (channelList.size() > 4) {
      int padding = DensityUtil.dp2px(20);
      setPadding(padding, 0, padding, 0);
      setItemSpaceInScrollMode(padding);
      setMode(MODE_SCROLLABLE);
    } else {
      setMode(MODE_FIXED);
    }
    int index = 0;
    for (Channel channel : channelList) {
      // Tab text is empty because the name is shown by the custom XTextView.
      Tab tab = new Tab("");
      XTextView xTextView = new XTextView(getContext());
      xTextView.setTextSize(16);
      xTextView.setTypeface(getContext().getString(R.string.SiYuanSongTiBold));
      xTextView.setText(channel.getName());
      tab.addCustomView(xTextView);
      addTab(tab);
      // Index is the channel's place in the list, matching its tab and pager page.
      fragmentList.add(RmShAvContentFragment.newInstance(channel, index));
      channelTitleList.add(channel.getName());
      index++;
    }
    // On a rebuild (the pager already has an adapter) removes the old content fragments from the
    // child manager, where the adapter added them, so rebuilt tabs don't stack. On the first build
    // restored pages are left for the new adapter to take back.
    FragmentManager fragmentManager = viewPager.getAdapter() != null ? fragment.getChildFragmentManager() : null;
    if (fragmentManager != null) {
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      List<Fragment> fragments = fragmentManager.getFragments();
      for (Fragment childFragment : fragments) {
        if (childFragment instanceof RmShAvContentFragment) {
          fragmentTransaction.remove(childFragment);
        }
      }
      fragmentTransaction.commit();
    }
    TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(fragment.getChildFragmentManager(), fragmentList, channelTitleList);
    // Keeps every page alive: with 6 channels the limit is 6, so no page is destroyed when
    // switching tabs.
    viewPager.setOffscreenPageLimit(fragmentList.size());
    viewPager.setAdapter(tabFragmentPagerAdapter);
    setupWithViewPager(viewPager);
    // Precondition: channelList must not be empty, since the first channel is read here.
    TrafficUtils.screen("视听/" + channelList.get(0).getName());
    // The listener is added only on the first call; later calls only swap mChannelList, so a
    // selection isn't reported twice.
    boolean hasListener = mChannelList != null;
    mChannelList = channelList;
    if (!hasListener) addOnTabSelectedListener(new OnTabSelectedListener() {
      @Override
      public void onTabSelected(int index) {
        // Reads the field, not the argument, so after a rebuild tab indexes map to the new list.
        TrafficUtils.screen("视听/" + mChannelList.get(index).getName());
      }

      @Override
      public void onTabUnselected(int index) {

      }

      @Override
      public void onTabReselected(int index) {

      }

      @Override
      public void onDoubleTap(int index) {

      }
    });
  }
}
