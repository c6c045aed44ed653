package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (the library is not
 * served). As in the library there is one shared playback: it belongs to the player that started
 * last; starting another player releases the previous one.
 */
public class GSYVideoManager {
    private static WeakReference<StandardGSYVideoPlayer> sCurrentPlayer;

    private GSYVideoManager() {
    }

    /** Releases the player that holds the playback, putting it back to its normal state. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = getCurrentPlayer();
        sCurrentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    /** The player holding the playback, or null. */
    public static StandardGSYVideoPlayer getCurrentPlayer() {
        return sCurrentPlayer == null ? null : sCurrentPlayer.get();
    }

    /**
     * Called by a player that takes the playback (null: the playback is free). The previous holder,
     * if another player, is released.
     */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = getCurrentPlayer();
        sCurrentPlayer = player == null ? null : new WeakReference<>(player);
        if (previous != null && previous != player) {
            previous.release();
        }
    }
}
