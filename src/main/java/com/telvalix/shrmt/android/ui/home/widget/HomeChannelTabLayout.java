/*
 * Builds the home channel tabs and their pager pages from a list of Channel items. Tabs, fragments
 * and titles are kept in the same list order, so a tab index maps to the channel at that index.
 * Each call resets the colors and picks fixed or scrollable mode by count. It then removes content
 * fragments left by an earlier adapter, installs a new adapter and binds the tabs to the pager.
 * The channel list is stored in a field, so the single tab listener added on the first call
 * reports screens for the latest list.
 */
package com.telvalix.shrmt.android.ui.home.widget;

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
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.home.RmShHomeContentFragment;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelTabLayout extends QMUITabSegment {
    private List<Channel> mChannelList;

    public HomeChannelTabLayout(Context context) {
        super(context);
    }

    public HomeChannelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeChannelTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 给tabLayout数据
     *
     * @param fragment 当前的fragment
     * @param channelList 自定义title的内容
     * @param viewPager 需要绑定的viewPager
     */
    public void addTabLayout (Fragment fragment, List<Channel> channelList, ViewPager viewPager) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(),R.color.color_text_main));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(),R.color.color_bg_006FD6));

        // A null channelList throws here. An empty one gives fixed mode, no tabs and an empty
        // adapter.
        int channelCount = channelList.size();
        // 设置布局显示模式  4个或者4个以下的均匀分布 fixed，否则使用scrollable
        if (channelCount > 4) {
            // Example: five channels exceed four, so scroll mode applies with 25dp padding on both
            // sides and 25dp between tabs. With four or fewer channels, no padding is set, so any
            // padding from an earlier call stays.
            int padding  = DensityUtil.dp2px(25);
            setPadding(padding,0,padding,0);
            setItemSpaceInScrollMode(padding);
            setMode(QMUITabSegment.MODE_SCROLLABLE);
        } else {
            setMode(MODE_FIXED);
        }

        // Each fragment gets its list index as position: 0, 1, 2 and so on.
        int position = 0;
        // 创建fragment并装载
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Channel channel : channelList) {
            addTab(new QMUITabSegment.Tab(channel.getName()));
            fragmentList.add(RmShHomeContentFragment.newInstance(channel,position++));
            titles.add(channel.getName());
        }

        // 清空原来的fragment（重建时，在适配器所用的子管理器里；首次建页时留给适配器恢复）
        FragmentManager manager = viewPager.getAdapter() != null ? fragment.getChildFragmentManager() : null;
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();

            List<Fragment> fragments = manager.getFragments();
            for (Fragment tempFragment : fragments) {
                // Only RmShHomeContentFragment instances are removed, so other children of the
                // host fragment stay attached.
                if (tempFragment instanceof RmShHomeContentFragment) {
                    transaction.remove(tempFragment);
                }
            }
            // Allowing state loss lets the removal commit even after the host has saved its state;
            // if that state is later restored, the removal may not be in it.
            transaction.commitAllowingStateLoss();
        }

        // 创建适配器
        TabFragmentPagerAdapter tabFragmentAdapter = new TabFragmentPagerAdapter(fragment.getChildFragmentManager(), fragmentList, titles);

        // A limit equal to the page count keeps every channel page alive once created, instead of
        // destroying off-screen ones.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(tabFragmentAdapter);
        // Called after setAdapter, so the binding sees the new adapter.
        setupWithViewPager(viewPager);

        // 发送流量数据（监听只加一次，读最新的频道列表）
        boolean hasListener = mChannelList != null;
        mChannelList = channelList;
        if (!hasListener) addOnTabSelectedListener(new OnTabSelectedListener() {
            // Example: selecting index 2 reports the home prefix followed by the third channel's
            // name.
            @Override
            public void onTabSelected(int index) {
                // The index matches mChannelList because tabs were added in list order.
                TrafficUtils.screen("首页/" + mChannelList.get(index).getName());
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
