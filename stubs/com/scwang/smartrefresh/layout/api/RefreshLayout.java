/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (the 1.x
 * library is not served here): the refresh layout as the listeners see it. Only the members the
 * project calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Shows the refreshing header and calls the refresh listener, as if the user had pulled.
     *
     * @return false when a refresh or load-more is already running
     */
    boolean autoRefresh();

    /**
     * Ends a running refresh; does nothing otherwise.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running load-more; does nothing otherwise.
     */
    RefreshLayout finishLoadMore();
}
