/*
 * Shows the signed-in user's message list and opens a message's link when it is tapped. The list
 * is requested from the inherited presenter on every resume and on every refresh or load-more
 * gesture. The presenter's onMyMessageArrived callback then replaces the adapter's contents with
 * the result. A tip layout is registered as the list's empty view for the case where there are no
 * messages.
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
import com.telvalix.common.entity.MyMessage;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;

import java.util.List;

public class RmShMineMessageActivity extends RmShBaseMineActivity implements IRmShMineView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    protected EmptyRecyclerView mRecyclerView;

    /**
     * Created in initView, so it must exist before any onMyMessageArrived callback arrives.
     */
    protected RecyclerViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("消息中心");

        mAdapter = new RecyclerViewAdapter(this);
        // mOnItemClickListener is inherited rather than declared in this class.
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registers the tip layout as the empty view before the adapter is attached, so it covers
        // the no-message case from the first layout on.
        mRecyclerView.setEmptyView(mRlTips);
        mRecyclerView.setAdapter(mAdapter);

        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requesting here rather than in initView reloads the list each time the screen comes back
        // to the front, such as after a message's web page is closed.
        mPresenter.requestMyMessageList();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // isRefresh is ignored: both gestures fetch the whole list again, and the result replaces
        // what is shown rather than extending it.
        mPresenter.requestMyMessageList();
    }

    @Override
    protected void onItemClick(View itemView, int viewType, Object data) {
        MyMessage message = (MyMessage) data;
        // A message with a null or blank URL has no effect when tapped.
        if (StringUtils.isNotBlank(message.getUrl())) {
            WebViewActivityUtils.startWebViewActivity(this, message.getUrl(), false);
        }
    }

    @Override
    public void onMyMessageArrived(List<MyMessage> myMessages) {
        // Clearing first makes each response a full replacement, so repeated requests never show
        // duplicate rows.
        mAdapter.clearList();
        mAdapter.addListData(myMessages);
    }

    private class RecyclerViewAdapter extends BaseRecyclerAdapter<MyMessage> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder vh, int position) {
            // mListData is the adapter's backing list, which addListData fills.
            MyMessage message = mListData.get(position);
            ((TextView) vh.getView(R.id.tv_date)).setText(message.getCreateDate());
            ((TextView) vh.getView(R.id.tv_content)).setText(message.getContent());
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_msg;
        }
    }
}
