/*
 * Runs two requests for the affairs page and reports results to IRmShAffairView. The content
 * request converts each ContentVo to Content and delivers the list only when it is non-empty. The
 * JSON request shows progress, delivers the link groups when the response succeeds with data, and
 * hides progress on every success callback.
 */
package com.telvalix.shrmt.android.ui.affair;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

import java.util.List;

import okhttp3.Response;

public class RmShAffairPresenter extends BasePresenter<IRmShAffairView> {

    public RmShAffairPresenter(IRmShAffairView view) {
        super(view);
    }

    /**
     * Field initializers run during construction, so both listeners exist before any request
     * method can be called.
     */
    private final RequestListener<EntityResponse<List<ContentVo>>> requestListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> result) {
            if (CollectionUtils.isNotEmpty(result.getData())) {
                getView().onContentListArrived(CollectionUtils.mapList(result.getData(), Content::create));
            }
        }
    };

    public void requestContentList(String type, int startPage) {
        // type is passed through unchanged; the fragment passes null.
        FocusApi.requestAffairContentList(type, startPage, -1, requestListener);
    }

    /**
     * 获取json地址
     */
    public void requestJsonUrl() {
        getView().showProgress();
        // The URL comes from a string resource read through the host activity.
        FocusApi.requestGetUrl(getActivity().getString(R.string.affair_url2), requestJsonListener);
    }

    /**
     * json载入回调
     */
    private final RequestListener requestJsonListener = new RequestListener<EntityResponse<List<AffairJsonBean>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<AffairJsonBean>> result) {
            if (result != null && result.isSuccess()) {
                List<AffairJsonBean> list = result.getData();
                if (CollectionUtils.isNotEmpty(list)) {
                    getView().onWebList1(list);//调用接口
                }
            }

            // Runs whether or not data was delivered, so an empty or unsuccessful result still
            // closes the progress shown in requestJsonUrl.
            getView().hideProgress();
        }
    };
}
