/*
 * Empty bodies for these callbacks let a subclass override only the events it handles, as the
 * special page does with onStartPrepared.
 */
package com.telvalix.common.widget.listener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 播放器回调，按需重写。objects 为 {标题, 播放器}
 */
public abstract class XVideoAllCallBack implements VideoAllCallBack {

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }
}
