/*
 * Fills a recycler list of media placeholder rows whose item layout depends on the adapter type
 * passed in.
 */
package com.telvalix.shrmt.android.ui.av;

import android.content.Context;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;

import java.util.ArrayList;

public class RmShAvAdapter extends BaseRecyclerAdapter {

    public RmShStAdapterType mRmShStAdapterType;

    public RmShAvAdapter(Context context, RmShStAdapterType sThemeAdapterType) {
        super(context);
        mRmShStAdapterType = sThemeAdapterType;

        // Ten empty-string entries give the list ten rows; bindViewHolder writes nothing into
        // them.
        mListData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mListData.add("");
        }
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder baseRecyclerHolder, int position) {

    }

    @Override
    public int getLayoutId() {
        // Only DSP uses the short-video row layout; TJ, ZB and DSDB all fall through to the
        // regular video layout.
        if (mRmShStAdapterType == RmShStAdapterType.DSP) {
            return R.layout.rmsh_item_av_short_video;
        } else {
            return R.layout.rmsh_item_av_video;
        }
    }

    public RmShStAdapterType getRmShStAdapterType() {
        return mRmShStAdapterType;
    }

    public enum RmShStAdapterType {
        TJ,//主题-推荐
        ZB,//主题-直播
        DSP,//短视频
        DSDB,//短视频-点播
    }
}
