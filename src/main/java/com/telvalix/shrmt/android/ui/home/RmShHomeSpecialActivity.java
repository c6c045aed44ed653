/*
 * Builds a special-topic page from a SpecialBundleData. The header is filled once from the bundle,
 * and the body is a paged content list requested with the topic id. A tapped item opens a nested
 * topic, a picture set, a video detail page or a web page, depending on its display type. Inline
 * video playback is reported through mXVideoAllCallBack, and the adapter is paused and destroyed
 * together with the activity.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.common.MaiDian;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeContentAdapter;

import java.util.List;

/**
 * 专题页：头部（题图、标题、简介）与专题下的内容列表，列表项的打开方式与首页列表相同。
 */
public class RmShHomeSpecialActivity extends RmShBaseHomeActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RmShHomeContentAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_home_special;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Requires the page to be opened through startRmShHomeSpecialActivity, because any other
        // bundle type fails this cast.
        SpecialBundleData bundleData = (SpecialBundleData) mHomeBundleData;
        ((TextView) findViewById(R.id.tv_title)).setText(getValue(bundleData.getTitle()));
        ((TextView) findViewById(R.id.tv_special_title)).setText(getValue(bundleData.getTitle()));
        ((TextView) findViewById(R.id.tv_special_content)).setText(getValue(bundleData.getContent()));
        ImageView ivSpecialImage = findViewById(R.id.iv_special_image);
        // 没有题图时不占位
        if (StringUtils.isNotBlank(bundleData.getTitleImageUrl())) {
            GlideUtils.loadImage(this, bundleData.getTitleImageUrl(), ivSpecialImage);
        } else {
            ivSpecialImage.setVisibility(View.GONE);
        }

        // mXVideoAllCallBack is set by a field initializer, which runs at construction, so it is
        // already set when initView passes it here.
        mAdapter = new RmShHomeContentAdapter(this, mXVideoAllCallBack);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh and load-more both end in onRefreshLoadMore, which repeats
        // requestContentList.
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        requestContentList();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        requestContentList();
    }

    /**
     * 专题内容：以专题 id 为 terminalChannelId 的普通栏目列表
     */
    private void requestContentList() {
        // The page number comes from the inherited startPage, so refresh and load-more differ only
        // in that value.
        mPresenter.requestSubChannelContentList(((SpecialBundleData) mHomeBundleData).getId(), FocusApi.CHANNEL_TYPE_NORMAL, startPage);
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(contentList);
    }

    /**
     * 与首页列表相同：5 专题，6 图集，4/40 视频详情，其余有链接的打开网页。
     */
    @Override
    protected void onItemClick(View view, int position, Object object) {
        Content item = (Content) object;
        // Example: displayType 40 opens video details marked 'home' with the item itself, so that
        // page skips the detail request. An item of any other unmatched type with a blank URL does
        // nothing.
        if (item.getDisplayType() == 5) {
            // A topic item opens another instance of this activity, so topics can nest any number
            // of levels deep.
            startRmShHomeSpecialActivity(this, item.getId(), item.getTitle(), item.getContent(), item.getTitleImageUrl());
        } else if (item.getDisplayType() == 6) {
            RmShPictureDetailsActivity.startRmShPictureDetailsActivity(this, item.getId());
            MaiDian.maiDianHome(item);
        } else if (item.getDisplayType() == 4 || item.getDisplayType() == 40) {
            RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivityHomeOrAv(this, item.getId(), "home", item);
            // Only video and web items are saved to history, under 'video' and 'content'; topics
            // and picture sets are not saved.
            HistoryUtils.saveHistory(item, "video");
        } else if (StringUtils.isNotBlank(item.getUrl())) {
            WebViewActivityUtils.startWebViewActivity(this, WebBundleData.create(item, "2"));
            MaiDian.maiDianHome(item);
            HistoryUtils.saveHistory(item, "content");
        }
    }

    /**
     * 列表内视频开始播放：记阅读数与看视频积分
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
            // The content is found through the position of the adapter's currently playing list
            // video, not through the URL, so that position must index the same list that
            // getListData returns.
            Content content = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
            mPresenter.requestAddReadCount(content.getId());
            mPresenter.requestAddUserIntegral("3");
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded to the adapter, which holds the inline video.
        mAdapter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    /**
     * @param id            专题 id（开屏广告为子栏目 id），用作内容列表的 terminalChannelId
     * @param title         专题标题
     * @param content       专题简介
     * @param titleImageUrl 专题题图
     */
    public static void startRmShHomeSpecialActivity(Activity activity, String id, String title, String content, String titleImageUrl) {
        // Only id, title, content and titleImageUrl are set; the inherited type and bannerType
        // stay null.
        SpecialBundleData bundleData = new SpecialBundleData();
        bundleData.setId(id);
        bundleData.setTitle(title);
        bundleData.setContent(content);
        bundleData.setTitleImageUrl(titleImageUrl);
        ActivityUtils.startActivity(activity, RmShHomeSpecialActivity.class, bundleData);
    }

    /**
     * 专题参数
     */
    public static class SpecialBundleData extends HomeBundleData {
        /**
         * Kept separate from the base bundle fields; requestContentList reads it as the channel
         * id.
         */
        private String id;
        private String content;
        private String titleImageUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitleImageUrl() {
            return titleImageUrl;
        }

        public void setTitleImageUrl(String titleImageUrl) {
            this.titleImageUrl = titleImageUrl;
        }
    }
}
