/*
 * Stores the Application in one static field. setApplication must be called before use, because
 * getApplication and getContext both return null until then.
 */
package com.telvalix.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * 持有 Application，供没有 Context 的地方使用
 */
public class ApplicationHolder {

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        // Returns the application context rather than the Application object itself.
        return sApplication == null ? null : sApplication.getApplicationContext();
    }
}
