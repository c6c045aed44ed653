package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent VasSonic's {@code SonicRuntime} (the Sonic SDK is not served here), written from
 * the project's own subclass {@code com.github.zenreno.sonic.DefaultSonicRuntimeImpl}: only the members it
 * overrides or calls. A runtime is how the host app hands its environment (user agent, cookies, network
 * state, worker threads, cache directory, logging) to Sonic sessions. The Sonic engine itself is not part
 * of this build: nothing in the project starts a Sonic session.
 */
public abstract class SonicRuntime {

    private final Context mContext;

    public SonicRuntime(Context context) {
        mContext = context;
    }

    public abstract boolean isSonicUrl(String url);

    public abstract String getUserAgent();

    public abstract String getCurrentUserAccount();

    public abstract boolean isNetworkValid();

    public abstract String getCookie(String url);

    public abstract void log(String tag, int level, String message);

    public abstract void showToast(CharSequence text, int duration);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract String getHostDirectAddress(String host);

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract boolean setCookie(String url, List<String> cookieList);

    /**
     * Where Sonic keeps cached pages: a "sonic" folder in the app's cache directory, made on first use.
     */
    public File getSonicCacheDir() {
        File dir = new File(mContext.getCacheDir(), "sonic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
