/*
 * Sends the screen's requests through FocusApi and turns the replies into calls on the
 * IRmShAvView. Each request method hands FocusApi one of the listener fields. Each listener
 * forwards data only when the body is non-null and reports success, converting protocol Vo objects
 * into entities first. Failed or empty replies are dropped silently, except when adding a comment.
 * Actions that need an account call checkLogin first, which opens the login screen and makes the
 * caller return early when no access token is cached. Like, favorite and comment actions show
 * progress before sending and hide it again in the listener's onFinish.
 */
package com.telvalix.shrmt.android.ui.av;

import android.text.TextUtils;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ChannelVo;
import com.telvalix.common.android.api.protocol.CheckFavoriteVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.List;

import okhttp3.Response;

public class RmShAvPresenter extends BasePresenter<IRmShAvView> {

    /**
     * Maps every ChannelVo to a Channel; an empty or missing list never reaches the view.
     */
    private final RequestListener<EntityResponse<List<ChannelVo>>> requestChannelListListener = new RequestListener<EntityResponse<List<ChannelVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ChannelVo>> body) {
            if (body != null && body.isSuccess() && CollectionUtils.isNotEmpty(body.getData())) {
                getView().onChannelListArrived(CollectionUtils.mapList(body.getData(), Channel::create));
            }
        }
    };

    /**
     * Same filtering as the channel listener, mapping each ContentVo through Content::create.
     */
    private final RequestListener<EntityResponse<List<ContentVo>>> requestContentListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> body) {
            if (body != null && body.isSuccess() && CollectionUtils.isNotEmpty(body.getData())) {
                getView().onContentListArrived(CollectionUtils.mapList(body.getData(), Content::create));
            }
        }
    };

    /**
     * Shared by both requestCommentsLike overloads, so the view gets the same onCommentLikeSuccess
     * callback for an article like and for a comment like.
     */
    private final RequestListener<EntityResponse> requestCommentsLikeListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse body) {
            // A failed or empty reply triggers no success callback, leaving the view's like state
            // as it was.
            if (body != null && body.isSuccess()) {
                getView().onCommentLikeSuccess();
                // onFinish also hides the progress, whatever the outcome.
                getView().hideProgress();
            }
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * Serves requestLikeCancelArticle and reports onLikeSuccess rather than the comment callback,
     * letting the view tell the two apart.
     */
    private final RequestListener<EntityResponse<ChannelVo>> requestPraiseListListener = new RequestListener<EntityResponse<ChannelVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse body) {
            if (body != null && body.isSuccess()) {
                getView().onLikeSuccess();
                getView().hideProgress();
            }
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * The view gets the no-argument onCollectionSuccess; the favorite state itself comes from
     * requestIsCollectionArticle's listener.
     */
    private final RequestListener<EntityResponse> requestCollectionCancelArticle = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse body) {
            if (body != null && body.isSuccess()) {
                getView().onCollectionSuccess();
                getView().hideProgress();
            }
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    private final RequestListener<EntityResponse<CheckFavoriteVo>> requestIsCollectionArticle = new RequestListener<EntityResponse<CheckFavoriteVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CheckFavoriteVo> body) {
            if (body != null && body.isSuccess()) {
                CheckFavoriteVo data = body.getData();
                // favorite 为true表示收藏, false或空表示未收藏
                if (data != null) {
                    getView().onCollectionSuccess(data.getFavorite() == null ? false : data.getFavorite());
                }
            }
        }
    };

    private final RequestListener<EntityResponse<CommentVo>> requestCommentsDetailsListListener = new RequestListener<EntityResponse<CommentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CommentVo> body) {
            if (body != null && body.isSuccess()) {
                CommentVo data = body.getData();
                if (data != null) {
                    // records is a raw List, so each element is handed to AccountComment::create
                    // unchecked; an empty page sends no callback at all.
                    List records = data.getRecords();
                    if (CollectionUtils.isNotEmpty(records)) {
                        List<AccountComment> comments = CollectionUtils.mapList(records, AccountComment::create);
                        getView().onCommentListArrived(comments);
                    }
                }
            }
        }
    };

    private final RequestListener<EntityResponse> requestAddCommentsListListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse body) {
            if (body != null && body.isSuccess()) {
                // Success uses showMessage and returns before the failure toast below.
                getView().showMessage("发布成功");
                getView().hideProgress();
                return;
            }
            // This line is reached when body is null as well as on failure.
            getView().showLongToast(body != null ? body.getMsg() : "发布失败");
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    private final RequestListener<EntityResponse<Object>> addReadCountListener = new RequestListener<EntityResponse<Object>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<Object> body) {
            // Only onAddReadCountSuccess is sent; the returned data object is ignored.
            if (body != null && body.isSuccess()) {
                getView().onAddReadCountSuccess();
            }
        }
    };

    private final RequestListener<EntityResponse<List<ContentVo>>> contentDashboardListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> body) {
            // Only the first ContentVo of the list is used; any further entries are ignored.
            if (body != null && body.isSuccess() && body.getData() != null && CollectionUtils.isNotEmpty(body.getData())) {
                getView().onContentDashboardArrived(Content.create(body.getData().get(0)));
            }
        }
    };

    private final RequestListener<EntityResponse<ContentVo>> requestCmsDetailListener = new RequestListener<EntityResponse<ContentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<ContentVo> body) {
            // The body's data must be non-null, because Content.create is given it directly.
            if (body != null && body.isSuccess() && body.getData() != null) {
                getView().onCmsDetail(Content.create(body.getData()));
            }
        }
    };

    public RmShAvPresenter(IRmShAvView view) {
        super(view);
    }

    public void requestChannelList() {
        // The channel list is always requested with the fixed argument "3", which
        // requestContentList passes too.
        FocusApi.requestChannelList("3", requestChannelListListener);
    }

    public void requestContentList(String channelId, int page) {
        // page is passed straight through; the null and -1 arguments are the same on every call.
        FocusApi.requestContentList(channelId, "3", null, page, -1, requestContentListListener);
    }

    public void requestCommentsLike(String commentsId, String operationType, String type) {
        // checkLogin returns true once it has opened the login screen, so true means stop here.
        if (checkLogin()) {
            return;
        }
        // Progress is shown only after the login check passes, so a redirect to login never leaves
        // a spinner on screen.
        getView().showProgress();
        FocusApi.requestLikeCancelArticle(CacheUtils.getAccessToken(), commentsId, operationType, type, requestCommentsLikeListener);
    }

    /**
     * Unlike the three-argument overload, this one sends no access token, skips checkLogin and
     * calls requestLikeCancelComment.
     */
    public void requestCommentsLike(String commentsId, String operationType) {
        getView().showProgress();
        FocusApi.requestLikeCancelComment(commentsId, operationType, requestCommentsLikeListener);
    }

    /**
     * Sends the cached token without a checkLogin gate; results go to requestPraiseListListener.
     */
    void requestLikeCancelArticle(String articleId, String operationType, String type) {
        getView().showProgress();
        FocusApi.requestLikeCancelArticle(CacheUtils.getAccessToken(), articleId, operationType, type, requestPraiseListListener);
    }

    void requestCollectionCancelArticle(String articleId, String operationType, String type) {
        if (checkLogin()) {
            return;
        }
        getView().showProgress();
        FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), articleId, operationType, type, requestCollectionCancelArticle);
    }

    void requestIsCollectionArticle(String articleId, String type) {
        // Returns quietly when there is no token, unlike checkLogin, so no login screen opens and
        // the view gets no favorite state.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        FocusApi.requestIsCollectionArticle(CacheUtils.getAccessToken(), articleId, type, requestIsCollectionArticle);
    }

    void requestCommentsDetails(int page, String articleId, String type) {
        // No login check is made, so the cached token is passed as it is, possibly empty.
        FocusApi.requestCommentsDetails(CacheUtils.getAccessToken(), page, articleId, type, requestCommentsDetailsListListener);
    }

    void requestAddComments(String articleId, String type, String content) {
        if (checkLogin()) {
            return;
        }
        // The emptiness check comes after checkLogin, so a logged-out user is sent to login before
        // the content is checked.
        if (TextUtils.isEmpty(content)) {
            getView().showLongToast("请输入你要说的内容!");
            return;
        }
        getView().showProgress();
        // The same listener serves both requestAddComments overloads, so both report through
        // showMessage or showLongToast.
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), articleId, type, content, requestAddCommentsListListener);
    }

    /**
     * Same gating as the three-argument overload, adding a title to the request.
     */
    void requestAddComments(String articleId, String type, String title, String content) {
        if (checkLogin()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            getView().showLongToast("请输入你要说的内容!");
            return;
        }
        getView().showProgress();
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), articleId, type, title, content, requestAddCommentsListListener);
    }

    void requestAddReadCount(String contentId) {
        FocusApi.requestAddReadContent(contentId, addReadCountListener);
    }

    void requestContentDashboard(String contentId) {
        // Results flow to contentDashboardListener, which forwards only the first item.
        FocusApi.requestContentDashboard(contentId, contentDashboardListener);
    }

    /**
     * Returns true when the cached access token is null or empty, after starting RmShLoginActivity
     * from getActivity(); callers treat true as a signal to abort.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    public void requestAddUserIntegral(String status) {
        // Skips silently when logged out; the reply goes only to the base listener and never to
        // the view.
        if (StringUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), status, new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse body) {
                super.onSuccess(response, body);
            }
        });
    }

    public void requestCmsDetail(String contentId) {
        FocusApi.requestCmsDetail(contentId, requestCmsDetailListener);
    }

    /**
     * 按 id 获取内容（图集），结果同样交给 onCmsDetail
     */
    public void requestContentById(String contentId) {
        FocusApi.requestContentById(contentId, requestCmsDetailListener);
    }
}
