/*
 * Lists radio Content items, each with a title and a play/pause button. Only one row is marked as
 * active: it shows the pause icon and the highlight colour, and only when the stored playing flag
 * is true. The host sets that state through notifyDataSetChanged(int, boolean), and button clicks
 * go back to the host through the base class's onItemClickListener.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;

/**
 * 广播
 */
public class RmShHomeRadioAdapter extends BaseRecyclerAdapter<Content> {

    //当前播放位置
    private int playingPosition = 0;
    /**
     * With isPlaying false, no row is highlighted, whatever playingPosition holds.
     */
    private boolean isPlaying = false;


    public RmShHomeRadioAdapter(Context context) {
        super(context);
    }

    /**
     * One listener serves every row. The row position comes from the button's tag, which is set
     * again on each bind, so it matches the current item after recycling.
     */
    private View.OnClickListener mOnClickListener = v -> {
        int position = (int) v.getTag();
        Content data = mListData.get(position);
        onItemClickListener.onItemClick(v, position, data);
    };

    @Override
    public void bindViewHolder(BaseRecyclerHolder helper, int position) {
        Content content = mListData.get(position);

        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(getValue(content.getTitle()));

        ImageView btn_click_play_state = helper.getView(R.id.btn_click_play_state);
        // Both the icon and the text colour are set in each branch, so a recycled row never keeps
        // the previous item's look. For example, with playingPosition 2 and isPlaying true, only
        // row 2 shows pause; every other row shows start.
        if (isPlaying && position == playingPosition) {
            btn_click_play_state.setImageResource(R.drawable.rmsh_icon_gb_pause_2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_bg_006FD6));
        } else {
            btn_click_play_state.setImageResource(R.drawable.rmsh_icon_gb_start_2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_text_36373D));
        }

        btn_click_play_state.setTag(position);
        btn_click_play_state.setOnClickListener(mOnClickListener);
    }


    /**
     * Stores the new state, then rebinds every row, so the old active row is reset and the new one
     * is highlighted in the same pass.
     */
    public void notifyDataSetChanged(int playingPosition, boolean isPlaying) {
        this.playingPosition = playingPosition;
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_radio_broadcast;
    }
}
