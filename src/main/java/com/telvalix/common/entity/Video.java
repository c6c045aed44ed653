/*
 * Bundles the values that one list video player needs: the video url, its cover image url, the row
 * position and a TAG string. All are set through plain setters with no checks. Until they are set,
 * position is 0 and the strings are null.
 */
package com.telvalix.common.entity;

/**
 * 列表中一个视频播放器的参数（作为播放器的 tag）
 */
public class Video {

    private String videoUrl;
    private String videoImgUrl;
    /** 所在列表的位置 */
    private int position;
    private String TAG;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }
}
