/*
 * Shows one channel's media articles in a refreshable list inside a tab pager; newInstance passes
 * the channel and tab index in through BundleData. Requests go through RmShAvPresenter and come
 * back through the IRmShAvView callbacks. Content lists go to the adapter, like results flip the
 * tapped item's icon and count, and dashboard results copy fresh counts into matching list items.
 * Opening an item or starting inline playback stores it in lastOpenedContent; onResume or a
 * read-count success then requests its dashboard once and clears the field. Playback stops when
 * the tab is hidden, when the fragment pauses and when a pause-video event arrives.
 */
package com.telvalix.shrmt.android.ui.av;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAcContentListAdapter;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.RmShHomeSpecialActivity;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.share.ShareModel;

import java.util.List;

public class RmShAvContentFragment extends BaseRefreshFragment implements IRmShAvView {

    /**
     * Set for display type 4 or 40 items and for inline playback; onContentDashboardArrived merges
     * counts only while this is true.
     */
    private boolean isDetailsVideo;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * - 当前列表项上点击View
     */
    private View mItemView;
    /**
     * - 最后的阅读内容
     */
    protected Content lastOpenedContent;
    /**
     * - 点赞中的内容和它的列表项，与阅读计数分开，回复前不被播放或返回页面改掉
     */
    private Content mLikeContent;
    private View mLikeItemView;

    /** - 频道媒体文章数据列表适配器 **/
    protected RmShAcContentListAdapter mAdapter;

    /** - Activity跳转Bundle封装实体 **/
    protected BundleData mBundleData;

    /** - 请求媒体主题文章P **/
    protected RmShAvPresenter mPresenter;


    /**
     * Stores the channel and tab index as serialized BundleData under the base bundle key;
     * initData reads it back.
     */
    public static RmShAvContentFragment newInstance(Channel channel, int index) {
        RmShAvContentFragment fragment = new RmShAvContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BaseBundleData.BASE_BUNDLE_DATA, new BundleData(channel, index));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab stops any inline video. Showing it again does not restart playback.
        if (!isVisibleToUser) {
            stopPlaying();
        }
    }

    @Override
    public void initData() {
        super.initData();

        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_av_channel_content;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // The adapter gets the playback callback so that inline video start is reported back to
        // this fragment.
        mAdapter = new RmShAcContentListAdapter(getActivity(), mXVideoAllCallBack);

        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {

        mPresenter = new RmShAvPresenter(this);
        // The first tab is visible immediately and requests at once; clearing isInitRequest keeps
        // the base class from requesting again.
        if (mBundleData.getIndex() == 0) {
            mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);
            isInitRequest = false;
        }
    }

    @Override
    public void initRequest() {
        // Sends the same request as the first-tab path in initPresenter, using the base class's
        // startPage.
        mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more both send startPage, so which page is fetched depends on the value
        // the base class keeps there.
        mPresenter.requestContentList(mBundleData.getChannel().getId(), startPage);
    }

    @Override
    protected void onItemClick(View view, int pos, Object object) {
        Content content = (Content) object;

        // The like button carries its list item view under tag_key_1 and its Content as the plain
        // tag. Both are stored so onLikeSuccess can update the right row after the reply arrives.
        if (view.getId() == R.id.btn_click_like) {
            //点击点赞
            mLikeItemView = (View) view.getTag(R.id.tag_key_1);
            mLikeContent = (Content)view.getTag();
            mPresenter.requestLikeCancelArticle(mLikeContent.getId(), mLikeContent.getLikeType(), "2");
        }else if(view.getId() == R.id.btn_click_share){
            //点击分享
            Content shareContent = (Content)view.getTag();
            ShareModel.newInstance(mActivity).shareVideo(shareContent, "2");

        }
        else {
            // Display type 5 opens a special page and type 6 a picture page. Types 4 and 40 open
            // the video detail page marked "av". Any other type opens a web page only when its url
            // is not blank.
            if(content.getDisplayType()==5){
                RmShHomeSpecialActivity.startRmShHomeSpecialActivity(mActivity,content.getId(),content.getTitle(),
                        content.getContent(),content.getTitleImageUrl());
            }else if(content.getDisplayType()==6){
                RmShPictureDetailsActivity.startRmShPictureDetailsActivity(mActivity,content.getId());
                MaiDian.maiDianVideo(content);
            }else if(content.getDisplayType()==4||content.getDisplayType()==40){
                RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivityHomeOrAv(getActivity(), content.getId(), "av", content);
                HistoryUtils.saveHistory(content, "video");
            }else {
                if(StringUtils.isNotBlank(content.getUrl())){
                    WebViewActivityUtils.startWebViewActivity(getActivity(), WebBundleData.create(content, "2"));
                    MaiDian.maiDianVideo(content);
                    HistoryUtils.saveHistory(content, "content");
                }
            }
            // Runs for every tap that is not a button, even when nothing was opened. onResume
            // therefore still requests this item's dashboard, although counts are merged only when
            // the type is 4 or 40.
            mItemView = view;
            lastOpenedContent = content;
            isDetailsVideo = content.getDisplayType() == 4 || content.getDisplayType() == 40;
        }

    }
    /**
     * - 全屏播放视频回调
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {

        @Override
        public void onStartPrepared(String path, Object... objects) {
            //重置当前点赞按钮,以便于判断点击项是否是当前点击项
            mItemView = (View)mAdapter.getAvListVideo().getTag(R.id.tag_key_1);
            isDetailsVideo = true;
            //设定item点击项
            lastOpenedContent = (Content) mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
            mPresenter.requestAddUserIntegral("3");
        }
    };

    @Override
    public void initLiveEventBus() {
        // Any pause-video event posted on the shared bus stops this list's inline player.
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.PAUSE_VIDEO_KEY, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                stopPlaying();
            }
        });
    }
    /**
     * - 返回页面时刷新最后阅读内容的仪表盘数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the field after one request keeps later resumes from asking again for the same
        // item.
        if (null != lastOpenedContent) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {

        finishLoading(mSmartRefreshLayout, mAdapter);

        mAdapter.addListData(contentList);
    }

    @Override
    public void onContentDashboardArrived(Content content) {

        if (null != content) {
            // Counts are merged only for a video: one opened in its detail page or played inline.
            if (CollectionUtils.isEmpty(mAdapter.getListData()) || !isDetailsVideo) {
                return;
            }
            // Every list item with the same id gets all four counts copied and is redrawn. The
            // loop does not stop at the first match, so duplicate entries are all updated.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                Content item = (Content) mAdapter.getListData().get(i);
                if (StringUtils.equals(item.getId(), content.getId())) {
                    item.setCommentCount(content.getCommentCount());
                    item.setReadCount(content.getReadCount());
                    item.setShareCount(content.getShareCount());
                    item.setGoodCount(content.getGoodCount());
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    @Override
    public void onAddReadCountSuccess() {
        // onResume and this callback each request only while lastOpenedContent is set, and each
        // clears it. Whichever runs first refreshes the item, so a single open triggers one
        // dashboard request.
        if (null != lastOpenedContent) {
            mPresenter.requestContentDashboard(lastOpenedContent.getId());
            lastOpenedContent = null;
        }
    }

    /**
     * Needs mLikeContent and mLikeItemView set by the like click; the likeType read is the state
     * before toggling, "1" meaning a like was added.
     */
    @Override
    public void onLikeSuccess() {

        //点赞类型
        String likeType = mLikeContent.getLikeType();
        //提示语
        String text = "1".equals(likeType) ? "点赞成功" : "点赞取消";
        showLongToast(text);
        //设置图标
        int resIdIc = "1".equals(likeType) ? R.drawable.common_icon_zan_blue_1 : R.drawable.common_icon_zan_gray_2;
        //设置颜色
        int colorId = "1".equals(likeType) ? R.color.color_text_A3A5A9 : R.color.color_text_A3A5A9;
        //点赞数量
        Integer goodCount = mLikeContent.getGoodCount();
        // Example: likeType "1" with goodCount 7 shows 8 with the blue icon, then stores likeType
        // "2". likeType "2" with goodCount 1 shows 0, hides the count and stores likeType "1".
        goodCount = "1".equals(likeType) ? goodCount + 1 : goodCount - 1;
        //重置点赞状态类型
        String newLikeType = "1".equals(likeType) ? "2" : "1";

        ImageView ic = mLikeItemView.findViewById(R.id.btn_click_like);
        TextView tv = mLikeItemView.findViewById(R.id.tv_like_count);
        // INVISIBLE rather than GONE keeps the row layout steady when the count falls to zero or
        // below.
        tv.setVisibility(goodCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tv.setText(String.valueOf(goodCount));
        ic.setImageResource(resIdIc);
        tv.setTextColor(getResources().getColor(colorId));

        //设置点赞数量
        mLikeContent.setGoodCount(goodCount);
        //设置点赞类型
        mLikeContent.setLikeType(newLikeType);
    }
    /**
     * - 结束播放视频
     */
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops inline playback so video does not continue in the background.
        stopPlaying();
    }

    public void stopPlaying(){
        // The adapter exists only after initView, and there is no player until a video has been
        // set up, so both null checks are needed.
        if(mAdapter!=null&&mAdapter.getAvListVideo()!=null){
            mAdapter.getAvListVideo().stopPlaying();
        }
    }
    /**
     * - Bundle数据
     */
    public static class BundleData extends BaseBundleData {

        private Channel channel;
        /**
         * Index 0 marks the tab that requests its content directly in initPresenter.
         */
        private int index;

        BundleData(Channel channel, int index) {
            this.channel = channel;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

    }
}
