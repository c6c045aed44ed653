/*
 * Supplies the runtime hooks the Sonic SDK calls while serving a page. It accelerates every URL
 * and reports the network as always available. Cookies are read and written through the X5
 * CookieManager, SDK log levels are mapped onto android.util.Log, and cached data is wrapped into
 * X5 WebResourceResponse objects. The user agent comes from X5WebView.USER_AGENT, the same value
 * the builder applies by default.
 */
package com.github.zenreno.sonic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.github.zenreno.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class DefaultSonicRuntimeImpl extends SonicRuntime {

    public DefaultSonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isSonicUrl(String url) {
        // 是否需要加速，返回 true 就是全加速
        return true;
    }

    @Override
    public String getUserAgent() {
        return X5WebView.USER_AGENT;
    }

    @Override
    public String getCurrentUserAccount() {
        // Fixed account string; the SDK gets the same value for every session.
        return "sonic-demo-master";
    }

    @Override
    public boolean isNetworkValid() {
        // 始终视为网络可用
        return true;
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only INFO and ERROR get their own Log call; WARN, VERBOSE and any other level fall to
        // debug, e.g. level Log.WARN is written with Log.d.
        switch (level) {
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

    @Override
    public void showToast(CharSequence text, int duration) {
        // 没有实现
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Each task gets a fresh thread named SonicThread, started at once; no pool or queue is
        // shared between tasks.
        new Thread(task, "SonicThread").start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
        // 没有实现
    }

    @Override
    public File getSonicCacheDir() {
        // Defers to the SDK's default cache directory.
        return super.getSonicCacheDir();
    }

    @Override
    public String getHostDirectAddress(String host) {
        // 不需要预连接
        return null;
    }

    /**
     * Create a special response used to interception webView's url request.
     *
     * @param mimeType the mimetype of the response.
     * @param encoding the encoding of the response.
     * @param data     the input stream that holds the response data.
     * @return WebResourceResponse instance.
     */
    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        // The three-argument constructor carries only type, encoding and body; headers are
        // attached separately below.
        WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encoding, data);

        // Response headers are set only on API 21 (LOLLIPOP) and later; on older devices the
        // headers map is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webResourceResponse.setResponseHeaders(headers);
        }

        return webResourceResponse;
    }

    @Override
    public boolean setCookie(String url, List<String> cookieList) {
        // Returns false without touching the CookieManager when the URL is null or empty, or the
        // list is null or empty. Otherwise each entry is set one by one against the same URL and
        // true is returned, e.g. two cookies lead to two setCookie calls.
        if (!TextUtils.isEmpty(url) && cookieList != null && cookieList.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookieList) {
                cookieManager.setCookie(url, cookie);
            }
            return true;
        }
        return false;
    }
}
