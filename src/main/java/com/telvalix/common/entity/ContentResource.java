/*
 * Holds one image or video entry from an article's JSON array. It has no setters, so Gson fills
 * url and name by reflection.
 */
package com.telvalix.common.entity;

import java.io.Serializable;

/**
 * 文章的图片/视频资源 {"url":"..","name":".."}
 */
public class ContentResource implements Serializable {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
