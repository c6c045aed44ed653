/*
 * Wraps the shared video player for a details page. The placeholder background is set once at
 * init. setParameter then loads the cover, binds the URL and title, and hides the top bar so only
 * the fullscreen button stays. pauseVideo and onDestroy give the host screen pause and teardown.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.widget.video.XVideoPlayer;
import com.telvalix.shrmt.R;

public class AvDetailsVideo extends XVideoPlayer {

  public AvDetailsVideo(Context context, Boolean fullFlag) {
    super(context, fullFlag);
  }

  public AvDetailsVideo(Context context) {
    super(context);
  }

  public AvDetailsVideo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init(Context context) {
    super.init(context);
    mRlVideoBg.setBackgroundResource(R.mipmap.rmsh_icon_placeholder_3);
  }

  public void setParameter(String imgUrl, final String videoUrl, String videoName) {
    resolveTypeUI(3);
    loadCoverImage(imgUrl);
    setUp(videoUrl, true, videoName);
    // 设置布局元素
    // 设置视频标题
    getTitleTextView().setVisibility(GONE);
    // 设置返回键按钮
    getBackButton().setVisibility(GONE);
    mTopContainer.setVisibility(GONE);
    // 设置全屏按钮
    getFullscreenButton().setVisibility(View.VISIBLE);
    // Replaces the button's default handler, so a tap always opens this player fullscreen from its
    // own context.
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

  public void pauseVideo(){
    onVideoPause();
  }

  public void onDestroy(){
    release();
    // Releases this player and then every player the GSY manager tracks, so a video started
    // elsewhere also stops when the page is destroyed.
    GSYVideoManager.releaseAllVideos();
  }
}
