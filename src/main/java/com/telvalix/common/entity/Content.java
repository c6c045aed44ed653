/*
 * Converts an article record from the API into a Content through create. create copies the plain
 * fields and then decodes three strings: two JSON arrays become lists of ContentResource, a
 * "yyyy-MM-dd HH:mm:ss" text becomes a Date, and a JSON attribute object supplies the display
 * type. Each decoding step catches its own parse error and leaves a default (null list, null date,
 * type 0), so one bad field does not stop the others. Counts, like and collection state, and
 * several text fields stay mutable through setters.
 */
package com.telvalix.common.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.utils.DateUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 文章
 * <p>
 * displayType (from attrs "title_image_type"): 0 无图, 1 小图, 2 大图, 3 三图, 4 视频, 5 专题, 6 图集,
 * 40 小视频.
 */
public class Content implements Serializable {

    private String id;
    /**
     * Set by create to the record's contentId, or to id when that is blank.
     */
    private String contentId;
    private String title;
    private String content;
    private String summary;
    private String url;
    private String titleImageUrl;
    private String origin;
    private String originalTitle;
    private String tags;
    private String channelName;
    /**
     * Stays 0 (no image) unless the attrs JSON has a title_image_type entry.
     */
    private int displayType;
    /**
     * Null when the record has no release date or the text does not match the expected pattern;
     * getDisplayDate checks for this.
     */
    private Date releaseDate;
    private int readCount;
    private int commentCount;
    private int shareCount;
    private int goodCount;
    private int collectionCount;
    /** "1" 未点赞, "2" 已点赞 */
    private String likeType;
    /** "1" 未收藏, "2" 已收藏 */
    private String collectionType;
    /**
     * Null rather than empty when the JSON is blank or malformed, so callers must check for null
     * before iterating.
     */
    private List<ContentResource> imageList;
    private List<ContentResource> videoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getDisplayType() {
        return displayType;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    /**
     * 显示用的发布时间；没有发布时间时为 ""
     */
    public String getDisplayDate() {
        // Keeps only year, month and day; the time of day is dropped.
        return releaseDate == null ? "" : DateUtils.getDisplayDate(releaseDate);
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public List<ContentResource> getImageList() {
        return imageList;
    }

    public List<ContentResource> getVideoList() {
        return videoList;
    }

    /**
     * 第 index 个视频的地址；没有时为 null
     */
    public String getVideoUrl(int index) {
        // Checks the list, both bounds and the element before dereferencing. For a list of two
        // videos, getVideoUrl(2) and getVideoUrl(-1) return null instead of throwing. An element
        // that is present but has no url also gives null.
        if (videoList == null || index < 0 || index >= videoList.size() || videoList.get(index) == null) {
            return null;
        }
        return videoList.get(index).getUrl();
    }

    public static Content create(ContentVo vo) {
        Content content = new Content();
        content.id = vo.getId();
        // When the record's own contentId is blank, the article id is reused; for example, id "42"
        // with an empty contentId gives contentId "42".
        content.contentId = StringUtils.isNotBlank(vo.getContentId()) ? vo.getContentId() : vo.getId();
        content.title = vo.getTitle();
        content.content = vo.getContent();
        content.summary = vo.getSummary();
        content.url = vo.getUrl();
        content.titleImageUrl = vo.getTitleImageUrl();
        content.origin = vo.getOrigin();
        content.originalTitle = vo.getOriginalTitle();
        content.tags = vo.getTags();
        content.channelName = vo.getChannelName();
        content.readCount = vo.getReadCount();
        content.commentCount = vo.getCommentCount();
        content.shareCount = vo.getShareCount();
        content.goodCount = vo.getGoodCount();
        content.collectionCount = vo.getCollectionCount();
        content.likeType = vo.getLikeType();
        content.collectionType = vo.getCollectionType();
        // The two lists are decoded independently, so a malformed images string does not affect
        // videos.
        content.imageList = parseResources(vo.getImages());
        content.videoList = parseResources(vo.getVideos());
        // Parsed after every plain field, so a bad date leaves only releaseDate null.
        content.releaseDate = parseDate(vo.getReleaseDate());

        // 显示类型取 attrs 中的 title_image_type，与 Banner.create 相同
        if (StringUtils.isNotBlank(vo.getAttrs())) {
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, String> type that
                // a plain class literal would lose to erasure.
                Map<String, String> attrs = new Gson().fromJson(vo.getAttrs(), new TypeToken<Map<String, String>>() {
                }.getType());
                // fromJson can return null, for example for the literal text null, hence the
                // check. A missing key leaves displayType at 0.
                if (attrs != null && attrs.containsKey("title_image_type")) {
                    // For attrs {"title_image_type":"3"}, this sets the three-image type from the
                    // class comment.
                    content.displayType = StringUtils.parseInteger(attrs.get("title_image_type"), 0);
                }
            } catch (JsonSyntaxException ex) {
                // Malformed attrs fall back to 0, the same value displayType holds when parsing is
                // skipped.
                content.displayType = 0;
            }
        }
        return content;
    }

    /**
     * A blank or malformed JSON string gives null.
     */
    private static List<ContentResource> parseResources(String json) {
        if (StringUtils.isNotBlank(json)) {
            try {
                // Gson fills each element's url and name by field reflection, so the JSON keys
                // must match those field names.
                return new Gson().fromJson(json, new TypeToken<List<ContentResource>>() {
                }.getType());
            } catch (JsonSyntaxException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"; anything else gives null.
     */
    private static Date parseDate(String date) {
        if (StringUtils.isNotBlank(date)) {
            try {
                // A new formatter is made on each call because SimpleDateFormat holds mutable
                // state and is not thread-safe. DateFormat.parse(String) reads from the start and
                // ignores trailing characters, so extra text after the seconds still parses.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
            } catch (ParseException ex) {
                return null;
            }
        }
        return null;
    }
}
