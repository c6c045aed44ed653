package com.telvalix.common.widget.banner.holder;

/**
 * 为 Banner 的每一页创建一个 ViewHolder
 */
public interface XHolderCreator<VH extends XViewHolder> {
    /**
     * Called for every page the pager builds, so it should return a new holder each time. One view
     * cannot be added to two pages.
     */
    VH createViewHolder();
}
