package com.telvalix.shrmt.android.ui.home;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Banner;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;

import java.util.List;

/**
 * Every callback has an empty default, so a view overrides only the results it shows and ignores
 * the rest. The presenter delivers all home-screen results through this one interface.
 */
public interface IRmShHomeView extends IBaseView {


    /**
     * 请求所有数据
     */
    default void onRequestAll() {}

    /**
     * 获取栏目列表成功
     *
     * @param channelList 栏目列表 onChannelListArrived
     */
    default void onChannelListArrived(List<Channel> channelList) {
    }

    /**
     * 获取内容列表成功
     * @param cmsList 内容列表
     */
    default void onContentListArrived(List<Content> cmsList) {
    }

    /**
     * 获取轮播内容
     *
     * @param bannerList 轮播内容
     */
    default void onBannerListArrived(List<Content> bannerList) {
    }

    /**
     * 获取专题栏轮播内容
     *
     * @param specialList 专题栏轮播内容
     */
    default void onSpecialBannerListArrived(List<Banner> specialList) {
    }

    /**
     * 获取CMS详情
     *
     * @param cms CMS
     */
    default void onCmsDetail(Content cms) {
    }

    /**
     * 点赞成功
     *
     */
    default void onLikeSuccess() {
    }


    /**
     * 浏览数成功
     *
     */
    default void onAddReadCountSuccess(){}

    /**
     * 获取浏览数成功
     * @param content 内容
     */
    default void onContentDashboardArrived(Content content){}

    /**
     * 获取滚动文字条列表成功
     *
     * @param cmsList 滚动文字条列表
     */
    default void onContentTextScrollingListArrived(List<Content> cmsList){}


}
