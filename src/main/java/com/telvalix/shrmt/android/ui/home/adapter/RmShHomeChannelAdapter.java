/*
 * Binds each Channel to a one-text row that shows the channel name, passed through the base
 * adapter's getValue.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Channel;
import com.telvalix.shrmt.R;

public class RmShHomeChannelAdapter extends BaseRecyclerAdapter<Channel> {

    public RmShHomeChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder helper, int position) {
        Channel channel = mListData.get(position);

        TextView textView = helper.getView(R.id.tv_channel);
        textView.setText(getValue(channel.getName()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_channel;
    }
}
