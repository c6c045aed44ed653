/*
 * Shows a titled, pull-to-refresh list of content items of one type, passed in through
 * HomeBundleData, plus a banner inflated from a ViewStub for one type only. Requests go out
 * through mPresenter, and results come back through the onXxxArrived callbacks, which feed the
 * RmShHomeContentAdapter. When the user opens an item, either as a web page through onItemClick or
 * as an inline video through the start-icon callback, lastOpenedContent remembers it. Its counters
 * are then fetched again and written back. isVideo records which path set the item, so
 * onContentDashboardArrived knows where the fresh counts belong.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.constant.ContentConstants;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.widget.HomeBanner;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

/**
 * RmShHomeOtherActivity.
 *
 * 首页其他列表
 *
 */
public class RmShHomeOtherActivity extends RmShBaseHomeActivity {

    /**
     * These view fields are filled by RmShHomeOtherActivity_ViewBinding from the layout's ids and
     * are set back to null by its unbind.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initView; the lifecycle methods and callbacks below dereference it, so they rely
     * on initView having run first.
     */
    private RmShHomeContentAdapter mRmShHomeContentAdapter;
    /**
     * Set only when the bundle type equals CONTENT_TYPE_ZHOU_YOU; for any other type it stays
     * null.
     */
    private HomeBanner mHomeBanner;

    /**
     * Item whose counters should be refreshed next; whichever of onResume or onAddReadCountSuccess
     * runs first sends the dashboard request and clears it, so one open leads to at most one
     * refresh.
     */
    protected Content lastOpenedContent;
    /**
     * True when lastOpenedContent came from the inline video player and false when it came from a
     * row tap; onContentDashboardArrived uses it to decide where the counts are written.
     */
    private boolean isVideo;

    /**
     * Looks up the playing item by the position the adapter's video view reports and records it as
     * lastOpenedContent; the read-count request that follows leads to a dashboard refresh when it
     * succeeds.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            isVideo = true;
            int position = mRmShHomeContentAdapter.getAvListVideo().getVideo().getPosition();
            lastOpenedContent = mRmShHomeContentAdapter.getListData().get(position);
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // On return from the web page opened by onItemClick, fetches that item's counters;
        // clearing the field stops a repeat fetch on the next resume.
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRmShHomeContentAdapter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRmShHomeContentAdapter.onDestroy();
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The bundle built by startRmShHomeOtherActivity; its type chooses both the list that is
        // requested and whether the banner exists.
        HomeBundleData bundleData = (HomeBundleData) getBundleData();
        mTvTitle.setText(bundleData.getTitle());
        mRmShHomeContentAdapter = new RmShHomeContentAdapter(this, mXVideoAllCallBack);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRmShHomeContentAdapter);
        mRmShHomeContentAdapter.setOnItemClickListener(mOnItemClickListener);
        // Pull-to-refresh and load-more go through the base class to onRefreshLoadMore.
        setOnRefreshListener(mSmartRefreshLayout);
        if (ContentConstants.CONTENT_TYPE_ZHOU_YOU.equals(bundleData.getType())) {
            // Inflating replaces the stub in the hierarchy, so this can run only once; the banner
            // is then found inside the inflated layout.
            mHomeBanner = mViewStub.inflate().findViewById(R.id.homeBanner);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The first page is requested as soon as the presenter exists.
        requestContentList();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more send the same request; isRefresh is not consulted, and the page
        // sent is whatever startPage holds.
        requestContentList();
    }

    @Override
    protected void onItemClick(View view, int position, Object item) {
        Content content = (Content) item;
        // Opens the web page, saves the item to history and reports a screen whose name ends in
        // the home title and the item title, e.g. titles A and B give ".../A/B"; remembering the
        // item makes onResume refresh its counters.
        WebBundleData webBundleData = WebBundleData.create(content, "2");
        WebViewActivityUtils.startWebViewActivity(this, webBundleData);
        HistoryUtils.saveHistory(content, "content");
        TrafficUtils.screen(String.format("首页/要闻/%s/%s", mHomeBundleData.getTitle(), content.getTitle()), content.getUrl());
        lastOpenedContent = content;
        isVideo = false;
    }

    public void requestContentList() {
        HomeBundleData bundleData = (HomeBundleData) getBundleData();
        // The bundle type is passed as the channel id of the WeChat content list, paged by
        // startPage.
        mPresenter.requestWxChatContentList(bundleData.getType(), startPage);
        if (ContentConstants.CONTENT_TYPE_ZHOU_YOU.equals(bundleData.getType())) {
            // The banner is requested with every list request, so each refresh and load-more
            // reloads it.
            mPresenter.requestBannerList(bundleData.getBannerType());
        }
    }

    @Override
    public void onBannerListArrived(List<Content> contentList) {
        // The presenter passes null here when the banner list comes back empty.
        mHomeBanner.showBanner(contentList);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        // Ends the refresh or load animation, then appends the new items to what the adapter
        // already holds.
        finishLoading(mSmartRefreshLayout, mRmShHomeContentAdapter);
        mRmShHomeContentAdapter.addListData(contentList);
    }

    @Override
    public void onAddReadCountSuccess() {
        // The read was counted for the video item; its updated counters are fetched now.
        if (lastOpenedContent != null) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        // Nothing is updated for a missing dashboard or for an empty list.
        if (content == null) {
            return;
        }
        if (CollectionUtils.isEmpty(mRmShHomeContentAdapter.getListData())) {
            return;
        }
        if (isVideo) {
            // For video, the counts go straight into TextViews stored as tags on the adapter's
            // video view, and the list data is left unchanged.
            TextView videoLook = (TextView) mRmShHomeContentAdapter.getAvListVideo().getTag(R.id.tag_key_1);
            TextView videoComment = (TextView) mRmShHomeContentAdapter.getAvListVideo().getTag(R.id.tag_key_2);
            videoLook.setText(String.valueOf(content.getReadCount()));
            videoComment.setText(String.valueOf(content.getCommentCount()));
        } else {
            // Every row whose id matches gets the four counters copied and is redrawn, so
            // duplicate ids are all updated.
            for (int i = 0; i < mRmShHomeContentAdapter.getItemCount(); i++) {
                Content item = mRmShHomeContentAdapter.getListData().get(i);
                if (StringUtils.equals(item.getId(), content.getId())) {
                    item.setCommentCount(content.getCommentCount());
                    item.setReadCount(content.getReadCount());
                    item.setShareCount(content.getShareCount());
                    item.setGoodCount(content.getGoodCount());
                    mRmShHomeContentAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_home_other;
    }

    /**
     * Packs title, type and banner type into HomeBundleData; initView and requestContentList read
     * them back after the activity starts.
     */
    public static void startRmShHomeOtherActivity(Activity activity, String title, String type, String bannerType) {
        HomeBundleData bundleData = new HomeBundleData();
        bundleData.setTitle(title);
        bundleData.setType(type);
        bundleData.setBannerType(bannerType);
        ActivityUtils.startActivity(activity, RmShHomeOtherActivity.class, bundleData);
    }

}
