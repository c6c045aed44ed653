/*
 * Shows a pull-to-refresh list of radio items whose selection drives a HomeMediaPlayer, with the
 * current item's title and summary above the list. The player and the list share one
 * RmShHomeRadioAdapter. Tapping a row tells the player which position to play. The player reports
 * back through onPlayingChanged, which updates the texts and the adapter's playing state.
 * initRequest asks for the first page, and each refresh resets the player and empties the adapter
 * before sending the same request again.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeRadioAdapter;
import com.telvalix.shrmt.android.ui.home.widget.HomeMediaPlayer;

import java.util.List;

/**
 * RmShHomeRadioActivity.
 *
 * 电台广播首页面
 *
 */
public class RmShHomeRadioActivity extends RmShBaseHomeActivity implements HomeMediaPlayer.PlayerListener {

    @BindView(R.id.homeMediaPlayer)
    HomeMediaPlayer mPlayer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RmShHomeRadioAdapter mAdapter;

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RmShHomeRadioAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
        // The player reads its playlist from the same adapter that backs the list.
        mPlayer.setAdapter(mAdapter);
        mPlayer.setPlayerListener(this);
        // Both texts stay blank until the first page arrives and onContentListArrived selects
        // position 0.
        mTvTitle.setText("");
        mTvContent.setText("");
    }

    @Override
    protected void initRequest() {
        // 获取电台列表数据
        mPresenter.requestMediaContentList(true, startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object item) {
        mPlayer.setPlayPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        mPlayer.pausePlay();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            // The reset and clear make the next page land in an empty adapter, so
            // onContentListArrived selects position 0 again.
            mPlayer.initialState();
            mAdapter.clearList();
        }
        mPresenter.requestMediaContentList(true, startPage);
    }

    @Override
    public void onPlayingChanged(int playPosition, boolean playing) {
        List<Content> contentList = mAdapter.getListData();
        // An out-of-range position, such as -1, leaves the texts as they are, but the adapter is
        // still told the new state.
        if (playPosition >= 0 && playPosition < contentList.size()) {
            Content content = contentList.get(playPosition);
            if (StringUtils.isNotBlank(content.getTitle())) {
                mTvTitle.setText(content.getTitle());
            } else {
                mTvTitle.setText("");
            }
            if (StringUtils.isNotBlank(content.getSummary())) {
                mTvContent.setText(content.getSummary());
            } else {
                mTvContent.setText("");
            }
        }
        mAdapter.notifyDataSetChanged(playPosition, playing);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);
        // Measured before appending, so position 0 is shown, not played, only when a page lands in
        // an empty list, e.g. the first page or the first page after a refresh.
        boolean isEmptyFirst = mAdapter.getListData().size() == 0;
        mAdapter.addListData(contentList);
        if (isEmptyFirst) {
            onPlayingChanged(0, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_home_radio_broadcast;
    }

}
