package com.telvalix.shrmt.android.ui.share;

import com.telvalix.common.android.base.IBaseView;

/**
 * 分享/举报 View
 */
public interface IShareView extends IBaseView {

    /**
     * 举报成功
     */
    void onReportSuccess();
}
