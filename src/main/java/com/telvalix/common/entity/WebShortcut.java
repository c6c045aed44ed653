/*
 * Holds one web shortcut or banner entry and builds it from the protocol object WebShortcutVo,
 * choosing between alternative source fields and turning nested lists into child entries. The only
 * logic is create; the rest are plain accessors. Fields that create never sets, such as id, type,
 * index and the image ids, are left for callers to fill through the setters. Child entries in the
 * content and page lists are built by the same create call, so a tree of value objects becomes a
 * WebShortcut tree of the same shape.
 */
package com.telvalix.common.entity;

import android.text.TextUtils;

import com.telvalix.common.android.api.protocol.WebShortcutVo;
import com.telvalix.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class WebShortcut implements Serializable {
    private String id;//资源id
    private String resourceImageId;
    private String resourceBgId;
    private String title;
    private String content;
    private String subtitle;
    private String imgUrl;
    private String url;
    private String type;
    private String bannerType;
    private String colorId;
    private int index;
    /**
     * Child entries built from the source's contentlist; stays null when that list is empty.
     */
    private List<WebShortcut> listContentWebShortcut;
    /**
     * Child entries built from the source's pagecontent; stays null when that list is empty.
     */
    private List<WebShortcut> listPageWebShortcut;
    private String QRcode;
    private String selectionImgId;
    private String uncheckedImgId;
    /**
     * Read through isSelection() and written through setSelection(); create never sets it, so it
     * starts false.
     */
    private boolean isSelection;

    /**
     * Filled by create only when the source info is a list; when info is a string it goes to
     * subtitle instead, so at most one of the two comes from info.
     */
    private List<String> listValue;
    private String color;
    private String buttoncolor;

    private String titleimage;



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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResourceImageId() {
        return resourceImageId;
    }

    public void setResourceImageId(String resourceImageId) {
        this.resourceImageId = resourceImageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResourceBgId() {
        return resourceBgId;
    }

    public void setResourceBgId(String resourceBgId) {
        this.resourceBgId = resourceBgId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSelectionImgId() {
        return selectionImgId;
    }

    public void setSelectionImgId(String selectionImgId) {
        this.selectionImgId = selectionImgId;
    }

    public String getUncheckedImgId() {
        return uncheckedImgId;
    }

    public void setUncheckedImgId(String uncheckedImgId) {
        this.uncheckedImgId = uncheckedImgId;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        this.isSelection = selection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public List<WebShortcut> getListContentWebShortcut() {
        return listContentWebShortcut;
    }

    public void setListContentWebShortcut(List<WebShortcut> listContentWebShortcut) {
        this.listContentWebShortcut = listContentWebShortcut;
    }

    public List<WebShortcut> getListPageWebShortcut() {
        return listPageWebShortcut;
    }

    public void setListPageWebShortcut(List<WebShortcut> listPageWebShortcut) {
        this.listPageWebShortcut = listPageWebShortcut;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getListValue() {
        return listValue;
    }

    public void setListValue(List<String> listValue) {
        this.listValue = listValue;
    }

    public String getButtoncolor() {
        return buttoncolor;
    }

    public void setButtoncolor(String buttoncolor) {
        this.buttoncolor = buttoncolor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitleimage() {
        return titleimage;
    }

    public void setTitleimage(String titleimage) {
        this.titleimage = titleimage;
    }

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    /**
     * Builds a new entry from a protocol object; webShortcutVo must not be null since its getters
     * are called directly. Where two source fields compete, the first non-empty one wins, and the
     * field stays null if both are empty.
     */
    public static WebShortcut create(WebShortcutVo webShortcutVo) {
        WebShortcut webShortcut = new WebShortcut();
        // url1 takes priority over url: with url1 = "" and url = "a" the entry gets "a".
        if (!TextUtils.isEmpty(webShortcutVo.getUrl1())) {
            webShortcut.setUrl(webShortcutVo.getUrl1());
        } else if (!TextUtils.isEmpty(webShortcutVo.getUrl())) {
            webShortcut.setUrl(webShortcutVo.getUrl());
        }
        // The order is reversed compared with url: title is tried before title1.
        if (!TextUtils.isEmpty(webShortcutVo.getTitle())) {
            webShortcut.setTitle(webShortcutVo.getTitle());
        } else if (!TextUtils.isEmpty(webShortcutVo.getTitle1())) {
            webShortcut.setTitle(webShortcutVo.getTitle1());
        }
        {
            // info has no fixed type: a list becomes listValue, a string becomes subtitle, and
            // anything else, null included, is dropped.
            Object info = webShortcutVo.getInfo();
            if (info instanceof List<?>) {
                // Unchecked cast: element types are not checked here, so a list of non-strings
                // fails only when an element is later read as a String.
                webShortcut.setListValue((List<String>) info);
            } else if (info instanceof String) {
                webShortcut.setSubtitle((String) info);
            }
        }
        // Unlike the three plain copies below, QRcode is set only when non-empty.
        if (!TextUtils.isEmpty(webShortcutVo.getQRcode())) {
            webShortcut.setQRcode(webShortcutVo.getQRcode());
        }
        if (!TextUtils.isEmpty(webShortcutVo.getImgUrl1())) {
            webShortcut.setImgUrl(webShortcutVo.getImgUrl1());
        } else if (!TextUtils.isEmpty(webShortcutVo.getImgUrl2())) {
            webShortcut.setImgUrl(webShortcutVo.getImgUrl2());
        }
        // These three are copied as they are, empty or null included, with no fallback field.
        webShortcut.setTitleimage(webShortcutVo.getTitleimage());
        webShortcut.setColor(webShortcutVo.getColor());
        webShortcut.setButtoncolor(webShortcutVo.getButtoncolor());
        // Recurses through create for each child, so nesting depth in the result matches the
        // source; an empty source list leaves the field null, not an empty list.
        if (CollectionUtils.isNotEmpty(webShortcutVo.getContentlist())) {
            webShortcut.setListContentWebShortcut(CollectionUtils.mapList(
                    webShortcutVo.getContentlist(), WebShortcut::create));
        }
        if (CollectionUtils.isNotEmpty(webShortcutVo.getPagecontent())) {
            webShortcut.setListPageWebShortcut(CollectionUtils.mapList(
                    webShortcutVo.getPagecontent(), WebShortcut::create));
        }
        return webShortcut;
    }
}
