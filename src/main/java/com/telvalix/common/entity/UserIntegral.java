/*
 * Describes one points-earning task and turns its server codes into display text. The operation
 * code selects a title and one of two rule descriptions, built from everyPoint and limitPoint. The
 * finished flag selects the action label and a boolean status. create copies the four fields from
 * a UserIntegralVo, and every text getter returns "" for codes it does not recognize.
 */
package com.telvalix.common.entity;

import com.telvalix.common.android.api.protocol.UserIntegralVo;

public class UserIntegral {

    /**登录*/
    public static final String INTEGRAL_TYPE_SIGN = "1";
    /** 阅读*/
    public static final String INTEGRAL_TYPE_READ = "2";
    /**播放视频*/
    public static final String INTEGRAL_TYPE_VIDEO = "3";
    /** 填写邀请码*/
    public static final String INTEGRAL_TYPE_INVITATION_CODE = "4";
    /** 提交爆料*/
    public static final String INTEGRAL_TYPE_BAO_LIAO = "5";
    /** 收藏*/
    public static final String INTEGRAL_TYPE_COLLECTION = "6";
    /**点赞*/
    public static final String INTEGRAL_TYPE_LIKE = "7";
    /** 评论*/
    public static final String INTEGRAL_TYPE_COMMENT = "8";
    /** 分享*/
    public static final String INTEGRAL_TYPE_SHARE = "9";


    /**
     * Expected to hold one of the INTEGRAL_TYPE codes above; any other value makes every text
     * getter return "".
     */
    private String operation;

    /**
     * Compared only against "0" and "1"; null or other values yield an empty label and a false
     * status.
     */
    private String finished;

    /**
     * Points per action, inserted as the first %d in both rule strings.
     */
    private int everyPoint;

    /**
     * Cap inserted as the second %d; getPtContent uses it only for the sign-in and invitation
     * types.
     */
    private int limitPoint;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public int getEveryPoint() {
        return everyPoint;
    }

    public void setEveryPoint(int everyPoint) {
        this.everyPoint = everyPoint;
    }

    public int getLimitPoint() {
        return limitPoint;
    }

    public void setLimitPoint(int limitPoint) {
        this.limitPoint = limitPoint;
    }

    /**
     * Comparing from the constant side means a null operation falls through to "" instead of
     * throwing.
     */
    public String getTitle() {

        if (INTEGRAL_TYPE_SIGN.equals(operation)) {
            return "登录";
        } else if (INTEGRAL_TYPE_READ.equals(operation)) {
            return "阅读文章";
        } else if (INTEGRAL_TYPE_VIDEO.equals(operation)) {
            return "播放视频";
        } else if (INTEGRAL_TYPE_INVITATION_CODE.equals(operation)) {
            return "填写邀请码";
        } else if (INTEGRAL_TYPE_BAO_LIAO.equals(operation)) {
            return "提交爆料";
        }  else if (INTEGRAL_TYPE_COLLECTION.equals(operation)) {
            return "收藏";
        } else if (INTEGRAL_TYPE_LIKE.equals(operation)) {
            return "点赞";
        } else if (INTEGRAL_TYPE_COMMENT.equals(operation)) {
            return "评论";
        } else if (INTEGRAL_TYPE_SHARE.equals(operation)) {
            return "分享";
        }
        return "";
    }

    /**
     * Short form of the rule text. Example: operation "1" with everyPoint 5 and limitPoint 20
     * gives "5分/每天首次登录，上限20分", while operation "2" with everyPoint 5 gives "5分/每阅读一篇" with no cap.
     */
    public String getPtContent() {
        if (INTEGRAL_TYPE_SIGN.equals(operation)) {
            return String.format("%d分/每天首次登录，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_READ.equals(operation)) {
            return String.format("%d分/每阅读一篇", everyPoint);
        }

        if (INTEGRAL_TYPE_VIDEO.equals(operation)) {
            return String.format("%d分/每阅读一条视频", everyPoint);
        }

        if (INTEGRAL_TYPE_INVITATION_CODE.equals(operation)) {
            return String.format("%d分/填写邀请码，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_BAO_LIAO.equals(operation)) {
            return String.format("%d分/每天发布一篇爆料", everyPoint);
        }

        if (INTEGRAL_TYPE_COLLECTION.equals(operation)) {
            return String.format("%d分/篇", everyPoint);
        }

        if (INTEGRAL_TYPE_LIKE.equals(operation)) {
            return String.format("%d分/篇", everyPoint);
        }

        if (INTEGRAL_TYPE_COMMENT.equals(operation)) {
            return String.format("%d分/条", everyPoint);
        }

        if (INTEGRAL_TYPE_SHARE.equals(operation)) {
            return String.format("%d分/篇", everyPoint);
        }
        return "";
    }

    /**
     * Long form of the rule text: every known type includes the cap. Example: operation "7" with
     * everyPoint 2 and limitPoint 10 gives "2分/上限10分".
     */
    public String getContent() {

        if (INTEGRAL_TYPE_SIGN.equals(operation)) {
            return String.format("%d分/每天首次登录，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_READ.equals(operation)) {
            return String.format("%d分/每阅读一篇，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_VIDEO.equals(operation)) {
            return String.format("%d分/每阅读一条视频，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_INVITATION_CODE.equals(operation)) {
            return String.format("%d分/填写邀请码，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_BAO_LIAO.equals(operation)) {
            return String.format("%d分/每天发布一篇爆料，上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_COLLECTION.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_LIKE.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_COMMENT.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        }

        if (INTEGRAL_TYPE_SHARE.equals(operation)) {
            return String.format("%d分/上限%d分", everyPoint, limitPoint);
        }
        return "";
    }

    public String getText() {

//        0：未完成，显示“去看看” 1：完成 显示“已完成”
        if ("0".equals(finished)) {
            return "去看看";
        }

        // "0" maps to a prompt label and "1" to a done label; these two codes are the only ones
        // handled.
        if ("1".equals(finished)) {
            return "已完成";
        }

        return "";
    }

    /**
     * True only for "1", so "0", null and unknown values all read as not finished.
     */
    public boolean getStatus() {
        if ("1".equals(finished)) {
            return true;
        }
        return false;
    }

    /**
     * No null check on vo; int fields copy as-is and string fields may be null.
     */
    public static UserIntegral create(UserIntegralVo vo) {
        UserIntegral userIntegral = new UserIntegral();
        userIntegral.setEveryPoint(vo.getEveryPoint());
        userIntegral.setFinished(vo.getFinished());
        userIntegral.setOperation(vo.getOperation());
        userIntegral.setLimitPoint(vo.getLimitPoint());
        return userIntegral;
    }

}
