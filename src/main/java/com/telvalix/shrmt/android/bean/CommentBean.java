/*
 * Single-field holder for the comment id that an H5 page sends when reporting a comment.
 */
package com.telvalix.shrmt.android.bean;

/**
 * H5 举报评论时传来的 JSON（{"commentId": "..."}）
 */
public class CommentBean {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
