/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.constant.RefreshState (the 1.x
 * library is not served here): the states of the refresh layout.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has more states than these, so ordinals differ.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
