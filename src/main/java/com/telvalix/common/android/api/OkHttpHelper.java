package com.telvalix.common.android.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求工具（FocusApi 的唯一通道）
 * <p>
 * Posts are form-urlencoded; null form and header values are left out. The body of a 2xx reply is
 * parsed with Gson into the listener's type argument. Callbacks run on the main thread in the
 * order beforeRequest, one of onSuccess / onError / onFailure, onFinish.
 * <p>
 * The system property {@link #BACKEND_URL_PROPERTY} (e.g. "http://127.0.0.1:40123"), when set,
 * sends every request to that scheme://host:port, keeping path and query. This is the only place
 * that changes a URL.
 */
public class OkHttpHelper {

    /** 后台地址设置 */
    public static final String BACKEND_URL_PROPERTY = "rmt.backend.url";

    /**
     * volatile, so the double-checked lazy init never hands out a partly built instance.
     */
    private static volatile OkHttpHelper sInstance;

    /**
     * One client for all requests, so connections and threads are shared.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    private final Gson mGson = new Gson();

    private OkHttpHelper() {
    }

    public static OkHttpHelper instance() {
        if (sInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Maps a URL through the backend setting: with {@link #BACKEND_URL_PROPERTY} set, scheme, host
     * and port are replaced by the setting's, path and query are kept. Without it, or for a URL
     * that does not parse, the URL is returned as given.
     */
    public static String route(String url) {
        // Read on every call, so changing the property affects later requests only.
        String backend = System.getProperty(BACKEND_URL_PROPERTY);
        if (url == null || backend == null || backend.trim().isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(backend.trim());
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build()
                .toString();
    }

    /**
     * POST 表单
     */
    public void post(String url, Map<String, Object> form, RequestListener requestListener) {
        post(url, null, form, requestListener);
    }

    /**
     * POST 表单，带请求头；form 可为 null（只带请求头）
     */
    public void post(String url, Map<String, String> headers, Map<String, Object> form, RequestListener requestListener) {
        // Runs on the caller's thread, before the request is built, so it precedes even a build
        // failure.
        requestListener.beforeRequest();
        Request request;
        try {
            FormBody.Builder body = new FormBody.Builder();
            if (form != null) {
                for (Map.Entry<String, Object> entry : form.entrySet()) {
                    Object value = entry.getValue();
                    // Null items are skipped, and an empty collection adds no field.
                    if (value instanceof Collection) {
                        // A list value is sent as repeated fields.
                        for (Object item : (Collection<?>) value) {
                            if (item != null) {
                                body.add(entry.getKey(), String.valueOf(item));
                            }
                        }
                    } else if (value != null) {
                        // Other values are sent as String.valueOf, e.g. 5 is sent as "5".
                        body.add(entry.getKey(), String.valueOf(value));
                    }
                }
            }
            request = newRequest(url, headers).post(body.build()).build();
        } catch (RuntimeException e) {
            fail(null, e, requestListener);
            return;
        }
        enqueue(request, requestListener);
    }

    /**
     * GET 请求，地址按原样使用
     */
    public void get(String url, RequestListener requestListener) {
        requestListener.beforeRequest();
        Request request;
        try {
            request = newRequest(url, null).get().build();
        } catch (RuntimeException e) {
            fail(null, e, requestListener);
            return;
        }
        enqueue(request, requestListener);
    }

    /**
     * 上传文件（multipart，文件放在 partName 部分）
     */
    public void postPhotoByFile(String url, String partName, String fileName, File file,
                                Map<String, String> headers, RequestListener requestListener) {
        requestListener.beforeRequest();
        Request request;
        try {
            String contentType = URLConnection.guessContentTypeFromName(fileName);
            // The content type is guessed from the file name's extension. An unknown extension is
            // sent as application/octet-stream.
            MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(partName, fileName, RequestBody.create(mediaType, file))
                    .build();
            request = newRequest(url, headers).post(body).build();
        } catch (RuntimeException e) {
            fail(null, e, requestListener);
            return;
        }
        enqueue(request, requestListener);
    }

    private static Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(route(url));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    // header() replaces any earlier value with the same name.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private void enqueue(final Request request, final RequestListener requestListener) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Here the request is passed, unlike the build failures above, where it is null.
                fail(request, e, requestListener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(response, requestListener);
            }
        });
    }

    /**
     * Reads and parses on the calling (OkHttp) thread, then hands the outcome to the main thread.
     */
    @SuppressWarnings("unchecked")
    private void deliver(final Response response, final RequestListener requestListener) {
        final int code = response.code();
        // A non-2xx body is closed unread. onError gets the response for its code and headers,
        // with e null.
        if (!response.isSuccessful()) {
            response.close();
            onMain(requestListener, () -> requestListener.onError(response, code, null));
            return;
        }
        Object result = null;
        Exception error = null;
        try (ResponseBody body = response.body()) {
            // A missing body parses as "", and Gson returns null for it, which is reported as
            // "Empty response body".
            String json = body != null ? body.string() : "";
            result = mGson.fromJson(json, requestListener.getType());
            if (result == null) {
                error = new JsonParseException("Empty response body");
            }
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        final Object t = result;
        final Exception e = error;
        if (e != null) {
            onMain(requestListener, () -> requestListener.onError(response, code, e));
        } else {
            onMain(requestListener, () -> requestListener.onSuccess(response, t));
        }
    }

    private static void fail(final Request request, final Exception e, final RequestListener requestListener) {
        onMain(requestListener, () -> requestListener.onFailure(request, e));
    }

    /**
     * Runs the outcome, then onFinish, on the main thread; onFinish runs even if the outcome throws.
     */
    private static void onMain(final RequestListener requestListener, final Runnable outcome) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Any exception from the outcome still propagates on the main thread, after
                // onFinish.
                outcome.run();
            } finally {
                requestListener.onFinish();
            }
        });
    }
}
