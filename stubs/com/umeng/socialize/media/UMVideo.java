package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's {@code UMVideo} (the SDK is not served here): a video URL to share,
 * with its title, description and thumbnail.
 */
public class UMVideo {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMVideo(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
