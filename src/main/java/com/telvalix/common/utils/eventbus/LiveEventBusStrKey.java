/*
 * String keys for the app's LiveEventBus channels; each value equals its constant's name, so two
 * constants share a channel only if given the same literal.
 */
package com.telvalix.common.utils.eventbus;

public interface LiveEventBusStrKey {

    /**
     * These two keys are the channels behind LiveEventBusUtils' activity and fragment register and
     * post shortcuts.
     */
    String ACTIVITY_KEY = "ACTIVITY_KEY";
    String FRAGMENT_KEY = "FRAGMENT_KEY";
    String NOTICE_BANNAER = "NOTICE_BANNAER";
    String BANNER_VIEW_KEY = "BANNER_VIEW_KEY";
    String PAUSE_VIDEO_KEY = "PAUSE_VIDEO_KEY";

    String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    String LOADING_FINISH = "LOADING_FINISH";
    String LOADING_REFRESH = "LOADING_REFRESH";
    String UPDATE_USER_SUCCESS = "UPDATE_USER_SUCCESS";

    /**
     * 切换直播
     */
    String CHANGE_LIVE = "CHANGE_LIVE";

    /**
     * 关注/取消成功
     */
    String CIRCLE_SUCCESS = "CIRCLE_SUCCESS";
    /**
     * 更新我的已读、未读数量
     */
    String UPDATE_READ_COUNT = "UPDATE_READ_COUNT";

    String UPDATE_MINE_UI = "UPDATE_MINE_UI";
}
