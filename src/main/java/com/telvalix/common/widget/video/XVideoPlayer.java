/*
 * Handles the cover the same way as the default player, except that the ImageView is wrapped in a
 * RelativeLayout and that container becomes the thumb view. When resolveTypeUI(0) selects
 * FIT_CENTER, the container's background shows wherever the image does not cover.
 */
package com.telvalix.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.utils.GlideUtils;

/**
 * 列表/详情视频播放器：封面放在 mRlVideoBg 中（子类给它设置占位背景），未播放时显示
 */
public class XVideoPlayer extends StandardGSYVideoPlayer {
    /** 封面容器 */
    protected RelativeLayout mRlVideoBg;
    /** 封面图 */
    protected ImageView mIvCover;

    public XVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public XVideoPlayer(Context context) {
        super(context);
    }

    public XVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mRlVideoBg = new RelativeLayout(context);
        mIvCover = new ImageView(context);
        mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover matches the container in both directions, so the scale type alone decides how
        // the image sits inside it. mRlVideoBg, not mIvCover, is the view handed to
        // setThumbImageView.
        mRlVideoBg.addView(mIvCover, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setThumbImageView(mRlVideoBg);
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
