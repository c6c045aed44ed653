/*
 * Binds each Content item to a list row that shows its title and its release date as
 * year-month-day, reading items from the base adapter's list and finding views through its holder.
 */
package com.telvalix.shrmt.android.ui.affair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.TimeUtils;
import com.telvalix.shrmt.R;

import java.text.SimpleDateFormat;

/**
 * - 政务资讯适配器
 */
public class RmShAffairContentAdapter extends BaseRecyclerAdapter<Content> {

    public RmShAffairContentAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindViewHolder(BaseRecyclerHolder baseRecyclerHolder, int position) {

        Content content = mListData.get(position);
        TextView tvTitle = baseRecyclerHolder.getView(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(content.getTitle());

        TextView tvDate = baseRecyclerHolder.getView(R.id.tv_date);
        tvDate.setVisibility(View.VISIBLE);
        // A new yyyy-MM-dd formatter is built on every bind and handed to the shared time utility
        // with the release date.
        tvDate.setText(TimeUtils.date2String(content.getReleaseDate(),new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_affair_3;
    }
}
