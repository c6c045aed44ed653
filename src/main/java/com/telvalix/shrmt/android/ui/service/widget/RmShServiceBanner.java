/*
 * Turns service ContentBean entries into the BannerBean pages that its banner base view displays.
 * Each entry's name becomes the title, its icon the image URL and its URL the target. The three
 * constructors only pass through to the base view, so it can be built in code or inflated from a
 * layout.
 */
package com.telvalix.shrmt.android.ui.service.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;

import java.util.ArrayList;
import java.util.List;

public class RmShServiceBanner extends XBannerView {

    public RmShServiceBanner(Context context) {
        super(context);
    }

    public RmShServiceBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmShServiceBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showBanner(List<ServiceJsonBean.ContentBean> banners) {
        // Stays null for a null or empty input, so in that case setPages receives null rather than
        // an empty list.
        List<BannerBean> bannerList = null;
        if (CollectionUtils.isNotEmpty(banners)) {
            bannerList = new ArrayList<>();
            for (ServiceJsonBean.ContentBean contentBean : banners) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setTitle(contentBean.getName());
                bannerBean.setImgUrl(contentBean.getIcon());
                bannerBean.setUrl(contentBean.getUrl());
                bannerList.add(bannerBean);
            }
        }
        setPages(bannerList);
    }


}
