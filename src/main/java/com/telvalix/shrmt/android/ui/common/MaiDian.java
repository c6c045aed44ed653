/*
 * Records analytics page views for content items: each method builds a section/channel/title
 * screen name, reports it with the content URL through TrafficUtils.screen, and writes the same
 * text to the log under the tag "maidian".
 */
package com.telvalix.shrmt.android.ui.common;

import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.traffic.TrafficUtils;

public class MaiDian {

    /**
     * 首页埋点
     *
     * @param content 数据
     */
    public static void maiDianHome(Content content) {
        TrafficUtils.screen(String.format("首页/%s/%s", content.getChannelName(), content.getTitle()), content.getUrl());
        LogUtils.i("maidian", String.format("首页/%s/%s,%s", content.getChannelName(), content.getTitle(), content.getUrl()));
    }

    /**
     * Works like maiDianHome but uses the video section prefix; a null content throws at the first
     * getter, while null fields appear in the name as the text "null".
     */
    public static void maiDianVideo(Content content) {
        TrafficUtils.screen(String.format("视频/%s/%s", content.getChannelName(), content.getTitle()), content.getUrl());
        LogUtils.i("maidian", String.format("视频/%s/%s,%s", content.getChannelName(), content.getTitle(), content.getUrl()));
    }
}
