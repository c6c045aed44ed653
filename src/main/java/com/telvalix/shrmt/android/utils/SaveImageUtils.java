/*
 * Supports saving a web page's image to the gallery in three separate calls that the caller puts
 * in order. getBitmap downloads the image through Glide and reports either the bitmap or null.
 * getSaveCacheFile names a new timestamped jpg file to write to. updateToAlbum asks the media
 * scanner to index the path once the file is written. Writing the bitmap into the file happens
 * outside these methods.
 */
package com.telvalix.shrmt.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.android.interfaces.ILoadData;

import java.io.File;

/**
 * 保存网页图片到相册（H5 的 savePhotoToPhotos）：下载图片、给出保存文件、通知相册。
 */
public class SaveImageUtils {

    /**
     * 下载图片，完成后在主线程回调；下载失败时回调 null
     */
    public static void getBitmap(String url, ILoadData<Bitmap> loadData) {
        // The SimpleTarget turns Glide's two outcomes into one callback, so callers of
        // loadComplete must expect a null bitmap.
        GlideUtils.loadImageToSimpleTargeWithBitmap(ApplicationHolder.getContext(), url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                loadData.loadComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed download reports null instead of an exception or error drawable.
                loadData.loadComplete(null);
            }
        });
    }

    /**
     * 保存用的文件：App 外部存储的 Pictures 目录（不可用时为内部存储）下，按时间命名的 jpg
     */
    public static File getSaveCacheFile() {
        Context context = ApplicationHolder.getContext();
        // getExternalFilesDir returns null when external storage is unavailable; the fallback
        // keeps the same Pictures subfolder under internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Creates the folder on first use, so the returned file's parent exists before the caller
        // writes.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is IMG_ plus the current milliseconds plus .jpg, so each call normally gives a
        // fresh file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 通知相册扫描新保存的图片
     */
    public static void updateToAlbum(AppCompatActivity activity, String path) {
        // The MIME type is fixed to image/jpeg to match the .jpg name from getSaveCacheFile, and
        // no completion listener is passed.
        MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
}
