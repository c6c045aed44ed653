/*
 * Base for media activities. It reads the launch bundle into a BundleData and builds an
 * RmShAvPresenter that reports back through the IRmShAvView callbacks this class inherits.
 * Refresh, load-more and item clicks are left as empty hooks for subclasses. BundleData holds what
 * a started activity needs to page through a content sequence: an id, page number, index, the
 * current content, the list, the channel type and a home-or-av marker.
 */
package com.telvalix.shrmt.android.ui.av;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.common.entity.Content;

import java.util.List;

public abstract class RmShAvBaseActivity extends BaseRefreshActivity implements IRmShAvView {

    /** - Activity跳转Bundle封装实体 **/
    protected BundleData mBundleData;

    /** - 请求媒体视频（含直播）P **/
    protected RmShAvPresenter mPresenter;

    /**
     * Empty here; a subclass that supports paging must override this to request more data.
     */
    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData runs first so the base class can prepare its bundle state. The cast only
        // works when the launching code passed this class's BundleData.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    protected void onItemClick(View view, int pos, Object object) {

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The activity passes itself as the view, so presenter results arrive through the
        // IRmShAvView defaults unless a subclass overrides them.
        mPresenter = new RmShAvPresenter(this);
    }

    /**
     * - 顺序内容Bundle数据
     */
    protected static class BundleData extends BaseBundleData {

        /**
         * Key names for channel ids; no code in this class reads or writes them.
         */
        public static final String CHANNELID = "channelId";
        public static final String SUB_CHANNELID = "subChannelId";
        /**
         * 1、PAGE_NUM 顺序页码
         * 2、INDEX 顺序索引
         * 3、CHANNEL_TYPE 内容类型
         */
        private String id;
        private int pageNum;
        private int index;
        private Content mContent;
        private List<Content> mContentList;
        private String channelType;

        /**
         * The home-or-av marker is stored as a free string and only carried along; nothing in this
         * class checks its value.
         */
        public String getHomeOrAv() {
            return homeOrAv;
        }

        public void setHomeOrAv(String homeOrAv) {
            this.homeOrAv = homeOrAv;
        }

        private String homeOrAv;

        /**
         * The current content and the content list are held by reference, so a caller that changes
         * the list after setting it changes what this bundle returns.
         */
        public Content getContent() {
            return mContent;
        }

        public void setContent(Content content) {
            mContent = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<Content> getContentList() {
            return mContentList;
        }

        public void setContentList(List<Content> contentList) {
            mContentList = contentList;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }
    }
}
