/*
 * Callback contract through which WebViewPresenter hands request results back to the web page
 * screen. Every method has an empty default body, so an implementer overrides only the callbacks
 * it uses and the rest are dropped.
 */
package com.telvalix.shrmt.android.ui.h5;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;

import java.util.List;

/**
 * The two onCollectionSuccess overloads mean different things: the boolean one carries the queried
 * collected state, and the no-argument one reports that a collect or uncollect request succeeded.
 */
public interface IWebView extends IBaseView {

    default void onChannelListArrived(List<Channel> list) {
    }

    /**
     * 查询获取内容
     *
     * @param data 内容对象
     */
    default void onContentDashboardArrived(Content data) {

    }

    /**
     * 获取内容列表
     *
     * @param list list
     */
    default void onContentListArrived(List<Content> list) {
    }

    /**
     * 文章详情浏览量加一接口
     */
    default void onAddReadCountSuccess() {
    }

    /**
     * 获取是否按了收藏接口
     *
     * @param isCollection 是否收藏
     */
    default void onCollectionSuccess(boolean isCollection) {
    }

    /**
     * 留言评论列表数据回调
     *
     * @param list 评论列表集合
     */
    default void onCommentListArrived(List<AccountComment> list) {
    }

    /**
     * 留言评论点赞成功
     */
    default void onCommentLikeSuccess() {
    }

    /**
     * 收藏成功
     */
    default void onCollectionSuccess() {
    }

    /**
     * 点赞成功
     */
    default void onLikeSuccess() {
    }
}
