/*
 * Shows the hot-service shortcuts in the service screen's grid, one cell per ContentBean with its
 * name and an icon loaded from the bean's icon URL.
 */
package com.telvalix.shrmt.android.ui.service.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;

public class RmShServiceShortcutAdapter extends BaseRecyclerAdapter<ServiceJsonBean.ContentBean> {

    public RmShServiceShortcutAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_service_1;
    }


    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        // Binds by position into the base adapter's list, so the cells keep the order in which
        // onWebList1 appended the data.
        ServiceJsonBean.ContentBean contentBean = mListData.get(position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(getValue(contentBean.getName()));
        ImageView imageView = holder.getView(R.id.iv_icon);
        GlideUtils.loadImage(context, contentBean.getIcon(), imageView);
    }

}
