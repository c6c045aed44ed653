/*
 * Saves a Bitmap as a JPEG file under a directory and asks the media scanner to index it.
 * saveToFile returns the file that displayToGallery needs, so callers save first and then display.
 */
package com.telvalix.common.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class BitmapUtils {

    /**
     * 把图片以 JPEG 保存到目录 dir（不存在时创建）下的新文件，返回该文件；保存失败返回 null
     */
    public static File saveToFile(Bitmap bitmap, File dir) {
        if (bitmap == null || dir == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name is IMG_ followed by the current time in milliseconds.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top of the JPEG quality range, from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            // Removes the partly written file, so a failed save leaves nothing behind.
            file.delete();
            return null;
        }
    }

    /**
     * 通知媒体库扫描该文件，使其出现在相册中
     */
    public static void displayToGallery(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
