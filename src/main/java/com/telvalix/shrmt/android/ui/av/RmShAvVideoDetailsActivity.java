/*
 * Shows one video and its comments, driven by presenter callbacks. The details come either from
 * the Content passed in the bundle or from a request by id. onCmsDetail then starts playback and
 * asks for a read count; when that succeeds, fresh counts are fetched for showCounts. A like
 * stores the tapped comment and its position so that onCommentLikeSuccess can update that one row.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.widget.AvDetailsVideo;
import com.telvalix.shrmt.android.ui.av.widget.BottomSheetCommentDialog;
import com.telvalix.shrmt.android.ui.common.MaiDian;

import java.util.List;

/**
 * 视听 - 视频详情：播放视频，显示标题、阅读数与评论数，列出、发表评论并可点赞评论。
 */
public class RmShAvVideoDetailsActivity extends RmShAvBaseActivity {

    private AvDetailsVideo mAvDetailsVideo;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvReadNum;
    private TextView mTvComment;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The comment list lives in this fragment, and the activity reads and feeds its mAdapter
     * directly.
     */
    private RmShAvCommentFragment mCommentFragment;

    /** - 点赞中的评论及其位置 **/
    private AccountComment mAccountComment;
    /**
     * Set in onItemClick and read in onCommentLikeSuccess. Only the most recently tapped comment
     * is held, and the success callback applies to whatever these fields hold when it arrives.
     */
    private int mCommentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_av_video_details;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAvDetailsVideo = findViewById(R.id.avDetailsVideo);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvReadNum = findViewById(R.id.tv_read_num);
        mTvComment = findViewById(R.id.tv_comment);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        findViewById(R.id.iv_click_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_click_comment).setOnClickListener(v -> onClickComment());
        setOnRefreshListener(mSmartRefreshLayout);

        // 评论列表（页面重建时沿用已恢复的 Fragment）
        mCommentFragment = (RmShAvCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_comment);
        if (mCommentFragment == null) {
            mCommentFragment = RmShAvCommentFragment.newInstance();
            // commitNow attaches the fragment synchronously instead of queueing the transaction,
            // so it is already in the manager when the presenter starts loading comments.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_comment, mCommentFragment).commitNow();
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // 列表进入时已有内容，其他入口（开屏、轮播、浏览记录）只有 id
        if (mBundleData.getContent() != null) {
            onCmsDetail(mBundleData.getContent());
        } else {
            mPresenter.requestCmsDetail(mBundleData.getId());
        }
        mPresenter.requestCommentsDetails(startPage, mBundleData.getId(), "2");
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more make the same call, so the page fetched depends only on the
        // inherited startPage.
        mPresenter.requestCommentsDetails(startPage, mBundleData.getId(), "2");
    }

    @Override
    public void onCmsDetail(Content content) {
        mTvTitle.setText(getValue(content.getTitle()));
        mTvTime.setText(getValue(content.getDisplayDate()));
        showCounts(content);

        // 封面为空时取视频第一帧
        String videoUrl = content.getVideoUrl(0);
        String imgUrl = content.getTitleImageUrl();
        // Example: an empty cover with the video 'v.mp4' becomes 'v.mp4?vframe/png/offset/1'. When
        // the video URL is also blank, the cover stays blank.
        if (StringUtils.isBlank(imgUrl) && StringUtils.isNotBlank(videoUrl)) {
            imgUrl = String.format("%s?vframe/png/offset/1", videoUrl);
        }
        mAvDetailsVideo.setParameter(imgUrl, videoUrl, content.getTitle());
        // Playback starts as soon as the details are shown, whether they came from the bundle or
        // from the network.
        mAvDetailsVideo.startPlayLogic();

        // 阅读数、看视频积分与埋点
        mPresenter.requestAddReadCount(mBundleData.getId());
        mPresenter.requestAddUserIntegral("3");
        // Calling equals on the literal lets a null homeOrAv, as passed by
        // startRmShAvVideoDetailsActivity, match neither branch, so no event is recorded.
        if ("home".equals(mBundleData.getHomeOrAv())) {
            MaiDian.maiDianHome(content);
        } else if ("av".equals(mBundleData.getHomeOrAv())) {
            MaiDian.maiDianVideo(content);
        }
    }

    @Override
    public void onAddReadCountSuccess() {
        mPresenter.requestContentDashboard(mBundleData.getId());
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        showCounts(content);
    }

    /**
     * Called first with the counts in the initial content, and again with the dashboard counts
     * after the read is recorded.
     */
    private void showCounts(Content content) {
        mTvReadNum.setText(String.format("阅读 %d", content.getReadCount()));
        mTvComment.setText(String.format("评论 %d", content.getCommentCount()));
    }

    @Override
    public void onCommentListArrived(List<AccountComment> accountCommentList) {
        // 第一页时先清空，刷新即替换列表
        finishLoading(mSmartRefreshLayout, mCommentFragment.mAdapter);
        mCommentFragment.mAdapter.addListData(accountCommentList);
        mCommentFragment.mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 写评论：未登录先去登录
     */
    private void onClickComment() {
        // A true result from checkLogin means the user must log in first, so nothing else happens
        // here.
        if (mPresenter.checkLogin()) {
            return;
        }
        // 发送按钮的 tag 为去掉首尾空白的评论内容
        BottomSheetCommentDialog.newInstance(this).showDiaLog(view ->
                mPresenter.requestAddComments(mBundleData.getId(), "2", (String) view.getTag()));
    }

    /**
     * 点赞评论（tv_good）
     */
    @Override
    protected void onItemClick(View view, int position, Object object) {
        if (view.getId() == R.id.tv_good) {
            mAccountComment = (AccountComment) object;
            mCommentPosition = position;
            // The current likeType is sent unchanged; the local count and type change only in
            // onCommentLikeSuccess.
            mPresenter.requestCommentsLike(mAccountComment.getId(), mAccountComment.getLikeType());
        }
    }

    /**
     * likeType 为 "1" 表示这次是点赞：数量加一，类型变为 "2"；否则为取消点赞。
     */
    @Override
    public void onCommentLikeSuccess() {
        boolean isLike = "1".equals(mAccountComment.getLikeType());
        showLongToast(isLike ? "点赞成功" : "点赞取消");
        // Example: likeType '1' with 5 likes becomes 6 likes and type '2'; type '2' with 6 likes
        // goes back to 5 and '1'. Any value other than '1' is treated as a cancel.
        mAccountComment.setLikeCount(mAccountComment.getLikeCount() + (isLike ? 1 : -1));
        mAccountComment.setLikeType(isLike ? "2" : "1");
        // Only the stored row is rebound, so the position must still match the adapter list when
        // the response arrives.
        mCommentFragment.mAdapter.notifyItemChanged(mCommentPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAvDetailsVideo.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAvDetailsVideo.onDestroy();
    }

    public static void startRmShAvVideoDetailsActivity(Activity activity, String contentId) {
        // With no origin and no content, the page requests the details by id and records no
        // analytics event.
        startRmShAvVideoDetailsActivityHomeOrAv(activity, contentId, null, null);
    }

    /**
     * @param homeOrAv "home" 或 "av"：从首页或视听列表进入
     * @param content  列表中的内容，可为 null（按 id 请求详情）
     */
    public static void startRmShAvVideoDetailsActivityHomeOrAv(Activity activity, String id, String homeOrAv, Content content) {
        BundleData bundleData = new BundleData();
        bundleData.setId(id);
        bundleData.setHomeOrAv(homeOrAv);
        bundleData.setContent(content);
        ActivityUtils.startActivity(activity, RmShAvVideoDetailsActivity.class, bundleData);
    }
}
