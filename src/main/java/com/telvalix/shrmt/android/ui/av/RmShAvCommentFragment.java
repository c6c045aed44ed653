/*
 * Shows the comment list for a media video or live page as a vertical recycler list. Its adapter
 * is created empty when the view is set up, and no request is made here.
 */
package com.telvalix.shrmt.android.ui.av;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvCommentAdapter;

/**
 * - 媒体视频、直播评论页Fragment
 */
public class RmShAvCommentFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    RmShAvCommentAdapter mAdapter;

    /**
     * Takes no arguments, so no bundle data is attached to the fragment.
     */
    public static RmShAvCommentFragment newInstance() {
        return new RmShAvCommentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_av_video_details_comment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The layout manager is set before the adapter so the list can lay out as soon as data
        // arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RmShAvCommentAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }
}
