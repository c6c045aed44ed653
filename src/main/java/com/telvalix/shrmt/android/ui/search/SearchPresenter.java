/*
 * Runs keyword searches for a view and turns each reply into a list of Content. requestSearch
 * passes the keyword and page to FocusApi with one listener shared by all requests. On success the
 * listener maps the returned ContentVo items and hands them to the view. On a missing or
 * unsuccessful reply it shows the reply's message, or null when there is no reply.
 */
package com.telvalix.shrmt.android.ui.search;

import android.arch.lifecycle.Lifecycle;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

class SearchPresenter extends BasePresenter<ISearchView> {

    SearchPresenter(ISearchView view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    public void requestSearch(String keyword, int page) {
        FocusApi.requestSearch(keyword, page, -1, requestListener);
    }

    private RequestListener<EntityResponse<List<ContentVo>>> requestListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                // A null reply has no message, so null is passed to showErrorMessage.
                getView().showErrorMessage(entityResponse == null ? null : entityResponse.getMsg());
                return;
            }

            // An empty data list still reaches the view as an empty page, so
            // onContentListArrived finishes the loading indicator.
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                // Each ContentVo is converted with Content::create before the list reaches the
                // view.
                getView().onContentListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
            } else {
                getView().onContentListArrived(new ArrayList<>());
            }
        }
    };
}
