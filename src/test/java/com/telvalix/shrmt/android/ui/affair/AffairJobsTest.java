/*
 * Opens MainActivity on bottom tab 1, finds the affair fragment and checks the row counts the
 * server's data gives its three lists. Scrolling to the bottom fades the title bar in. drag then
 * simulates a pull-up and a pull-down on the refresh layout, and the recorded government/dataList
 * requests show the page number sent in "form". Finally the first row of each list is tapped and
 * the WebBundleData handed to the web view is checked.
 */
package com.telvalix.shrmt.android.ui.affair;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.main.RmShMainAffairManageFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the 政务 tab shows its blocks and the paged info list, its taps open the web view. */
public class AffairJobsTest extends BackendTestBase {

    @Test
    public void affairsTabShowsBlocksPagesTheListAndOpensPages() {
        MainActivity main = mainOnTab(1);
        // findFirst().get() throws if no affair fragment is attached, which fails the test.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RmShMainAffairManageFragment).findFirst().get().getView();
        RecyclerView popular = tab.findViewById(R.id.rv_popular);
        RecyclerView shortcuts = tab.findViewById(R.id.rv_web_shortcut);
        RecyclerView content = tab.findViewById(R.id.rv_content);
        assertEquals(4, popular.getAdapter().getItemCount());
        assertEquals(3, shortcuts.getAdapter().getItemCount());
        assertEquals(10, content.getAdapter().getItemCount());
        assertEquals("2024-05-20", ((TextView) content.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        // 滚到底: the title bar fades in; pulling up loads page 2, pulling down at the top reloads page 1
        View titleBar = tab.findViewById(R.id.llyt_title_bar);
        // The alpha is exactly 0 at the top, so the delta is 0.
        assertEquals(0f, titleBar.getAlpha(), 0f);
        // 100000 is larger than any content height, and the scroll is clamped to the bottom.
        tab.findViewById(R.id.scrollView).scrollTo(0, 100000);
        settle();
        assertTrue(titleBar.getAlpha() > 0f);
        View refresh = tab.findViewById(R.id.smartRefreshLayout);
        drag(refresh, -600);
        // 12 rows = 10 from page 1 plus 2 appended from page 2.
        assertEquals(12, content.getAdapter().getItemCount());
        tab.findViewById(R.id.scrollView).scrollTo(0, 0);
        settle();
        drag(refresh, 600);
        // The pull-down replaces the list with page 1's 10 rows instead of appending to it.
        assertEquals(10, content.getAdapter().getItemCount());
        List<Map<String, String>> pages = mServer.requests("government/dataList");
        // Request 0 is the first load, request 1 is the pull-up and request 2 is the pull-down.
        assertEquals("2", pages.get(1).get("form"));
        assertEquals("1", pages.get(2).get("form"));

        WebBundleData popularPage = opened(main, popular.getChildAt(0));
        assertTrue(popularPage.getUrl().endsWith("affair_guide.html"));
        // Pages opened from the popular block have the bottom bar turned off.
        assertFalse(popularPage.isDisplayBottomBar());
        assertTrue(opened(main, shortcuts.getChildAt(0)).getUrl().endsWith("ask_mail.html"));
        WebBundleData row = opened(main, content.getChildAt(0));
        assertEquals(((TextView) content.getChildAt(0).findViewById(R.id.tv_title)).getText().toString(), row.getTitle());
    }

    /** A finger drag down (dy > 0) or up across the view's middle. */
    private static void drag(View view, int dy) {
        // All events share one base time. Moves come 10 ms apart and the UP comes at 120 ms, so
        // the gesture reads as a steady drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps. For example, dy = -600 moves the touch point by -60 per step,
            // ending 600 px above the middle.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Settling after the UP lets the refresh or load request finish before the test asserts.
        settle();
    }
}
