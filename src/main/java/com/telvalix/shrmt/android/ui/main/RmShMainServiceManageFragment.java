/*
 * Tab container for the service page. initRequest adds RmShServiceFragment into the frame of the
 * shared manage layout through the child fragment manager and commits at once, even after state is
 * saved.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.service.RmShServiceFragment;

/**
 * 上海虹口
 * 服务
 */
public class RmShMainServiceManageFragment extends BaseFragment {

    public RmShMainServiceManageFragment() {
        // Required empty public constructor
    }

    public static RmShMainServiceManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainServiceManageFragment fragment = new RmShMainServiceManageFragment();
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
     * Skips super.initRequest, as the mine container does. The commit is synchronous, so the child
     * exists when this method returns.
     */
    @Override
    public void initRequest() {
        Log.d("上海虹口", "服务");
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, RmShServiceFragment.newInstance()).commitNowAllowingStateLoss();
    }

}
