package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (the library is
 * not served), with the events the app listens to. Every event gets the url and, as objects,
 * {title, player}.
 */
public interface VideoAllCallBack {
    /** The start button was clicked in the normal (not yet playing) state, before playback starts. */
    void onClickStartIcon(String url, Object... objects);

    /** Playback of the url is starting. */
    void onStartPrepared(String url, Object... objects);

    /** The url is prepared and plays. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end. */
    void onAutoComplete(String url, Object... objects);
}
