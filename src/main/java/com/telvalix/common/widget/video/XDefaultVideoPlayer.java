/*
 * Extends the GSY standard player with an ImageView that is used directly as its thumb view, so
 * the cover fills the thumb area before playback. resolveTypeUI switches the image's scale mode,
 * and loadCoverImage fills the image through Glide.
 */
package com.telvalix.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.utils.GlideUtils;

/**
 * 默认视频播放器：封面图直接放进播放器的封面容器（布局中 id 为 thumb 的 ViewGroup），未播放时显示
 */
public class XDefaultVideoPlayer extends StandardGSYVideoPlayer {
    /** 封面图 */
    protected ImageView mIvCover;

    public XDefaultVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public XDefaultVideoPlayer(Context context) {
        super(context);
    }

    public XDefaultVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // mIvCover has no field initializer, so the value set here is not reset after the
        // superclass constructor returns, even when init is invoked from that constructor.
        mIvCover = new ImageView(context);
        mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(mIvCover);
    }

    /**
     * 界面类型：0 封面完整显示（竖屏短视频），其他值封面裁剪铺满
     */
    public void resolveTypeUI(int type) {
        mIvCover.setScaleType(type == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 加载封面
     */
    public void loadCoverImage(String url) {
        GlideUtils.loadImage(getContext(), url, mIvCover);
    }
}
