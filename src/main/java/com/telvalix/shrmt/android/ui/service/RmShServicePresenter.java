/*
 * Loads the service screen's data and passes it to an IRmShServiceView. requestJsonUrl shows
 * progress and requests the URL held in the service_url2 string resource through FocusApi. Its
 * listener then routes each returned entry, by its type string, to the banner, hot-service or
 * service-list callback. requestWeather separately asks for weather at a coordinate and reports
 * only successful results.
 */
package com.telvalix.shrmt.android.ui.service;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.WeatherVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Weather;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;

import java.util.List;

import okhttp3.Response;

public class RmShServicePresenter extends BasePresenter<IRmShServiceView> {

    public RmShServicePresenter(IRmShServiceView view) {
        super(view);
    }

    private final RequestListener<WeatherVo> requestListener = new RequestListener<WeatherVo>() {
        @Override
        public void onSuccess(Response response, WeatherVo weatherVo) {
            // A null body or an unsuccessful response is dropped, so in that case the view gets no
            // weather callback at all.
            if (weatherVo != null && weatherVo.isSuccess()) {
                getView().onWeatherArrived(Weather.create(weatherVo));
            }
        }
    };

    public void requestWeather(String lng, String lat) {
        // Longitude comes before latitude, both in this method and in the API call.
        FocusApi.requestWeather(lng, lat, requestListener);
    }

    @SuppressWarnings("all")
    private final RequestListener requestJsonListener = new RequestListener<EntityResponse<List<ServiceJsonBean>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ServiceJsonBean>> listEntityResponse) {
            if (listEntityResponse != null && listEntityResponse.isSuccess()) {
                List<ServiceJsonBean> list = listEntityResponse.getData();
                // A null or empty data list ends here after hiding progress, and no section
                // callback is made.
                if (CollectionUtils.isEmpty(list)) {
                    getView().hideProgress();
                    return;
                }
                // Entries are dispatched in list order, with one callback per matching entry; an
                // entry whose type matches none of the three strings is skipped.
                for (ServiceJsonBean bean : list) {
                    if ("特色服务".equals(bean.getType())) {
                        getView().onBannerList(bean.getContent());
                    } else if ("热门服务".equals(bean.getType())) {
                        getView().onWebList1(bean.getContent());
                    } else if ("服务列表".equals(bean.getType())) {
                        getView().onWebList2(bean.getContent());
                    }
                }
            }
            getView().hideProgress();
        }

        @Override
        public void onFinish() {
            // A failed request ends here too, so the progress is hidden on every outcome.
            getView().hideProgress();
        }
    };

    public void requestJsonUrl() {
        // Progress is shown before the request; the listener's onFinish hides it.
        getView().showProgress();
        FocusApi.requestGetUrl(getActivity().getString(R.string.service_url2), requestJsonListener);
    }
}
