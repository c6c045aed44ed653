/*
 * Copies a message's text, creation time and link out of one MessageBean in create. createDate
 * stays the raw string from the server and is never parsed into a Date. A null vo throws at the
 * first getter call.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.MyMessageListVo;

/**
 * 我的消息
 */
public class MyMessage {

    private String content;
    private String createDate;
    private String url;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUrl() {
        return url;
    }

    public static MyMessage create(MyMessageListVo.MessageBean vo) {
        MyMessage message = new MyMessage();
        message.content = vo.getContent();
        message.createDate = vo.getCreateDate();
        message.url = vo.getUrl();
        return message;
    }
}
