/*
 * Carries the message, collection and comment counts shown on the user's page.
 */
package com.telvalix.common.android.api.protocol;

/**
 * 我的页面计数（字符串）
 */
public class UserDashboardVo {

    /**
     * The counts are strings, so parse them before any arithmetic.
     */
    private String messageCount;
    private String collectCount;
    private String commentCount;

    public String getMessageCount() {
        return messageCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getCommentCount() {
        return commentCount;
    }
}
