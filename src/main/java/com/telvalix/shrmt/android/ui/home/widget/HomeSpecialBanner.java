/*
 * Shows a list of Banner records as banner pages. Title, image, link, special id and text are
 * copied into each BannerBean. A tap on a page opens RmShHomeSpecialActivity with those values. A
 * null or empty list passes null pages to setPages and attaches no listener on that call, leaving
 * any earlier listener in place.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telvalix.common.entity.Banner;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialBanner extends XBannerView {

    public HomeSpecialBanner (Context context) {
        super(context);
    }

    public HomeSpecialBanner (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSpecialBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showBanner(List<Banner> bannerList) {
        List<BannerBean> datas = null;

        if (CollectionUtils.isNotEmpty(bannerList)) {
            datas = new ArrayList<>();
            for (Banner banner : bannerList) {
                BannerBean bean = new BannerBean();
                bean.setTitle(banner.getTitle());
                bean.setImgUrl(banner.getImageUrl());
                bean.setUrl(banner.getUrl());
                // The special id is stored as the bean's content id, which the tap handler passes
                // on as the id for the special screen.
                bean.setContentId(banner.getSpecialId());
                bean.setContent(banner.getContent());
                datas.add(bean);
            }

            // banner 监听事件
            setOnBannerListener((view,bannerBean,position) -> {
                //跳转专题
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(ActivityUtils.findActivity(getContext()),
                        bannerBean.getContentId(),
                        bannerBean.getTitle(),
                        bannerBean.getContent(),
                        bannerBean.getImgUrl());
            });
        }
        setPages(datas);
    }
}
