/*
 * Keeps the endpoint URL and site id until build creates a Tracker, and createDefault supplies the
 * library's default URL. Each build call returns a new Tracker with its own queue, callbacks and
 * visitor id.
 */
package com.telvalix.traffic.sdk;

import com.telvalix.traffic.TrafficUtils;

/**
 * 统计器配置:统计地址与站点 id。
 */
public class TrackerBuilder {
    private final String mApiUrl;
    private final int mSiteId;

    public TrackerBuilder(String apiUrl, int siteId) {
        mApiUrl = apiUrl;
        mSiteId = siteId;
    }

    /** 默认配置:统计地址为 {@link TrafficUtils#API_URL}。 */
    public static TrackerBuilder createDefault(int siteId) {
        return new TrackerBuilder(TrafficUtils.API_URL, siteId);
    }

    public Tracker build() {
        return new Tracker(mApiUrl, mSiteId);
    }
}
