/*
 * Short-video player built on the default player with its own layout. It follows the list player's
 * flow: the Video entity sits in the view tag, setParameter binds it, stopPlaying releases and
 * shows the cover, and resumePlay rebinds and starts. It differs by passing its own UI type to
 * resolveTypeUI and by turning on thumb play.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.common.entity.Video;
import com.telvalix.common.widget.video.XDefaultVideoPlayer;
import com.telvalix.shrmt.R;

public class AvShortVideo extends XDefaultVideoPlayer {

  public AvShortVideo(Context context, Boolean fullFlag) {
    super(context, fullFlag);
  }

  public AvShortVideo(Context context) {
    super(context);
  }

  public AvShortVideo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init(Context context) {
    // Only calls the parent; unlike the list and details players, no placeholder background is
    // set.
    super.init(context);
  }
  
  public void resumePlay() {
    Video video = getVideo();
    if (video != null) {
      setParameter(video.getTAG(), video.getPosition(), video.getVideoImgUrl(), video.getVideoUrl());
    }
    // Runs even with no Video tag, so play starts from the last source bound by setUp.
    startPlayLogic();
  }

  public void stopPlaying() {
    super.release();
    Video video = getVideo();
    if (video != null) {
      loadCoverImage(video.getVideoImgUrl());
    }
  }

  public Video getVideo() {
    Object object = getTag();
    if (object instanceof Video) {
      return (Video) object;
    }
    return null;
  }

  public void setParameter(String tag, int position, String imgUrl, String videoUrl) {
    // Passes 0 here, where the list and details players pass 3.
    resolveTypeUI(0);
    loadCoverImage(imgUrl);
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
    // Only this player turns thumb play on; the list and details players leave the parent's
    // default.
    setThumbPlay(true);
  }

  @Override
  public int getLayoutId() {
    // Overrides the player's layout, so this layout must still hold every view setParameter looks
    // up: title, back and fullscreen buttons and the top container.
    return R.layout.common_widget_av_short_video;
  }
}
