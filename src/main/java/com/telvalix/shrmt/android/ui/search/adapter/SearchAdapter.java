/*
 * Renders search results as rows, one per Content item, showing each item's title and display date
 * in the search item layout.
 */
package com.telvalix.shrmt.android.ui.search.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;

public class SearchAdapter extends BaseRecyclerAdapter<Content> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_search_xw_wutu;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        // Reads the item at the bound position from the base adapter's list, so the position must
        // fall within the data added to it.
        Content content = mListData.get(position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(content.getTitle());
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(content.getDisplayDate());
    }
}
