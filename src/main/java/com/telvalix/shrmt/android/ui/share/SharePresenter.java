/*
 * Sends report requests for ShareModel through FocusApi and passes the outcome back to its view.
 * requestReport shows progress first. The shared listener then either tells the view of success
 * and hides progress, or shows the server's message as a toast when the response carries one.
 */
package com.telvalix.shrmt.android.ui.share;

import android.text.TextUtils;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.ToastUtils;

import okhttp3.Response;

public class SharePresenter extends BasePresenter<IShareView> {

    public SharePresenter(IShareView view) {
        super(view);
    }

    /**
     * A single listener instance serves every request, so all report responses arrive in the same
     * callbacks.
     */
    private final RequestListener<EntityResponse> requestReportListener = new RequestListener<EntityResponse>() {

        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().onReportSuccess();
                getView().hideProgress();
            } else {
                if (entityResponse != null && !TextUtils.isEmpty(entityResponse.getMsg())) {
                    ToastUtils.showLong(entityResponse.getMsg());
                }
            }
        }
    };

    void requestReport(String contentId, String type, String reportType, String reason) {
        getView().showProgress();
        FocusApi.requestReport(CacheUtils.getAccessToken(), contentId, type, reportType, reason, requestReportListener);
    }


}
