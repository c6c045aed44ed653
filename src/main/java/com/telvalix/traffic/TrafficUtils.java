/*
 * Sends analytics screen views and events through the Tracker held by the application, which must
 * be a TrafficApplication or the cast in getTracker fails. Each call builds one hit with
 * TrackHelper and dispatches it at once. setUserId derives the visitor id from the device id and
 * sets the user id from the cached user.
 */
package com.telvalix.traffic;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.traffic.sdk.Tracker;
import com.telvalix.traffic.sdk.extra.TrackHelper;
import com.telvalix.traffic.sdk.extra.TrafficApplication;

public class TrafficUtils {
    public static final String API_URL = "https://analytics.example/traffic.php";
    private static Tracker getTracker() {
        return ((TrafficApplication) ApplicationHolder.getApplication()).getTracker();
    }

    private static void addVar(Tracker tracker) {
        CacheUtils.getUser();
    }


    public static void screen(final String screen) {
        Tracker tracker = getTracker();
        addVar(tracker);
        TrackHelper.track().screen(screen).with(tracker);
        tracker.dispatch();
    }


    public static void screen(final String title, final String screen) {
        Tracker tracker = getTracker();
        addVar(tracker);
        TrackHelper.track().screen(screen).title(title).with(tracker);
        tracker.dispatch();
    }

    public static void event(final String category, final String action) {
        Tracker tracker = getTracker();
        addVar(tracker);
        TrackHelper.track().event(category, action).with(tracker);
        tracker.dispatch();
    }


    /**
     * The device id is cut to at most 15 characters and then "0" is appended. A 17-character id
     * therefore yields 16 characters, while a 12-character id is kept whole and yields 13.
     */
    public static void setUserId() {
        Tracker tracker = getTracker();
        String deviceId=PhoneUtils.getDeviceId();
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = "000000000000000";
        } else if (deviceId.length() > 15) {
            deviceId= deviceId.substring(0, 15);
        }
        tracker.setVisitorId(deviceId + "0");
        LogUtils.i("tracker","deviceId="+deviceId);
        // Without a cached user, the user id is set to an empty string instead of being left
        // unchanged.
        User user = CacheUtils.getUser();
        if(user!=null){
            tracker.setUserId(user.getUserId());
        }else {
            tracker.setUserId("");
        }
        tracker.dispatch();
    }
}
