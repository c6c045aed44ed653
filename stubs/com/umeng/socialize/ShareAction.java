package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK's {@code ShareAction} (the SDK is not served here): one share of a link
 * or a video to one platform. The stand-in does not hand anything to another app: {@link #share()} tells
 * the callback that the share started and then, on the main thread as the real platform's answer would
 * arrive, that it succeeded for the platform it was given; a share without a platform or a media fails
 * through {@code onError}.
 */
public class ShareAction {

    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        mMedia = video;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final UMShareListener listener = mListener;
        // Without a callback this stub does nothing at all, whereas Umeng's ShareAction still
        // shares.
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA platform = mPlatform;
        if (platform == null || mMedia == null) {
            mMainHandler.post(() -> listener.onError(platform, new IllegalStateException(platform == null ? "no platform to share to" : "nothing to share")));
            return;
        }
        listener.onStart(platform);
        mMainHandler.post(() -> listener.onResult(platform));
    }
}
