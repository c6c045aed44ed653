/*
 * Base fragment with the same paging flow as BaseRefreshActivity. A refresh sets startPage back to
 * START_PAGE, a load-more raises it, and onRefreshLoadMore gets a flag saying which happened. A
 * timer closes the indicators whether or not finishLoading runs. Here onItemClick and
 * onRefreshLoadMore are empty defaults rather than abstract, so subclasses override only what they
 * use. resetPage also lets callers rewind the page outside a gesture.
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
 * 基类Fragment
 */
public abstract class BaseRefreshFragment extends BaseFragment {

    // 起始页
    public static final int START_PAGE  = 1;
    protected int  startPage = START_PAGE;
    /**
     * Outer instance that the anonymous listeners below call back through.
     */
    protected BaseRefreshFragment thisFragment =BaseRefreshFragment.this;
    private Disposable mDisposable;

    private OnRefreshListener mOnRefreshListener      = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            startPage = START_PAGE;
            thisFragment.onRefreshLoadMore(refreshLayout,true);
        }
    };

    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            // Example: a refresh followed by two load-mores moves the page 1 → 2 → 3.
            startPage++;
            thisFragment.onRefreshLoadMore(refreshLayout,false);
        }
    };

    protected BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view,int position,Object item) {
            thisFragment.onItemClick(view,position,item);
       }
    };

    /**
     * item点击回调
     */
    protected void onItemClick(View view, int position, Object item){
    }

    /**
     * 设置刷新监听
     * @param refreshLayout
     */
    protected void setOnRefreshListener(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        refreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Empty by default, so a subclass that never overrides this still gets the indicators closed
     * by the timer, but no data is loaded.
     */
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh){

    }

    /**
     * 视角移动到顶部，刷新数据
     * @param recyclerView 列表控件
     * @param refreshLayout 刷新控件
     */
    public void autoRefresh(RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        if(recyclerView!=null){
            recyclerView.scrollToPosition(0);
        }
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 取消刷新
     * @param refreshLayout 刷新控件
     * @param adapter 数据适配器
     */
    public void finishLoading(SmartRefreshLayout refreshLayout,BaseRecyclerAdapter adapter) {
        // The list is cleared only on the first page. Call this before appending new items, or
        // they are lost too.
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
        // Passes 1000L to RxjavaUtis.timer. Only the latest handle stays in mDisposable, and the
        // callback clears it after closing both indicators.
        mDisposable = RxjavaUtis.timer(1000L, time->{
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(mDisposable!=null){
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }
    /**
     * Rewinds to the first page without a gesture, so the next finishLoading clears the adapter.
     */
    public  void resetPage(){
        startPage = START_PAGE;
    }
}
