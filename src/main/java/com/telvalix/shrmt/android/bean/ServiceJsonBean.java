/*
 * Mirrors the service page JSON as sections of entries; an entry in the service list nests its own
 * services in ListBean. All three levels are plain getter and setter holders. A missing key leaves
 * its field null, so the lists and the strings need null checks before use.
 */
package com.telvalix.shrmt.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务页远程 JSON（service_url2）的一个版块：type 为版块名（"特色服务"、"热门服务"、"服务列表"），content 为其条目。
 */
public class ServiceJsonBean {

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
     * 版块条目：轮播与热门服务用 name/url/icon；服务列表的分类用 title，其服务在 list 中。
     */
    public static class ContentBean {
        private String name;
        private String url;
        private String icon;
        private String title;
        /**
         * Only entries of the service-list section carry this nested list; for banner and
         * hot-service entries it is normally null.
         */
        private List<ListBean> list;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 分类下的一项服务（JSON 字段 name、info、icon、url）
         */
        public static class ListBean {
            /**
             * SerializedName binds the JSON keys name, icon and url to nameX, iconX and urlX,
             * which keeps them apart from the outer entry's fields with the same JSON names.
             * Renaming the Java fields does no harm, but changing these strings breaks parsing.
             */
            @SerializedName("name")
            private String nameX;
            /**
             * info has no annotation, so its Java name must stay equal to the JSON key.
             */
            private String info;
            @SerializedName("icon")
            private String iconX;
            @SerializedName("url")
            private String urlX;

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getIconX() {
                return iconX;
            }

            public void setIconX(String iconX) {
                this.iconX = iconX;
            }

            public String getUrlX() {
                return urlX;
            }

            public void setUrlX(String urlX) {
                this.urlX = urlX;
            }
        }
    }
}
