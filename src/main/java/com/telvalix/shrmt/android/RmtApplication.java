/*
 * Configures app-wide services once, at process start. onCreate registers activity lifecycle
 * callbacks, clears the Glide cache and stores the application in a holder. It then sets up, in a
 * fixed order, the site config, social sharing keys, the X5 web view core, utilities and traffic
 * tracking, and finally crash reporting and StrictMode. onCreateTrackerConfig supplies the default
 * tracker configuration for site id 183.
 */
package com.telvalix.shrmt.android;

import android.os.StrictMode;
import android.util.Log;

import com.example.umeng.UmengApp;
import com.example.umeng.bean.UmengBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.telvalix.common.android.base.AppActivityLifecycleCallbacks;
import com.telvalix.common.config.Config;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.blankj.Utils;
import com.telvalix.shrmt.R;
import com.telvalix.traffic.sdk.TrackerBuilder;
import com.telvalix.traffic.sdk.extra.DownloadTracker;
import com.telvalix.traffic.sdk.extra.TrackHelper;
import com.telvalix.traffic.sdk.extra.TrafficApplication;

public class RmtApplication extends TrafficApplication {

    /**
     * Site id passed to TrackerBuilder.createDefault for traffic tracking.
     */
    private static final int TRAFFIC_SID = 183;

    /**
     * Site id passed to Config.setSiteId, kept separate from the traffic id above.
     */
    private static final String SITE_ID = "27";

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        GlideUtils.clearAllCache(this);
        ApplicationHolder.setApplication(this);

        initConfig();
        initUmeng();
        initX5WebView();
        initCache();
        initTraffic();

        // 腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Only penaltyLog is set, so every detectable VM policy violation, such as a leaked
        // closeable, is logged and the app does not crash.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    @Override
    public TrackerBuilder onCreateTrackerConfig() {
        return TrackerBuilder.createDefault(TRAFFIC_SID);
    }

    /**
     * Fills one bean with the analytics key and the sharing app ids and keys, then hands it to
     * UmengApp in a single init call.
     */
    private void initUmeng(){
        UmengBean umengBean = new UmengBean();
        umengBean.setUmengKey("YOUR_UMENG_APP_KEY");
        umengBean.setWeiXinId("YOUR_WEIXIN_APP_ID");
        umengBean.setWeiXinKey("YOUR_WEIXIN_APP_SECRET");
        umengBean.setQqId("YOUR_QQ_APP_ID");
        umengBean.setQqKey("YOUR_QQ_APP_KEY");
        UmengApp.newInstance().init(this, umengBean);
    }

    private void initConfig(){
        Config.setSiteId(SITE_ID);
        Config.setDefaultLargeLogoId(R.mipmap.rmsh_icon_placeholder_1);
        Config.setDefaultSmallLogoId(R.mipmap.rmsh_icon_placeholder_2);
        Config.setAffairArea("");
        Config.setWeatherKey("YOUR_WEATHER_API_KEY");
        Config.setWeatherCity("310000");
    }
    private void initCache(){
        Utils.init(this);
    }
    public void initX5WebView(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // Logs whether the X5 core loaded; onCoreInitFinished deliberately does nothing.
                Log.i(RmtApplication.class.getSimpleName() , " onViewInitFinished is " + isX5Core);
            }
            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
    private void initTraffic() {
        // Records a download event identified by the APK checksum on the application's tracker.
        TrackHelper.track()
                .download()
                .identifier(new DownloadTracker.Extra.ApkChecksum(this))
                .with(getTracker());

        // The callback prints each tracked event and returns it unchanged, so events continue as
        // they were.
        getTracker().addTrackingCallback(me -> {
            System.out.println("Tracker.Callback.onTrack(" + me + ")");
            return me;
        });
    }
}
