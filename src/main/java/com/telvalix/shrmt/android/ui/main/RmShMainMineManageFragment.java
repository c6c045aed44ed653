/*
 * Tab container for the mine page. initRequest adds RmShMineFragment into the frame of the shared
 * manage layout through the child fragment manager and commits at once, even after state is saved.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.mine.RmShMineFragment;

/**
 * 上海虹口
 * 我的
 */
public class RmShMainMineManageFragment extends BaseFragment {

    public RmShMainMineManageFragment() {
        // Required empty public constructor
    }

    public static RmShMainMineManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainMineManageFragment fragment = new RmShMainMineManageFragment();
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

    /**
     * Unlike the affair container, this does not call super.initRequest, so only the child
     * fragment is added here.
     */
    @Override
    public void initRequest() {
        Log.d("上海虹口", "我的");
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, RmShMineFragment.newInstance()).commitNowAllowingStateLoss();
    }

}
