/*
 * Callbacks through which a presenter reports results to a mine-section screen. They cover profile
 * and user updates, image upload, the invitation code, feedback, the dashboard counts, and the
 * lists of history, favorites, comments and messages. Every method has an empty default body, so
 * an implementing screen overrides only the callbacks it uses and ignores the rest.
 */
package com.telvalix.shrmt.android.ui.mine;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.entity.MyMessage;
import com.telvalix.common.entity.User;

import java.util.List;

public interface IRmShMineView extends IBaseView {
    default void onUserInfoRefreshed() {
    }

    default void onUnitNameSuccess(User user) {
    }

    default void onUploadImgUrlSuccess(String imgUrl) {
    }

    default void onModifyUserInformationSuccess() {
    }

    default void onInvitationCodeSuccess() {
    }

    default void onFeedbackFinish() {
    }

    /**
     * Receives three counts in the order messages, favorites, comments.
     */
    default void onDashboardArrived(int messageCount, int collectCount, int commentCount) {
    }

    default void onHistoryArrived(List<History> historyList) {
    }

    default void onMyFavoriteArrived(List<Content> contentList) {
    }

    default void onMyCommentArrived(List<AccountComment> accountCommentList) {
    }

    default void onMyMessageArrived(List<MyMessage> myMessageList) {
    }
}
