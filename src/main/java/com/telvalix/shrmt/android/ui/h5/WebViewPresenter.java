/*
 * Presenter for the article web screen that turns user actions into FocusApi requests and passes
 * results back through IWebView callbacks. Most requests reuse a listener held in a final field,
 * and these listeners call back on the view only when the response is non-null and successful.
 * Collecting, comment liking and comment posting pair showProgress with hideProgress across the
 * request and its listener. Some calls that need a user return early when the cached access token
 * is empty, and checkLogin sends the user to the login screen instead.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.text.TextUtils;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.CheckFavoriteVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps no state beyond the view passed to the constructor; each listener field is created once
 * per presenter and shared by every request of its kind.
 */
public class WebViewPresenter extends BasePresenter<IWebView> {

    public WebViewPresenter(IWebView view) {
        super(view);
    }

    private final RequestListener<EntityResponse> requestCollectionCancelArticle = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            // The progress shown by requestCollectionCancelArticle is hidden here on success, and
            // by onFinish on every outcome.
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().onCollectionSuccess();
                getView().hideProgress();
            }
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * 用户收藏或取消文章
     *
     * @param contentId 内容ID
     * @param channelId 频道Id
     * @param isFav     是否已经收藏
     */
    void requestCollectionCancelArticle(String contentId, String channelId, String isFav) {
        // Progress is shown before the request, and the listener hides it again. No token check is
        // made here, so an empty token is still sent to the server.
        getView().showProgress();
        FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(),
                contentId,
                channelId,
                isFav,
                requestCollectionCancelArticle);
    }


    /**
     * A failed or empty response produces no callback, so the view keeps whatever collected state
     * it showed before.
     */
    private final RequestListener<EntityResponse<CheckFavoriteVo>> requestIsCollectionArticle = new RequestListener<EntityResponse<CheckFavoriteVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CheckFavoriteVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (entityResponse.getData() != null) {
                    CheckFavoriteVo data = entityResponse.getData();
                    // A missing flag counts as not collected: favorite=null gives false, and
                    // favorite=true gives true.
                    getView().onCollectionSuccess(data.getFavorite() != null && data.getFavorite().booleanValue());
                }
            }
        }
    };

    /**
     * 查询用户是否已收藏文章
     *
     * @param contentId 内容ID
     * @param channelId 频道Id
     */
    void requestIsCollectionArticle(String contentId, String channelId) {
        // Without a token the query is skipped entirely and the view gets no callback.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) return;
        FocusApi.requestIsCollectionArticle(CacheUtils.getAccessToken(),
                contentId,
                channelId,
                requestIsCollectionArticle);
    }


    /**
     * Progress for posting a comment is handled only in this listener: beforeRequest shows it, and
     * failure, error and finish each hide it.
     */
    private final RequestListener<EntityResponse> requestAddCommentsListListener = new RequestListener<EntityResponse>() {
        @Override
        public void beforeRequest() {
            getView().showProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            getView().hideProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            // Success only shows a message; this listener does not reload the comment list. A
            // non-null failed reply shows the server's msg text as a long toast instead.
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().showMessage("发布成功");
                return;
            }
            if (entityResponse != null) {
                getView().showLongToast(entityResponse.getMsg());
            }

        }
    };

    /**
     * 留言评论
     *
     * @param id        id文章id
     * @param channelId 频道id
     * @param content   评论内容
     */
    void requestAddComments(String id, String channelId, String content) {
        // Empty text is rejected locally with a prompt and no request is made. Whitespace-only
        // text is not empty to TextUtils.isEmpty, so it is still sent.
        if (TextUtils.isEmpty(content)) {
            getView().showLongToast("请输入你要说的内容!");
            return;
        }
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), id,
                channelId, content, requestAddCommentsListListener);
    }


    private final RequestListener<EntityResponse<List<ContentVo>>> contentDashboardListener = new RequestListener<EntityResponse<List<ContentVo>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> result) {
            // Only the first element of the returned list becomes the dashboard content, and a
            // null or empty list gives no callback.
            if (result != null && result.isSuccess()
                    && result.getData() != null && CollectionUtils.isNotEmpty(result.getData())) {
                getView().onContentDashboardArrived(Content.create(result.getData().get(0)));
            }
        }
    };

    void requestContentDashboard(String id) {
        // The dashboard request sends no access token, only the content id.
        FocusApi.requestContentDashboard(id, contentDashboardListener);
    }


    private final RequestListener<EntityResponse<Object>> addReadCountListener = new RequestListener<EntityResponse<Object>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            // The view is told only about a successful increment; failures are silent.
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().onAddReadCountSuccess();
            }
        }
    };

    /**
     * 文章详情浏览量加一接口
     *
     * @param id id
     */
    public void requestAddReadCount(String id) {
        FocusApi.requestAddReadContent(id, addReadCountListener);
    }

    /**
     * 用户浏览内容送积分
     *
     * @param id 内容ID
     */
    public void requestAddUserIntegral(String id) {
        // Points are requested only for a signed-in user, so an empty token ends the call without
        // any feedback.
        if (StringUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        // The inline listener only defers to the base RequestListener behaviour, so the view is
        // never told the outcome.
        FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), id, new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {
                super.onSuccess(response, entityResponse);
            }
        });
    }


    private final RequestListener<EntityResponse<CommentVo>> requestCommentsDetailsListListener = new RequestListener<EntityResponse<CommentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CommentVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                CommentVo data = entityResponse.getData();
                if (data != null) {
                    // Only the records of the requested page are passed on, each mapped through
                    // AccountComment.create. An empty page and a failed request both produce no
                    // callback.
                    List<CommentVo.CommentBean> commentBeans = data.getRecords();
                    if (CollectionUtils.isNotEmpty(commentBeans)) {
                        getView().onCommentListArrived(CollectionUtils.mapList(commentBeans, AccountComment::create));
                    }

                }
            }
        }
    };

    /**
     * 获取留言评论列表
     *
     * @param page      页码
     * @param id        参数
     * @param channelId 频道id
     */
    void requestCommentsDetails(int page, String id, String channelId) {
        // The page number is forwarded unchanged, and the token is sent without an emptiness
        // check.
        FocusApi.requestCommentsDetails(CacheUtils.getAccessToken(), page, id, channelId, requestCommentsDetailsListListener);
    }

    private final RequestListener<EntityResponse> requestCommentsLikeListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            // As with collection, onFinish also hides the progress when the like request fails.
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().onCommentLikeSuccess();
                getView().hideProgress();
            }
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * 对留言评论点赞
     *
     * @param id        评论的ID
     * @param operationType 点赞数据类型
     */
    public void requestLikeCancelComment(String id, String operationType) {
        // No access token is sent with the like request. The progress shown here is closed by the
        // listener's onFinish.
        getView().showProgress();
        FocusApi.requestLikeCancelComment(id, operationType, requestCommentsLikeListener);
    }


    /**
     * 判断登陆
     * @return 未登录并已跳转登录页时为 true
     */
    public boolean checkLogin() {
        // Login state is judged only by whether a cached token exists, not by whether it is still
        // valid. Callers should stop their action when this returns true.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
            return true;
        }
        return false;
    }
}
