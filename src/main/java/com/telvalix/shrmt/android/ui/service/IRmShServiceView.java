/*
 * Declares the callbacks the service presenter uses to hand results to its screen; each one
 * defaults to an empty body, so an implementer overrides only the ones it renders.
 */
package com.telvalix.shrmt.android.ui.service;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Weather;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;

import java.util.List;

public interface IRmShServiceView extends IBaseView {

    default void onWeatherArrived(Weather weather) {
    }

    default void onBannerList(List<ServiceJsonBean.ContentBean> data) {
    }

    default void onWebList1(List<ServiceJsonBean.ContentBean> data) {
    }

    default void onWebList2(List<ServiceJsonBean.ContentBean> data) {
    }

}
