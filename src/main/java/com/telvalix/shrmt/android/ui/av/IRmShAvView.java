package com.telvalix.shrmt.android.ui.av;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;

import java.util.List;

/**
 * Result callbacks that the media screens implement to get data back from their presenter: channel
 * and content lists, like and collection results, dashboard counts, read-count updates, detail
 * content and comment lists. Every method has an empty default body, so an implementer overrides
 * only the callbacks it uses. onCollectionSuccess comes in two overloads, one without arguments
 * and one with a boolean flag.
 */
public interface IRmShAvView extends IBaseView {

    /**
     * - 请求栏目列表数据到达
     */
    default void onChannelListArrived(List<Channel> channelList) {
    }

    /**
     * - 请求媒体资讯列表数据到达
     */
    default void onContentListArrived(List<Content> contentList) {
    }

    /**
     * - 请求媒体新闻点赞成功
     */
    default void onLikeSuccess() {
    }

    /**
     * - 收藏成功
     */
    default void onCollectionSuccess() {
    }

    /**
     * - 取消收藏成功
     */
    default void onCollectionSuccess(boolean isCollectionAction) {
    }

    /**
     * - 请求媒体文章仪表盘数据到达
     */
    default void onContentDashboardArrived(Content content) {
    }

    /**
     * - 添加媒体文章浏览次数成功
     */
    default void onAddReadCountSuccess() {
    }

    /**
     * - 请求定制详情成功
     */
    default void onCmsDetail(Content content) {
    }

    /**
     * - 请求文章评论列表数据成功
     */
    default void onCommentListArrived(List<AccountComment> accountCommentList) {
    }

    /**
     * - 请求媒体资讯评论点赞成功
     */
    default void onCommentLikeSuccess() {
    }
}
