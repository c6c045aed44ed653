/*
 * Builds a two-item drop-down menu for the home screen and handles taps by position. Position 0
 * logs a traffic event and opens the web page whose address is a string resource. Position 1 logs
 * a screen view and opens RmShHomeOtherActivity with ContentConstants.CONTENT_TYPE_WX_JU_ZHEN.
 * newInstance sets size, icons, dimming and animation before returning the menu, and showPopup
 * then anchors it to a view.
 */
package com.telvalix.shrmt.android.ui.home.widget;

import android.app.Activity;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.constant.ContentConstants;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeOtherActivity;
import com.telvalix.traffic.TrafficUtils;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class RmShHomeQMUIPopup extends TopRightMenu {
    public RmShHomeQMUIPopup(Activity context) {
        super(context);
    }

    public static RmShHomeQMUIPopup newInstance (Activity activity) {
        // 新建实例
        RmShHomeQMUIPopup instance = new RmShHomeQMUIPopup(activity);
        // 数据源
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem(R.drawable.rmsh_icon_home_title_bar_1, "虹口报"));
        menuItemList.add(new MenuItem(R.drawable.rmsh_icon_home_title_bar_2, "融媒矩阵"));

        // 设置数据
        instance.setHeight(DensityUtil.dp2px(96))
                .setWidth(DensityUtil.dp2px(118))
                .showIcon(true)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItemList)
                .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // Positions follow the order in which items were added to menuItemList, so
                        // reordering that list must be matched here. Any other position does
                        // nothing.
                        if (position == 0) {
                            // 虹口报
                            TrafficUtils.event("首页/融","虹口报");
                            WebViewActivityUtils.startWebViewActivity(activity ,activity.getString(R.string.home_newspaper_url), false);
                        } else if (position == 1) {
                            // 融媒矩阵
                            TrafficUtils.screen("首页/融/融媒矩阵");
                            RmShHomeOtherActivity.startRmShHomeOtherActivity(activity,"融媒矩阵",ContentConstants.CONTENT_TYPE_WX_JU_ZHEN,null);
                        }
                    }
                });

        return instance;
    }

    public void showPopup (View view) {
        // Shifts the menu 260 left and 10 down from the anchor. Unlike the width and height, these
        // offsets are not passed through dp2px.
        showAsDropDown(view,-260,10);
    }
}
