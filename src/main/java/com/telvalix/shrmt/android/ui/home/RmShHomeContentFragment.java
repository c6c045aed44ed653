/*
 * Shows one home-page channel as a refreshable list of content rows. Extra header widgets are
 * inflated from view stubs according to the channel id. requestContentList asks the presenter for
 * the list and for the channel's banner or scrolling-text feed, and the results come back through
 * the on…Arrived callbacks. A click on a row, a like button or an inline video records that row in
 * lastOpenedContent and mItemView, so that onResume, onAddReadCountSuccess and onLikeSuccess can
 * later refresh its counts. The isVideo flag decides whether those counts go to the video player's
 * tagged views or to the matching list row.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.WebShortcut;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.constant.ChannelConstant;
import com.telvalix.shrmt.android.constant.ContentConstants;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeHotAdapter;
import com.telvalix.shrmt.android.ui.home.widget.HomeBanner;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeViewFlipper;
import com.telvalix.shrmt.android.ui.share.ShareModel;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

/**
 * mPresenter, mBundleData, startPage, isInitRequest and isViewInitialized are inherited from
 * RmShBaseHomeFragment; they are not declared here.
 */
public class RmShHomeContentFragment extends RmShBaseHomeFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Each stub is inflated at most once, in initView, and only for certain channels; a ViewStub
     * cannot be inflated a second time.
     */
    @BindView(R.id.viewStub1)
    ViewStub mViewStub1;
    @BindView(R.id.viewStub2)
    ViewStub mViewStub2;
    @BindView(R.id.viewStub3)
    ViewStub mViewStub3;
    @BindView(R.id.viewStub4)
    ViewStub mViewStub4;

    /**
     * These header views stay null unless initView inflated their stub. mHomeSpecialBanner,
     * mRvList and mViewFlipper exist only for CHANNEL_ID_YAO_WEN, and mHomeBanner only for
     * TUI_JIAN or WEN_YU.
     */
    HomeBanner mHomeBanner;
    HomeBanner mHomeSpecialBanner;
    RecyclerView mRvList;
    RmShHomeViewFlipper mViewFlipper;

    // 记录点击的条目视图
    private View mItemView;
    /**
     * The row whose counts should be refreshed next. It is set by row clicks, like clicks and
     * video starts, and cleared once a dashboard request for it has been sent.
     */
    protected Content lastOpenedContent;

    RmShHomeContentAdapter mAdapter;

    /**
     * Set to true by the video callback and reset to false on row clicks; it is read only in
     * onContentDashboardArrived.
     */
    private boolean isVideo;

    /**
     * Wraps the channel and its pager position in a serializable BundleData under
     * BASE_BUNDLE_DATA. It is read back as mBundleData, whose position decides in initPresenter
     * whether the first list request is sent at once.
     */
    public static RmShHomeContentFragment newInstance(Channel channel, int position) {
        RmShHomeContentFragment fragment = new RmShHomeContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BaseBundleData.BASE_BUNDLE_DATA, new BundleData(channel, position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Pauses any inline video when the page is swiped away. The isViewInitialized check
        // matters because this hint can arrive before the view exists, and mAdapter is only
        // created in initView.
        if (!isVisibleToUser && isViewInitialized) {
            mAdapter.onPause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_home_channel_content;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        /** 内容*/
        mAdapter = new RmShHomeContentAdapter(getActivity(), mXVideoAllCallBack);
        // The adapter is built with mXVideoAllCallBack so that inline video starts report back to
        // this fragment; row and button clicks go to onItemClick.
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvContent.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);

        String channelId = mBundleData.getChannel().getId();

        // Channel ids are compared as strings; only these two channels inflate the plain
        // banner stub, so mHomeBanner stays null for every other channel.
        if (ChannelConstant.CHANNEL_ID_TUI_JIAN.equals(channelId)
                || ChannelConstant.CHANNEL_ID_WEN_YU.equals(channelId)) {
            View viewStub2 = mViewStub2.inflate();
            mHomeBanner = viewStub2.findViewById(R.id.homeBanner);
        }
        // The yao wen channel inflates three stubs: the special banner, a shortcut grid and a
        // scrolling-text flipper.
        if (ChannelConstant.CHANNEL_ID_YAO_WEN.equals(channelId)) {
            /** 热点*/
            View viewStub1 = mViewStub1.inflate();
            View viewStub3 = mViewStub3.inflate();
            View viewStub4 = mViewStub4.inflate();

            mHomeSpecialBanner = viewStub1.findViewById(R.id.homeSpecialBanner);
            mRvList = viewStub3.findViewById(R.id.rv_list);
            mViewFlipper = viewStub4.findViewById(R.id.viewFlipper);

            // 快捷捷径
            RmShHomeHotAdapter hotAdapter = new RmShHomeHotAdapter(getContext());
            // Shortcuts are shown in four columns, and their clicks go to onItemClickShortcut
            // rather than onItemClick.
            mRvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            hotAdapter.setOnItemClickListener(this::onItemClickShortcut);
            mRvList.setAdapter(hotAdapter);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Only the first pager page fetches here and clears isInitRequest; the other pages wait
        // for initRequest.
        if (mBundleData.getPosition() == 0) {
            // 第一次是频道List获取到请求的，其他的需要手动请求
            requestContentList();
            isInitRequest = false;
        }
    }

    @Override
    public void initRequest() {
        super.initRequest();
        requestContentList();
    }

    /**
     * Does nothing while mPresenter is null. Otherwise it requests the list page at startPage,
     * then banners by channel: yao wen gets a banner and scrolling text, tui jian and wen yu get a
     * banner each, and other channels get no header request.
     */
    public void requestContentList() {
        if (mPresenter != null) {
            String channelId = mBundleData.getChannel().getId();
            mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);

            if (ChannelConstant.CHANNEL_ID_YAO_WEN.equals(mBundleData.getChannel().getId())) {
                // 热点
                mPresenter.requestBannerList(ContentConstants.CHANNEL_TYPE_BANNER_YAO_WEN);
                mPresenter.requestContentTextScrolling(ContentConstants.CHANNEL_TYPE_BANNER_WEN_ZI_GOU_DONG);
            } else if (ChannelConstant.CHANNEL_ID_TUI_JIAN.equals(channelId)) {
                mPresenter.requestBannerList(ContentConstants.CHANNEL_TYPE_BANNER_TUI_JIAN);
            } else if (ChannelConstant.CHANNEL_ID_WEN_YU.equals(channelId)) {
                mPresenter.requestBannerList(ContentConstants.CHANNEL_TYPE_BANNER_WEN_YU);
            }
        }
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshlayout, boolean isRefresh) {
        // A refresh goes through requestContentList, so banners reload too; load-more fetches only
        // the next list page.
        if (isRefresh) {
            // 刷新
            requestContentList();
        } else {
            // 加载更多
            mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // On return from a detail screen, re-requests the dashboard for the opened row, then
        // clears it so that a later resume does not repeat the request.
        if (lastOpenedContent != null) {
            // 获取当前文章的评论数
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    protected void onItemClick(View view, int position, Object bean) {
        // The cast runs for every click; the like and share buttons carry their own Content in the
        // view tag instead.
        Content item = (Content) bean;
        if (view.getId() == R.id.btn_click_like) {
            // 点赞
            mItemView = (View) view.getTag(R.id.tag_key_1);
            lastOpenedContent = (Content) view.getTag();
            // The current likeType is sent as it is; onLikeSuccess flips it only after the request
            // succeeds.
            mPresenter.requestLikeCancelArticle(lastOpenedContent.getId(), lastOpenedContent.getLikeType(), "2");
        } else if (view.getId() == R.id.btn_click_share) {
            // 分享
            ShareModel.newInstance(mActivity).shareVideo((Content) view.getTag(), "2");
        } else {
            // Routes by display type: 5 and 6 open their own activities, 4 or 40 open the video
            // detail screen, and any other type opens a web page only when its URL is not blank.
            if (item.getDisplayType() == 5) {
                // 专题
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(mActivity, item.getId(), item.getTitle(), item.getContent(), item.getTitleImageUrl());

            } else if (item.getDisplayType() == 6) {
                // 图集
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(mActivity, item.getId());
                MaiDian.maiDianHome(item);

            } else {
                if (item.getDisplayType() == 4 || item.getDisplayType() == 40) {
                    // 视频
                    RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivityHomeOrAv(getActivity(), item.getId(), "home", item);
                    HistoryUtils.saveHistory(item, "video");
                } else {
                    if (StringUtils.isNotBlank(item.getUrl())) {
                        WebViewActivityUtils.startWebViewActivity(getActivity(), WebBundleData.create(item, "2"));
                        MaiDian.maiDianHome(item);
                        HistoryUtils.saveHistory(item, "content");
                    }
                }
            }
            // Recorded for every non-button click, even when a blank URL opened nothing, so
            // onResume will request this row's counts.
            mItemView = view;
            lastOpenedContent = item;
            isVideo = false;
        }
    }

    /**
     * The shortcut id "video" opens the audio-visual activity; any other shortcut opens
     * RmShHomeOtherActivity with its title, type and banner type. Both paths log the screen as
     * "首页/" plus the title.
     */
    private void onItemClickShortcut(View view, int position, Object bean) {
        WebShortcut shortcut = (WebShortcut) bean;
        if (shortcut.getId().equals("video")) {
            // 视听
            ActivityUtils.startActivity(getActivity(), RmShHomeAvActivity.class);
        } else {
            RmShHomeOtherActivity.startRmShHomeOtherActivity(mActivity, shortcut.getTitle(), shortcut.getType(),shortcut.getBannerType());
        }

        TrafficUtils.screen("首页/" + shortcut.getTitle());
    }

    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {

        @Override
        public void onStartPrepared(String url, Object... objects) {
            // The counts then go to the views the adapter stored on the player (tag_key_1/tag_key_2).
            isVideo = true;
            // Finds the playing row by the position stored on the adapter's current list video,
            // used as an index into the list data.
            lastOpenedContent = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
            // When this succeeds, onAddReadCountSuccess requests the dashboard. Because isVideo is
            // now true, the counts are written to the player's tagged views.
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
            mPresenter.requestAddUserIntegral("3");
        }
    };

    @Override
    public void initLiveEventBus() {
        // Any PAUSE_VIDEO_KEY event pauses the adapter's video, whether or not this page is
        // visible.
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.PAUSE_VIDEO_KEY, (LiveEventBusData data) -> {
            mAdapter.onPause();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    @Override
    public void onContentListArrived(List<Content> list) {
        // The loading indicator is finished before the new rows are added through addListData.
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(list);
    }

    @Override
    public void onContentTextScrollingListArrived(List<Content> list) {
        // mViewFlipper exists only for yao wen, which is also the only channel that requests
        // scrolling text.
        mViewFlipper.showAdsContent(list);
    }


    @Override
    public void onBannerListArrived(List<Content> list) {
        // The stubs are chosen by mutually exclusive channel ids, so at most one banner is
        // non-null; if neither is, the list is dropped.
        if (mHomeSpecialBanner != null) {
            mHomeSpecialBanner.showBanner(list);
        } else if (mHomeBanner != null) {
            mHomeBanner.showBanner(list);
        }
    }

    /**
     * 阅读量成功回调
     */
    @Override
    public void onAddReadCountSuccess() {
        // Follows the same pattern as onResume: one dashboard request for the recorded row, after
        // which the row is cleared.
        if (lastOpenedContent != null) {
            // 获取当前文章的评论数
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onContentDashboardArrived(Content article) {

        // A null article or an empty list leaves everything unchanged.
        if (article == null) {
            return;
        }

        if (CollectionUtils.isEmpty(mAdapter.getListData())) {
            return;
        }

        // isVideo is true after an inline video started and false after a row was opened.
        if (isVideo) {
            // The adapter's current video view carries the row's read-count and comment-count
            // TextViews under tag_key_1 and tag_key_2.
            TextView tvReadCount = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_1);
            TextView tvCommentCount = (TextView) mAdapter.getAvListVideo().getTag(R.id.tag_key_2);

            // 阅读量
            tvReadCount.setText(String.valueOf(article.getReadCount()));
            // 评论数
            tvCommentCount.setText(String.valueOf(article.getCommentCount()));

        } else {
            // There is no break, so every row whose id matches is updated and redrawn.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                Content item = mAdapter.getListData().get(i);
                if (StringUtils.equals(item.getId(), article.getId())) {
                    item.setCommentCount(article.getCommentCount());         // 评论数
                    item.setReadCount(article.getReadCount());               // 阅读量
                    item.setShareCount(article.getShareCount());             // 分享量
                    item.setGoodCount(article.getGoodCount());               // 点赞数
                    // 更新item
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 点赞取消点赞成功
     */
    @Override
    public void onLikeSuccess() {

        // Example: with likeType "1" and goodCount 3, the toast reads 点赞成功, the icon turns blue,
        // the count becomes 4 and likeType becomes "2". With likeType "2" and goodCount 3, the
        // icon turns gray, the count becomes 2 and likeType becomes "1".
        String likeType = lastOpenedContent.getLikeType();
        showLongToast("1".equals(likeType) ? "点赞成功" : "点赞取消");

        // 点赞，取消点赞图标
        int likeIconRes = "1".equals(likeType) ? R.drawable.common_icon_zan_blue_1 : R.drawable.common_icon_zan_gray_2;
        // The counter gets the same color in both states; only the icon shows the difference.
        int likeTextColor = getResources().getColor(R.color.color_bg_999999);
        // 点赞数量
        Integer likeCount = lastOpenedContent.getGoodCount();
        Integer newLikeCount = "1".equals(likeType) ? ++likeCount : --likeCount;
        // 点赞状态
        String newLikeType = "1".equals(likeType) ? "2" : "1";

        // 点击控件
        ImageButton btnLike = mItemView.findViewById(R.id.btn_click_like);
        TextView tvLikeCount = mItemView.findViewById(R.id.tv_like_count);
        // A count of zero or below hides the counter, but its text is still updated.
        tvLikeCount.setVisibility(newLikeCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvLikeCount.setText(String.valueOf(newLikeCount));

        // 更新点赞状态UI
        btnLike.setImageResource(likeIconRes);
        tvLikeCount.setTextColor(likeTextColor);

        // 更新数据源数值
        lastOpenedContent.setGoodCount(newLikeCount);
        lastOpenedContent.setLikeType(newLikeType);
    }
}
