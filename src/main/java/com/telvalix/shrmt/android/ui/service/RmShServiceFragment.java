/*
 * Hosts the service screen, which has a banner, a four-column grid of shortcuts and a tab strip
 * over a ViewPager. initView wires the grid adapter and the click handlers. initPresenter creates
 * the presenter and starts its JSON request, whose results arrive through onBannerList, onWebList1
 * and onWebList2 to fill each section. A tap on a shortcut or a banner page records a TrafficUtils
 * event and passes the target to WebViewActivityUtils.startWebViewActivity.
 */
package com.telvalix.shrmt.android.ui.service;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.service.adapter.RmShServiceShortcutAdapter;
import com.telvalix.shrmt.android.ui.service.widget.RmShServiceBanner;
import com.telvalix.shrmt.android.ui.service.widget.ServiceTabLayout;
import com.telvalix.traffic.TrafficUtils;

import java.util.List;

public class RmShServiceFragment extends BaseFragment implements IRmShServiceView {

    @BindView(R.id.rmShServiceBanner)
    RmShServiceBanner mRmShServiceBanner;

    @BindView(R.id.rv_shortcut_web)
    RecyclerView mRvShortcutWeb;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    ServiceTabLayout mTabLayout;

    /**
     * Created in initView and filled by onWebList1, so the response must not be delivered before
     * initView has run.
     */
    private RmShServiceShortcutAdapter hotAdapter;

    /**
     * Created in initPresenter, which also starts the JSON request.
     */
    protected RmShServicePresenter mPresenter;

    public static RmShServiceFragment newInstance() {
        return new RmShServiceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_service;
    }

    @Override
    public void initView(View rootView, Bundle bundle) {
        hotAdapter = new RmShServiceShortcutAdapter(getActivity());
        hotAdapter.setOnItemClickListener(this::onShortcutClick);
        // Four columns per row, so ten shortcuts lay out as rows of 4, 4 and 2.
        mRvShortcutWeb.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvShortcutWeb.setAdapter(hotAdapter);
        mRmShServiceBanner.setOnBannerListener(this::OnBannerClick);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShServicePresenter(this);
        mPresenter.requestJsonUrl();
    }


    public void onShortcutClick(View v, int position, Object item) {
        // The item comes from hotAdapter, whose data are ContentBean entries, so the cast holds
        // for clicks from the grid.
        ServiceJsonBean.ContentBean contentBean = (ServiceJsonBean.ContentBean) item;
        TrafficUtils.event("服务/热门服务", contentBean.getName());
        WebViewActivityUtils.startWebViewActivity(getActivity(), contentBean.getUrl(), false);
    }

    public void OnBannerClick(View v, BannerBean bean, int position) {
        TrafficUtils.event("服务", bean.getTitle());
        // Banner taps pass a full WebBundleData with the title, description, URL and id copied
        // from the page's bean, while shortcut taps pass only a URL.
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setType("2");
        webBundleData.setTitle(bean.getTitle());
        webBundleData.setDescription(bean.getContent());
        webBundleData.setUrl(bean.getUrl());
        webBundleData.setId(bean.getId());
        WebViewActivityUtils.startWebViewActivity(getActivity(), webBundleData);
    }

    @Override
    public void onBannerList(List<ServiceJsonBean.ContentBean> bannerList) {
        mRmShServiceBanner.setVisibility(View.VISIBLE);
        mRmShServiceBanner.showBanner(bannerList);
    }

    @Override
    public void onWebList1(List<ServiceJsonBean.ContentBean> list) {
        // Appends rather than replaces, so each call adds its items after any already shown.
        hotAdapter.addListData(list);
    }

    @Override
    public void onWebList2(List<ServiceJsonBean.ContentBean> channels) {
        // Builds one tab and one page per channel and attaches them to mViewPager.
        mTabLayout.addTabLayout(this, channels, mViewPager);
    }

}
