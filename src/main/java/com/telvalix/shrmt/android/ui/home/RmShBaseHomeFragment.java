/*
 * Base fragment for home screen sections. It creates a RmShHomePresenter that answers through the
 * IRmShHomeView callbacks, and it reads its arguments as a BundleData holding a channel and a
 * position. Subclasses supply the real layout and views, since getLayoutId returns 0 and initView
 * is empty here.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.view.View;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.entity.Channel;

public class RmShBaseHomeFragment extends BaseRefreshFragment implements IRmShHomeView {

    /**
     * Presenter
     */
    protected RmShHomePresenter mPresenter;
    /**
     * 参数
     */
    protected BundleData mBundleData;

    @Override
    public void initData() {
        super.initData();
        // The cast assumes the fragment was given a BundleData, and any other BaseBundleData
        // subtype throws ClassCastException here.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShHomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    protected static class BundleData extends BaseBundleData {
        private Channel channel;
        private int position;

        /**
         * The constructor is package-private, so only code in this package can build the
         * arguments.
         */
        BundleData(Channel channel, int position) {
            this.channel = channel;
            this.position = position;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }
}
