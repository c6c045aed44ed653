/*
 * Shows a refreshable list of media content with inline video players and keeps each video's read
 * count up to date. The first request and every refresh or load-more ask the presenter for the
 * media content list from startPage, and each result is appended to the adapter. Starting a video
 * stores its content in lastOpenedContent and asks to add a read count. On success the activity
 * requests that content's dashboard and writes the returned read count into the TextView tagged on
 * the adapter's current video. Pause and destroy are passed on to the adapter so playback follows
 * the activity lifecycle.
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
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeAvAdapter;

import java.util.List;

public class RmShHomeAvActivity extends RmShBaseHomeActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RmShHomeAvAdapter mRmShHomeAvAdapter;
    private Content lastOpenedContent;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_home_tv;
    }

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("视频");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mXVideoAllCallBack is declared further down, but field initializers run during
        // construction, before initView, so the adapter receives a non-null callback.
        mRmShHomeAvAdapter = new RmShHomeAvAdapter(this, mXVideoAllCallBack);
        mRecyclerView.setAdapter(mRmShHomeAvAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initRequest() {
        mPresenter.requestMediaContentList(false, startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // isRefresh is not passed on, so the page requested is whatever startPage holds at this
        // moment.
        mPresenter.requestMediaContentList(false, startPage);
    }

    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            // The content is found through the position stored on the adapter's current video, not
            // through the url argument. lastOpenedContent must be set here because
            // onAddReadCountSuccess reads its id later.
            lastOpenedContent = mRmShHomeAvAdapter.getListData().get(mRmShHomeAvAdapter.getHomeAvVideo().getVideo().getPosition());
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
        }
    };

    /**
     * 自动播放器暂停
     */

    @Override
    protected void onPause() {
        super.onPause();
        this.mRmShHomeAvAdapter.onPause();
    }


    /**
     * 自动播放器销毁
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mRmShHomeAvAdapter.onDestroy();
    }

    @Override
    public void onAddReadCountSuccess() {
        // This is the second step of the chain: add read count, then fetch the dashboard for the
        // same lastOpenedContent.
        mPresenter.requestContentDashboard(lastOpenedContent.getId());
    }


    @Override
    public void onContentListArrived(List<Content> cmsList) {
        finishLoading(mSmartRefreshLayout, mRmShHomeAvAdapter);
        mRmShHomeAvAdapter.addListData(cmsList);
    }

    @Override
    public void onContentDashboardArrived(Content cms) {
        // Null responses and an empty list are skipped. The TextView comes from the tag_key_1 tag
        // on the adapter's current video view, so the count lands on whichever video is current
        // when the response arrives.
        if (cms != null && !CollectionUtils.isEmpty(mRmShHomeAvAdapter.getListData())) {
            TextView textView = (TextView) mRmShHomeAvAdapter.getHomeAvVideo().getTag(R.id.tag_key_1);
            textView.setText(String.valueOf(cms.getReadCount()));
        }
    }

    @Override
    protected void onItemClick(View itemView, int position, Object object) {

    }
}
