package com.telvalix.common.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Banner 页面的ViewHolder：创建页面并绑定数据
 */
public interface XViewHolder<T> {
    /**
     * 创建页面
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);
}
