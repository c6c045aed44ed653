/*
 * Tab container for the St page. initRequest adds RmShAvFragment into the shared frame layout.
 * Whenever the page is marked hidden, a pause-video event is posted on the live event bus so that
 * listeners on that key can stop playback.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvFragment;

/**
 * 上海虹口
 * 视听
 */
public class RmShMainStManageFragment extends BaseFragment {

    public RmShMainStManageFragment() {
        // Required empty public constructor
    }

    public static RmShMainStManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainStManageFragment fragment = new RmShMainStManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initRequest() {
        // The child is added through a synchronous commit and without super.initRequest, and
        // before the log line.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, RmShAvFragment.newInstance()).commitNowAllowingStateLoss();

        Log.d("上海虹口", "视听");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posted on every false hint, including any that arrive before the child exists. A true
        // hint posts nothing, so playback is not resumed here.
        if (!isVisibleToUser) {
            //暂停视频播放
            LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.PAUSE_VIDEO_KEY, new LiveEventBusData.Builder().build());
        }
    }
}
