package com.example.umeng.bean;

/**
 * 举报原因：读自 assets_report 的 JSON 列表（title、type）。type 为 "0" 的原因需要用户填写文字，
 * 填写的内容放在 content 里。
 */
public class ReportBean {

    /**
     * Title and type have no setters. Only content, the user's text, is set by the app.
     */
    private String title;
    private String type;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
