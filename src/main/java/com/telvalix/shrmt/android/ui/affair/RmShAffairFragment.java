/*
 * Shows the affairs page: a two-column grid of popular links, a horizontal row of shortcut links
 * and a vertical content list, under a title bar that reacts to scrolling. initPresenter starts
 * two requests through RmShAffairPresenter, which answers through onContentListArrived for content
 * and onWebList1 for the link groups. Refresh and load-more both repeat the content request with
 * the base class's startPage. Tapping any item opens a web view, and content items are first
 * recorded in history.
 */
package com.telvalix.shrmt.android.ui.affair;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.widget.XNestedScrollView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairContentAdapter;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairPopularAdapter;
import com.telvalix.shrmt.android.ui.affair.adapter.RmShAffairShortcutAdapter;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

public class RmShAffairFragment extends BaseRefreshFragment implements IRmShAffairView {

    /**
     * 标题栏
     */
    @BindView(R.id.llyt_title_bar)
    LinearLayout mllytTitleBar;
    /**
     * 头部图片
     */
    @BindView(R.id.iv_parallax)
    ImageView mivParallax;
    /**
     * 内嵌的ScrollView
     */
    @BindView(R.id.scrollView)
    XNestedScrollView mXNestedScrollView;
    @BindView(R.id.rv_popular)
    RecyclerView mRvPopular;
    @BindView(R.id.rv_web_shortcut)
    RecyclerView mRvWebShortcut;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created in initPresenter and reused for every later content request.
     */
    protected RmShAffairPresenter mPresenter;
    /**
     * 适配器（热门推荐）
     */
    protected RmShAffairPopularAdapter mPopularAdapter;
    /**
     * 适配器（我要问政）
     */
    protected RmShAffairShortcutAdapter mShortcutAdapter;
    /**
     * 适配器（信息列表）
     */
    protected RmShAffairContentAdapter mContentAdapter;

    /**
     * Creates the three adapters with their click handlers, then gives each list its layout; it
     * uses the bound view fields, so the views must already be bound when this runs.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mPopularAdapter = new RmShAffairPopularAdapter(getContext());
        mPopularAdapter.setOnItemClickListener(this::onPopularItemClick);

        mShortcutAdapter = new RmShAffairShortcutAdapter(getContext());
        mShortcutAdapter.setOnItemClickListener(this::onWebShortcutItemClick);

        mContentAdapter = new RmShAffairContentAdapter(getContext());
        mContentAdapter.setOnItemClickListener(this::onContentItemClick);

        // 热门推荐，2列
        mRvPopular.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvPopular.setAdapter(mPopularAdapter);

        // 我要问政，横向
        LinearLayoutManager shortcutLayoutManager = new LinearLayoutManager(getContext());
        shortcutLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRvWebShortcut.setLayoutManager(shortcutLayoutManager);
        mRvWebShortcut.setAdapter(mShortcutAdapter);

        // 信息列表
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mContentAdapter);

        // 添加滚动监听，联动标题栏与头部图片
        mXNestedScrollView.setOnScrollChangeListener(mllytTitleBar, mivParallax);

        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShAffairPresenter(this);
        // A null type requests the list without a type value; startPage comes from the base class.
        mPresenter.requestContentList(null, startPage);
        mPresenter.requestJsonUrl();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so each return to this screen is counted again.
        super.onResume();
        // 统计
        TrafficUtils.screen("政务/政务信息");
    }

    /**
     * 处理Item点击事件
     */
    private void onPopularItemClick(View view, int position, Object data) {
        // 打开WebView的Activity
        AffairJsonBean.ContentBean contentBean = (AffairJsonBean.ContentBean) data;

        // Popular items use the bean's name and url, whereas shortcut items use the title and path
        // of the same bean type.
        TrafficUtils.event("政务/热门推荐", contentBean.getName());
        startWebViewActivity(contentBean.getUrl());
    }

    /**
     * 处理Item点击事件
     */
    protected void onWebShortcutItemClick(View view, int position, Object data) {
        // 打开WebView的Activity
        AffairJsonBean.ContentBean contentBean = (AffairJsonBean.ContentBean) data;

        TrafficUtils.event("政务/我要问政", contentBean.getTitle());
        startWebViewActivity(contentBean.getPath());
    }

    /**
     * 处理Item点击事件
     */
    protected void onContentItemClick(View view, int position, Object data) {
        // 打开WebView的Activity
        Content model = (Content) data;

        // History is saved before the web view opens, so the item is recorded even if opening then
        // throws.
        HistoryUtils.saveHistory(model, "content");
        WebViewActivityUtils.startWebViewActivity(mActivity, WebBundleData.create(model, "2"));
    }

    private void startWebViewActivity(String url) {
        WebViewActivityUtils.startWebViewActivity(mActivity, url, false);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isLoadMore) {
        // Refresh and load-more make the same call; isLoadMore is ignored, so startPage alone
        // decides which page is fetched.
        mPresenter.requestContentList(null, startPage);
    }

    @Override
    public void onContentListArrived(List<Content> list) {
        // The presenter only calls this with a non-empty list. Loading is finished before the
        // items are added, and no clearList runs here, unlike onWebList1.
        finishLoading(mSmartRefreshLayout, mContentAdapter);

        mContentAdapter.addListData(list);
    }

    @Override
    public void onWebList1(List<AffairJsonBean> list) {//json模型接口
        // Groups are matched by exact type text and any other type is ignored; each match clears
        // its adapter first, so if two groups share a type only the later one's items remain.
        // Example: a "热门推荐" group with 4 items and a "我要问政" group with 3 fill the grid with 4 and
        // the row with 3.
        for (AffairJsonBean bean : list) {
            if (bean.getType().equals("热门推荐")) {
                mPopularAdapter.clearList();
                mPopularAdapter.addListData(bean.getContent());
            } else if (bean.getType().equals("我要问政")) {
                mShortcutAdapter.clearList();
                mShortcutAdapter.addListData(bean.getContent());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_affair;
    }

    /**
     * Takes no arguments; the fragment needs no Bundle to start.
     */
    public static RmShAffairFragment newInstance() {
        return new RmShAffairFragment();
    }

}
