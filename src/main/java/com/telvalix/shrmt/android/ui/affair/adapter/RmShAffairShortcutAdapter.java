/*
 * Binds each shortcut item to a card whose background image is loaded from the item's icon URL,
 * with its title and info text drawn over it.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

/**
 * - 政务资讯适配器
 */
public class RmShAffairShortcutAdapter extends BaseRecyclerAdapter<AffairJsonBean.ContentBean> {

    public RmShAffairShortcutAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindViewHolder(BaseRecyclerHolder baseRecyclerHolder, int position) {

        AffairJsonBean.ContentBean contentBean = mListData.get(position);
        ImageView ivItemBg = baseRecyclerHolder.getView(R.id.iv_item_bg);
        // The icon field fills the whole card background here, not a small icon view.
        GlideUtils.loadImage(context,contentBean.getIcon(),ivItemBg);
        TextView tvValue1 = baseRecyclerHolder.getView(R.id.tv_value1);
        // Unlike the service grid, which shows the name, this card shows the item's title.
        tvValue1.setText(getValue(contentBean.getTitle()));

        TextView tvValue2 = baseRecyclerHolder.getView(R.id.tv_value2);
        tvValue2.setText(getValue(contentBean.getInfo()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_affair_2;
    }

}
