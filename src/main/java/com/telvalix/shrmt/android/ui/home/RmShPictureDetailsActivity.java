/*
 * Reuses the image-set page but delays its setup until the content arrives. initView skips the
 * superclass setup while the bundle has no content, and initPresenter requests the content by
 * contentId. onCmsDetail stores the result in the shared bundle and then runs the superclass
 * initView.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.os.Bundle;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.shrmt.android.ui.av.RmShAvImageDetailsActivity;
import com.telvalix.shrmt.android.ui.av.RmShAvPresenter;

/**
 * 图集：按内容 id 获取图集，再以视听图集页（RmShAvImageDetailsActivity）的方式显示。
 */
public class RmShPictureDetailsActivity extends RmShAvImageDetailsActivity {

    private PictureBundleData mPictureBundleData;
    private RmShAvPresenter mPresenter;

    /**
     * 父类与本类读取同一个参数对象，内容到达后填入其中
     */
    @Override
    public BaseBundleData getBundleData() {
        // Caching makes every call return the same object, so the content stored in onCmsDetail is
        // what the superclass reads.
        if (mPictureBundleData == null) {
            mPictureBundleData = (PictureBundleData) super.getBundleData();
        }
        return mPictureBundleData;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 图集内容到达（onCmsDetail）后才显示
        if (((PictureBundleData) getBundleData()).getContent() != null) {
            // When the bundle already holds content, setup runs at once, as it does on the parent
            // page.
            super.initView(savedInstanceState);
        }
    }

    @Override
    protected void initPresenter() {
        // super.initPresenter is not called; this class's own presenter makes the request.
        mPresenter = new RmShAvPresenter(this);
        mPresenter.requestContentById(((PictureBundleData) getBundleData()).getContentId());
    }

    @Override
    public void onCmsDetail(Content content) {
        ((PictureBundleData) getBundleData()).setContent(content);
        // No saved state is passed, because this setup runs after a network response rather than
        // during creation.
        super.initView(null);
    }

    public static void startRmShPictureDetailsActivity(Activity activity, String contentId) {
        PictureBundleData bundleData = new PictureBundleData();
        bundleData.setContentId(contentId);
        ActivityUtils.startActivity(activity, RmShPictureDetailsActivity.class, bundleData);
    }

    /**
     * 图集参数：内容 id，获取到的内容放在父类的 content 中
     */
    public static class PictureBundleData extends RmShAvImageDetailsActivity.BundleData {
        private String contentId;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }
}
