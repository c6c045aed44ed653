/*
 * Hosts the home screen: a channel tab strip over a ViewPager of RmShHomeContentFragment pages, a
 * panel that swaps in a channel fragment, a search button and a popup menu. initPresenter requests
 * the channels, and onChannelListArrived builds the tabs and pages and then loads page 0. Toggling
 * the channel panel hides or shows the pager and tab row together and rotates the channel button.
 * setCurrentItem toggles the panel and then jumps to the given page, reloading it from its first
 * page.
 */
package com.telvalix.shrmt.android.ui.home;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.entity.Channel;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.home.widget.HomeChannelTabLayout;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeQMUIPopup;
import com.telvalix.shrmt.android.ui.search.SearchActivity;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

/**
 * 首页
 *
 */
public class RmShHomeFragment extends RmShBaseHomeFragment {

    @BindView(R.id.tabLayout)
    HomeChannelTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.fl_channel)
    FrameLayout mFlChannel;
    @BindView(R.id.iv_click_channel)
    ImageButton mIvClickChannel;
    @BindView(R.id.btn_click_right)
    ImageButton mBtnClickRight;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;

    protected RmShHomePresenter mPresenter;
    /**
     * Created the first time the panel opens and reused afterwards.
     */
    protected RmShHomeChannelFragment mChannelFragment;
    protected RmShHomeContentFragment mContentFragment;

    /**
     * Built on the first right-button click and reused for later clicks.
     */
    private RmShHomeQMUIPopup mRmShHomeQMUIPopup;

    public static RmShHomeFragment newInstance() {
        return new RmShHomeFragment();
    }

    @Override
    protected void initPresenter() {
        // The channel list result arrives in onChannelListArrived, which builds the pages.
        mPresenter = new RmShHomePresenter(this);
        mPresenter.requestChannelList();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home;
    }

    @OnClick({R.id.iv_click_channel})
    void onClickChannel(View view) {
        toggleChannelLayout();
    }

    @OnClick({R.id.iv_click_search})
    void onClickSearch() {
        TrafficUtils.event("首页", "搜索");
        ActivityUtils.startActivity(this, SearchActivity.class);
    }

    @OnClick({R.id.btn_click_right})
    public void onClickRight() {
        if (mRmShHomeQMUIPopup == null) {
            mRmShHomeQMUIPopup = RmShHomeQMUIPopup.newInstance(getActivity());
        }
        mRmShHomeQMUIPopup.showPopup(mBtnClickRight);
    }

    private void toggleChannelLayout() {
        // Only VISIBLE and GONE are handled, so a panel left INVISIBLE would not toggle.
        if (mFlChannel.getVisibility() == View.VISIBLE) {
            mFlChannel.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mRlTab.setVisibility(View.VISIBLE);
            mIvClickChannel.setImageResource(R.drawable.rmsh_icon_rong_channel_more);
            // Rotating from 90 to 0 undoes the 0 to 90 rotation applied when the panel opened.
            ObjectAnimator.ofFloat(mIvClickChannel, "rotation", 90, 0).start();

        } else if (mFlChannel.getVisibility() == View.GONE) {
            mFlChannel.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mRlTab.setVisibility(View.GONE);
            mIvClickChannel.setImageResource(R.drawable.rmsh_icon_close_black);
            ObjectAnimator.ofFloat(mIvClickChannel, "rotation", 0, 90).start();

            // 生成频道栏
            if (mChannelFragment == null) {
                mChannelFragment = RmShHomeChannelFragment.newInstance();
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_channel, mChannelFragment);
                fragmentTransaction.commit();
            } else {
                mChannelFragment.requestChannelList();
            }
        }
    }

    /**
     * 切换频道栏并跳转到指定频道
     *
     * @param position 频道位置，-1 表示不跳转
     */
    public void setCurrentItem(int position) {
        toggleChannelLayout();
        // A position of -1 still toggles the panel but leaves the current page as it is.
        if (position == -1) {
            return;
        }
        mViewPager.setCurrentItem(position, false);
        setChannelContentFragment(position);
    }

    private void setChannelContentFragment(int position) {
        // Before the tabs are built the adapter is null, and nothing is requested.
        TabFragmentPagerAdapter tabFragmentPagerAdapter = (TabFragmentPagerAdapter) mViewPager.getAdapter();
        if (tabFragmentPagerAdapter != null) {
            mContentFragment = (RmShHomeContentFragment) tabFragmentPagerAdapter.getItem(position);
            // 选频道显示它的第一页,同下拉刷新
            mContentFragment.resetPage();
            mContentFragment.requestContentList();
        }
    }

    /**
     * 频道列表请求成功
     *
     * @param data
     */
    @Override
    public void onChannelListArrived(List<Channel> data) {
        // Page 0 is loaded explicitly once the tabs and pages exist.
        mTabLayout.addTabLayout(this, data, mViewPager);
        setChannelContentFragment(0);
    }
}
