/*
 * Turns a list of Content items into banner pages and routes a tap by the item's display type.
 * Types 4 and 40 open the video detail screen, type 6 opens picture details, type 5 opens
 * RmShHomeSpecialActivity, and every other type opens a web view. Video and web taps also save a
 * history entry, under "video" and "content" respectively. Every path except type 5 sends a
 * MaiDian tracking event.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeBanner extends XBannerView {
    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    public void showBanner(List<Content> contentList) {
        // Stays null for null or empty input, so setPages receives null and no listener is
        // attached on that call. A listener set by an earlier call is left in place.
        List<BannerBean> bannerList = null;

        if (CollectionUtils.isNotEmpty(contentList)) {
            bannerList = new ArrayList<>();
            for (Content content : contentList) {
                bannerList.add(BannerBean.create(content));
            }

            // banner 监听事件
            setOnBannerListener((view,bannerBean,position) -> {
                // The Content comes back from the bean that BannerBean.create built for this page.
                Content targetObject = bannerBean.getContentObject();

                // Example: display type 40 takes the same path as 4, opening video details by id
                // and saving history as "video". An unlisted type such as 7 falls through to the
                // web view.
                switch (targetObject.getDisplayType()) {

                    case 4:
                    case 40:
                        //跳转视频详情界面
                        RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(ActivityUtils.findActivity(getContext()),targetObject.getId());
                        HistoryUtils.saveHistory(targetObject,"video");
                        // 埋点
                        MaiDian.maiDianHome(targetObject);
                        break;
                    case 5:
                        // Type 5 passes title, body text and title image to the special screen,
                        // and records neither history nor a tracking event.
                        RmShHomeSpecialActivity.startRmShHomeSpecialActivity(ActivityUtils.findActivity(getContext()), targetObject.getId(),targetObject.getTitle(),targetObject.getContent(),targetObject.getTitleImageUrl());
                        break;
                    case 6:
                        // Picture details get a tracking event but no history entry.
                        RmShPictureDetailsActivity.startRmShPictureDetailsActivity(ActivityUtils.findActivity(getContext()),targetObject.getId());
                        // 埋点
                        MaiDian.maiDianHome(targetObject);

                        break;
                    default:
                        //h5地址
                        WebViewActivityUtils.startWebViewActivity(ActivityUtils.findActivity(getContext()), WebBundleData.create(bannerBean,"2"));
                        HistoryUtils.saveHistory(targetObject,"content");
                        // 埋点
                        MaiDian.maiDianHome(targetObject);

                        break;
                }
            });
        }

        // Indicator drawables and pages are applied on every call, even when the pages are null.
        setIndicatorRes(R.drawable.shape_banner_indicator_selected_2,R.drawable.shape_banner_indicator_normal_1);
        setPages(bannerList);
    }
}
