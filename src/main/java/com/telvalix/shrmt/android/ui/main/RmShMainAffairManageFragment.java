/*
 * Tab container for the affair page. Its layout supplies a frame, and initRequest adds
 * RmShAffairFragment into it through the child fragment manager. The commit runs at once and does
 * not throw if state is already saved.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.affair.RmShAffairFragment;

/**
 * 上海虹口
 * 政务
 */
public class RmShMainAffairManageFragment extends BaseFragment {

    public RmShMainAffairManageFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is empty; setting it makes getArguments return a Bundle rather than
     * null.
     */
    public static RmShMainAffairManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainAffairManageFragment fragment = new RmShMainAffairManageFragment();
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
        super.initRequest();
        Log.d("上海虹口", "政务");
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, RmShAffairFragment.newInstance()).commitNowAllowingStateLoss();
    }

}
