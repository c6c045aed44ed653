/*
 * Shows the user's favorite contents as a paged, pull-to-refresh list and opens a tapped item in a
 * web view. initView builds the adapter and list, and initPresenter asks the presenter for the
 * page held in startPage. onRefreshLoadMore asks again for that page on every pull. Each reply
 * lands in onMyFavoriteArrived, which ends the loading state and appends the rows. startPage,
 * mPresenter, setOnRefreshListener and finishLoading come from RmShBaseMineActivity.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;

import java.util.List;

public class RmShMineFavoritesActivity extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_click_right)
    TextView tvClickRight;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_favorite;
    }

    private RecyclerViewAdapter mAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我的收藏");

        this.mAdapter = new RecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setEmptyView(mRlTips);
        this.mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        // The base setup runs before this class sends its first request, which goes out with
        // whatever startPage holds at this point.
        super.initPresenter();

        mPresenter.requestMyFavoriteList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshlayout, boolean isRefresh) {
        // A refresh empties the adapter before asking again, so the returned page replaces the old
        // rows instead of being appended after them. A load-more keeps the rows it already has.
        if (isRefresh) {
            mAdapter.clearList();
        }
        mPresenter.requestMyFavoriteList(startPage);
    }

    @Override
    protected void onItemClick(View v, int position, Object object) {
        Content content = (Content) object;
        // Items without a URL do nothing when tapped. Otherwise the content is wrapped by
        // WebBundleData with the type "2" and opened in the web view screen.
        if (StringUtils.isNotEmpty(content.getUrl())) {
            WebViewActivityUtils.startWebViewActivity(this, WebBundleData.create(content, "2"));
        }
    }

    @Override
    public void onMyFavoriteArrived(List<Content> contentList) {
        // The loading state ends before the empty check, so the spinner stops even when nothing
        // new arrived. An empty page steps startPage back by one: if it is 3 when an empty reply
        // comes in, it becomes 2, and no rows are added.
        finishLoading(mSmartRefreshLayout, mAdapter);
        if (CollectionUtils.isEmpty(contentList)) {
            startPage--;
        } else {
            mAdapter.addListData(contentList);
        }
    }

    /**
     * Adapter for the favorite rows, inflated from rmsh_item_mine_sc. Each row shows the title in
     * tv_content and the tags in tv_date.
     */
    private class RecyclerViewAdapter extends BaseRecyclerAdapter<Content> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // mListData is the base adapter's list, which grows through addListData and is emptied
            // by clearList.
            Content content = mListData.get(position);
            ((TextView) holder.getView(R.id.tv_content)).setText(content.getTitle());
            // Blank tags clear tv_date, so a recycled row keeps no text of an earlier item.
            if (StringUtils.isNotBlank(content.getTags()))
                ((TextView) holder.getView(R.id.tv_date)).setText(content.getTags());
            else
                ((TextView) holder.getView(R.id.tv_date)).setText("");
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_sc;
        }
    }
}
