/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshHeader (the 1.x
 * library is not served here): a view the layout shows above its content and tells about state
 * changes.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Gets only the new state, unlike the library, whose onStateChanged also gets the layout and the
 * old state.
 */
public interface RefreshHeader {

    void onStateChanged(RefreshState newState);
}
