/*
 * Declares the callback through which search results reach a view; implementers override only what
 * they need.
 */
package com.telvalix.shrmt.android.ui.search;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Content;

import java.util.List;

public interface ISearchView extends IBaseView {

    default void onContentListArrived(List<Content> contentList) {}
}
