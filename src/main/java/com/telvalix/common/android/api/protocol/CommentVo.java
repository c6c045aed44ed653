/*
 * Holds one comment as the comment APIs return it, and also serves as the wrapper of an article's
 * comment list through records. CommentBean adds nothing, so each list element has the same fields
 * and getters as the wrapper.
 */
package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * 评论。两种用法：
 * 文章评论列表 data:{"records":[评论...]}（records 的元素是 CommentBean）；
 * 我的评论 PageVo&lt;CommentVo&gt; 的每一项就是一条评论。
 * CommentBean 继承 CommentVo，所以 AccountComment.create(CommentVo) 两处都能用。
 */
public class CommentVo {

    private String id;
    private String content;
    /** 评论所在文章的地址 */
    private String url;
    private String timestamp;
    private String accountAvatarUrl;
    private String accountNickname;
    /** "1" 未点赞, "2" 已点赞 */
    private String likeType;
    private int likeCount;

    /**
     * Nothing in this class assigns it, so it is null unless the parsed data supplied records;
     * null-check it before iterating.
     */
    private List<CommentBean> records;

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

    public int getLikeCount() {
        return likeCount;
    }

    public List<CommentBean> getRecords() {
        return records;
    }

    /**
     * 评论列表中的一条评论
     */
    public static class CommentBean extends CommentVo {
    }
}
