/*
 * Turns one comment record from the API into an AccountComment by copying eight fields in create.
 * After that, only the like state and like count can change, through their setters, so a screen
 * can update a comment in place.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.CommentVo;

/**
 * 评论（文章评论列表与我的评论）
 */
public class AccountComment {

    private String id;
    private String content;
    private String url;
    private String timestamp;
    private String accountAvatarUrl;
    private String accountNickname;
    /** "1" 未点赞, "2" 已点赞 */
    private String likeType;
    private int likeCount;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAccountAvatarUrl() {
        return accountAvatarUrl;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public String getLikeType() {
        return likeType;
    }

    /**
     * Takes the same "1"/"2" codes as the field; no other value is checked or rejected here.
     */
    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Nothing here keeps this in step with likeType, so a caller that flips the like state must
     * update both.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Takes a CommentVo or a CommentVo.CommentBean (which extends it); one method only, so that
     * AccountComment::create also fits a raw list.
     */
    public static AccountComment create(CommentVo vo) {
        // Each field is assigned straight from vo with no defaults, so a null in vo stays null
        // here. A null vo throws NullPointerException at the first getter call.
        AccountComment comment = new AccountComment();
        comment.id = vo.getId();
        comment.content = vo.getContent();
        comment.url = vo.getUrl();
        comment.timestamp = vo.getTimestamp();
        comment.accountAvatarUrl = vo.getAccountAvatarUrl();
        comment.accountNickname = vo.getAccountNickname();
        comment.likeType = vo.getLikeType();
        comment.likeCount = vo.getLikeCount();
        return comment;
    }
}
