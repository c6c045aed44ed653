/*
 * Exercises list pages inside MainActivity. A tab's page loads its first page only when first
 * shown. Pulling up past the end loads the next page, and pulling down reloads page 1. Clicks on
 * rows, or on tagged children inside rows, reach the screen with their item. Request counts and
 * parameters are read from the server's recorded requests, and drag simulates a finger gesture on
 * the refresh layout.
 */
package com.telvalix.common.android.base;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** BaseFragment's lazy first load, BaseRefreshFragment's paging over the refresh layout, BaseRecyclerAdapter's clicks. */
public class BaseListsTest extends BackendTestBase {

    /** A finger drag of dy pixels over the view, then the layout's animations and the list's request settle. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // An upward drag (dy<0) starts near the bottom and a downward one near the top, so the
        // whole move stays inside the view. On a 2000-px-tall view, dy=-600 starts at 1990 and
        // ends at 1390.
        int y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each, 10 ms apart, then the release at 120 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + dy, 0));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** The view of a tab's page (home uses the same ids as the others). */
    private static View page(MainActivity main, Class<?> pageClass) {
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(page)) {
                // Returns the first fragment of that class. Callers search ids only inside this
                // page's view because pages share ids.
                return page.getView();
            }
        }
        throw new AssertionError("no page " + pageClass);
    }

    private static View affair(MainActivity main) {
        return page(main, com.telvalix.shrmt.android.ui.main.RmShMainAffairManageFragment.class);
    }

    @Test
    public void tabLoadsOnFirstShowOnlyThenPagesAndRefreshes() {
        MainActivity main = mainOnTab(0);
        // Tab 0 is showing, so the affair page on tab 1 has not requested anything yet.
        assertEquals("政务 not shown yet: nothing asked", 0, mServer.requests("government/dataList").size());
        showTab(main, 1);
        showTab(main, 0);
        // Showing tab 1, leaving it and showing it again must still count as one first load.
        showTab(main, 1);
        List<Map<String, String>> sent = mServer.requests("government/dataList");
        assertEquals("one lazy load", 1, sent.size());
        assertEquals("1", sent.get(0).get("form"));
        RecyclerView list = affair(main).findViewById(R.id.rv_content);
        // Page 1 fills the list with 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());

        View scroll = affair(main).findViewById(R.id.scrollView);
        SmartRefreshLayout refresh = (SmartRefreshLayout) scroll.getParent();
        // Scrolling to the end makes the upward pull count as load-more instead of scrolling the
        // content.
        scroll.scrollTo(0, 100000);
        drag(refresh, -600);
        assertEquals("2", mServer.requests("government/dataList").get(1).get("form"));
        // Page 2 appends 2 rows to the 10, giving 12.
        assertEquals(12, list.getAdapter().getItemCount());

        // Back at the top, the downward pull triggers a refresh.
        scroll.scrollTo(0, 0);
        drag(refresh, 600);
        assertEquals("refresh asks page 1 again", "1", mServer.requests("government/dataList").get(2).get("form"));
        assertEquals("and replaces the rows", 10, list.getAdapter().getItemCount());
    }

    @Test
    public void rowAndTaggedChildClicksReachTheScreenWithTheirItem() {
        // a row: the affair list opens the row's content and records it in the history
        MainActivity main = mainOnTab(1);
        RecyclerView list = affair(main).findViewById(R.id.rv_content);
        // Clicks the third row (index 2).
        list.getChildAt(2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), web.getComponent().getClassName());
        // The row's item is read from the adapter data at the same position.
        String rowId = ((com.telvalix.common.entity.Content) ((BaseRecyclerAdapter<?>) list.getAdapter()).getListData().get(2)).getId();
        // The first entry of the first history page is the clicked row's content.
        assertEquals(rowId, HistoryUtils.readHistoryList(1, 1).get(0).getContent().getId());

        // a child whose tag is the row's Content: the 视听 list's like button likes that content
        showTab(main, 3);
        View like = page(main, com.telvalix.shrmt.android.ui.main.RmShMainStManageFragment.class).findViewById(R.id.btn_click_like);
        // The like button's tag is the row's Content, so the request must carry that content's id.
        like.performClick();
        settle();
        assertEquals(((com.telvalix.common.entity.Content) like.getTag()).getId(),
                mServer.requests("article/editLikeArticle").get(0).get("contentId"));

        // a child whose tag is the row's position: the video page's comment like sends that comment's id
        RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(main, "n01");
        // The activity is built from the captured intent, because starting it here only records
        // the intent.
        RmShAvVideoDetailsActivity details = Robolectric.buildActivity(RmShAvVideoDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        // The like button in the first comment row carries its position as tag.
        comments.getChildAt(0).findViewById(R.id.tv_good).performClick();
        settle();
        // The request carries c2, the id of the comment at that position.
        assertEquals("c2", mServer.requests("article/editLikeComment").get(0).get("commentId"));
    }
}
