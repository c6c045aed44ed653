/*
 * Wraps the user's message list; each MessageBean holds one message's text, creation time and
 * optional link.
 */
package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * 我的消息 {"messageList":[{"content":"..","createDate":"..","url":".."}]}
 */
public class MyMessageListVo {

    private List<MessageBean> messageList;

    /**
     * Nothing here assigns the list, so it is null unless parsing filled it; null-check before
     * iterating.
     */
    public List<MessageBean> getMessageList() {
        return messageList;
    }

    public static class MessageBean {

        private String content;
        private String createDate;
        /** 为空时消息不可点击 */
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
    }
}
