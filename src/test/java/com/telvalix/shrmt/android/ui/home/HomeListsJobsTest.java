/*
 * Robolectric tests of the list screens reached from home shortcuts: RmShHomeOtherActivity,
 * RmShHomeAvActivity and RmShHomeRadioActivity, each built directly or from the intent a host
 * recorded. The helpers read a screen's recyclerView and text views by id, and lastRequest() gives
 * the newest request mServer recorded for a path, so assertions check the type and form (page
 * number) each screen sent. Paging reuses HomeJobsTest.pull. The radio test drives play, next,
 * previous and pause, and checks the status text in tv_device_name.
 */
package com.telvalix.shrmt.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09 the shortcut lists (融媒矩阵 and the others), J10 the video list, J11 the radio broadcasts. */
public class HomeListsJobsTest extends BackendTestBase {

    private Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = mServer.requests(path);
        // Throws if the path was never requested.
        return requests.get(requests.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        // Null if the row is not laid out.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void shortcutListWithBannerLoadsPagesAndOpensArticles() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the title, the type sent to weChart/dataList ("11") and the type for
        // the banner's news/dataList request ("5").
        RmShHomeOtherActivity.startRmShHomeOtherActivity(home, "周游", "11", "5");
        ActivityController<RmShHomeOtherActivity> controller =
                Robolectric.buildActivity(RmShHomeOtherActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RmShHomeOtherActivity other = controller.get();
        settle();
        assertEquals("周游", text(other, R.id.tv_title));
        assertEquals("11", lastRequest("weChart/dataList").get("type"));
        assertEquals(3, rows(other));
        assertEquals("5", lastRequest("news/dataList").get("type"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.homeBanner).getVisibility());

        HomeJobsTest.pull(other.findViewById(R.id.smartRefreshLayout), false);
        assertEquals("2", lastRequest("weChart/dataList").get("form"));
        // Page 2 is requested but adds no rows, so the count stays at 3.
        assertEquals(3, rows(other));

        row(other, 0).performClick();
        Intent web = shadowOf(other).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), web.getComponent().getClassName());
        // Resuming after an article was opened refreshes the counts of that row, whose id is
        // wx11_1.
        controller.pause().resume();
        settle();
        assertEquals("wx11_1", lastRequest("article/getCountInfo").get("contentIds"));
        click(other, R.id.iv_click_back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void videoListPagesAndCountsAReadOnStart() {
        RmShHomeAvActivity tv = Robolectric.buildActivity(RmShHomeAvActivity.class).setup().get();
        settle();
        assertEquals("视频", text(tv, R.id.tv_title));
        // The video list asks mediaVideo/dataList with type "30"; the radio screen uses "31" on
        // the same path.
        assertEquals("30", lastRequest("mediaVideo/dataList").get("type"));
        assertEquals(4, rows(tv));
        HomeJobsTest.pull(tv.findViewById(R.id.smartRefreshLayout), false);
        assertEquals("2", lastRequest("mediaVideo/dataList").get("form"));
        assertEquals(4, rows(tv));

        // Scrolls back to the top after the load-more so that row 0 is laid out again.
        tv.findViewById(R.id.recyclerView).scrollBy(0, -100000);
        View first = row(tv, 0);
        TextView readCount = first.findViewById(R.id.tv_read_num);
        int before = Integer.parseInt(readCount.getText().toString());
        first.findViewById(R.id.homeTvVideo).findViewById(com.telvalix.common.R.id.start).performClick();
        settle();
        // Starting the first video records a read for m30_1, and the shown count rises by one.
        assertEquals("m30_1", lastRequest("article/addRead").get("contentId"));
        assertEquals(String.valueOf(before + 1), readCount.getText().toString());
    }

    @Test
    public void radioListsBroadcastsAndPlaysSkipsAndPauses() {
        RmShHomeRadioActivity radio = Robolectric.buildActivity(RmShHomeRadioActivity.class).setup().get();
        settle();
        assertEquals("31", lastRequest("mediaVideo/dataList").get("type"));
        assertEquals(3, rows(radio));
        // Before anything plays, the title shows the first broadcast.
        assertEquals("广播：早间新闻", text(radio, R.id.tv_title));

        click(radio, R.id.iv_click_start_play);
        assertEquals("正在收听...  广播：早间新闻", text(radio, R.id.tv_device_name));
        assertEquals(View.VISIBLE, radio.findViewById(R.id.iv_click_pause_play).getVisibility());
        // Next moves from the first broadcast to the second and updates both the status and the
        // title.
        click(radio, R.id.iv_click_next);
        assertEquals("正在收听...  广播：午间音乐", text(radio, R.id.tv_device_name));
        assertEquals("广播：午间音乐", text(radio, R.id.tv_title));
        // Two steps back from the second broadcast go to the first and then wrap around to the
        // last, the third.
        click(radio, R.id.iv_click_last);
        click(radio, R.id.iv_click_last);
        assertEquals("正在收听...  广播：晚间故事", text(radio, R.id.tv_device_name));
        // Pausing switches the status prefix and shows the play button again; play resumes the
        // same broadcast.
        click(radio, R.id.iv_click_pause_play);
        assertEquals("暂停播放...  广播：晚间故事", text(radio, R.id.tv_device_name));
        assertEquals(View.VISIBLE, radio.findViewById(R.id.iv_click_start_play).getVisibility());
        click(radio, R.id.iv_click_start_play);
        assertEquals("正在收听...  广播：晚间故事", text(radio, R.id.tv_device_name));

        // 点列表中的一条：播放它
        row(radio, 1).findViewById(R.id.btn_click_play_state).performClick();
        settle();
        assertEquals("正在收听...  广播：午间音乐", text(radio, R.id.tv_device_name));
    }
}
