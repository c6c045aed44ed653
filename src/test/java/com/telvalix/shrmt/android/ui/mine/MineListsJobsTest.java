/*
 * Drives the 我的 tab's four list screens against the test server: messages, comments, favourites
 * and history. Each test opens the tab, clicks an entry, follows the started screen, then checks
 * adapter counts, row texts and what a row tap starts. The messages, comments and favourites tests
 * log in through the app first. History is filled straight through HistoryUtils with no login, and
 * favourites are seeded through FocusApi before the screen is opened a second time.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J33 messages, J34 comments, J35 favourites, J36 history. */
public class MineListsJobsTest extends MineScreens {

    @Test
    public void j33_messagesListTheServersNewestFirstAndOpenTheirLink() {
        loginThroughApp("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.llyt_click_msg);
        RmShMineMessageActivity messages = follow(main, RmShMineMessageActivity.class);
        // Two messages, with the server's newest on row 0.
        assertEquals(2, list(messages).getAdapter().getItemCount());
        assertEquals("系统维护通知：5月20日凌晨进行系统升级", rowText(messages, 0, R.id.tv_content));
        while (nextScreen(messages) != null) ;
        // The loop above drains every intent started so far, so the next checks see only what each
        // tap starts: row 0 starts nothing, row 1 opens the web view.
        tapRow(messages, 0);
        assertNull(nextScreen(messages));
        tapRow(messages, 1);
        assertEquals(WebX5ViewActivity.class.getName(), nextScreen(messages).getComponent().getClassName());
    }

    @Test
    public void j34_commentsListThisUsersOrTheEmptyTip() {
        loginThroughApp("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.llyt_click_pl);
        RmShMineCommentActivity comments = follow(main, RmShMineCommentActivity.class);
        assertEquals("我的评论", text(comments, R.id.tv_title));
        assertEquals(1, list(comments).getAdapter().getItemCount());
        assertEquals("家门口的大项目，期待早日建成！", rowText(comments, 0, R.id.tv_content));
        // The list's first request to article/getMyComments asked for page 1.
        assertEquals("1", mServer.requests("article/getMyComments").get(0).get("pageNo"));

        // Logs in as a second user on the same MainActivity, without reopening the tab; this user
        // has no comments, so the list is empty and the tips layout shows.
        loginThroughApp("13800000009");
        click(main, R.id.llyt_click_pl);
        comments = follow(main, RmShMineCommentActivity.class);
        assertEquals(0, list(comments).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.rl_tips).getVisibility());
    }

    @Test
    public void j35_favouritesShowTipThenPageAndOpenTheArticle() {
        loginThroughApp("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.llyt_click_sc);
        RmShMineFavoritesActivity favourites = follow(main, RmShMineFavoritesActivity.class);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rl_tips).getVisibility());

        // Eleven ids go through the collect/cancel call with the current token; settle after each
        // keeps the requests in order, and the reopened screen then lists them.
        String[] ids = {"n01", "n02", "n03", "n04", "n09", "n10", "n11", "n12", "y01", "y02", "y03"};
        for (String id : ids) {
            FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), id, "1", "1", new RequestListener<EntityResponse<Object>>() {
            });
            settle();
        }
        click(main, R.id.llyt_click_sc);
        favourites = follow(main, RmShMineFavoritesActivity.class);
        // Only the first page of 10 arrives on opening; the eleventh row comes with the load-more
        // below.
        assertEquals(10, list(favourites).getAdapter().getItemCount());
        assertEquals("老旧小区加装电梯再提速", rowText(favourites, 0, R.id.tv_content));
        pullUp(favourites);
        // Index 2 is the third collectList request: the first opening (empty), the second opening,
        // then the pull-up asking for page 2.
        assertEquals("2", mServer.requests("article/collectList").get(2).get("pageNo"));
        assertEquals(11, list(favourites).getAdapter().getItemCount());
        assertEquals("虹口区举行2024年重点项目集中开工仪式", rowText(favourites, 10, R.id.tv_content));

        tapRow(favourites, 0);
        assertEquals(WebX5ViewActivity.class.getName(), nextScreen(favourites).getComponent().getClassName());
    }

    /**
     * Runs without logging in, so the history entry opens its screen directly instead of the login
     * screen.
     */
    @Test
    public void j36_historyWithoutLoginListsNewestFirstOpensAndClears() {
        // what a tap in the home feed records
        HistoryUtils.saveHistory(content("n01", "虹口区举行2024年重点项目集中开工仪式"), "content");
        HistoryUtils.saveHistory(content("n02", "北外滩滨江步道全线贯通"), "content");
        MainActivity main = openMineTab();
        // The tab's history counter reads the two saved entries.
        assertEquals("2", text(main, R.id.tv_jl));
        click(main, R.id.llyt_click_jl);
        RmShMineHistoryActivity history = follow(main, RmShMineHistoryActivity.class);
        assertEquals(2, list(history).getAdapter().getItemCount());
        // The entry saved last is on row 0.
        assertEquals("北外滩滨江步道全线贯通", rowText(history, 0, R.id.tv_content));
        for (int row = 0; row < 2; row++) {
            tapRow(history, row);
            assertEquals(WebX5ViewActivity.class.getName(), nextScreen(history).getComponent().getClassName());
        }

        // Clearing empties the stored history and the list, shows the tips and hides the clear
        // button itself.
        click(history, R.id.tv_click_right);
        assertEquals(0, HistoryUtils.totalCount());
        assertEquals(0, list(history).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_tips).getVisibility());
        assertTrue(history.findViewById(R.id.tv_click_right).getVisibility() == View.GONE);
    }

    static Content content(String id, String title) {
        Content content = new Content();
        content.setId(id);
        content.setTitle(title);
        content.setUrl("http://127.0.0.1/article/" + id + ".html");
        return content;
    }
}
