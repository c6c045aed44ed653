/*
 * Represents one carousel item built from a ContentVo and converts it back into a Content for
 * opening. create picks the body text, chooses a single image from the title image or else the
 * first of a JSON image list, and reads a display type from a JSON attribute map. getContentObject
 * carries id, title, image, URL, body and original title across. It also carries specialId, which
 * create filled from the source's origin, back into Content's origin field.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Banner implements Serializable {

    private String id;
    private String title;
    private String imageUrl;
    private int displayType;
    private String url;
    private String content;
    private String specialId;
    private String originalTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    /**
     * Maps imageUrl to the title image URL and specialId to origin, mirroring the field choices
     * made in create.
     */
    public Content getContentObject(){
        Content content = new Content();
        content.setId(id);
        content.setTitle(title);
        content.setTitleImageUrl(imageUrl);
        content.setUrl(url);
        content.setOrigin(specialId);
        content.setContent(this.content);
        content.setOriginalTitle(originalTitle);
        return content;
    }

    public static Banner create(ContentVo contentVo) {
        Banner banner = new Banner();
        banner.setId(contentVo.getId());
        banner.setTitle(contentVo.getTitle());
        banner.setUrl(contentVo.getUrl());
        // TextUtils.isEmpty treats null and "" alike, so the summary is used whenever the full
        // content is missing or blank.
        if (TextUtils.isEmpty(contentVo.getContent())) {
            banner.setContent(contentVo.getSummary());
        } else {
            banner.setContent(contentVo.getContent());
        }
        banner.setSpecialId(contentVo.getOrigin());
        // The title image wins; the JSON image list is consulted only when no title image is set.
        if (!TextUtils.isEmpty(contentVo.getTitleImageUrl())) {
            banner.setImageUrl(contentVo.getTitleImageUrl());
        } else if (!TextUtils.isEmpty(contentVo.getImages())) { // 没有单张标题图则取多张图片url
            String images = contentVo.getImages();
            // This parse sits outside the try below, so a JsonSyntaxException from the images
            // string is not caught here and leaves create.
            List<ContentResource> imageList = new Gson().fromJson(images, new TypeToken<List<ContentResource>>() {
            }.getType());
            // An empty or null list leaves imageUrl null, so a banner can end up with no image at
            // all.
            if (!CollectionUtils.isEmpty(imageList)) {
                String url = imageList.get(0).getUrl();
                banner.setImageUrl(url);
            }
        }

        // Example: attrs {"title_image_type":"2"} yields displayType 2, and 0 is passed to
        // parseInteger as the fallback value.
        if (StringUtils.isNotBlank(contentVo.getAttrs())) {
            try {
                Map<String, String> attrs = new Gson().fromJson(contentVo.getAttrs(), new TypeToken<Map<String, String>>() {
                }.getType());
                // Gson can return null for some inputs, so the map is checked before use; a
                // missing key keeps the int default of 0.
                if (attrs != null) {
                    if (attrs.containsKey("title_image_type")) {
                        String imageType = attrs.get("title_image_type");
                        banner.setDisplayType(StringUtils.parseInteger(imageType, 0));
                    }
                }
            } catch (JsonSyntaxException ex) {
                // Malformed attrs JSON is swallowed and the display type is forced back to 0.
                banner.setDisplayType(0);
            }
        }

        banner.setOriginalTitle(contentVo.getOriginalTitle());
        return banner;
    }

}
