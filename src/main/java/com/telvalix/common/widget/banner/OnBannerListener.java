package com.telvalix.common.widget.banner;

import android.view.View;

/**
 * Banner点击监听
 */
public interface OnBannerListener {
    /**
     * @param view       被点击的页面
     * @param bannerBean 页面的数据，页面未绑定时为 null
     * @param position   页面位置
     */
    void OnBannerClick(View view, BannerBean bannerBean, int position);
}
