/*
 * Hosts the app's five tab pages in a ViewPager linked to a bottom tab bar. On creation it builds
 * the pager and starts one app version check through MainPresenter. If the phone permission is
 * granted, it stores the user id and sends two usage events. onNewIntent switches tabs by clicking
 * the matching tab, so the tab bar styling follows. A back press needs a second press within 2000
 * ms to exit.
 */
package com.telvalix.shrmt.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.main.widget.BottomMenutTabLayout;
import com.telvalix.shrmt.android.ui.search.SearchActivity;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.bottomMenutTab)
    BottomMenutTabLayout mBottomMenutTab;

    /**
     * The order of this list fixes each tab's index: 0 home, 1 affair, 2 service, 3 the St page, 4
     * mine. setCurrentItem(1) and setCurrentItem(4) in this class depend on that order.
     */
    private List<Fragment> mFragmentList;

    private RmShMainHomeManageFragment mRmShMainHomeManageFragment;

    private RmShMainAffairManageFragment mRmShMainAffairManageFragment;

    private RmShMainServiceManageFragment mRmShMainServiceManageFragment;

    private RmShMainStManageFragment mRmShMainStManageFragment;

    private RmShMainMineManageFragment mRmShMainMineManageFragment;

    private long refreshTime;

    /**
     * Time in ms of the last back press that only showed the exit hint. It starts at 0, so the
     * first press always shows the hint.
     */
    private long exitTime;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    protected void initData() {
        super.initData();
        // The user id and both usage events wait for the phone permission. If the permission is
        // refused, none of them are sent: one event is labelled with the current version name and
        // the other counts launches.
        AndPermissionUtils.phone(this, new AndPermissionAction() {
            @Override
            public void onGranted() {
                /**存储用户信息*/
                TrafficUtils.setUserId();

                //启动次数统计（每次启动）
                TrafficUtils.screen(String.format("版本号/%s", AppUtils.getCurrentVersionName(thisActivity)));
                TrafficUtils.screen("启动次数");
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViewPager();
    }


    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mRmShMainHomeManageFragment = RmShMainHomeManageFragment.newInstance();
        mRmShMainAffairManageFragment = RmShMainAffairManageFragment.newInstance();
        mRmShMainServiceManageFragment = new RmShMainServiceManageFragment();
        mRmShMainStManageFragment = RmShMainStManageFragment.newInstance();
        mRmShMainMineManageFragment = RmShMainMineManageFragment.newInstance();
        mFragmentList.add(mRmShMainHomeManageFragment);
        mFragmentList.add(mRmShMainAffairManageFragment);
        mFragmentList.add(mRmShMainServiceManageFragment);
        mFragmentList.add(mRmShMainStManageFragment);
        mFragmentList.add(mRmShMainMineManageFragment);

        /**
         * 解决多个fragment全类初始化过程中，最后几个过早回收
         * adapter 设置多少个相邻的页面不回收。缓存多少页
         */
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The adapter gets the fragments in the order built above, the tab bar is then bound to
        // this pager, and the home page at index 0 is shown first.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        mBottomMenutTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initPresenter() {
        new MainPresenter(this).requestAppVersion();
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
    }

    /**
     * 连续点击某一Tab时的情况
     *
     * @param targetPage
     */
    private void doubleClickRefresh(int targetPage) {
        try {
            int currentPage = mViewPager.getCurrentItem();
            if (!isRefresh()) {
                return;
            }
            if (currentPage != targetPage) {
                return;
            }
            //非当前显示的Tab不触发，除非连续点击
            Fragment fragment = mFragmentList.get(targetPage);
            if (fragment instanceof IAutoRefresh) {
                ((IAutoRefresh) fragment).autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示那个页面
     *
     * @param page
     */
    public void setCurrentItem(int page) {
        // Returns early when the page is already shown. Otherwise it clicks that tab's custom view
        // instead of setting the pager directly, so the bottom bar's selected style is updated
        // too.
        if (page == mViewPager.getCurrentItem()) {
            return;
        }
        // 经底部菜单切换，菜单的选中样式随之更新
        mBottomMenutTab.getTabAt(page).getCustomView().performClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An extra of 4 opens the mine tab at index 4. A missing extra reads as 0 and, like
            // any other value, opens the affair tab at index 1. A null intent changes nothing.
            if (intent.getIntExtra("STR_KEY_CHANGE_MAIN", 0) == 4) {
                setCurrentItem(4);
            } else {
                //事件列表
                changeItem();
            }
        }
    }

    /**
     * 事件列表
     */
    void changeItem() {
        setCurrentItem(1);
    }

    /**
     * 启动搜索页面
     */
    public void startSearchActivity() {
        ActivityUtils.startActivity(this, SearchActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the app. For example, a first press at t=10000
        // shows the hint and stores that time; a second press at 11500 finishes the activity and
        // kills the process, while one at 12500 only shows the hint again. Other keys get the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false and records the time when more than 2000 ms have passed since refreshTime, and
     * returns true otherwise without re-recording. With refreshTime 10000, a call at 11500 gives
     * true; a call at 12500 gives false and moves refreshTime to 12500.
     */
    public boolean isRefresh() {
        if (System.currentTimeMillis() - refreshTime > 2 * 1000) {
            refreshTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

}
