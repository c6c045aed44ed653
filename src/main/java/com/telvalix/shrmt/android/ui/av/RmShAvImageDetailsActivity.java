/*
 * Shows one Content as a full-screen image gallery. The static starter packs the Content into a
 * BundleData, initData reads it back, and initView fills a banner with one page per image plus the
 * title and summary. A page-change listener keeps a "current/total" label in step with the banner,
 * starting from page 1.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.common.widget.banner.XBannerView;
import com.telvalix.shrmt.R;

import java.util.ArrayList;
import java.util.List;

public class RmShAvImageDetailsActivity extends BaseActivity implements IRmShAvView {

    @BindView(R.id.bv_image_list)
    XBannerView mBanner;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_page_no)
    TextView mTvPageNo;

    private BundleData mBundleData;

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_av_image_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bundle must be the BundleData built by startRmShAvImageDetailsActivity, because
        // initView and updatePageNo both read mContent from it.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Content content = mBundleData.getContent();
        //设置标题
        mTvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_text_white));
        mTvTitle.setText("视觉");
        //设置图集
        List<ContentResource> imageList = content.getImageList();
        // With no images the banner gets no pages and is not started, yet the listener and page
        // label below are still set.
        if (CollectionUtils.isNotEmpty(imageList)) {
            List<BannerBean> pages = new ArrayList<>();
            for (ContentResource contentResource : imageList) {
                BannerBean bean = new BannerBean();
                bean.setTitle(contentResource.getName());
                bean.setImgUrl(contentResource.getUrl());
                pages.add(bean);
            }
            mBanner.setPages(pages);
            mBanner.start();
        }
        mBanner.addPageChangeListener(mOnPageChangeListener);
        mTvContentTitle.setText(getValue(content.getTitle()));
        mTvContent.setText(getValue(content.getSummary()));
        //设置图片页码
        updatePageNo(1);
    }

    @OnClick(R.id.iv_click_back)
    void onBackClick() {
        finish();
    }

    /**
     * Kept in a field so initView can register it with the banner.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // position is zero-based, so the third page (position 2) shows as 3.
            updatePageNo(position+1);
        }
    };

    private void updatePageNo(int pageNo) {
        Content content = mBundleData.getContent();
        List<ContentResource> imageList = content.getImageList();
        // An empty image list still counts as one page, so the label reads 1/1 rather than 1/0;
        // with four images and position 1 selected it reads 2/4.
        int total = CollectionUtils.isNotEmpty(imageList) ? imageList.size() : 1;
        mTvPageNo.setText(String.format("%d/%d", pageNo, total));
    }

    /**
     * Carries the Content from the caller to this activity through ActivityUtils.startActivity.
     */
    public static class BundleData extends BaseBundleData {

        private Content mContent;

        public Content getContent() {
            return mContent;
        }

        public void setContent(Content mContent) {
            this.mContent = mContent;
        }
    }

    /**
     * Entry point for other screens; the given Content is what initView later displays.
     */
    public static void startRmShAvImageDetailsActivity(Activity from, Content content) {
        BundleData bundleData = new BundleData();
        bundleData.setContent(content);
        ActivityUtils.startActivity(from, RmShAvImageDetailsActivity.class, bundleData);
    }
}
