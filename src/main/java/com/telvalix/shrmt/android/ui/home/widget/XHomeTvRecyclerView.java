/*
 * Stops video in list rows as they leave the window. When a detached row holds a HomeAvVideo with
 * id homeTvVideo, that player is released and its cover image is restored. onDestroy also releases
 * every player tracked by GSYVideoManager.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.shrmt.R;

/**
 * 扩展  - 首页专用
 *  Item 中的视频滑出窗口范围之后会自动停止播放
 */
public class XHomeTvRecyclerView extends RecyclerView {
    /** 播放视频 **/
    private HomeAvVideo mHomeAvVideo;
    private boolean isLoadMore;

    public XHomeTvRecyclerView(Context context) {
        super(context);
        // Every constructor runs init, so the detach listener is registered however the view is
        // created.
        init(context);
    }

    public XHomeTvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XHomeTvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init (Context context) {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {}

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Fires for rows that scroll out or are recycled. Rows without that id are
                // ignored.
                HomeAvVideo homeAvVideo = view.findViewById(R.id.homeTvVideo);
                if (homeAvVideo != null) {
                    homeAvVideo.stopPlaying();
                }
            }
        });
    }

    public void setLoadMore (boolean isAutoLoad) {
        this.isLoadMore = isAutoLoad;
    }

    public void stopPlaying () {
        if (mHomeAvVideo != null) {
            mHomeAvVideo.resumePlay();
        }
    }

    /**
     * 回收视频数据
     */
    public void onDestroy () {
        stopPlaying();
        // Releases every player held by GSYVideoManager, not only those inside this list.
        GSYVideoManager.releaseAllVideos();
    }
}
