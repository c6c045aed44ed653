package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng share SDK's {@code UMShareAPI} (the SDK is not served here): the platform check
 * and the third-party sign-in the project calls. It is a plain stand-in for a sign-in service: every
 * platform counts as installed, and a sign-in completes through the given {@link UMAuthListener} (start at
 * once, then the profile on the main thread, as the platform app's answer would come back) with:
 * <ul>
 * <li>{@code openid}: stable for one platform and one app, the upper-case hex digits of
 * {@code UUID.nameUUIDFromBytes((platform.name() + ":" + packageName).getBytes(UTF_8))}
 * (e.g. for QQ and package com.telvalix.shrmt: the UUID of "QQ:com.telvalix.shrmt");</li>
 * <li>{@code name}: the platform's word + "用户" + the first 4 characters of the openid;</li>
 * <li>{@code iconurl}: {@code https://avatar.umeng.example/<platform in lower case>/<openid>.png}.</li>
 * </ul>
 */
public class UMShareAPI {

    /** {@code action} values handed to {@link UMAuthListener}. */
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    /**
     * The served Umeng common SDK (UMConfigure.init) takes the share SDK for a current one only when this
     * class declares a field of this name; otherwise it toasts that the share SDK is too old.
     */
    private static boolean isZyb = true;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Every platform counts as installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Umeng's UMShareAPI answers false when the platform's app is not on the device.
        return true;
    }

    /**
     * Signs in with the platform and answers the user's profile (see the class comment).
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        String openId = UUID.nameUUIDFromBytes((platform.name() + ":" + activity.getPackageName()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("name", platform.getName() + "用户" + openId.substring(0, 4));
        data.put("iconurl", "https://avatar.umeng.example/" + platform.name().toLowerCase(Locale.ROOT) + "/" + openId + ".png");
        listener.onStart(platform);
        mMainHandler.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /**
     * Forgets the sign-in with the platform; a given listener hears that it is done.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        mMainHandler.post(() -> listener.onComplete(platform, ACTION_DELETE, Collections.emptyMap()));
    }

    /**
     * The platform apps answer through onActivityResult; the stand-in answers through the listeners
     * directly, so there is nothing to take here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops the answers not yet delivered (the screen that asked is going away).
     */
    public void release() {
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
