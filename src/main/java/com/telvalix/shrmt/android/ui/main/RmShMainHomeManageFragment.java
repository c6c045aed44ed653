package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.RmShHomeFragment;

/**
 * 上海虹口
 * 首页
 */
public class RmShMainHomeManageFragment extends BaseFragment {

    public RmShMainHomeManageFragment() {
        // Required empty public constructor
    }

    public static RmShMainHomeManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainHomeManageFragment fragment = new RmShMainHomeManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Unlike the other tabs, home adds its child fragment in initView, so it is built as soon
        // as the view exists; a restored child manager already holds it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, RmShHomeFragment.newInstance()).commitNowAllowingStateLoss();
        }

        Log.d("上海虹口", "首页");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // State 3 is posted only when both visibility flags are true, otherwise state 2; every
        // visibility change posts one of the two.
        int state = 2;
        if (isVisibleToUser && isViewInitialized) {
            state = 3;
        }
        setBannerState(state);
    }

    /**
     * 通知轮播图状态变化
     *
     * @param state
     */
    private void setBannerState(int state) {
        // Listeners of the NOTICE_BANNAER key receive the state as the event type.
        LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.NOTICE_BANNAER, new LiveEventBusData.Builder().setType(state).build());
    }

}
