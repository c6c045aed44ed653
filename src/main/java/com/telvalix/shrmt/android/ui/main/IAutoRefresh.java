package com.telvalix.shrmt.android.ui.main;

/**
 * 再次点击当前底部 Tab 时自动刷新的页面
 */
public interface IAutoRefresh {

    void autoRefresh();
}
