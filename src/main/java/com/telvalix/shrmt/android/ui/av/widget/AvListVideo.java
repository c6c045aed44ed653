/*
 * Player for feed list items, where each view carries its Video entity as the view tag.
 * setParameter binds the cover, URL, play tag and position. stopPlaying releases playback and
 * shows the cover again, and resumePlay rebinds from the tag and starts, so a recycled row can
 * restart without the adapter passing data again. XAvRecyclerView calls stopPlaying when the row
 * leaves the screen.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.common.entity.Video;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

public class AvListVideo extends XVideoPlayer {

  public AvListVideo(Context context, Boolean fullFlag) {
    super(context, fullFlag);
  }

  public AvListVideo(Context context) {
    super(context);
  }

  public AvListVideo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init(Context context) {
    super.init(context);
    mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_3);
  }

  public void stopPlaying() {
    // Playback is released first and the cover reloaded after, so the item returns to its idle
    // look.
    super.release();
    Video video = getVideo();
    if (video != null) {
      loadCoverImage(video.getVideoImgUrl());
    }
  }

  /**
   * Returns null when no tag is set or the tag is another type; callers then skip rebinding.
   */
  public Video getVideo() {
    Object object = getTag();
    if (object instanceof Video) {
      return (Video) object;
    }
    return null;
  }

  public void resumePlay() {
    Video video = getVideo();
    if (video != null) {
      setParameter(video.getTAG(), video.getPosition(), video.getVideoImgUrl(), video.getVideoUrl());
    }
    // Starts play even without a Video tag, using whatever source an earlier setUp left.
    startPlayLogic();
  }

  public void setParameter(String tag, int position, String imgUrl, String videoUrl) {
    resolveTypeUI(3);
    loadCoverImage(imgUrl);
    // The title is a single space; its view is hidden just below.
    setUp(videoUrl, true, " ");
    // 设置布局元素
    // 设置视频标题
    getTitleTextView().setVisibility(GONE);
    // 设置返回键按钮
    getBackButton().setVisibility(GONE);
    mTopContainer.setVisibility(GONE);
    mTopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_transparent));
    // 设置全屏按钮
    getFullscreenButton().setVisibility(View.VISIBLE);
    // 设置播放标记
    setPlayTag(tag);
    // Tag plus position mark which list row owns the player, the same pair resumePlay restores
    // from the Video entity.
    setPlayPosition(position);
    getFullscreenButton().setOnClickListener(v -> startWindowFullscreen(mContext, true, true));
    // 是否自动适应窗口尺寸
    setAutoFullWithSize(true);
    // 手动松开音频焦点是否销毁播放器
    setReleaseWhenLossAudio(false);
    // 设置全屏时是否取消显示预览图片过度动画
    setShowFullAnimation(false);
    // 设置是否响应点击事件
    setIsTouchWiget(false);
  }

}
