/*
 * A ViewPager whose swiping can be switched off: while the flag is false it neither intercepts nor
 * handles touches, and pages set from code jump without the scroll animation.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomNotScrollViewPager extends ViewPager {
    //是否可以滑动
    private boolean isCanScroll = false;

    public CustomNotScrollViewPager(Context context) {
        super(context);
    }

    public CustomNotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        isCanScroll = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isCanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isCanScroll && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {    // 设置当前的页面    是否有滚动的过渡效果
        // The flag doubles as the smoothScroll argument, so page changes made in code animate only
        // while swiping is allowed.
        super.setCurrentItem(item, isCanScroll);
    }
}
