/*
 * Shows search results in a pull-to-refresh list and loads them page by page through
 * SearchPresenter. The activity passes a keyword in through refresh. onRefreshLoadMore, an
 * override called by the base class, asks the presenter for the current page, and the presenter
 * answers through onContentListArrived. Tapping a result opens it in a web view and records it in
 * the viewing history.
 */
package com.telvalix.shrmt.android.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.search.adapter.SearchAdapter;

import java.util.List;

/**
 *
 * 功能描述：搜索结果页面
 *
 */
public class SearchContentFragment extends BaseRefreshFragment implements ISearchView {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SearchPresenter mPresenter;
    private SearchAdapter mAdapter;

    /**
     * Keyword used by every page request; null until refresh is first called.
     */
    private String mKeyword;

    public static SearchContentFragment newInstance() {
        return new SearchContentFragment();
    }

    /**
     * Stores the keyword before starting the refresh so the request made from onRefreshLoadMore
     * uses it.
     */
    public void refresh(String keyword) {
        mKeyword = keyword;
        autoRefresh(mRecyclerView, mSmartRefreshLayout);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_search_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mAdapter = new SearchAdapter(getContext());
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mRlTips);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        // The presenter is tied to this fragment's lifecycle. The refresh right after it reruns
        // the stored keyword, which is still null if no search has been made yet.
        mPresenter = new SearchPresenter(this, getLifecycle());
        refresh(mKeyword);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean refresh) {
        // A refresh clears old results and restarts at page 1, while a load-more keeps the list
        // and requests whatever startPage currently holds.
        if (refresh) {
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
            startPage = 1;
        }
        mPresenter.requestSearch(mKeyword, startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object item) {
        // Items are Content objects, opened in a web view and then saved to history under the
        // "content" label.
        Content content = (Content) item;
        WebViewActivityUtils.startWebViewActivity(mActivity, WebBundleData.create(content, "2"));
        // 保存历史记录
        HistoryUtils.saveHistory(content, "content");
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        // Loading is finished before the data is added, so an empty list still ends the indicator.
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(contentList);
    }
}
