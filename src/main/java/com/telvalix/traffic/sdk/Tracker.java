/*
 * Collects tracking events and sends them as GET requests. track fills the site, rec, visitor and
 * user defaults without overriding the event's own values. It then runs the event through each
 * callback in registration order and queues whatever survives. dispatch moves the whole queue into
 * a batch that a single daemon thread sends, one request per event. A failed send puts the unsent
 * rest back at the front of the queue. mCallbacks and mQueue are each guarded by their own lock.
 */
package com.telvalix.traffic.sdk;

import android.net.Uri;
import android.util.Log;

import com.telvalix.common.android.api.OkHttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统计器:事件补上站点、访客与用户标识后依次经过回调(回调返回 null 即丢弃),
 * 暂存在队列里,dispatch() 时逐条以 GET 发送到统计地址;发送失败的事件留待下次。
 */
public class Tracker {
    private static final String TAG = "Tracker";

    public interface Callback {
        TrackMe onTrack(TrackMe trackMe);
    }

    private final String mApiUrl;
    private final int mSiteId;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final List<TrackMe> mQueue = new ArrayList<>();
    /**
     * With a single thread, batches from successive dispatch calls are sent one after another. The
     * daemon flag keeps this thread from holding the process alive.
     */
    private final ExecutorService mDispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * The default visitor id is the first 16 of the 32 hex characters of a random UUID with its
     * dashes removed.
     */
    private String mVisitorId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private String mUserId;

    Tracker(String apiUrl, int siteId) {
        mApiUrl = apiUrl;
        mSiteId = siteId;
    }

    public void setVisitorId(String visitorId) {
        mVisitorId = visitorId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void addTrackingCallback(Callback callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    public void track(TrackMe trackMe) {
        // trySet keeps keys the event already set. While mUserId is null, set removes uid, so no
        // uid parameter is sent.
        trackMe.trySet("idsite", String.valueOf(mSiteId))
                .trySet("rec", "1")
                .trySet("_id", mVisitorId)
                .trySet("uid", mUserId);
        synchronized (mCallbacks) {
            for (Callback callback : mCallbacks) {
                // Each callback receives the previous callback's result and may replace it.
                // Returning null stops the chain, and the event is never queued.
                trackMe = callback.onTrack(trackMe);
                if (trackMe == null) {
                    return;
                }
            }
        }
        synchronized (mQueue) {
            mQueue.add(trackMe);
        }
    }

    public void dispatch() {
        final List<TrackMe> batch;
        synchronized (mQueue) {
            // Copying and clearing under the lock means events tracked during sending go into the
            // emptied queue instead of this batch.
            batch = new ArrayList<>(mQueue);
            mQueue.clear();
        }
        if (!batch.isEmpty()) {
            mDispatcher.execute(() -> send(batch));
        }
    }

    private void send(List<TrackMe> batch) {
        for (int i = 0; i < batch.size(); i++) {
            // The URL is rebuilt from the routed base for every event, so query parameters never
            // carry over from one event to the next.
            Uri.Builder builder = Uri.parse(OkHttpHelper.route(mApiUrl)).buildUpon();
            for (Map.Entry<String, String> param : batch.get(i).toMap().entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            try (Response response = mClient.newCall(new Request.Builder().url(builder.build().toString()).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an IOException so it takes the same requeue path as
                    // a network error.
                    throw new IOException("HTTP " + response.code());
                }
            } catch (IOException e) {
                Log.w(TAG, "dispatch failed: " + e.getMessage());
                synchronized (mQueue) {
                    // The failed event and all after it go back at index 0, ahead of events queued
                    // meanwhile. For example, a failure at i=2 in a batch of 5 requeues events 2,
                    // 3 and 4.
                    mQueue.addAll(0, batch.subList(i, batch.size()));
                }
                // Sending stops at the first failure, leaving the rest for the next dispatch.
                return;
            }
        }
    }
}
