/*
 * Robolectric tests that drive the in-app web screen end to end against mServer, the fake backend
 * inherited from BackendTestBase. Each test starts WebX5ViewActivity from a bare host activity
 * through WebViewActivityUtils, then builds the recorded intent into a real activity with next().
 * The helpers reach the BridgeWebView inside fl_add_web_view and its ShadowWebView, so tests can
 * read loaded URLs and evaluated JavaScript. call() imitates the page posting a bridge message,
 * and answer() parses the app's reply out of the last evaluated script, so a call must come before
 * its answer. Server effects are checked through the requests and user state that mServer
 * recorded.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.zenreno.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the in-app web view (J08, J12, J13, J14, J17, J40), each opened through WebViewActivityUtils. */
public class WebViewJobsTest extends BackendTestBase {

    /**
     * Login phone number for every test that logs in; mServer.user(MOBILE) reads that account's
     * stored state back, such as its favorites.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Builds and fully sets up a plain Activity to act as the launching screen, so that
     * shadowOf(from) records whatever activity it starts.
     */
    private static Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Launches the web view the given screen started and lets its requests settle. */
    private static WebX5ViewActivity next(Activity from) {
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is built by hand into WebX5ViewActivity; from must already have started one, or the
        // intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebX5ViewActivity web = Robolectric.buildActivity(WebX5ViewActivity.class, intent).setup().get();
        settle();
        return web;
    }

    /** The article as a list row gives it to the web view (WebBundleData.create(content, "2")). */
    private WebX5ViewActivity openArticle(String id) {
        // Gson builds the ContentVo so that its url points at the fake server: id n01 gives
        // <server>/article/n01.html, which j12 then expects as the loaded URL.
        ContentVo vo = new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"T\",\"url\":\"" + mServer.url()
                + "/article/" + id + ".html\"}", ContentVo.class);
        Activity from = from();
        WebViewActivityUtils.startWebViewActivity(from, WebBundleData.create(Content.create(vo), "2"));
        return next(from);
    }

    private static BridgeWebView bridge(Activity web) {
        // Assumes the activity puts the bridge web view in as child 0 of the fl_add_web_view
        // container.
        return (BridgeWebView) ((ViewGroup) web.findViewById(R.id.fl_add_web_view)).getChildAt(0);
    }

    private static ShadowWebView page(Activity web) {
        // BridgeWebView exposes the platform WebView through getView(); its shadow gives access to
        // loaded URLs, registered JavaScript interfaces and the web and chrome clients.
        return shadowOf((WebView) bridge(web).getView());
    }

    /** The page calls a handler as window.WebViewJavascriptBridge.callHandler does. */
    private static void call(Activity web, String handlerName, String data, String callbackId) throws Exception {
        // In org.json, put with a null value drops the key, and putOpt skips a null, so null data
        // or callbackId are simply absent from the message; a missing callbackId models a call
        // that expects no reply.
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data).putOpt("callbackId", callbackId);
        ((BridgeWebView.BridgeInterface) page(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME))
                .postMessage(message.toString());
        settle();
    }

    /** The last answer the app gave the page ({responseId, responseData}). */
    private static JSONObject answer(Activity web) throws Exception {
        String js = page(web).getLastEvaluatedJavascript();
        // The reply is the quoted argument of _handleMessageFromNative(, and 25 is the length of
        // that prefix, so the substring runs from just after the opening parenthesis up to the
        // last closing one.
        String quoted = js.substring(js.indexOf("_handleMessageFromNative(") + 25, js.lastIndexOf(')'));
        // nextValue turns the quoted literal into a plain String, and that String is then parsed
        // again as the reply object.
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    private static View popup() {
        // Reads the most recent PopupWindow shown anywhere in the application, so it always
        // reflects the sheet that the last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void j12_opensAnArticleAndABareUrl() {
        loginThroughApp(MOBILE);
        WebX5ViewActivity web = openArticle("n01");
        assertEquals(mServer.url() + "/article/n01.html", page(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_click_title).getVisibility());
        TextView count = web.findViewById(R.id.tv_comment_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        // Opening an article records a read for its id and sends a points request with operation
        // "2".
        assertEquals("n01", mServer.requests("article/addRead").get(0).get("contentId"));
        assertEquals("2", mServer.requests("member/point/add").get(0).get("operation"));

        // a splash ad or service banner: a bare URL with the bottom bar; its comment icon opens an empty sheet
        Activity from = from();
        WebViewActivityUtils.startWebViewActivity(from, mServer.url() + "/ad.html?token=", true);
        WebX5ViewActivity bare = next(from);
        // The loaded URL is the given one with the current access token appended after token=.
        assertEquals(mServer.url() + "/ad.html?token=" + CacheUtils.getAccessToken(), page(bare).getLastLoadedUrl());
        click(bare, R.id.iv_icon_comment);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(View.GONE, popup().findViewById(R.id.llyt_visibility_comment).getVisibility());
    }

    @Test
    public void j13_favouritesAndUnfavourites() {
        WebX5ViewActivity web = openArticle("n02");
        // Still logged out here, so a tap on favourite starts the login screen instead of sending
        // a request.
        click(web, R.id.btn_click_sc);
        assertEquals(RmShLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        loginThroughApp(MOBILE);
        click(web, R.id.btn_click_sc);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The button's tag holds the favourite state: "2" when favourited and "1" when not;
        // reopening the same article below shows the state is read back from the server.
        assertEquals("2", web.findViewById(R.id.btn_click_sc).getTag());
        assertEquals("n02", mServer.user(MOBILE).get("favorites"));

        WebX5ViewActivity again = openArticle("n02");
        assertEquals("2", again.findViewById(R.id.btn_click_sc).getTag());
        click(again, R.id.btn_click_sc);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("1", again.findViewById(R.id.btn_click_sc).getTag());
        // Removing the favourite leaves the account's favorites field as an empty string.
        assertEquals("", mServer.user(MOBILE).get("favorites"));

        // a favourite the server fails changes nothing and takes its progress down
        mServer.fail("article/editKeepArticle");
        click(again, R.id.btn_click_sc);
        // The progress dialog shown for the request is dismissed on failure, and the tag keeps its
        // previous value "1".
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", again.findViewById(R.id.btn_click_sc).getTag());
    }

    @Test
    public void j14_listsPostsAndLikesComments() {
        loginThroughApp(MOBILE);
        WebX5ViewActivity web = openArticle("n01");
        // After login, the comment icon opens the sheet with its comment area visible, unlike the
        // bare URL in j12.
        click(web, R.id.iv_icon_comment);
        View sheet = popup();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llyt_visibility_comment).getVisibility());
        RecyclerView list = ((XSmartRefreshLayout) sheet.findViewById(R.id.xSmartRefreshLayout)).getEmptyRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());

        TextView like = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_click_like);
        // Reads the count before the click so the check is relative: a shown 5 must become 6.
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(likes + 1), like.getText().toString());

        // 发布 shows while the keyboard is up (no keyboard under Robolectric): empty text is refused
        sheet.findViewById(R.id.tv_click_fa_bu).performClick();
        settle();
        assertEquals("请输入你要说的内容!", ShadowToast.getTextOfLatestToast());
        // The empty post is refused locally, so addComment never reaches the server.
        assertTrue(mServer.requests("article/addComment").isEmpty());

        // Moves the main looper clock 400 ms forward before the input is tapped again; the second
        // post depends on this pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        click(web, R.id.et_click_input_comment);
        ((TextView) popup().findViewById(R.id.et_comment)).setText(" 好文章 ");
        popup().findViewById(R.id.tv_click_fa_bu).performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The text was typed with surrounding spaces, but the request carries it trimmed, together
        // with the article id.
        assertEquals("好文章", mServer.requests("article/addComment").get(0).get("content"));
        assertEquals("n01", mServer.requests("article/addComment").get(0).get("contentId"));
    }

    @Test
    public void j17_pageCallsTheAppThroughTheBridge() throws Exception {
        loginThroughApp(MOBILE);
        WebX5ViewActivity web = openArticle("n01");
        // Captured after login so that each bridge answer can be compared with the current token.
        String token = CacheUtils.getAccessToken();
        call(web, "getToken", null, "t");
        assertEquals(token, answer(web).getString("responseData"));
        call(web, "isNative", null, "n");
        assertEquals("安卓原生", answer(web).getString("responseData"));
        // Already logged in, goToLoginFormTheApp answers at once with the token instead of opening
        // the login screen.
        call(web, "goToLoginFormTheApp", null, "l");
        assertEquals(token, answer(web).getString("responseData"));

        ConnectivityManager connectivity = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a connected Wi-Fi network on the shadow ConnectivityManager; getNetworkState
        // then reports it as "2".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        call(web, "getNetworkState", null, "w");
        assertEquals("2", answer(web).getString("responseData"));

        // The permissions are granted up front so that saving the photo does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(web, "savePhotoToPhotos", mServer.url() + "/img/photo.png", "s");
        // The save finishes asynchronously, so the test polls with waitUntil until the success
        // toast appears.
        waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));

        // No callbackId is sent: the page only asks for the report sheet for comment c1 and
        // expects no reply.
        call(web, "showReportView", "{\"commentId\":\"c1\"}", null);
        RecyclerView reasons = popup().findViewById(R.id.recyclerView);
        reasons.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_value).performClick();
        settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("c1", mServer.reports().get(0).get("contentId"));
        // The report sent to the server carries the comment id as contentId and type "3".
        assertEquals("3", mServer.reports().get(0).get("type"));

        // the page's file input is answered even when the picked file can't be read
        java.util.List<android.net.Uri[]> picked = new java.util.ArrayList<>();
        // onShowFileChooser is called directly on the chrome client, with picked::add as the
        // ValueCallback, so every delivered Uri array lands in the list.
        page(web).getWebChromeClient().onShowFileChooser((WebView) bridge(web).getView(), picked::add, null);
        settle();
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        // The result points at a content URI that nothing can serve; the callback must still fire
        // exactly once.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://nowhere/1")));
        assertEquals(1, picked.size());

        // a page of another site gets no token
        bridge(web).loadUrl("https://elsewhere.example/page.html");
        call(web, "getToken", null, "t2");
        call(web, "goToLoginFormTheApp", null, "l2");
        // Neither call may place the token in any evaluated script, whether as an answer or
        // otherwise.
        assertFalse(page(web).getLastEvaluatedJavascript().contains(token));
    }

    @Test
    public void j17_loggedOutPageGetsTheTokenAfterLogin() throws Exception {
        WebX5ViewActivity web = openArticle("n01");
        call(web, "getToken", null, "t");
        // Logged out, getToken evaluates no script at all, so the last evaluated script is still
        // null.
        assertNull(page(web).getLastEvaluatedJavascript());
        call(web, "goToLoginFormTheApp", null, "l");
        assertEquals(RmShLoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        loginThroughApp(MOBILE);
        // After login, the pending login call is answered with its own callback id "l" and the new
        // token.
        assertEquals("l", answer(web).getString("responseId"));
        assertEquals(CacheUtils.getAccessToken(), answer(web).getString("responseData"));
    }

    /** The bridge: the page gets the script once loaded; calls go to the handler of their name or the default one. */
    @Test
    public void bridgeLooksUpHandlersAndAnswersCallbacks() throws Exception {
        WebX5ViewActivity web = openArticle("n01");
        WebView view = (WebView) bridge(web).getView();
        // onPageFinished is invoked on the client directly; the script it evaluates must define
        // window.WebViewJavascriptBridge.
        page(web).getWebViewClient().onPageFinished(view, page(web).getLastLoadedUrl());
        assertTrue(page(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));

        // showCollect is answered by the default handler, which echoes the callback id "d" and
        // returns its fixed response text.
        call(web, "showCollect", "x", "d");
        assertEquals("d", answer(web).getString("responseId"));
        assertEquals("DefaultHandler response data", answer(web).getString("responseData"));
        String last = page(web).getLastEvaluatedJavascript();
        call(web, "isNative", null, null);
        // A call without a callbackId produces no answer, so the last evaluated script stays the
        // same.
        assertEquals(last, page(web).getLastEvaluatedJavascript());
    }

    @Test
    public void j08_opensTheNewspaperWithItsShareList() {
        Activity from = from();
        String url = from.getString(R.string.home_newspaper_url);
        // The false flag opens the page without the bottom menu, unlike the ad URL in j12.
        WebViewActivityUtils.startWebViewActivity(from, url, false);
        WebX5ViewActivity web = next(from);
        assertEquals(url, page(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.llyt_bottom_menu).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_click_right).getVisibility());
        click(web, R.id.iv_click_right);
        // The right-hand icon opens a share sheet whose list holds six targets.
        assertEquals(6, ((RecyclerView) popup().findViewById(R.id.rcyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void j40_opensTheAgreementFromLogin() {
        // The login screen is built directly; tapping its agreement link starts the web view.
        RmShLoginActivity login = Robolectric.buildActivity(RmShLoginActivity.class).setup().get();
        click(login, R.id.tv_click_agreement);
        WebX5ViewActivity agreement = next(login);
        assertEquals(login.getString(R.string.user_protocol_url), page(agreement).getLastLoadedUrl());
        TextView title = agreement.findViewById(R.id.tv_title);
        assertEquals("用户服务协议", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The agreement shows a plain title, with no title icon and no bottom menu.
        assertEquals(View.GONE, agreement.findViewById(R.id.iv_click_title).getVisibility());
        assertEquals(View.GONE, agreement.findViewById(R.id.llyt_bottom_menu).getVisibility());
        click(agreement, R.id.iv_click_back);
        // The back icon finishes the web screen.
        assertTrue(agreement.isFinishing());
    }
}
