/*
 * Sends the home screens' network calls through FocusApi and turns each successful response into a
 * callback on IRmShHomeView. Each kind of request has one long-lived listener field. That listener
 * checks that the response exists and is marked successful, maps ContentVo or ChannelVo payloads
 * to Content or Channel, and calls the matching view method. Unsuccessful responses reach the view
 * with no data callback; only the like request still hides its progress through onFinish. Several
 * list requests share requestContentListListener, so onContentListArrived alone cannot tell which
 * call produced a list.
 */
package com.telvalix.shrmt.android.ui.home;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ChannelVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;

import java.util.List;

import okhttp3.Response;

/**
 * 首页.
 */
public class RmShHomePresenter extends BasePresenter<IRmShHomeView> {

    public RmShHomePresenter(IRmShHomeView view) {
        super(view);
    }

    /**
     * Unlike the other list listeners, an empty banner result still reaches the view, as null
     * rather than as an empty list.
     */
    private final RequestListener<EntityResponse<List<ContentVo>>> requestBannerListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                getView().onBannerListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
            } else {
                getView().onBannerListArrived(null);
            }
        }
    };

    /**
     * An empty channel list produces no callback.
     */
    private final RequestListener<EntityResponse<List<ChannelVo>>> requestChannelListListener = new RequestListener<EntityResponse<List<ChannelVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ChannelVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                getView().onChannelListArrived(CollectionUtils.mapList(entityResponse.getData(), Channel::create));
            }
        }
    };

    /**
     * Shared by both requestContentList forms, requestWxChatContentList, requestMediaContentList
     * and requestSubChannelContentList; an empty page produces no onContentListArrived call.
     */
    private final RequestListener<EntityResponse<List<ContentVo>>> requestContentListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                getView().onContentListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
            }
        }
    };

    private final RequestListener<EntityResponse<List<ContentVo>>> requestContentTextSrollingListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                getView().onContentTextScrollingListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
            }
        }
    };

    /**
     * The payload is ignored; only success is passed on, and the view then refreshes the counters.
     */
    private final RequestListener<EntityResponse<Object>> addReadCountListener = new RequestListener<EntityResponse<Object>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            getView().onAddReadCountSuccess();
        }
    };

    /**
     * Only the first element of the returned list is turned into a Content.
     */
    private final RequestListener<EntityResponse<List<ContentVo>>> contentDashboardListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess() || entityResponse.getData() == null) {
                return;
            }
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                getView().onContentDashboardArrived(Content.create(entityResponse.getData().get(0)));
            }
        }
    };

    /**
     * The progress shown by requestLikeCancelArticle is hidden when the request ends, whatever the
     * outcome.
     */
    private final RequestListener<EntityResponse<ChannelVo>> requestPraiseListListener = new RequestListener<EntityResponse<ChannelVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            getView().onLikeSuccess();
            getView().hideProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * Passes on the single detail item; a null payload is dropped.
     */
    private final RequestListener<EntityResponse<ContentVo>> requestCmsDetailListener = new RequestListener<EntityResponse<ContentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<ContentVo> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess() || entityResponse.getData() == null) {
                return;
            }
            getView().onCmsDetail(Content.create(entityResponse.getData()));
        }
    };

    /**
     * Always asks for page 1, with null as the first argument.
     */
    public void requestBannerList(String type) {
        FocusApi.requestContentList(null, type, null, 1, -1, requestBannerListListener);
    }

    /**
     * Same as the one-argument form, but the caller's owner goes in the first argument instead of
     * null.
     */
    public void requestBannerList(String owner, String type) {
        FocusApi.requestContentList(owner, type, null, 1, -1, requestBannerListListener);
    }

    public void requestChannelList() {
        FocusApi.requestChannelList("1", requestChannelListListener);
    }

    /**
     * The content type goes first and the fixed string "1" second; the three-argument overload
     * takes both from the caller and passes an empty string instead of null as the third argument.
     */
    public void requestContentList(String contentType, int startPage) {
        FocusApi.requestContentList(contentType, "1", null, startPage, -1, requestContentListListener);
    }

    public void requestContentList(String channelId, String type, int startPage) {
        FocusApi.requestContentList(channelId, type, "", startPage, -1, requestContentListListener);
    }

    /**
     * RmShHomeOtherActivity calls this with its bundle type as channelId.
     */
    public void requestWxChatContentList(String channelId, int startPage) {
        FocusApi.requestWeChatContentList(channelId, "", startPage, -1, requestContentListListener);
    }

    /**
     * Always page 1; results go to onContentTextScrollingListArrived instead of the shared list
     * callback.
     */
    public void requestContentTextScrolling(String channelId) {
        FocusApi.requestContentList("", channelId, null, 1, -1, requestContentTextSrollingListener);
    }

    /**
     * The flag chooses between two fixed type codes; RmShHomeRadioActivity always passes true.
     */
    public void requestMediaContentList(boolean playBroadcast, int startPage) {
        FocusApi.requestMediaContentList(playBroadcast ? "31" : "30", null, startPage, -1, requestContentListListener);
    }

    /**
     * This method and the two after it are package-private, so only classes in this package can
     * call them.
     */
    void requestAddReadCount(String id) {
        FocusApi.requestAddReadContent(id, addReadCountListener);
    }

    void requestContentDashboard(String contentId) {
        FocusApi.requestContentDashboard(contentId, contentDashboardListener);
    }

    /**
     * Progress is shown before the call, and requestPraiseListListener hides it again when the
     * request finishes.
     */
    void requestLikeCancelArticle(String contentId, String status, String channelId) {
        getView().showProgress();
        FocusApi.requestLikeCancelArticle(CacheUtils.getAccessToken(), contentId, status, channelId, requestPraiseListListener);
    }

    /**
     * Does nothing without an access token; the response goes only to the base listener, with no
     * view callback.
     */
    public void requestAddUserIntegral(String operation) {
        String accessToken = CacheUtils.getAccessToken();
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }
        FocusApi.requestAddUserIntegral(accessToken, operation, new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {
                super.onSuccess(response, entityResponse);
            }
        });
    }

    public void requestCmsDetail(String contentId) {
        FocusApi.requestCmsDetail(contentId, requestCmsDetailListener);
    }

    /**
     * Calls the second variant of the sub-channel list API and delivers results through the shared
     * list listener.
     */
    public void requestSubChannelContentList(String channelId, String contentType, int startPage) {
        FocusApi.requestSubChannelContentList2(channelId, contentType, "", startPage, -1, requestContentListListener);
    }

}
