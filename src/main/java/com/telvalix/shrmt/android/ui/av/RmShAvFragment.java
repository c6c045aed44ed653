/*
 * Hosts the media section as tabs over a view pager, one tab per channel. initView shows any
 * cached channel list straight away, and the presenter then fetches the current list.
 * onChannelListArrived replaces the list, updates the cache and rebuilds the tabs only when the
 * fetched channels differ from those shown, so an unchanged list leaves the tabs as they are.
 */
package com.telvalix.shrmt.android.ui.av;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RmShAvFragment extends BaseRefreshFragment implements IRmShAvView {

    /**
     * Cache key for the last fetched channel list; it is read in initView and written in
     * onChannelListArrived.
     */
    private static final String CACHE_CHANNEL_LIST = "AV_CHANNELS";

    @BindView(R.id.stTabLayout)
    AvTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * - 栏目列表
     */
    protected List<Channel> mChannelList;

    /**
     * - 请求媒体视频（含直播）P
     */
    protected RmShAvPresenter mPresenter;

    public static RmShAvFragment newInstance() {
        return new RmShAvFragment();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_av;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // Reading from the cache lets tabs appear before the network reply. With an empty or
        // absent cache, no tabs are built here.
        mChannelList = (List<Channel>) CacheUtils.getObject(CACHE_CHANNEL_LIST, new TypeToken<List<Channel>>() {
        }.getType());
        if (CollectionUtils.isNotEmpty(mChannelList)) {
            mTabLayout.addTabLayout(this, mChannelList, mViewPager);
        }
    }

    @Override
    protected void initPresenter() {

        mPresenter = new RmShAvPresenter(this);
        // The request is made once per presenter setup; its result arrives in
        // onChannelListArrived.
        mPresenter.requestChannelList();
    }

    @Override
    public void onChannelListArrived(List<Channel> channelList) {

        // The comparator orders channels by id and then by name, so a renamed channel with the
        // same id still counts as a change.
        int compare = CollectionUtils.compareList(mChannelList, channelList, (o1, o2) -> {

            int result = StringUtils.compare(o1.getId(), o2.getId());
            if (result != 0) {
                return result;
            }
            return StringUtils.compare(o1.getName(), o2.getName());
        });
        if (compare != 0) {
            // A new list is built rather than the fetched one kept, so later changes to the
            // fetched list do not reach the cached copy.
            mChannelList = new ArrayList<>();
            mChannelList.addAll(channelList);
            CacheUtils.putObject(CACHE_CHANNEL_LIST, mChannelList);
            mTabLayout.addTabLayout(this, mChannelList, mViewPager);
        }
    }
}
