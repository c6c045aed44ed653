/*
 * Callbacks through which RmShAffairPresenter hands loaded data to its view; only
 * onContentListArrived must be implemented.
 */
package com.telvalix.shrmt.android.ui.affair;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

import java.util.List;

public interface IRmShAffairView extends IBaseView {

    void onContentListArrived(List<Content> list);

    default void onWebList1(List<AffairJsonBean> list) {
    }
}
