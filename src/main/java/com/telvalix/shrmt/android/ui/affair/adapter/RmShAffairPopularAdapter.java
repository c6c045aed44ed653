/*
 * Fills a two-column grid of service tiles, each with a name, an info line and an icon loaded by
 * URL. The position and list size decide which tiles hide their dividers, so edge tiles draw no
 * line against the grid border.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;

/**
 * - 政务服务
 */
public class RmShAffairPopularAdapter extends BaseRecyclerAdapter<AffairJsonBean.ContentBean> {

    public RmShAffairPopularAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindViewHolder(BaseRecyclerHolder baseRecyclerHolder, int position) {

        AffairJsonBean.ContentBean contentBean = mListData.get(position);
        TextView tvValue1 = baseRecyclerHolder.getView(R.id.tv_value1);
        tvValue1.setText(getValue(contentBean.getName()));

        TextView tvValue2 = baseRecyclerHolder.getView(R.id.tv_value2);
        tvValue2.setText(getValue(contentBean.getInfo()));
        ImageView ivIcon = baseRecyclerHolder.getView(R.id.iv_icon);
        // The icon is fetched asynchronously through the Glide helper, so the tile may show
        // without an image at first.
        GlideUtils.loadImage(context, contentBean.getIcon(), ivIcon);

        // The bottom row of a two-column grid drops the horizontal divider: with 5 items only
        // position 4, with 6 items positions 4 and 5. Other tiles, recycled ones too, show it.
        if (position >= (mListData.size() - 1) / 2 * 2){
            baseRecyclerHolder.getView(R.id.view_line_horizontal).setVisibility(View.GONE);
        } else {
            baseRecyclerHolder.getView(R.id.view_line_horizontal).setVisibility(View.VISIBLE);
        }
        // Odd positions (1, 3, 5) sit in the right-hand column and hide the vertical divider,
        // while even positions show it. Both branches set visibility so a recycled holder never
        // keeps the previous tile's state.
        if ((position+1)%2==0){
            baseRecyclerHolder.getView(R.id.view_line_vertical).setVisibility(View.GONE);
        } else {
            baseRecyclerHolder.getView(R.id.view_line_vertical).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_affair_1;
    }

}
