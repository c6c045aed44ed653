/*
 * Specializes the shared video player for one home-list item, using the view tag as its only
 * state. setParameter applies a reduced set of controls to the player and sets the cover image and
 * URL. resumePlay reads a Video back from the tag, reapplies that setup and starts playback.
 * stopPlaying releases the player and reloads the cover from the same tag.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.common.entity.Video;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

public class HomeAvVideo extends XVideoPlayer {
    public HomeAvVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HomeAvVideo(Context context) {
        super(context);
    }

    public HomeAvVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init (Context context) {
        super.init(context);

        // Runs after the parent initialisation and replaces the player background with a
        // placeholder image.
        mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_3);
    }

    public void stopPlaying (){
        super.release();

        // Release leaves the player without its cover, so the cover is loaded again from the
        // tagged Video. With no Video tag, only the release happens.
        Video video = getVideo();
        if (video != null) {
            loadCoverImage(video.getVideoImgUrl());
        }
    }

    public Video getVideo () {
        Object tag = getTag();
        // Yields null both when no tag is set and when the tag is some other type.
        return tag instanceof Video ? (Video) tag : null;
    }

    public void resumePlay () {
        Video video = getVideo();
        if (video != null) {
            // Setup is reapplied before starting, because a prior stopPlaying released the player.
            // Without a Video tag, startPlayLogic runs on whatever setup is already present.
            setParameter(video.getTAG(), video.getPosition(), video.getVideoImgUrl(), video.getVideoUrl());
        }
        startPlayLogic();
    }

    public void setParameter(String tag, int position, String imgUrl, String url) {
        resolveTypeUI(3);
        loadCoverImage(imgUrl);
        // The single-space title never shows, because the title view is hidden just below.
        setUp(url, true, " ");

        // 无标题
        getTitleTextView().setVisibility(GONE);
        // 无返回
        getBackButton().setVisibility(GONE);
        // 背景
        mTopContainer.setBackgroundColor(UIHelper.getColor(getContext(),R.color.color_bg_transparent));
        // 全屏按钮
        getFullscreenButton().setVisibility(VISIBLE);
        setPlayTag(tag);
        setPlayPosition(position);
        getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this listener replaces any click handler the parent had on the
                // fullscreen button.
                startWindowFullscreen (mContext, true, true);
            }
        });

        // 设置全屏
        setAutoFullWithSize(true);
        // 声音焦点
        setReleaseWhenLossAudio(false);
        // 动画
        setShowFullAnimation(false);
        // 视频滑动手势关闭
        setIsTouchWiget (false);
    }
}
