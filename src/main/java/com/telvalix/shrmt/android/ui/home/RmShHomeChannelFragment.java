/*
 * Shows the channel list in a four-column grid inside a RmShHomeFragment parent, so the user can
 * jump to a channel or close the panel. initPresenter builds the presenter and makes the first
 * channel request, and requestChannelList lets the parent ask again later. Each result replaces
 * the adapter's contents. Tapping a channel passes its grid position to the parent's
 * setCurrentItem, and the close icon passes -1.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.entity.Channel;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeChannelAdapter;

import java.util.List;

/**
 * 频道
 */
public class RmShHomeChannelFragment extends RmShBaseHomeFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RmShHomeChannelAdapter mAdapter;

    public static RmShHomeChannelFragment newInstance() {
        return new RmShHomeChannelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home_channel;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mAdapter = new RmShHomeChannelAdapter(getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((itemView, position, data) -> {
            // The click is ignored unless the parent fragment is a RmShHomeFragment.
            if (this.getParentFragment() instanceof RmShHomeFragment) {
                ((RmShHomeFragment) getParentFragment()).setCurrentItem(position);
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The request runs as soon as the presenter exists, so the channel list is loaded without
        // any call from the parent.
        mPresenter.requestChannelList();
    }

    public void requestChannelList() {
        // mPresenter is null until initPresenter runs, so an earlier call from the parent does
        // nothing.
        if (mPresenter != null) {
            mPresenter.requestChannelList();
        }
    }

    @Override
    public void onChannelListArrived(List<Channel> channelList) {
        // Clearing first makes each arrival replace the list, so repeated requests do not add the
        // same channels twice.
        mAdapter.clearList();
        mAdapter.addListData(channelList);
    }

    @OnClick(R.id.iv_click_close)
    void clickClose() {
        // Unlike the item click, this casts without an instanceof check. A null parent is skipped,
        // but a parent of another type throws ClassCastException.
        RmShHomeFragment parent = (RmShHomeFragment) getParentFragment();
        if (parent != null) {
            parent.setCurrentItem(-1);
        }
    }

}
