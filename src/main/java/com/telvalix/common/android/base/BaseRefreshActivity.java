/*
 * Base activity that ties a SmartRefreshLayout and a BaseRecyclerAdapter to paged loading. A
 * refresh sets startPage back to START_PAGE and a load-more raises it by one. Each then calls the
 * subclass's onRefreshLoadMore with a flag saying which gesture it was. Both gestures also start a
 * timer that closes the indicators on its own. Subclasses must call setOnRefreshListener and
 * setOnItemClickListener before any gesture or click reaches them.
 */
package com.telvalix.common.android.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.disposables.Disposable;

/**
 * 基类Activity
 */
public abstract class BaseRefreshActivity extends BaseActivity {

    // 起始页
    public static final int START_PAGE  = 1;
    /**
     * Page that subclasses request in onRefreshLoadMore. Example: a refresh followed by two
     * load-mores leaves it at 3, and the next refresh sets it back to 1.
     */
    protected int  startPage = START_PAGE;

    /**
     * Handle of the latest timer from finishLoadingDelayMillis. Each call overwrites it, and the
     * timer callback sets it back to null.
     */
    private Disposable mDisposable;

    private OnRefreshListener mOnRefreshListener      = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The closing timer starts before the page reset and the subclass call, so the
            // indicators close even if the subclass never calls finishLoading.
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            startPage = START_PAGE;
            ((BaseRefreshActivity) thisActivity).onRefreshLoadMore(refreshLayout,true);
        }
    };

    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            startPage = startPage + 1;
            ((BaseRefreshActivity) thisActivity).onRefreshLoadMore(refreshLayout,false);
        }
    };

    /**
     * 设置刷新监听
     * @param refreshLayout
     */
    protected void setOnRefreshListener(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        refreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Sends clicks from any adapter given to setOnItemClickListener on to the abstract
     * onItemClick, through thisActivity from BaseActivity.
     */
    protected BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view,int position,Object item) {
             ((BaseRefreshActivity)thisActivity).onItemClick(view,position,item);
        }
    };

    /**
     * 设置item的监听
     * @param baseRecyclerAdapter
     */
    protected void setOnItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter){
        baseRecyclerAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    protected abstract void onItemClick(View view, int position, Object item);
    protected abstract void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh);

    /**
     * 视角移动到顶部，刷新数据
     * @param recyclerView 列表控件
     * @param refreshLayout 刷新控件
     */
    public void autoRefresh(RecyclerView recyclerView,SmartRefreshLayout refreshLayout) {
        // Either argument may be null, and each step is skipped on its own.
        if(recyclerView!=null){
            recyclerView.scrollToPosition(0);
        }
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 刷新数据
     * @param refreshLayout 刷新控件
     */
    public void autoRefresh(SmartRefreshLayout refreshLayout) {
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
            finishLoadingDelayMillis(refreshLayout);
        }
    }

    /**
     * 取消刷新
     * @param refreshLayout 刷新控件
     * @param adapter 数据适配器
     */
    public void finishLoading(SmartRefreshLayout refreshLayout,BaseRecyclerAdapter adapter) {
        // Only after a refresh is startPage at START_PAGE, so the old list is cleared then and
        // kept on load-more. Call this before adding the new page's items, or those items are
        // cleared too.
        if (startPage == START_PAGE && adapter != null) {
            adapter.clearList();
        }

        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 取消刷新
     * @param refreshLayout
     */
    public void finishLoadingDelayMillis(SmartRefreshLayout refreshLayout) {
        // Passes 1000L to RxjavaUtis.timer. The callback closes both indicators, whichever gesture
        // started it, then disposes and clears its own handle.
        mDisposable = RxjavaUtis.timer(1000L, time->{
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(mDisposable!=null){
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }

}
