/*
 * Turns a vertical RecyclerView into a one-item pager. A PagerSnapHelper settles each fling on one
 * item, and page events go to an IOnViewPagerListener. A page is reported selected when scrolling
 * goes idle on the snapped view. It is also reported when a child attaches while the first-item or
 * load-more flag is armed, since no scroll happens in those cases. The sign of the last scroll
 * delta picks the direction flag sent on each detach.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.telvalix.common.widget.listener.IOnViewPagerListener;

public class AvSlidingLinearLayoutManager extends LinearLayoutManager
    implements RecyclerView.OnChildAttachStateChangeListener {

  private static final String TAG = AvSlidingLinearLayoutManager.class.getSimpleName();
  private PagerSnapHelper mPagerSnapHelper;
  private IOnViewPagerListener mOnViewPagerListener;
  /**
   * Last dy from scrollVerticallyBy; zero or positive sends true to onPageRelease, negative sends
   * false.
   */
  private int mDrift;// 位移，用来判断移动方向
  /**
   * Armed at start so item 0 is reported once on its first attach; setAddItem arms it again.
   */
  private boolean isAddItem = true;
  /**
   * One-shot flag from setLoadMore: the next child attached at any position is reported selected
   * and the flag clears.
   */
  private boolean isLoadMore = false;

  public AvSlidingLinearLayoutManager(Context context) {
    super(context);
    init(context);
  }

  public AvSlidingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    init(context);
  }

  private void init(Context context) {
    mPagerSnapHelper = new PagerSnapHelper();
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    // Removed first, so a list attached again is not listened to twice.
    view.removeOnChildAttachStateChangeListener(this);
    view.addOnChildAttachStateChangeListener(this);
    // Makes each fling settle on a single item, which findSnapView in onScrollStateChanged relies
    // on.
    mPagerSnapHelper.attachToRecyclerView(view);
    super.onAttachedToWindow(view);
  }

  @Override
  public boolean canScrollVertically() {
    return true;
  }

  @Override
  public void onChildViewAttachedToWindow(View view) {
    try {
      int position = getPosition(view);
      if (mOnViewPagerListener == null) return;
      // Example: item 0 attaches with isAddItem true, is reported once and the flag clears;
      // scrolling back to 0 later reports nothing here until setAddItem(true).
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


  public void setOnViewPagerListener(IOnViewPagerListener listener) {
    this.mOnViewPagerListener = listener;
  }

  @Override
  public void onScrollStateChanged(int state) {
    try {
      if (state == RecyclerView.SCROLL_STATE_IDLE) {
        View view = mPagerSnapHelper.findSnapView(this);
        int position = getPosition(view);
        if (mOnViewPagerListener != null) {
          // The second argument is true only for the last item, e.g. position 9 when there are 10
          // items.
          mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
        }
        Log.i(TAG, "添加=" + getPosition(view));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The parent still gets the state change even if the page lookup threw.
    super.onScrollStateChanged(state);
  }

  @Override
  public void onChildViewDetachedFromWindow(View view) {
    try {
      if (mDrift >= 0) {
        if (mOnViewPagerListener != null) {
          getItemViewType(view);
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
    // Stored before delegating because the detach callbacks this scroll triggers run inside super
    // and read its direction.
    mDrift = dy;
    return super.scrollVerticallyBy(dy, recycler, state);
  }

  public void setLoadMore(boolean isLoadMore) {
    this.isLoadMore = isLoadMore;
  }

  public void setAddItem(boolean addItem) {
    isAddItem = addItem;
  }
}
