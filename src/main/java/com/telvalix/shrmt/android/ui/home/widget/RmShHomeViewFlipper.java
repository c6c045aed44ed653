/*
 * Shows a rotating list of Content headlines, one inflated title-and-date row per item, with each
 * row's Content stored as its view tag. showAdsContent rebuilds the rows, starts flipping and
 * keeps the shared click listener on whichever row is current. When the item's link is not blank,
 * that listener opens it in the web view and saves the item to history.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;

import java.util.List;

public class RmShHomeViewFlipper extends ViewFlipper {

    public RmShHomeViewFlipper(Context context) {
        super(context);
    }

    public RmShHomeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAdsContent(List<Content> adsContentList) {
        // Each call replaces the children (a refresh sends the list again); a null list throws.
        removeAllViews();
        for (Content adsContent : adsContentList) {
            // With a null parent, the row gets default layout params from addView rather than
            // params from its layout root.
            View adsView = LayoutInflater.from(getContext()).inflate(R.layout.rmsh_item_home_channel_view_flipper,null,false);
            TextView contentView = adsView.findViewById(R.id.tv_content);
            TextView dateView = adsView.findViewById(R.id.tv_date);

            contentView.setText(getValue(adsContent.getTitle()));
            dateView.setText(adsContent.getDisplayDate());

            // mOnClickListener reads this tag back, so every row added here carries its Content.
            adsView.setTag(adsContent);

            addView(adsView);
        }

        // Requires an in-animation to be set on the flipper. Each call replaces the previous
        // animation listener, and each slide-in re-attaches the click handler to the row now
        // shown.
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getCurrentView().setOnClickListener(mOnClickListener);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getCurrentView().setOnClickListener(mOnClickListener);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 第一条在翻页之前就可点击
        getCurrentView().setOnClickListener(mOnClickListener);
        // 填入内容后开始翻页
        startFlipping();
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Content targetContent = (Content) view.getTag();

            // A tap on a row whose Content has a blank URL is ignored, and no history is saved.
            if (StringUtils.isNotBlank(targetContent.getUrl())) {
                WebViewActivityUtils.startWebViewActivity(ActivityUtils.findActivity(getContext()), WebBundleData.create(targetContent,"2"));
                HistoryUtils.saveHistory(targetContent,"content");
            }
        }
    };

    public String getValue (String source) {
        // Null or whitespace-only titles become an empty string, so the row shows nothing rather
        // than failing on null.
        return StringUtils.isBlank(source) ? "" : source;
    }
}
