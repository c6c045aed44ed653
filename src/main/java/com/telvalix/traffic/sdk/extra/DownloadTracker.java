package com.telvalix.traffic.sdk.extra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvalix.traffic.sdk.TrackMe;
import com.telvalix.traffic.sdk.Tracker;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 下载(安装)事件:以安装包的校验和标识版本。校验和在后台线程计算,事件回到主线程上报。
 */
public class DownloadTracker {

    /**
     * Subclasses supply the identifier appended to the download url. buildExtraIdentifier is
     * package-private, so it is called only from this package.
     */
    public abstract static class Extra {
        /** 在后台线程调用,返回标识;null 表示无法得到。 */
        abstract String buildExtraIdentifier();

        /** 安装包(APK)的 MD5 校验和。 */
        public static class ApkChecksum extends Extra {
            private final String mApkPath;

            public ApkChecksum(Context context) {
                // getPackageCodePath gives the path of the installed APK that gets hashed.
                mApkPath = context.getPackageCodePath();
            }

            @Override
            String buildExtraIdentifier() {
                // The APK is streamed in 8 KB chunks so the whole file is never held in memory.
                try (InputStream in = new FileInputStream(mApkPath)) {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        md5.update(buffer, 0, n);
                    }
                    StringBuilder hex = new StringBuilder();
                    for (byte b : md5.digest()) {
                        // Each byte becomes two lowercase hex digits, so the 16-byte MD5 digest
                        // gives a 32-character string.
                        hex.append(String.format("%02x", b));
                    }
                    return hex.toString();
                } catch (Exception e) {
                    // Any failure, such as an unreadable file or a missing algorithm, yields null,
                    // and the url then has no suffix.
                    return null;
                }
            }
        }
    }

    private final Tracker mTracker;

    DownloadTracker(Tracker tracker) {
        mTracker = tracker;
    }

    void track(String packageName, Extra extra) {
        // The handler is bound to the main looper, whatever thread track is called on.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String identifier = extra == null ? null : extra.buildExtraIdentifier();
            String url = "http://" + packageName + (identifier == null ? "" : ":" + identifier);
            main.post(() -> mTracker.track(new TrackMe()
                    .set("url", url)
                    .set("download", url)
                    .set("action_name", "application/downloaded")));
        }, "DownloadTracker").start();
    }
}
