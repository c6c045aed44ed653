package com.telvalix.shrmt.android.widget.interfaces;

import android.view.View;

/**
 * SlidingLinearLayoutManager 的翻页监听，使用方只覆写需要的回调。
 */
public class OnViewPagerListenerImpl {

    /**
     * 选中某页
     *
     * @param position 位置
     * @param isBottom 是否最后一页
     * @param view     该页视图
     */
    public void onPageSelected(int position, boolean isBottom, View view) {
    }

    /**
     * 某页滑出
     *
     * @param isNext   是否向后滑动
     * @param position 位置
     * @param view     该页视图
     */
    public void onPageRelease(boolean isNext, int position, View view) {
    }
}
