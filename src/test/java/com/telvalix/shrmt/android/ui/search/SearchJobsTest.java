/*
 * Drives SearchActivity directly: search types a keyword and taps search, and lastKeyword reads
 * the keyword of the latest search/result request the server recorded. The first test covers a
 * rejected keyword, result and tips visibility, history order and a search started from a history
 * row. It also checks that a search after an empty result still runs. The second checks that
 * stored keywords stay capped at ten, newest first, and how back walks out of the screen.
 */
package com.telvalix.shrmt.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06: search news, keep the keywords, search again from the history, no result shows the tips. */
public class SearchJobsTest extends BackendTestBase {

    private SearchActivity mSearch;

    private void search(String keyword) {
        ((EditText) mSearch.findViewById(R.id.et_input)).setText(keyword);
        click(mSearch, R.id.tv_click_search);
    }

    private String lastKeyword() {
        List<java.util.Map<String, String>> requests = mServer.requests("search/result");
        // Null until any search request has reached the server.
        return requests.isEmpty() ? null : requests.get(requests.size() - 1).get("keyword");
    }

    @Test
    public void searchesKeepsHistoryAndShowsTipsWhenNothingFound() {
        mSearch = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        RecyclerView history = mSearch.findViewById(R.id.rl_search_history);

        // One character with spaces around it is refused with a toast; the history stays shown and
        // nothing is stored.
        search(" 虹 ");
        assertEquals("关键词过短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.fl_history).getVisibility());
        assertTrue(CacheUtils.getSearchKeywords().isEmpty());

        search("虹口");
        assertEquals("虹口", lastKeyword());
        RecyclerView results = mSearch.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.llyt_content).getVisibility());
        assertTrue(results.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, mSearch.findViewById(R.id.rl_tips).getVisibility());
        search("垃圾");
        // Keywords are stored newest first.
        assertEquals(Arrays.asList("垃圾", "虹口"), CacheUtils.getSearchKeywords());

        // 清空输入回到历史记录，点一条再搜索
        ((EditText) mSearch.findViewById(R.id.et_input)).setText("");
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.fl_history).getVisibility());
        settle();
        // Row 1 is 虹口 because 垃圾 was searched later; tapping it searches again and moves 虹口 to the
        // front.
        View second = history.getLayoutManager().findViewByPosition(1);
        assertEquals("虹口", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        second.performClick();
        settle();
        assertEquals("虹口", lastKeyword());
        assertEquals(Arrays.asList("虹口", "垃圾"), CacheUtils.getSearchKeywords());
        assertEquals("虹口", ((EditText) mSearch.findViewById(R.id.et_input)).getText().toString());

        // 结果一条打开网页
        results.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(WebX5ViewActivity.class.getName(), shadowOf(mSearch).getNextStartedActivity().getComponent().getClassName());

        search("没有这样的新闻");
        // A search with no matches empties the list and shows the tips.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.rl_tips).getVisibility());
        // the empty page ended its refresh, so the next search runs
        search("虹口");
        assertEquals("虹口", lastKeyword());
    }

    @Test
    public void historyKeepsTheTenNewest() {
        List<String> old = new ArrayList<>();
        // Starts with ten stored keywords, 旧词0 to 旧词9.
        for (int i = 0; i < 10; i++) {
            old.add("旧词" + i);
        }
        CacheUtils.putSearchKeywords(old);
        mSearch = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        search("旧词5");
        search("新闻");
        List<String> kept = CacheUtils.getSearchKeywords();
        assertEquals(10, kept.size());
        // Searching 旧词5 moves it to the front without a duplicate; 新闻 then makes eleven, and the
        // cut to ten drops the oldest, 旧词9.
        assertEquals(Arrays.asList("新闻", "旧词5", "旧词0"), kept.subList(0, 3));
        assertTrue(!kept.contains("旧词9"));
        // 再点返回两次：先回到历史记录，再关闭
        click(mSearch, R.id.iv_click_back);
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.fl_history).getVisibility());
        click(mSearch, R.id.iv_click_back);
        assertTrue(mSearch.isFinishing());
    }
}
