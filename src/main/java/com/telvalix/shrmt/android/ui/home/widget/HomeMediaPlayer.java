/*
 * Plays the adapter's list data item by item, using the video player as the engine and its own
 * previous, next, play and pause buttons. mPlayPosition is the shared cursor: switchNext and
 * switchLast move it with wrap-around, and startPlay loads the item it points to. setPlayPosition
 * either toggles the current item or jumps to a new one. Every pause or resume swaps the visible
 * play/pause button and reports the position and playing flag to the PlayerListener. A status line
 * shows the current title. setAdapter must be called before any button or method that reads the
 * list, because getCurrentContent dereferences the adapter.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeRadioAdapter;

import java.util.List;

public class HomeMediaPlayer extends StandardGSYVideoPlayer {

    protected ImageButton mIvClickLast;
    protected ImageButton mIvClickNext;
    protected ImageButton mIvClickStartPlay;
    protected ImageButton mIvClickPausePlay;
    private TextView mTvDeviceName;

    /** 整个列表的内容 **/
    private RmShHomeRadioAdapter mAdapter;
    /** 播放的位置 **/
    private int mPlayPosition;
    /** 播放监听器 **/
    protected PlayerListener playerListener;

    public HomeMediaPlayer(Context context) {
        super(context);
        mPlayPosition = 0;
    }

    public HomeMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayPosition = 0;
    }

    /**
     * Called with the cursor and playing flag on every pause and resume, which also covers each
     * start, and on init and reset.
     */
    public interface PlayerListener {
        void onPlayingChanged (int position, boolean playing);
    }

    public void setAdapter (RmShHomeRadioAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // These views come from the layout in getLayoutId, so a layout missing these ids leaves
        // nulls that fail in initClickListener.
        mIvClickLast = findViewById(R.id.iv_click_last);
        mIvClickNext = findViewById(R.id.iv_click_next);
        mIvClickStartPlay = findViewById(R.id.iv_click_start_play);
        mIvClickPausePlay = findViewById(R.id.iv_click_pause_play);
        mTvDeviceName = findViewById(R.id.tv_device_name);
        mTvDeviceName.setSelected(true);

        // Losing audio focus does not release this player.
        setReleaseWhenLossAudio(false);

        initClickListener();

        notifyPlayingChanged(mPlayPosition,false);
    }

    public void setPlayerListener (PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 按钮点击事件
     */
    public void initClickListener () {
        // 上一首
        mIvClickLast.setOnClickListener(view -> {
            switchLast();
        });

        // 下一首
        mIvClickNext.setOnClickListener(view -> {
            switchNext();
        });

        // 开始播放
        mIvClickStartPlay.setOnClickListener(view -> {
            // From pause, the same stream continues. From any other state, the current item is
            // loaded from scratch through startPlay.
            if (getCurrentState() == CURRENT_STATE_PAUSE) {
                setTextState("正在收听...  %s");

                resumePlay();
            } else {
                startPlay();
            }
        });

        // 暂停播放
        mIvClickPausePlay.setOnClickListener(view -> {
            setTextState("暂停播放...  %s");
            pausePlay();
        });

        // The loading and prepared callbacks only update the status line. Completion advances to
        // the next item, and with wrap-around the list plays on in a loop.
        setVideoAllCallBack(new XVideoAllCallBack () {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                setTextState("正在加载...  %s");
            }

            @Override
            public void onPrepared (String url, Object... objects) {
                setTextState("正在收听...  %s");
            }

            @Override
            public void onAutoComplete (String url, Object... objects) {
                switchNext();
            }
        });
    }

    /**
     * 获取当前Content
     */
    public Content getCurrentContent () {
        Content currentContent = null;

        // Throws if setAdapter was never called. An out-of-range cursor, including any cursor on
        // an empty list, yields null.
        List<Content> contentList = mAdapter.getListData();
        if (mPlayPosition >= 0 && mPlayPosition < contentList.size()) {
            currentContent = contentList.get(mPlayPosition);
        }

        return currentContent;
    }

    /**
     * 设置提示状态
     */
    private void setTextState (String message) {
        Content currentContent = getCurrentContent();
        if (currentContent != null) {
            // The message carries one %s for the title. The empty format used in setPlayPosition
            // clears the line.
            mTvDeviceName.setText(String.format(message, currentContent.getTitle()));
        }
    }

    /**
     * 下一首
     */
    private void switchNext () {
        // Pausing before the cursor moves tells the listener that the old position stopped.
        pausePlay();

        int playSize = mAdapter.getListData().size();
        if (playSize == 0) {
            mPlayPosition = 0;
        } else {
            // Example: with 3 items, position 2 becomes (2+1)%3 = 0, wrapping to the first item.
            mPlayPosition = (mPlayPosition + 1) % playSize;
        }

        startPlay();
    }

    /**
     * 上一首播放
     */
    private void switchLast () {
        pausePlay();

        int playSize = mAdapter.getListData().size();
        if (playSize == 0) {
            mPlayPosition = 0;
        } else {
            // Adding playSize before the modulo keeps the result non-negative: position 0 of 3
            // gives (0+3-1)%3 = 2.
            mPlayPosition = (mPlayPosition + playSize - 1) % playSize;
        }

        startPlay();
    }

    /**
     * 暂停播放
     */
    public void pausePlay () {
        updateStatusButton(false);
        notifyPlayingChanged(mPlayPosition,false);

        onVideoPause();
    }

    /**
     * 继续播放
     */
    public void resumePlay () {
        updateStatusButton(true);
        notifyPlayingChanged(mPlayPosition,true);

        onVideoResume();
    }

    /**
     * 开始播放当前位置的内容
     */
    public void startPlay () {
        // A missing item or blank URL makes this call change nothing: no button swap, no report
        // and no new source.
        String url = "";

        Content currentContent = getCurrentContent();
        if (currentContent != null) {
            url = currentContent.getVideoUrl(0);
        }

        if (StringUtils.isNotBlank(url)) {
            // resumePlay supplies the button swap and the playing report. The engine is then reset
            // and set up with the new URL, replacing the earlier source.
            resumePlay();

            onVideoReset();
            // The tag is the class name, so every instance shares one play tag.
            setPlayTag(HomeMediaPlayer.class.getSimpleName());
            setUp(url,true,null);
            startPlayLogic();
        }
    }

    @Override
    public void setPlayPosition (int position) {
        // Same position in a state other than normal or -1 toggles: playing pauses, paused
        // resumes, and any other state restarts the item. A different position, or an idle player,
        // moves the cursor and starts that item.
        if (mPlayPosition == position && getCurrentState() != CURRENT_STATE_NORMAL && getCurrentState() != -1) {
            if (getCurrentState() == CURRENT_STATE_PLAYING) {
                setTextState("暂停播放...  %s");

                pausePlay();
            } else if (getCurrentState() == CURRENT_STATE_PAUSE ) {
                setTextState("正在收听...  %s");

                resumePlay();
            } else {
                setTextState("");

                // 特殊情况回归 开始播放
                startPlay();
            }
        } else {
            pausePlay();

            mPlayPosition = position;

            startPlay();
        }
    }

    /**
     * 切换开始/暂停按钮的显示
     */
    public void updateStatusButton (boolean isPlaying) {
        if (isPlaying) {
            mIvClickStartPlay.setVisibility(GONE);
            mIvClickPausePlay.setVisibility(VISIBLE);
        } else {
            mIvClickStartPlay.setVisibility(VISIBLE);
            mIvClickPausePlay.setVisibility(GONE);
        }
    }

    @Override
    public int getPlayPosition () {
        return mPlayPosition;
    }

    /**
     * 初始化状态
     */
    public void initialState () {
        // After release, the cursor returns to 0 and the parent's mOriginUrl is cleared. The
        // listener is then told that nothing plays.
        release();

        updateStatusButton(false);

        mPlayPosition = 0;
        mOriginUrl = null;

        notifyPlayingChanged(mPlayPosition,false);
    }

    /**
     * 通知播放列表当前播放状态
     */
    private void notifyPlayingChanged (int position, boolean isPlaying) {
        if (playerListener != null) {
            playerListener.onPlayingChanged(position,isPlaying);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_media_player;
    }

}
