/*
 * A plain getter and setter holder for one section of the affairs JSON, with a nested entry type.
 * Any field whose key is missing from the JSON stays null, so callers must check content and each
 * string before using them.
 */
package com.telvalix.shrmt.android.bean;

import java.util.List;

/**
 * 政务页远程 JSON（affair_url2）的一个版块：type 为版块名（"热门推荐"、"我要问政"），content 为其条目。
 */
public class AffairJsonBean {

    private String type;
    private List<ContentBean> content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 版块条目：热门推荐用 name/url，我要问政用 title/path；两者都有 info 与 icon。
     */
    public static class ContentBean {
        /**
         * One entry type serves both sections, so in any entry the pair of fields that belongs to
         * the other section is normally null. Read name and url, or title and path, according to
         * the parent's type.
         */
        private String name;
        private String url;
        private String title;
        private String path;
        private String info;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
