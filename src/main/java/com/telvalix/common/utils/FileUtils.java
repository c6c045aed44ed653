/*
 * Resolves file paths for the app. getDir creates and returns a named folder under the app's files
 * area. getImagePathFromURI turns a gallery Uri into a readable file path, copying the content
 * into the cache directory when no direct path can be read. readAssetsFile loads a text asset into
 * a String. getDir relies on ApplicationHolder already holding the Application; the other two take
 * an explicit Context.
 */
package com.telvalix.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用外部文件目录（不可用时为内部文件目录）下的子目录，不存在时创建，返回其绝对路径
     */
    public static String getDir(String name) {
        Context context = ApplicationHolder.getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders, so a nested name such as "a/b"
            // works.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 由相册返回的 Uri 取得图片文件路径。
     * file:// 直接取路径；content:// 先查媒体库的文件路径，查不到时把内容复制到缓存目录并返回副本路径。
     */
    public static String getImagePathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The DATA column holds a file path for media entries. Other providers may not have it,
        // which gives index -1 or an exception.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any failure of the query, such as a provider that rejects the projection, falls
            // through to the copy below.
            path = null;
        }
        // A path that the media store reports but the app cannot read is not returned, so the
        // content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // 没有可读路径时复制一份
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // The timestamp in the copy's name means repeated picks do not overwrite each other.
        // Copies stay in the cache directory until it is cleared, for example by
        // CleanDataUtils.clearAllCache.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            // A read or write failure returns null, the same as a null Uri.
            return null;
        }
    }

    /**
     * 读取 assets 下的文本文件，读取失败时返回空字符串
     */
    public static String readAssetsFile(Context context, String fileName, String charsetName) {
        // The whole asset is buffered before decoding, so the charset applies to the full byte
        // sequence and no multi-byte character is split across chunks.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it also ends in the empty-string return.
            return out.toString(charsetName);
        } catch (IOException e) {
            LogUtils.e("FileUtils", "readAssetsFile " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
