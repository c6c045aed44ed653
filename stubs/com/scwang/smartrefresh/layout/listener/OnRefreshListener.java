/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnRefreshListener
 * (the 1.x library is not served here).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * Called once a refresh starts (pull released past the header, or autoRefresh).
     */
    void onRefresh(RefreshLayout refreshLayout);
}
