/*
 * Turns a RecyclerView into a one-page-at-a-time pager and reports page changes to an
 * OnViewPagerListenerImpl. A PagerSnapHelper snaps scrolling to single items, and when scrolling
 * settles the snapped item is reported as selected. Attached children are reported as selected
 * only through two one-shot flags: isAddItem for the first item and isLoadMore after more data is
 * added. Detached children are reported as released, in the direction of the last vertical scroll.
 * Callers set the listener and the flags, and nothing is reported while the listener is null.
 */
package com.telvalix.shrmt.android.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.telvalix.shrmt.android.widget.interfaces.OnViewPagerListenerImpl;

public class SlidingLinearLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Starts true so that the first attach of position 0 selects that item once; setAddItem(true)
     * re-arms it for reloaded data.
     */
    private boolean isAddItem = true;
    private boolean isLoadMore = false;

    private OnViewPagerListenerImpl mOnViewPagerListener;
    private PagerSnapHelper mPagerSnapHelper;
    private static final String TAG = SlidingLinearLayoutManager.class.getSimpleName();
    /**
     * Holds the last dy passed to scrollVerticallyBy. A positive or zero value counts as moving
     * forward, and a negative value as moving back.
     */
    private int mDrift;


    public SlidingLinearLayoutManager(Context context) {
        super(context);
        init(context);
    }


    public SlidingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init(context);
    }

    private void init(Context context) {
        mPagerSnapHelper = new PagerSnapHelper();
    }




    @Override
    public void onAttachedToWindow(RecyclerView view) {
        //设置注册子RecyclerView滑动的监听器（再次附着时不重复注册）
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
        //注册给定的Recyclerview侦听器
        mPagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        try {
            //检测应用onPageSelected方法是否加载完成
            int position = getPosition(view);
            if (mOnViewPagerListener == null) {
                return;
            }
            // Both branches clear their flag before calling back, so each flag produces a single
            // selection. isLoadMore fires for whichever child attaches next, not for a specific
            // position.
            if (position == 0 && isAddItem) {
                isAddItem = false;
                mOnViewPagerListener.onPageSelected(getPosition(view), false, view);
            } else if (isLoadMore) {
                isLoadMore = false;
                mOnViewPagerListener.onPageSelected(getPosition(view), false, view);
            }
            Log.i(TAG, "添加=" + getPosition(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置ViewPager的监听
     */
    public void setOnViewPagerListener(OnViewPagerListenerImpl onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // Any exception while finding the snapped view or its position is printed, and the
                // callback is skipped.
                View view = mPagerSnapHelper.findSnapView(this);
                int position = getPosition(view);
                if (mOnViewPagerListener != null) {
                    // The second argument marks the last item: with 10 items, position 9 gives
                    // true.
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
                }
                Log.i(TAG, "添加=" + getPosition(view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        //设置视频控件滑动的方向,默认向后滑动为true
        try {
            // Zero counts as forward, so a detach with no recorded scroll is reported with true.
            if (mDrift >= 0) {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(true, getPosition(view), view);
                }
            } else {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(false, getPosition(view), view);
                }
            }
            Log.i(TAG, "添加=" + getPosition(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);

    }

    /**
     * 设置加载更多(用于监听）
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * 设置新加数据(用于监听）
     */
    public void setAddItem(boolean addItem) {
        isAddItem = addItem;
    }




    /**
     * Returns true regardless of orientation, so vertical scrolling is always permitted.
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
