/*
 * Tests for the 视听 tab. openAvTab taps bottom tab 3 and finds the RmShAvFragment by a depth-first
 * search through nested fragment managers. list reaches a channel page's RecyclerView through the
 * pager's adapter, and drag feeds a ten-step vertical gesture. j23 puts a channel list in the
 * cache before MainActivity is built, then checks the tabs, paging and the picture detail start.
 * j24 checks like toggling, a failed like and the read count from inline playback.
 */
package com.telvalix.shrmt.android.ui.av;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.home.RmShPictureDetailsActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 视听 tab: channels, lists, paging, row taps and row likes (J23, J24). */
public class AvListJobsTest extends BackendTestBase {

    /** Opens MainActivity, taps the 视听 bottom tab and returns its channel page. */
    static RmShAvFragment openAvTab(MainActivity main) {
        // Settling first lets MainActivity's startup requests finish before the tab switch.
        settle();
        showTab(main, 3);
        return find(main.getSupportFragmentManager().getFragments());
    }

    private static RmShAvFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // The search descends only into fragments that are added. It returns null when nothing
            // matches, and callers then fail on the null.
            RmShAvFragment found = f instanceof RmShAvFragment ? (RmShAvFragment) f
                    : f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (found != null) return found;
        }
        return null;
    }

    static RecyclerView list(RmShAvFragment av, int page) {
        ViewPager pager = av.getView().findViewById(R.id.viewPager);
        // The fragment comes from the adapter's getItem, so its getView must already be non-null
        // for the lookup below to work.
        Fragment f = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return f.getView().findViewById(R.id.recyclerView);
    }

    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // x stays at 100 while y moves from fromY to toY in ten equal steps. For example, 600 to
        // 100 moves -50 per step, which is an upward swipe. The caller settles afterwards.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void j23_channelsShowAsTabsAndListsLoadPageAndOpen() {
        // Cached before MainActivity is built, so the 视听 fragment finds this single channel when
        // it is created.
        CacheUtils.putString("AV_CHANNELS", "[{\"id\":\"av_old\",\"name\":\"旧栏目\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RmShAvFragment av = openAvTab(main);
        // 缓存的栏目先建页并请求，服务器的栏目到达后替换
        assertEquals("av_old", mServer.requests("news/dataList").stream()
                .filter(r -> "3".equals(r.get("type"))).findFirst().get().get("channelId"));
        // The tab layout's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) av.getView().findViewById(R.id.stTabLayout)).getChildAt(0);
        // Three tabs and three content fragments, not one, once the server's channels have
        // arrived.
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, av.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RmShAvContentFragment).count());
        assertEquals("图集", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());

        RecyclerView videos = list(av, 0);
        assertEquals(10, videos.getAdapter().getItemCount());
        // Scrolls to the last row so the pull-up that follows is made at the end of the list. The
        // drag goes to the list's parent when there is one.
        videos.scrollToPosition(9);
        settle();
        drag(videos.getParent() instanceof View ? (View) videos.getParent() : videos, 600, 100);
        settle();
        // 11 rows = 10 from page 1 plus 1 appended from page 2.
        assertEquals(11, videos.getAdapter().getItemCount());
        List<Map<String, String>> pages = mServer.requests("news/dataList");
        assertEquals("2", pages.get(pages.size() - 1).get("form"));

        // Tab 1 is the picture channel, so the list at pager index 1 is checked next.
        tabs.getChildAt(1).performClick();
        settle();
        RecyclerView pictures = list(av, 1);
        assertEquals(3, pictures.getAdapter().getItemCount());
        // The check reads the started intent, so no settle is needed first.
        pictures.getChildAt(0).performClick();
        assertEquals(RmShPictureDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j24_rowLikeSendsAndTogglesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = list(openAvTab(main), 0);
        View row = videos.getChildAt(0);
        TextView count = row.findViewById(R.id.tv_like_count);
        ImageView like = row.findViewById(R.id.btn_click_like);
        // The starting count is read from the row, so the expected counts are relative to it.
        int before = Integer.parseInt(count.getText().toString());

        like.performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertEquals(R.drawable.common_icon_zan_blue_1, shadowOf(like.getDrawable()).getCreatedFromResId());
        // The server receives "1" for the like and, below, "2" for the cancel.
        assertEquals("1", mServer.requests("article/editLikeArticle").get(0).get("operationType"));

        like.performClick();
        settle();
        assertEquals("点赞取消", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before), count.getText().toString());
        assertEquals(R.drawable.common_icon_zan_gray_2, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals("2", mServer.requests("article/editLikeArticle").get(1).get("operationType"));

        // a like the server fails changes nothing and takes its progress down
        mServer.fail("article/editLikeArticle");
        like.performClick();
        settle();
        // The latest dialog is the progress shown during the failed request. It is no longer
        // showing, so the failure took it down.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(String.valueOf(before), count.getText().toString());
        mServer.fail();

        // 行内播放：计一次阅读，回来的数量更新到该行
        Content content = (Content) ((BaseRecyclerAdapter<?>) videos.getAdapter()).getListData().get(0);
        // Taken from the adapter's own Content before playback. The same object is checked
        // afterwards, so the returned count must be written into it.
        int reads = content.getReadCount();
        // R.id.start starts the row's inline player.
        row.findViewById(R.id.start).performClick();
        settle();
        assertEquals(content.getId(), mServer.requests("article/addRead").get(0).get("contentId"));
        assertEquals(reads + 1, content.getReadCount());
    }
}
