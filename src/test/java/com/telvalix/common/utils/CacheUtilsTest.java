/*
 * Checks CacheUtils both through the search screen and directly. The search keyword history is
 * newest-first, has no duplicates, keeps at most ten entries and reappears in a new
 * SearchActivity. isLogin needs both a token and a stored user that parses. Objects are stored as
 * Base64 JSON with a [rmt] suffix, and plain JSON still reads.
 */
package com.telvalix.common.utils;

import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CacheUtils: the search history the search screen keeps, the login state, the stored object format. */
public class CacheUtilsTest extends BackendTestBase {

    private static void search(SearchActivity activity, String keyword) {
        ((TextView) activity.findViewById(R.id.et_input)).setText(keyword);
        click(activity, R.id.tv_click_search);
    }

    @Test
    public void searchKeywordsNewestFirstAtMostTenKeptForTheNextVisit() {
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Eleven searches, 关键词0 to 关键词10, go one past the cap of ten.
        for (int i = 0; i <= 10; i++) {
            search(first, "关键词" + i);
        }
        // Repeating 关键词3 moves it to the front instead of adding a duplicate. 关键词0 was dropped as
        // the oldest when the eleventh search came in.
        search(first, "关键词3");
        List<String> expected = Arrays.asList("关键词3", "关键词10", "关键词9", "关键词8", "关键词7", "关键词6", "关键词5",
                "关键词4", "关键词2", "关键词1");
        assertEquals(expected, CacheUtils.getSearchKeywords());

        // A fresh activity reads the history stored by the first one.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rl_search_history);
        assertEquals(10, history.getAdapter().getItemCount());
        history.measure(0, 0);
        // Measuring and laying out makes the RecyclerView create child views that can be read.
        history.layout(0, 0, 1080, 1920);
        assertEquals("关键词3", ((TextView) history.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void loginNeedsTokenAndAReadableUser() {
        assertFalse(CacheUtils.isLogin());
        loginThroughApp("13800000001");
        assertTrue(CacheUtils.isLogin());
        String token = CacheUtils.getAccessToken();

        // An empty token means not logged in even though the user is still stored.
        CacheUtils.putAccessToken("");
        assertFalse("user without token", CacheUtils.isLogin());
        CacheUtils.putAccessToken(token);
        // Overwrites the user entry, stored under the key rmsh_icon_wd_unchecked, with text that
        // is not JSON.
        CacheUtils.putString("rmsh_icon_wd_unchecked", "{not json");
        assertFalse("token with a user that does not parse", CacheUtils.isLogin());
        // Clears the user while the token stays.
        CacheUtils.putUser(null);
        assertFalse("token only (the bind-phone half login)", CacheUtils.isLogin());

        loginThroughApp("13800000001");
        CacheUtils.logout();
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void objectsAreStoredAsBase64JsonMarkedRmtAndPlainJsonStillReads() {
        CacheUtils.putObject("k", Arrays.asList("甲", "b"));
        String raw = com.blankj.utilcode.util.SPUtils.getInstance().getString("k");
        // The stored string ends with the five-character [rmt] marker, which is cut off before
        // Base64 decoding.
        assertTrue(raw, raw.endsWith("[rmt]"));
        assertEquals("[\"甲\",\"b\"]", new String(Base64.decode(raw.substring(0, raw.length() - 5), Base64.DEFAULT)));
        List<String> back = CacheUtils.getObject("k", new TypeToken<List<String>>() {
        }.getType());
        assertEquals(Arrays.asList("甲", "b"), back);

        // A value written without the marker is parsed as plain JSON.
        CacheUtils.putString("plain", "[\"x\"]");
        assertEquals(Arrays.asList("x"), CacheUtils.getObject("plain", new TypeToken<List<String>>() {
        }.getType()));
        CacheUtils.putObject("k", null);
        // After putObject with null, getObject returns null.
        assertNull(CacheUtils.getObject("k", List.class));
    }
}
