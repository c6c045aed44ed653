/*
 * Stand-in for Luban (top.zibin.luban.Luban, image compression), which is not served here. Only the
 * members the project calls: with(Context) and the Builder's load(File), ignoreBy(int),
 * setTargetDir(String), filter(CompressionPredicate), setCompressListener(OnCompressListener),
 * launch().
 *
 * launch() works on a background thread and reports on the main thread. A file no larger than
 * ignoreBy KB, or one the filter rejects, is passed through unchanged. Otherwise the image is
 * decoded with a power-of-two sample size that brings its longer side to at most 1280 px, turned
 * upright by its EXIF orientation, and written as JPEG (quality 60) to a new file in the target
 * directory (the app's cache directory when none is set).
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {

    /**
     * The real Luban picks its sample size by its own size steps, so its output can exceed 1280
     * px; this cap is the stub's.
     */
    private static final int MAX_SIDE = 1280;

    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;

        private File mFile;

        private int mIgnoreKb = 100;

        private String mTargetDir;

        private CompressionPredicate mPredicate;

        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder load(File file) {
            // Holds one file, so a second load replaces the first; the real Builder queues every
            // loaded file and reports each one.
            mFile = file;
            return this;
        }

        /**
         * Files of at most this many KB are not compressed.
         */
        public Builder ignoreBy(int size) {
            mIgnoreKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Compresses on a background thread; the listener is called on the main thread.
         */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = mListener;
            if (listener != null) {
                handler.post(listener::onStart);
            }
            new Thread(() -> {
                try {
                    final File result = compress();
                    if (listener != null) {
                        handler.post(() -> listener.onSuccess(result));
                    }
                } catch (final Throwable e) {
                    if (listener != null) {
                        handler.post(() -> listener.onError(e));
                    }
                }
            }, "Luban").start();
        }

        private File compress() throws IOException {
            if (mFile == null || !mFile.exists()) {
                throw new IOException("file not found: " + mFile);
            }
            String path = mFile.getAbsolutePath();
            if (mFile.length() <= mIgnoreKb * 1024L || (mPredicate != null && !mPredicate.apply(path))) {
                return mFile;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            bitmap = rotate(bitmap, readDegree(path));

            // The real Luban defaults to a folder under the external cache directory, not the
            // plain cache directory.
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    throw new IOException("cannot encode " + path);
                }
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }

        private static int readDegree(String path) {
            try {
                switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        private static Bitmap rotate(Bitmap bitmap, int degree) {
            if (degree == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
