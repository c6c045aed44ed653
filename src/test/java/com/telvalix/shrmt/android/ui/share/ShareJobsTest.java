/*
 * Opens an article the way the lists do, from a blank host activity through WebViewActivityUtils,
 * then taps the web view's share button. The share panel and the report popups are read as the
 * application's latest popup window. item picks a panel entry by its ShareBean click type or its
 * shown text. tap clicks, then runs main-looper work 400 ms ahead and settles. The tests check
 * sharing to WeChat, copying the link, reporting with a listed or typed reason, and that reporting
 * while logged out closes the panel and starts login.
 */
package com.telvalix.shrmt.android.ui.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.umeng.ShareDialog;
import com.example.umeng.bean.ShareBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 share from the web view's share button; J16 report from the same panel. */
public class ShareJobsTest extends BackendTestBase {

    /**
     * The application owns the popup shadows and the clipboard the tests read.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Opens an article as the lists do, then taps the web view's share button. */
    private WebX5ViewActivity openArticleAndShare() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Content content = new Content();
        content.setId("n01");
        content.setTitle("虹口新闻");
        content.setUrl(mServer.url() + "/article/n01.html");
        // The "2" passed here is the same value j16 expects in the report's type field.
        WebViewActivityUtils.startWebViewActivity(host, WebBundleData.create(content, "2"));
        // The web view is built from the intent the host started, so it gets the same extras the
        // lists would pass.
        WebX5ViewActivity web = Robolectric.buildActivity(WebX5ViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        click(web, R.id.btn_click_share);
        return web;
    }

    private PopupWindow popup() {
        return shadowOf(mApp).getLatestPopupWindow();
    }

    /** The panel's item (or report reason) whose bean has the given click type or title. */
    private static View item(PopupWindow popup, int listId, String key) {
        RecyclerView list = popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.tv_value);
            Object tag = v.getTag();
            // && binds tighter than ||, so an entry matches by its bean's click type or, for any
            // view, by its text.
            if (tag instanceof ShareBean && key.equals(((ShareBean) tag).getClickType())
                    || key.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // Fails the test outright rather than returning null.
        throw new AssertionError("no item " + key);
    }

    private static void tap(View v) {
        v.performClick();
        // Runs main-looper tasks due within the next 400 ms, so delayed work after the click
        // completes before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
    }

    @Test
    public void j15SharesToWeChatAndCopiesTheLink() {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<Object> results = new ArrayList<>();
        // Collects every share-success event the panel posts on the bus.
        LiveEventBus.get().with(ShareDialog.UMENG_SHARE_SUCCESS).observeForever(results::add);
        WebX5ViewActivity web = openArticleAndShare();
        PopupWindow panel = popup();
        assertTrue(panel.isShowing());
        RecyclerView list = panel.getContentView().findViewById(R.id.rcyclerView);
        // The share panel holds seven entries.
        assertEquals(7, list.getAdapter().getItemCount());

        tap(item(panel, R.id.rcyclerView, "WX"));
        // The WX entry posts 分享成功 on the bus and closes the panel.
        assertEquals("分享成功", results.get(0));
        assertFalse(panel.isShowing());

        click(web, R.id.btn_click_share);
        // The panel closed after the share, so the button is tapped again for a fresh panel.
        tap(item(popup(), R.id.rcyclerView, "COPY"));
        ClipboardManager cm = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the article's url on the clipboard.
        assertEquals(mServer.url() + "/article/n01.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j16ReportsAReasonAndAFreeText() {
        loginThroughApp("13800000016");
        WebX5ViewActivity web = openArticleAndShare();
        tap(item(popup(), R.id.rcyclerView, "REPORT"));
        PopupWindow reasons = popup();
        assertTrue(reasons.isShowing());
        // A listed reason is sent at once: the report carries the article id, jubaoType 1 and type
        // 2.
        tap(item(reasons, R.id.recyclerView, "色情低俗"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> first = mServer.reports().get(0);
        assertEquals("n01", first.get("contentId"));
        assertEquals("1", first.get("jubaoType"));
        assertEquals("2", first.get("type"));

        click(web, R.id.btn_click_share);
        tap(item(popup(), R.id.rcyclerView, "REPORT"));
        tap(item(popup(), R.id.recyclerView, "其他问题（请填写）"));
        PopupWindow edit = popup();
        // Sending with empty text only toasts and keeps the popup open; no second report reaches
        // the server.
        tap(edit.getContentView().findViewById(R.id.report_send));
        assertEquals("请输入具体问题", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertEquals(1, mServer.reports().size());
        ((TextView) edit.getContentView().findViewById(R.id.report_et)).setText(" 标题与内容不符 ");
        tap(edit.getContentView().findViewById(R.id.report_send));
        assertFalse(edit.isShowing());
        assertEquals("0", mServer.reports().get(1).get("jubaoType"));
        assertEquals("标题与内容不符", mServer.reports().get(1).get("text"));
    }

    @Test
    public void j16ReportWhileLoggedOutOpensLogin() {
        WebX5ViewActivity web = openArticleAndShare();
        PopupWindow panel = popup();
        tap(item(panel, R.id.rcyclerView, "REPORT"));
        // No new popup replaces the panel; it just closes, and the login screen starts instead.
        assertSame(panel, popup());
        assertFalse(panel.isShowing());
        assertEquals(RmShLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
