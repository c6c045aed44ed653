/*
 * Fluent builders for page views, events and downloads. track() starts a new helper, screen, event
 * and download each return a builder, and with(tracker) builds the TrackMe and hands it to the
 * tracker. Downloads go through DownloadTracker, which reports from a background hash. Nothing is
 * sent until the tracker dispatches.
 */
package com.telvalix.traffic.sdk.extra;

import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.traffic.sdk.TrackMe;
import com.telvalix.traffic.sdk.Tracker;

/**
 * 构建统计事件:页面、事件与下载。
 */
public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public Download download() {
        return new Download();
    }

    public static class Screen {
        private final String mPath;
        private String mTitle;

        Screen(String path) {
            mPath = path;
        }

        public Screen title(String title) {
            mTitle = title;
            return this;
        }

        public void with(Tracker tracker) {
            // Without a title the path doubles as the action name, so screen("/home") sends
            // url=/home and action_name=/home.
            tracker.track(new TrackMe().set("url", mPath).set("action_name", mTitle == null ? mPath : mTitle));
        }
    }

    public static class EventBuilder {
        private final String mCategory;
        private final String mAction;

        EventBuilder(String category, String action) {
            mCategory = category;
            mAction = action;
        }

        public void with(Tracker tracker) {
            // Only category and action are set. A null category or action drops that key, because
            // TrackMe.set removes nulls.
            tracker.track(new TrackMe().set("e_c", mCategory).set("e_a", mAction));
        }
    }

    public static class Download {
        private DownloadTracker.Extra mExtra;

        public Download identifier(DownloadTracker.Extra extra) {
            mExtra = extra;
            return this;
        }

        public void with(Tracker tracker) {
            // The package name comes from the global application, not the tracker. Without an
            // identifier, mExtra is null and the plain package url is reported.
            new DownloadTracker(tracker).track(ApplicationHolder.getApplication().getPackageName(), mExtra);
        }
    }
}
