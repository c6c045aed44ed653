/*
 * Robolectric tests of the home screen against the fake backend: openHome() builds MainActivity
 * once per test, and channel() reaches each tab's RmShHomeContentFragment through the pager
 * adapter to read its list, banners and refresh layout directly. pull() fakes a finger drag on a
 * refresh layout to trigger a refresh or a load-more. waitForTheFallbackFinish() waits out the
 * fallback timer after an empty page. opened() clicks a view and returns the class of the activity
 * it started, while lastRequest() and sent() inspect the requests mServer recorded.
 * HomeListsJobsTest reuses pull, which is why it is static and package-visible.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04 the home feed, J05 the channel panel (a pick shows the channel's first page), J07 the inline player of a home row. */
public class HomeJobsTest extends BackendTestBase {

    /**
     * Kept so that tests can pause and resume the activity, which makes a fragment refresh the
     * counts of the row it opened.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;

    private void openHome() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        settle();
    }

    private RmShHomeContentFragment channel(int position) {
        ViewPager pager = mMain.findViewById(R.id.viewPager);
        // Relies on this adapter's getItem returning the same fragment instance that the pager
        // shows.
        return (RmShHomeContentFragment) ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static View row(RmShHomeContentFragment channel, int position) {
        // findViewByPosition returns null for rows that are not laid out, so only rows on screen
        // can be used.
        return channel.mRvContent.getLayoutManager().findViewByPosition(position);
    }

    private String opened(View view) {
        view.performClick();
        settle();
        // Fails with a NullPointerException if the click started no activity.
        return shadowOf(mMain).getNextStartedActivity().getComponent().getClassName();
    }

    private Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = mServer.requests(path);
        // Returns the newest request recorded for the path; throws if none was sent.
        return requests.get(requests.size() - 1);
    }

    private boolean sent(String path, String field, String value) {
        // True if any recorded request to the path had the given field value, whichever page it
        // asked for.
        return mServer.requests(path).stream().anyMatch(r -> value.equals(r.get(field)));
    }

    /** A finger pull on a refresh layout, its list first scrolled to the top (refresh) or the bottom (load more). */
    static void pull(View layout, boolean down) {
        ((ViewGroup) layout).getChildAt(0).scrollBy(0, down ? -100000 : 100000);
        // After the list is scrolled to one end, the finger moves 600 px: for a refresh from y 10
        // down to 610, and for a load-more from 280 up to -320.
        float from = down ? 10 : 280;
        float to = down ? 610 : -320;
        // Event times are based on uptimeMillis, the clock MotionEvent uses.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Ten MOVE events at 10 ms steps; for example, the fifth refresh step is at y 10 + 600 * 5
        // / 10 = 310. UP follows at t + 120 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
        settle();
    }

    /** An empty page gives no callback: the 1 s fallback timer (RxJava, real time) ends the loading. */
    static void waitForTheFallbackFinish() {
        // Waits 1.5 s of wall-clock time, longer than the 1 s timer, because idling the
        // Robolectric looper does not advance that timer.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // Then idles the main looper one second so that the work the timer posted back runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void feedShowsChannelsPagesAndOpensRows() {
        openHome();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mMain.findViewById(R.id.tabLayout)).getChildAt(0);
        // The tab strip's inner group holds one view per channel, seven in all.
        assertEquals(7, tabs.getChildCount());
        RmShHomeContentFragment recommend = channel(0);
        assertEquals(10, recommend.mAdapter.getItemCount());
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            types.append(recommend.mAdapter.getItemViewType(i)).append(' ');
        }
        // The view types of the first ten rows, in order; later clicks pick rows by these types,
        // such as position 4 for the video row.
        assertEquals("2 1 3 0 4 5 6 40 1 1 ", types.toString());
        assertEquals(View.VISIBLE, recommend.mHomeBanner.getVisibility());
        assertTrue(sent("news/dataList", "type", "2"));

        // 上拉加载第 2 页（追加），第 3 页为空：加载结束后还能再拉
        pull(recommend.mSmartRefreshLayout, false);
        // The page number travels in the form field; load-more asks for page 2 and appends two
        // rows, so 10 becomes 12.
        assertEquals("2", lastRequest("news/dataList").get("form"));
        assertEquals(12, recommend.mAdapter.getItemCount());
        // The looper is idled one second so the next pull is not swallowed by the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(recommend.mSmartRefreshLayout, false);
        assertEquals("3", lastRequest("news/dataList").get("form"));
        waitForTheFallbackFinish();
        pull(recommend.mSmartRefreshLayout, false);
        assertEquals("4", lastRequest("news/dataList").get("form"));
        // Pages 3 and 4 come back empty, so the list stays at 12.
        assertEquals(12, recommend.mAdapter.getItemCount());
        // 下拉刷新回到第 1 页
        waitForTheFallbackFinish();
        pull(recommend.mSmartRefreshLayout, true);
        assertEquals(10, recommend.mAdapter.getItemCount());

        // 各类条目打开各自的界面；回来后刷新该条的计数
        assertEquals(RmShHomeSpecialActivity.class.getName(), opened(row(recommend, 5)));
        assertEquals(RmShPictureDetailsActivity.class.getName(), opened(row(recommend, 6)));
        assertEquals(RmShAvVideoDetailsActivity.class.getName(), opened(row(recommend, 4)));
        assertEquals(WebX5ViewActivity.class.getName(), opened(row(recommend, 1)));
        // Pausing and resuming after row 1 was opened makes the fragment ask getCountInfo for that
        // row's id only.
        mController.pause().resume();
        settle();
        assertEquals(recommend.mAdapter.getListData().get(1).getId(), lastRequest("article/getCountInfo").get("contentIds"));

        // 要闻：专题轮播、滚动快讯、快捷入口
        tabs.getChildAt(1).performClick();
        settle();
        RmShHomeContentFragment hot = channel(1);
        assertEquals(4, hot.mViewFlipper.getChildCount());
        assertTrue(hot.mViewFlipper.isFlipping());
        assertEquals("快讯：区政务服务中心延长服务时间", ((TextView) hot.mViewFlipper.getCurrentView().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, hot.mHomeSpecialBanner.getVisibility());
        assertEquals(5, hot.mRvList.getAdapter().getItemCount());
        pull(hot.mSmartRefreshLayout, true);
        // A refresh rebuilds the flash-news flipper with four items instead of adding more.
        assertEquals(4, hot.mViewFlipper.getChildCount());
        View firstTile = hot.mRvList.getLayoutManager().findViewByPosition(0);
        assertEquals(RmShHomeAvActivity.class.getName(), opened(firstTile));
        assertEquals(RmShHomeOtherActivity.class.getName(), opened(hot.mRvList.getLayoutManager().findViewByPosition(1)));

        assertEquals(SearchActivity.class.getName(), opened(mMain.findViewById(R.id.iv_click_search)));
    }

    @Test
    public void channelPanelSwitchesChannelAndCloses() {
        openHome();
        // 加载更多后在频道栏选同一频道：重新请求第 1 页，列表不重复
        RmShHomeContentFragment recommend = channel(0);
        pull(recommend.mSmartRefreshLayout, false);
        assertEquals(12, recommend.mAdapter.getItemCount());
        click(mMain, R.id.iv_click_channel);
        RecyclerView panel = mMain.findViewById(R.id.fl_channel).findViewById(R.id.recyclerView);
        // Request count before the pick, so only the requests sent after it are checked.
        int sentBefore = mServer.requests("news/dataList").size();
        panel.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        List<Map<String, String>> sentAfter = mServer.requests("news/dataList");
        // Of the requests sent after the pick, exactly one has type "1", and it asks for form "1".
        assertEquals(Collections.singletonList("1"), sentAfter.subList(sentBefore, sentAfter.size()).stream()
                .filter(r -> "1".equals(r.get("type"))).map(r -> r.get("form")).collect(Collectors.toList()));
        // The reload replaces the 12 rows from the earlier load-more with the first page's 10.
        assertEquals(10, recommend.mAdapter.getItemCount());

        click(mMain, R.id.iv_click_channel);
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.fl_channel).getVisibility());
        assertEquals(View.GONE, mMain.findViewById(R.id.viewPager).getVisibility());
        panel = mMain.findViewById(R.id.fl_channel).findViewById(R.id.recyclerView);
        assertEquals(7, panel.getAdapter().getItemCount());
        // Third panel entry; choosing it selects pager page 2 and loads the channel with type "4".
        View culture = panel.getLayoutManager().findViewByPosition(2);
        assertEquals("文娱", ((TextView) culture.findViewById(R.id.tv_channel)).getText().toString());
        culture.performClick();
        settle();
        assertEquals(View.GONE, mMain.findViewById(R.id.fl_channel).getVisibility());
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(sent("news/dataList", "type", "4"));
        assertTrue(channel(2).mAdapter.getItemCount() > 0);

        click(mMain, R.id.iv_click_channel);
        click(mMain, R.id.iv_click_close);
        assertEquals(View.GONE, mMain.findViewById(R.id.fl_channel).getVisibility());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.viewPager).getVisibility());
        // Closing the panel keeps the channel that was chosen before.
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void inlineVideoCountsTheReadAndTheWatchPoints() {
        // A separate account is used here, so its read and points requests are the ones checked.
        loginThroughApp("13800000007");
        openHome();
        RmShHomeContentFragment recommend = channel(0);
        View videoRow = row(recommend, 4);
        TextView readCount = videoRow.findViewById(R.id.tv_read_num);
        int before = Integer.parseInt(readCount.getText().toString());
        // The start button id comes from the common library's video layout inside the row's
        // player.
        videoRow.findViewById(R.id.simpleCoverVideo).findViewById(com.telvalix.common.R.id.start).performClick();
        settle();
        String id = recommend.mAdapter.getListData().get(4).getId();
        assertEquals(id, lastRequest("article/addRead").get("contentId"));
        assertEquals("3", lastRequest("member/point/add").get("operation"));
        assertEquals(id, lastRequest("article/getCountInfo").get("contentIds"));
        // The shown read count rises by one after the count refresh.
        assertEquals(String.valueOf(before + 1), readCount.getText().toString());
    }
}
