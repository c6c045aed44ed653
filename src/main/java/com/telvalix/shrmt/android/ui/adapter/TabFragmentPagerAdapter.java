/*
 * Pager adapter serving the caller's fragment and title lists, held by reference, to a ViewPager;
 * it reports every page as changed and never removes fragments.
 */
package com.telvalix.shrmt.android.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telvalix.common.utils.CollectionUtils;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> listTitle;
    private List<Fragment> listFragment;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragment, List<String> listTitle) {
        super(fm);
        this.listFragment = listFragment;
        this.listTitle = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so edits the caller makes
        // to listFragment show up.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles the base PagerAdapter returns null; otherwise listTitle must be at least
        // as long as listFragment or get throws.
        if (CollectionUtils.isEmpty(listTitle)) {
            return super.getPageTitle(position);
        }
        return listTitle.get(position);
    }

    /**
     * The base method is not called, so pages scrolled away stay attached and the adapter never
     * saves their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }
}
