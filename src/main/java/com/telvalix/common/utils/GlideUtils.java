/*
 * Wraps Glide so one call builds and starts an image request for a URL, a resource id or a
 * drawable. Each method starts from Glide.with(context), which ties the request to that context's
 * lifecycle, then adds options such as cropping, placeholders, cache policy, size or a listener,
 * and ends by loading into an ImageView, a callback target, the cache or a file. The
 * rounded-corner loaders pair the main request with a thumbnail built by loadTransform.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void loadImageCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * asBitmap decodes to a Bitmap rather than a Drawable, so an animated image shows only its
     * first frame.
     */
    public static void loadImageAsBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * The same resource is shown while loading and again if the load fails.
     */
    public static void loadImageWithPlaceholder(Context context, String url, int placeHolderId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .into(imageView);
    }

    public static void loadImageWithErrorPlace(Context context, String url, int errorPlaceId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .error(errorPlaceId)
                .into(imageView);
    }

    /**
     * override makes Glide decode for w by h pixels instead of waiting for the ImageView's
     * measured size.
     */
    public static void loadImageInSpecialSize(Context context, String url,int w,int h, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(w,h)
                .into(imageView);
    }

    /**
     * Only the memory cache is skipped; the disk cache is still read and written.
     */
    public static void loadImageSkipMemoryCache(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * With DiskCacheStrategy.NONE nothing is written to or read from disk, so the URL is fetched
     * again unless the memory cache still holds it.
     */
    public static void loadImageNoDiskCache(Context context, String url, int errorImg, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(errorImg)
                .into(imageView);
    }

    public static void loadImageWithDefaultDrawable(Context context, String url, int defaultImg, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .error(defaultImg)
                .into(imageView);
    }

    /**
     * The loaded Drawable goes to the caller's target callback instead of a view, and the target
     * decides what to do with it.
     */
    public static void loadImageToSimpleTarget(Context context, String url, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(context)
                .load(url)
                .into(simpleTarget);
    }

    public static void loadImageToSimpleTargeWithBitmap(Context context, String url, SimpleTarget<Bitmap> bitmapSimpleTarget) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(bitmapSimpleTarget);
    }

    /**
     * 预缓存要显示的图片
     */
    public static void loadImageProload(Context context, String url, ImageView imageView){
        // preload() fetches and decodes the image without displaying it, and
        // DiskCacheStrategy.RESOURCE keeps the decoded result on disk rather than the original
        // data.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload();
    }

    public void loadImages(final Context mContext,final String url){
        // downloadOnly(...).get() blocks until the original-size file is in Glide's disk cache,
        // and Glide rejects get() on the main thread, so the work runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(mContext).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                    // Download failures and interruptions are only printed; the caller is not
                    // told.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //在RequestListener中获取相关状态进行处理
    public void loadImageInListener(Context context,final String url,ImageView imageView){
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, which tells Glide the event was not handled, so
                    // it goes on to show the error drawable or set the loaded image itself.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Unlike the instance overload, this one takes the caller's listener and uses no disk cache,
     * and the listener's return values decide whether Glide updates the view.
     */
    public static void loadImageInListener(Context context, final String url, ImageView imageView, RequestListener listener){
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(listener)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadImageInCircle(Context context, String imgUrl, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadImageInCircle(Context context, String imgUrl, int placeHolder, ImageView imageView) {
        // placeholder and error are added after the circle-crop options, and Glide does not
        // transform placeholders, so neither drawable is made round.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     */
    public static void loadImageInRoundCircle(Context context, String imgUrl, ImageView imageView, int placeHolder, int radiu) {
        // The transforms run in order: CenterCrop fills the target size, then the corners are
        // rounded with radius radiu and zero margin. The thumbnail shows the placeholder with the
        // same rounding until the main image cross-fades in.
        Glide.with(context).load(imgUrl)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radiu, 0))
                .thumbnail(loadTransform(imageView.getContext(), placeHolder, radiu))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆角图片(FitCenter)
     */
    public static void loadImageInRoundCircleFitCenter(Context context, String imgUrl, ImageView imageView, int placeHolder, int radiu) {
        // FitCenter scales the whole image inside the target before the rounding. The placeholder
        // thumbnail still uses CenterCrop from loadTransform.
        Glide.with(context).load(imgUrl)
                .transform(new FitCenter(), new RoundedCornersTransformation(radiu, 0))
                .thumbnail(loadTransform(imageView.getContext(), placeHolder, radiu))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Builds, but does not start, a request for the placeholder resource, cropped and rounded like
     * the main image; it only runs once it is passed to thumbnail().
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, int placeHolder, int radiu) {
        // just for thumbnail so no need to
        // call dontAnimate()
        return Glide.with(context).load(placeHolder)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radiu, 0));
    }

    /**
     * 加载圆角的本地图片
     */
    public static void loadImageInBottomRoundCircleDrawable(Context context, ImageView imageView, int drawable, int radiu) {
        // A Drawable from resources is loaded instead of a URL so that Glide applies the crop and
        // rounding to it; the two-argument RoundedCornersTransformation uses the library's default
        // corner type.
        Glide.with(context).load(ContextCompat.getDrawable(context, drawable))
                .transform(new CenterCrop(), new RoundedCornersTransformation(radiu, 0))
                .into(imageView);
    }

    /**
     * 清理缓存
     */
    public static void clearAllCache(Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it. On the main
        // thread both are done, with the disk part on a new thread; on any other thread only the
        // disk cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }
}
