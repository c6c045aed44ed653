/*
 * Pager adapter over pre-built SmartRefreshLayout views, one per page: instantiateItem adds a view
 * to the pager and returns that view as the page key, isViewFromObject matches it by identity, and
 * destroyItem removes it again.
 */
package com.telvalix.shrmt.android.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends PagerAdapter {

    private List<SmartRefreshLayout> listView;
    private String[] arrayTitle;

    public TabViewPagerAdapter(ArrayList<SmartRefreshLayout> listView, String[] arrayTitle) {
        this.listView = listView;
        this.arrayTitle = arrayTitle;
    }

    @Override
    public int getCount() {
        return listView.size();
    }

    /**
     * arrayTitle needs at least getCount() entries; a shorter array throws for the later pages.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // 滚动条目时的标题
        return arrayTitle[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(listView.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(listView.get(position));
        return listView.get(position);
    }

}
