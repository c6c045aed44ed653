/*
 * Builds the categorised service list as a tab strip over a ViewPager, using the channels the
 * presenter delivers. addTabLayout walks the channels once. For each channel it adds a tab with
 * the channel's title and a full-size RecyclerView whose ClassifyAdapter lists the channel's
 * items. The collected views become the pager's pages, so tab i and page i always belong to
 * channel i. Item taps record a traffic event named after the channel and open the item's URL.
 */
package com.telvalix.shrmt.android.ui.service.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTabLayout extends QMUITabSegment {

    public OnItemClickListener mOnItemClickListener = new OnItemClickListener(null);

    public ServiceTabLayout(Context context) {
        super(context);
    }

    public ServiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void addTabLayout(Fragment fragment, List<ServiceJsonBean.ContentBean> channels, ViewPager viewPager) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_bg_006FD6));

        ArrayList<View> viewLists = new ArrayList<>();
        for (ServiceJsonBean.ContentBean contentBean : channels) {
            // The tab and the page for a channel are created in the same pass, which keeps their
            // indexes aligned.
            Tab tab = new Tab(contentBean.getTitle());
            addTab(tab);

            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Match-parent size makes each list fill its page.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ClassifyAdapter classifyAdapter = new ClassifyAdapter(getContext());
            classifyAdapter.addListData(contentBean.getList());
            // Each adapter gets its own listener bound to this channel, so taps record that
            // channel's title.
            classifyAdapter.setOnItemClickListener(new OnItemClickListener(contentBean));
            recyclerView.setAdapter(classifyAdapter);
            viewLists.add(recyclerView);
        }

        List<String> itemTitles = CollectionUtils.mapList(channels,
                ServiceJsonBean.ContentBean::getTitle);

        TabLayoutPagerAdapter tabAdapter = new TabLayoutPagerAdapter(viewLists, itemTitles);
        // A limit equal to the page count keeps every prebuilt page attached instead of destroying
        // off-screen ones; with 3 channels the limit is 3.
        viewPager.setOffscreenPageLimit(viewLists.size());
        viewPager.setAdapter(tabAdapter);
        //attach the PagerAdapter with the segmentTabLayout
        setupWithViewPager(viewPager);
    }

    /**
     * Lists one channel's items; each row shows the item's name, its info text and an icon loaded
     * from its icon URL.
     */
    public class ClassifyAdapter extends BaseRecyclerAdapter<ServiceJsonBean.ContentBean.ListBean> {

        public ClassifyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_service_3;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            ServiceJsonBean.ContentBean.ListBean value = mListData.get(position);
            TextView tvValue1 = holder.getView(R.id.tv_value1);
            tvValue1.setText(getValue(value.getNameX()));

            TextView tvValue2 = holder.getView(R.id.tv_value2);
            tvValue2.setText(getValue(value.getInfo()));

            ImageView imageView = holder.getView(R.id.iv_icon);
            GlideUtils.loadImage(context, value.getIconX(), imageView);
        }
    }

    /**
     * Ties item taps to the channel whose page holds them; the channel may be null.
     */
    private class OnItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<ServiceJsonBean.ContentBean.ListBean> {

        private ServiceJsonBean.ContentBean channel;

        OnItemClickListener(ServiceJsonBean.ContentBean channel) {
            this.channel = channel;
        }

        @Override
        public void onItemClick(View v, int position, ServiceJsonBean.ContentBean.ListBean listBean) {
            // With a channel, the event category is "服务/" followed by its title, for example
            // "服务/A" for a channel titled A; without one it is "服务" alone.
            TrafficUtils.event(channel != null ? "服务/" + channel.getTitle() : "服务", listBean.getNameX());
            // The page is started from the activity resolved from this view's context, because the
            // listener holds no activity of its own.
            WebViewActivityUtils.startWebViewActivity(ActivityUtils.findActivity(getContext()), listBean.getUrlX(), false);
        }

    }

    // 内部类PagerAdapter，在代码里设置
    private class TabLayoutPagerAdapter extends PagerAdapter {

        private List<View> viewList;
        private List<String> titleList;

        TabLayoutPagerAdapter(ArrayList<View> viewList, List<String> titleList) {
            this.viewList = viewList;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough to match them.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A missing title list, or an index past its end, yields an empty title instead of an
            // exception.
            if (titleList == null || position >= titleList.size()) {
                return "";
            }
            return titleList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the stored view without discarding it, so instantiateItem can add the same
            // view again later.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

    }


}
