/*
 * Shows the user's browsing history as a paged list supplied by the presenter, and lets the user
 * clear it or open an entry. initView sets up the adapter, empty view and refresh listener;
 * initPresenter then asks for startPage, and every refresh or load-more asks again, with
 * onHistoryArrived ending the loading state and appending the rows. A refresh empties the adapter
 * before the request, so the reply replaces the old rows instead of adding to them. The clear
 * action wipes stored history, hides itself and starts a refresh, and it shows again only after a
 * load leaves rows in the adapter.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.DateUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;

import java.util.List;

/**
 * 我的浏览记录
 */
public class RmShMineHistoryActivity extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The clear action starts hidden or visible per the layout, is hidden by onClearClick and made
     * visible by onHistoryArrived when the adapter holds rows.
     */
    @BindView(R.id.tv_click_right)
    TextView tvClickRight;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Owns the displayed rows: onRefreshLoadMore and onClearClick empty it, onHistoryArrived
     * appends to it.
     */
    private RecyclerViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_browse_records;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我的浏览记录");
        tvClickRight.setText("清空");
        tvClickRight.setTextColor(ContextCompat.getColor(this, R.color.color_text_333333));
        mAdapter = new RecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The tips layout appears whenever the adapter has no rows, for example right after
        // clearing.
        mRecyclerView.setEmptyView(mRlTips);
        mRecyclerView.setAdapter(mAdapter);

        // 刷新回调
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // mPresenter is set up by super.initPresenter, so the first page can only be requested
        // after that call.
        mPresenter.requestHistoryList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshlayout, boolean isRefresh) {
        // On refresh the old rows are dropped first, so the appended reply becomes the whole list;
        // on load-more the rows stay and the next page is added after them.
        if (isRefresh) {
            mAdapter.clearList();
        }

        mPresenter.requestHistoryList(startPage);
    }

    @OnClick(R.id.tv_click_right)
    void onClearClick(View v) {
        // Stored history is wiped before the refresh below, so that refresh returns nothing; the
        // adapter is emptied at once so the list clears without waiting for the reply.
        HistoryUtils.clearAll();

        mAdapter.clearList();
        tvClickRight.setVisibility(View.GONE);
        // Starts the refresh listener set in initView, which again requests startPage and shows
        // the empty tips when nothing comes back.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onItemClick(View v, int position, Object data) {
        // Content entries open a web page, using the entry's own URL when it has both a URL and
        // content, otherwise the content's URL through WebBundleData; video entries open the video
        // detail screen by content id.
        History history = (History) data;
        if (history.isContent()) {
            // When neither branch matches, a content entry opens nothing.
            if (StringUtils.isNotBlank(history.getUrl()) && null != history.getContent()) {
                WebViewActivityUtils.startWebViewActivity(RmShMineHistoryActivity.this, history.getUrl(), false);
            } else if (null != history.getContent() && StringUtils.isNotBlank(history.getContent().getUrl())) {
                WebViewActivityUtils.startWebViewActivity(RmShMineHistoryActivity.this, WebBundleData.create(history.getContent(), "2"));
            }
        } else if (history.isVideo() && null != history.getContent()) {
            // 视频播放页
            RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(thisActivity, history.getContent().getId());
        } else {
            System.out.println("TODO RmShMineHistoryActivity.onItemClick");
        }
    }

    @Override
    public void onHistoryArrived(List<History> listData) {
        // The loading state ends whether or not the reply holds rows.
        finishLoading(mSmartRefreshLayout, mAdapter);

        mAdapter.addListData(listData);

        // The check covers the adapter's whole list, not just this page, so an empty later page
        // leaves the clear action visible.
        if (CollectionUtils.isNotEmpty(mAdapter.getListData())) {
            tvClickRight.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills each reused row with the entry's title and, when present, its formatted release date.
     */
    private class RecyclerViewAdapter extends BaseRecyclerAdapter<History> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_comment;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            History item = mListData.get(position);
            TextView tvContent = holder.getView(R.id.tv_content);
            TextView tvDate = holder.getView(R.id.tv_date);

            tvContent.setText(item.getTitle());
            // With no release date the date text is cleared, so a reused row keeps no earlier date.
            if (null != item.getReleaseDate()) {
                tvDate.setText(DateUtils.getDisplayDate(item.getReleaseDate()));
            } else {
                tvDate.setText("");
            }
        }
    }

}
