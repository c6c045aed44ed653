/*
 * Lazily creates one Tracker per application from the subclass's TrackerBuilder on the first
 * getTracker call. The method is synchronized, so concurrent first calls still build only one
 * tracker.
 */
package com.telvalix.traffic.sdk.extra;

import android.app.Application;

import com.telvalix.traffic.sdk.Tracker;
import com.telvalix.traffic.sdk.TrackerBuilder;

/**
 * 持有全局统计器的 Application,统计器按 {@link #onCreateTrackerConfig()} 的配置首次使用时创建。
 */
public abstract class TrafficApplication extends Application {
    private Tracker mTracker;

    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = onCreateTrackerConfig().build();
        }
        return mTracker;
    }

    public abstract TrackerBuilder onCreateTrackerConfig();
}
