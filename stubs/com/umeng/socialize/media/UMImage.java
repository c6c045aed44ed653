package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's {@code UMImage} (the SDK is not served here): an image given as a
 * drawable/mipmap resource, used as the thumbnail of a shared link or video.
 */
public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
