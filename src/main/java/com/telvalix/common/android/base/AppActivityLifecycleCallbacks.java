/*
 * Once registered with the Application, logs every lifecycle event of each Activity as one debug
 * line. Each line holds the activity's simple class name followed by the event name, so a resumed
 * page logs its name and then onResumed.
 */
package com.telvalix.common.android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telvalix.common.utils.LogUtils;

/**
 * 全局 Activity 生命周期回调：记录每个页面的生命周期，便于排查页面流转。
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The tag is this callback class's name, so every line shares one tag whichever activity
     * fired.
     */
    private static final String TAG = AppActivityLifecycleCallbacks.class.getSimpleName();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroyed");
    }

    private void log(Activity activity, String event) {
        // Uses the runtime class, so each subclass of a shared base activity logs under its own
        // name.
        LogUtils.d(TAG, activity.getClass().getSimpleName() + " " + event);
    }
}
