/*
 * Shows a vertical pager of short videos. A RecyclerView driven by a sliding layout manager
 * reports each settled page to mOnViewPagerListener. The listener records the visible item view,
 * its player and its Content, starts playback, sends read-count, collection-state and points
 * requests, and asks for the next page when near the end. Presenter callbacks then edit that
 * recorded item view and Content in place and broadcast updated Content on the live event bus.
 * Item button taps reach the adapter's click listener and act on whichever Content the pager last
 * selected.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusStrKey;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.widget.listener.IOnViewPagerListener;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvShortVideoDetailsAdapter;
import com.telvalix.shrmt.android.ui.av.widget.AvShortVideo;
import com.telvalix.shrmt.android.ui.av.widget.AvSlidingLinearLayoutManager;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.share.ShareModel;

import java.util.List;

public class RmShAvShortVideoDetailsActivity extends RmShAvBaseActivity {

    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;

    private RmShAvShortVideoDetailsAdapter mVideoAdapter;
    private RmShAvShortVideoCommentPopuwindow mPopuwindow;
    private AvShortVideo mAvShortVideo;
    private Content mContent;
    /**
     * Root view of the page last selected; the success callbacks look up their buttons and
     * counters inside it, so they rely on onPageSelected having run first.
     */
    private View mItemView;
    /**
     * Position of the page whose requests were last sent; -1 means none yet, so the first selected
     * page always passes the duplicate check.
     */
    private int mCurrentPosition = -1;
    private AvSlidingLinearLayoutManager mSlidingLinearLayoutManager;
    /**
     * Highest page number treated as loaded, seeded from the page number passed in; it is
     * incremented before each load-more request.
     */
    private int pageVideoStart;

    @Override
    protected void onPause() {
        super.onPause();
        // Only the current page's player is tracked, so only it is stopped here.
        if (mAvShortVideo != null) mAvShortVideo.stopPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAvShortVideo != null) mAvShortVideo.release();
        // Releases every player the library manager still holds, covering pages other than the
        // tracked one.
        GSYVideoManager.releaseAllVideos();
        KeyboardUtils.unregisterSoftInputChangedListener(thisActivity);
    }

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pageVideoStart = mBundleData.getPageNum();
        mSlidingLinearLayoutManager = new AvSlidingLinearLayoutManager(this);
        // Opening at the first item needs no jump, so the list is shown at once; other start
        // indexes are made visible by onPageSelected after it scrolls there.
        if(mBundleData.getIndex() == 0) {
            mRvVideo.setVisibility(View.VISIBLE);
        }
        mRvVideo.setLayoutManager(mSlidingLinearLayoutManager);
        mSlidingLinearLayoutManager.setOnViewPagerListener(mOnViewPagerListener);
        mVideoAdapter = new RmShAvShortVideoDetailsAdapter(this, mBundleData.getContentList());
        mVideoAdapter.setOnItemClickListener((view, position, data) -> {
            onItemClickVideoList(view, position, data);
        });
        mRvVideo.setAdapter(mVideoAdapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initRequest() {
        super.initRequest();
    }

    @Override
    protected void initLiveEventBus() {
        LiveEventBusUtils.registerLiveEventBus(LiveEventBusStrKey.LOGIN_SUCCESS, new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                if (mContent == null) return;
                // After login, re-queries the collection state of the current video so the icon
                // matches the signed-in user; skipped until a page has been selected.
                mPresenter.requestIsCollectionArticle(mContent.getId(), "2");
            }
        });
    }

    /**
     * Dispatches item button taps by view id; ids other than the four handled ones are ignored.
     */
    private void onItemClickVideoList(View view, int position, Object data) {
        int id = view.getId();
        if (id == R.id.btn_click_share) {
            onClickShare(view);
        } else if (id == R.id.btn_click_like) {
            onClickLike(view);
        } else if (id == R.id.btn_click_comment) {
            onClickComment(view);
        } else if (id == R.id.btn_click_collection) {
            onClickCollection(view);
        }
    }

    @OnClick(R.id.iv_click_back)
    void onClickBack() {
        finish();
    }

    void onClickLike(View view) {
        // Sends the current like type; onLikeSuccess later reads the same field to decide whether
        // the count went up or down.
        mPresenter.requestLikeCancelArticle(mContent.getId(), mContent.getLikeType(), "2");
    }

    void onClickCollection(View view) {
        if (mContent == null) return;
        mPresenter.requestCollectionCancelArticle(mContent.getId(), mContent.getCollectionType(), "2");
    }

    void onClickComment(View view) {
        if (mPopuwindow == null) {
            mPopuwindow = RmShAvShortVideoCommentPopuwindow.newInstance(thisActivity);
        }
        // The popup is created once and reused, receiving the current Content on each show.
        mPopuwindow.showPopuwindow(mContent);
    }

    void onClickShare(View view) {
        ShareModel.newInstance(thisActivity).shareVideo(mContent, "2");
    }

    /**
     * A stored like type of "1" means the request just completed was a like. For example, type "1"
     * with 5 likes shows the selected icon and 6, then stores "2"; type "2" with 5 shows the
     * unchecked icon and 4, then stores "1". The summary line is rebuilt from the read count and
     * new like count, and the updated Content is broadcast.
     */
    @Override
    public void onLikeSuccess() {
        String changeLikeType = mContent.getLikeType();
        int goodCount = mContent.getGoodCount();
        showLongToast("1".equals(changeLikeType) ? "点赞成功" : "点赞取消");
        goodCount = "1".equals(changeLikeType) ? goodCount + 1 : goodCount - 1;
        int resLike = "1".equals(changeLikeType) ? R.drawable.rmsh_icon_av_like_selection : R.drawable.rmsh_icon_av_like_unchecked;
        changeLikeType = "1".equals(changeLikeType) ? "2" : "1";

        ImageView btnLike = mItemView.findViewById(R.id.btn_click_like);
        btnLike.setImageResource(resLike);
        TextView tvLikeValue = mItemView.findViewById(R.id.tv_value_like);
        mVideoAdapter.setVisibility(tvLikeValue, goodCount);
        tvLikeValue.setText(String.valueOf(goodCount));
        TextView tvValue2 = mItemView.findViewById(R.id.tv_value2);
        tvValue2.setText(mVideoAdapter.getValueCount(mContent.getReadCount(), goodCount));
        //赋值
        mContent.setLikeType(changeLikeType);
        mContent.setGoodCount(goodCount);
        LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.UPDATE_READ_COUNT, new LiveEventBusData.Builder().setObject(mContent).build());
    }

    /**
     * Sets the collection state from a query result without touching the count: collected stores
     * "2" with the selected icon, matching the no-argument overload, which decrements the count
     * when the stored type is "2".
     */
    @Override
    public void onCollectionSuccess(boolean collection) {
        String collectionType = collection ? "2" : "1";
        int resCollection = collection ? R.drawable.rmsh_icon_av_sc_selection : R.drawable.rmsh_icon_av_sc_unchecked;
        ImageButton btnCollection = mItemView.findViewById(R.id.btn_click_collection);
        btnCollection.setImageResource(resCollection);
        //赋值
        mContent.setCollectionType(collectionType);
    }

    /**
     * Same toggle pattern as onLikeSuccess: type "1" with 3 collections becomes 4 and type "2";
     * type "2" with 3 becomes 2 and type "1". Unlike the like path, nothing is broadcast.
     */
    @Override
    public void onCollectionSuccess() {
        String changeCollectionType = mContent.getCollectionType();
        int collectionCount = mContent.getCollectionCount();
        collectionCount = "1".equals(changeCollectionType) ? collectionCount + 1 : collectionCount - 1;
        showLongToast("1".equals(changeCollectionType) ? "收藏成功" : "取消收藏");
        int resCollection = "1".equals(changeCollectionType) ? R.drawable.rmsh_icon_av_sc_selection : R.drawable.rmsh_icon_av_sc_unchecked;

        changeCollectionType = "1".equals(changeCollectionType) ? "2" : "1";
        ImageButton btnCollection = mItemView.findViewById(R.id.btn_click_collection);
        TextView tvCollectionValue = mItemView.findViewById(R.id.tv_value_collection);
        mVideoAdapter.setVisibility(tvCollectionValue, collectionCount);
        btnCollection.setImageResource(resCollection);
        tvCollectionValue.setText(String.valueOf(collectionCount));
        //赋值
        mContent.setCollectionType(changeCollectionType);
        mContent.setCollectionCount(collectionCount);
    }

    /**
     * Adds one to the read count locally instead of using a server value, refreshes the summary
     * line and broadcasts the updated Content.
     */
    @Override
    public void onAddReadCountSuccess() {
        int readCount = mContent.getReadCount();
        readCount += 1;
        TextView tvValue2 = mItemView.findViewById(R.id.tv_value2);
        tvValue2.setText(mVideoAdapter.getValueCount(readCount, mContent.getGoodCount()));
        mContent.setReadCount(readCount);
        LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.UPDATE_READ_COUNT, new LiveEventBusData.Builder().setObject(mContent).build());
    }

    /**
     * Overwrites the current Content's read and like counts with the server values and writes them
     * into the TextView kept as a tag on the current player; the received object, not mContent, is
     * broadcast.
     */
    @Override
    public void onContentDashboardArrived(Content content) {
        mContent.setReadCount(content.getReadCount());
        mContent.setGoodCount(content.getGoodCount());
        // 设置视频的阅读数据
        if (mAvShortVideo != null) {
            TextView textView = (TextView) mAvShortVideo.getTag(R.id.tag_key_1);
            textView.setText(String.format("%d次播放 %d赞", content.getReadCount(), content.getGoodCount()));
        }
        LiveEventBusUtils.postLiveEventBus(LiveEventBusStrKey.UPDATE_READ_COUNT, new LiveEventBusData.Builder().setObject(content).build());
    }

    @Override
    public void onContentListArrived(List<Content> entities) {
        // Appends the new page after the existing items.
        mVideoAdapter.addListData(entities, mVideoAdapter.getItemCount());
    }

    private IOnViewPagerListener mOnViewPagerListener = new IOnViewPagerListener() {

        @Override
        public void onPageSelected(int position, boolean isNext, View item) {
            try {
                // A start index other than 0 or -1 makes the first selection only schedule a jump:
                // after 500 ms it scrolls to that index, shows the list and sets the index to -1
                // so the jump runs once; the selection caused by that scroll then takes the normal
                // path below.
                if (mBundleData.getIndex() != -1 && mBundleData.getIndex() != 0) {
                    mRvVideo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSlidingLinearLayoutManager.setLoadMore(true);
                            mRvVideo.scrollToPosition(mBundleData.getIndex());
                            mRvVideo.setVisibility(View.VISIBLE);
                            mBundleData.setIndex(-1);
                        }
                    }, 500);
                    return;
                }

                // Re-selection of the page already handled is ignored so its requests are not
                // repeated.
                if (mCurrentPosition == position) return;
                // 加载更多
                if(position > (mVideoAdapter.getItemCount() - 5)) {
                    int remainder = mVideoAdapter.getItemCount() % 10;
                    int page = mVideoAdapter.getItemCount() / 10;
                    if(remainder > 0) page++;
                    page = page + 1;
                    if(page > pageVideoStart){
                        mPresenter.requestContentList(mBundleData.getId(), ++pageVideoStart);
                    }
                }
                LogUtils.i(TAG, "播放=" + position);
                mItemView = item;
                // The player is tracked so onPause, onDestroy and onContentDashboardArrived can
                // reach it.
                mAvShortVideo = item.findViewById(R.id.avShortVideo);
                mAvShortVideo.resumePlay();

                // Content is taken from the adapter list by position, so appended pages resolve
                // the same way as the initial list.
                mContent = mVideoAdapter.getListData().get(position);
                // 添加当前视频阅读
                mPresenter.requestAddReadCount(mContent.getId());
                // 是否收藏
                mPresenter.requestIsCollectionArticle(mContent.getId(),  "2");

                mPresenter.requestAddUserIntegral("3");

                // Recorded only after all requests are sent; an exception above leaves it
                // unchanged, so the same page is handled again if selected.
                mCurrentPosition = position;
                MaiDian.maiDianVideo(mContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageRelease(boolean isNext, int position, View item) {

        }
    };

    /**
     * Packs the list, source id, start index and already-loaded page number into a BundleData and
     * starts the activity; index chooses the starting item and pageNum seeds the load-more
     * counter.
     */
    public static void startRmShAvShortVideoDetailsActivity(Activity activity, List<Content> contentList, String id, int index, int pageNum) {
        BundleData bundleData = new BundleData();
        bundleData.setId(id);
        bundleData.setContentList(contentList);
        bundleData.setPageNum(pageNum);
        bundleData.setIndex(index);
        ActivityUtils.startActivity(activity, RmShAvShortVideoDetailsActivity.class, bundleData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_av_short_video_details;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return false;
    }
}
