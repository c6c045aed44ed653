/*
 * Lists the user's own comments in a pull-to-refresh list, with each row showing a timestamp and
 * the comment text and a tips view shown when the list is empty. The first page is requested as
 * soon as the presenter is created, and later pages are requested on refresh or load more, all
 * using the base class's startPage counter. Each arrival ends the loading state and appends the
 * rows. A refresh clears the adapter first, so the new first page does not land after the old
 * rows.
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
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

import java.util.List;

public class RmShMineCommentActivity extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    protected EmptyRecyclerView mRecyclerView;

    protected RecyclerViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        // The layout must contain tv_title, rl_tips, smartRefreshLayout and recyclerView, because
        // the binding looks up each of them.
        return R.layout.rmsh_activity_mine_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我的评论");

        mAdapter = new RecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The tips layout is registered as the list's empty view.
        mRecyclerView.setEmptyView(mRlTips);
        mRecyclerView.setAdapter(mAdapter);

        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        // super creates mPresenter, so the first request must come after that call.
        super.initPresenter();
        mPresenter.requestMyCommentList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshlayout, boolean bRefresh) {
        if (bRefresh) {
            mAdapter.clearList();
        }
        mPresenter.requestMyCommentList(startPage);
    }

    @Override
    public void onMyCommentArrived(List<AccountComment> accountCommentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);

        if (CollectionUtils.isEmpty(accountCommentList)) {
            // An empty page steps startPage back by one and adds nothing to the adapter.
            startPage--;
        } else {
            mAdapter.addListData(accountCommentList);
        }
    }


    @Override
    protected void onItemClick(View view, int position, Object o) {

    }

    private class RecyclerViewAdapter extends BaseRecyclerAdapter<AccountComment> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_comment;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // mListData is the adapter's backing list, which addListData fills.
            AccountComment accountComment = mListData.get(position);
            TextView tvDate = holder.getView(R.id.tv_date);
            TextView tvContent = holder.getView(R.id.tv_content);

            tvDate.setText(accountComment.getTimestamp());
            tvContent.setText(accountComment.getContent());
        }
    }

}
