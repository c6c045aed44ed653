/*
 * Drives the home feed end to end under Robolectric. Each test builds MainActivity, lets queued
 * work run through settle(), finds a feed row by its visible title and taps it, then checks the
 * Intent that was started and builds the target activity from that Intent. The helper open does
 * the whole tap-launch-settle sequence and asserts the target class, so a test can chain screens,
 * as the special page does into the web view. The picture test also drags a finger across the
 * banner's inner ViewPager and pumps main-looper frames until the pager settles, then checks that
 * the page label followed.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.content.Intent;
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
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 the special (专题) page and J20 the picture set (图集), each opened from its row in the home feed. */
public class SpecialAndPictureJobsTest extends BackendTestBase {

    /** The row (a RecyclerView child) showing the given text, or null. */
    private static View row(View view, String text) {
        // Only an exact match of the whole text counts, so a partial title or one with extra
        // characters gives null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = row(child, text);
                if (found != null) {
                    // When the match lies under a RecyclerView, the RecyclerView's direct child
                    // comes back, which is the whole row that takes the click, not the inner
                    // TextView. With no RecyclerView on the path, the TextView itself is returned.
                    return view instanceof RecyclerView ? child : found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing the title and launches the activity it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, String title, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: lay out what arrived
        View row = row(from.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, row);
        row.performClick();
        settle();
        // The tap only queues the Intent in the shadow. The next activity is then built by hand
        // from that same Intent, so it sees every extra the row put in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void specialFromHomeShowsHeaderAndListAndOpensARow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RmShHomeSpecialActivity special = open(main, "专题：垃圾分类 你我同行", RmShHomeSpecialActivity.class);
        assertEquals("专题：垃圾分类 你我同行", text(special, R.id.tv_special_title));
        assertEquals("垃圾分类，从身边小事做起。", text(special, R.id.tv_special_content));
        List<Map<String, String>> lists = mServer.requests("news/dataList");
        // The most recent dataList request is the one the special page sent on opening, so the
        // last entry is checked rather than any earlier one.
        assertEquals("n06", lists.get(lists.size() - 1).get("terminalChannelId"));
        assertEquals(3, ((RecyclerView) special.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // the newest row (displayType 2, a page with a url) opens in the web view, as on the home list
        open(special, "垃圾箱房改造完成", WebX5ViewActivity.class);
    }

    @Test
    public void pictureSetFromHomeShowsFirstImageAndSwipeMovesThePageNumber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RmShPictureDetailsActivity pictures = open(main, "图集：初夏的鲁迅公园", RmShPictureDetailsActivity.class);
        assertEquals("n07", mServer.requests("getContentById").get(0).get("contentId"));
        assertEquals("1/5", text(pictures, R.id.tv_page_no));
        assertEquals("图集：初夏的鲁迅公园", text(pictures, R.id.tv_content_title));
        assertEquals("绿意盎然，游人如织", text(pictures, R.id.tv_content));

        // One more 100 ms frame lets the banner lay out and gives its ViewPager a width before the
        // drag, because swipeLeft computes every coordinate from getWidth().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View banner = pictures.findViewById(R.id.bv_image_list);
        // The banner's first child is taken as its ViewPager, and its adapter count must equal the
        // 5 in the page label.
        assertEquals(5, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        swipeLeft(banner);
        assertEquals("2/5", text(pictures, R.id.tv_page_no));
    }

    /** A finger drag from right to left across the view. */
    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Worked numbers for a 1000 px wide view: the drag starts at left + 900 and moves 70 px
        // per step, reaching left + 200 after ten moves spaced 10 ms apart, which covers 70% of
        // the width.
        float y = at[1] + view.getHeight() / 2f;
        float right = at[0] + view.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    right - i * view.getWidth() * 0.07f, y, 0));
        }
        // The finger lifts at 110 ms, 10 ms after the last move, at the same x as that move, so
        // the release adds no extra distance.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP,
                right - view.getWidth() * 0.7f, y, 0));
        // the frames a screen would draw while the pager settles on the next page
        ViewPager pager = (ViewPager) ((ViewGroup) view).getChildAt(0);
        // 40 frames of 16 ms give the pager 640 ms of looper time. computeScroll is called by hand
        // each frame because no drawing pass runs it here.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // Item 1 is the second image, which matches the 2/5 label the test checks next.
        assertEquals(1, pager.getCurrentItem());
    }
}
