package com.telvalix.common.widget.listener;

import android.view.View;

/**
 * 整页滑动列表的页面监听
 */
public interface IOnViewPagerListener {
    /**
     * 页面选中
     *
     * @param position 页面位置
     * @param isBottom 是否是最后一页
     * @param view     页面
     */
    void onPageSelected(int position, boolean isBottom, View view);

    /**
     * 页面滑走
     *
     * @param isNext   是否滑向下一页
     * @param position 页面位置
     * @param view     页面
     */
    void onPageRelease(boolean isNext, int position, View view);
}
