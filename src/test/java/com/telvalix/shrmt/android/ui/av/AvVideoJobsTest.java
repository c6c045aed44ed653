/*
 * Tests the video detail page and the short-video pager through the UI. next checks which activity
 * the given one started last and builds it from the recorded intent, so a test can follow a tap
 * into the next screen. j18 goes from a list row to the details, where commenting first requires
 * login. It then returns to the list and reopens the video from history. openShortVideos builds
 * four Content items from JSON and starts the pager from a bare Activity. j25 covers reads, like,
 * a favourite behind login and paging, and j26 covers the comment popup.
 */
package com.telvalix.shrmt.android.ui.av;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.mine.RmShMineHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video detail page (J18), short videos (J25) and their comment popup (J26). */
public class AvVideoJobsTest extends BackendTestBase {
    /**
     * One number is used for every login, so server lookups by it, such as mServer.user, find the
     * same account.
     */
    private static final String MOBILE = "13800000001";

    /** Launches the activity the given one started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not build an activity on startActivity, so the test builds it from the
        // intent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void j18_detailFromRowAndHistoryPlaysListsAndPostsComments() {
        // The controller is kept so MainActivity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView videos = AvListJobsTest.list(AvListJobsTest.openAvTab(controller.get()), 0);
        // The adapter's own Content object is kept, and its comment count is checked after
        // returning to the list.
        Content row = (Content) ((com.telvalix.common.android.base.BaseRecyclerAdapter<?>) videos.getAdapter()).getListData().get(0);
        videos.getChildAt(0).performClick();
        RmShAvVideoDetailsActivity details = next(controller.get(), RmShAvVideoDetailsActivity.class);
        assertEquals(row.getTitle(), ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING,
                ((StandardGSYVideoPlayer) details.findViewById(R.id.avDetailsVideo)).getCurrentState());
        assertEquals(row.getId(), mServer.requests("article/addRead").get(0).get("contentId"));

        // Not logged in yet, so the comment button opens the login screen instead of the comment
        // sheet.
        click(details, R.id.tv_click_comment);
        assertEquals(RmShLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        loginThroughApp(MOBILE);
        click(details, R.id.tv_click_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.dialog_comment_et)).setText("  好看的视频 ");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        settle();
        // Leading and trailing spaces are trimmed before the comment is sent.
        assertEquals("好看的视频", mServer.requests("article/addComment").get(0).get("content"));

        // 关闭详情回到列表：该行的数量刷新
        details.finish();
        // Pausing and resuming MainActivity stands for returning to the list. The resume refreshes
        // the row's Content to one comment.
        controller.pause().resume();
        settle();
        assertEquals(1, row.getCommentCount());

        // The history list is read newest first, so its first row is the video just opened.
        RmShMineHistoryActivity history = Robolectric.buildActivity(RmShMineHistoryActivity.class).setup().get();
        settle();
        ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        RmShAvVideoDetailsActivity again = next(history, RmShAvVideoDetailsActivity.class);
        // Opened from history, the details page loads the content by its id from
        // article/cmsDetail.
        assertEquals(row.getId(), mServer.requests("article/cmsDetail").get(0).get("contentId"));
        assertEquals(row.getTitle(), ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        // The count includes the comment posted above.
        assertEquals("评论 1", ((TextView) again.findViewById(R.id.tv_comment)).getText().toString());
        RecyclerView comments = again.findViewById(R.id.recyclerView);
        assertEquals("好看的视频", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** Opens the short-video pager directly with the 短视频 channel's first four videos. */
    private RmShAvShortVideoDetailsActivity openShortVideos() {
        // Four items, sv01 to sv04, each with goodCount 3 and a videos field that is a JSON string
        // holding one URL under the server's /media path.
        List<Content> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Gson's fromJson is lenient, which accepts the single quotes and unquoted names in
            // this text.
            list.add(Content.create(new Gson().fromJson("{id:'sv0" + i + "',title:'短视频" + i + "',goodCount:3,likeType:'1',"
                    + "collectionType:'1',videos:'[{\"url\":\"" + mServer.url() + "/media/sv0" + i + ".mp4\"}]'}", ContentVo.class)));
        }
        // A bare Activity is enough to start the pager. next then builds the pager from the intent
        // this one recorded.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        RmShAvShortVideoDetailsActivity.startRmShAvShortVideoDetailsActivity(main, list, "av_short", 0, 1);
        return next(main, RmShAvShortVideoDetailsActivity.class);
    }

    @Test
    public void j25_shortVideosPageReadLikeAndFavourite() {
        RmShAvShortVideoDetailsActivity activity = openShortVideos();
        RecyclerView pager = activity.findViewById(R.id.rv_video);
        View page = pager.getChildAt(0);
        // The first video is counted as read as soon as the pager opens.
        assertEquals("sv01", mServer.requests("article/addRead").get(0).get("contentId"));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING,
                ((StandardGSYVideoPlayer) page.findViewById(R.id.avShortVideo)).getCurrentState());
        // Opening the pager also requests page "2" of the channel.
        assertEquals("2", mServer.requests("news/dataList").get(0).get("form"));

        page.findViewById(R.id.btn_click_like).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // 4 = goodCount 3 + 1. Liking works without a login.
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_value_like)).getText().toString());

        // A favourite needs a login. After the login, the page asks article/isKeep about sv01.
        page.findViewById(R.id.btn_click_collection).performClick();
        assertEquals(RmShLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        loginThroughApp(MOBILE);
        assertEquals("sv01", mServer.requests("article/isKeep").get(0).get("contentId"));

        // smoothScrollToPosition animates, so the clock is advanced two seconds to let the scroll
        // finish before settling.
        pager.smoothScrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("sv02", mServer.requests("article/addRead").get(1).get("contentId"));
        // Moving on to the second video also posts member/point/add with operation "3".
        assertEquals("3", mServer.requests("member/point/add").get(0).get("operation"));
        // Looked up by adapter position, because child indexes need not match positions after the
        // scroll.
        View second = pager.getLayoutManager().findViewByPosition(1);
        second.findViewById(R.id.btn_click_collection).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The server's user record now holds the favourite.
        assertEquals("sv02", mServer.user(MOBILE).get("favorites"));
        assertEquals(R.drawable.rmsh_icon_av_sc_selection,
                shadowOf(((ImageView) second.findViewById(R.id.btn_click_collection)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j26_commentPopupListsPostsAndLikes() {
        // Logged in first, so posting from the popup goes straight to the server.
        loginThroughApp(MOBILE);
        RmShAvShortVideoDetailsActivity activity = openShortVideos();
        View page = ((RecyclerView) activity.findViewById(R.id.rv_video)).getChildAt(0);
        page.findViewById(R.id.btn_click_comment).performClick();
        settle();
        // The popup's content view is taken from the application's latest PopupWindow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("sv01", mServer.requests("article/getComments").get(0).get("contentId"));

        TextView input = popup.findViewById(R.id.et_comment);
        // Empty input shows a toast and sends no request.
        popup.findViewById(R.id.tv_click_fa_bu).performClick();
        settle();
        assertEquals("请输入你要说的内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(mServer.requests("article/addComment").isEmpty());
        input.setText("街头篮球真精彩");
        popup.findViewById(R.id.tv_click_fa_bu).performClick();
        settle();
        // The post carries the content's title, "短视频1" from openShortVideos.
        assertEquals("短视频1", mServer.requests("article/addComment").get(0).get("title"));

        // 关闭再打开：从第一页重新列出，含刚发的评论
        popup.findViewById(R.id.iv_click_close_comment).performClick();
        // The list is read from the view captured at the first opening, so this relies on the
        // popup reusing its content view.
        page.findViewById(R.id.btn_click_comment).performClick();
        settle();
        RecyclerView list = popup.findViewById(R.id.emptyRecyclerView);
        View comment = list.getChildAt(0);
        assertEquals("街头篮球真精彩", ((TextView) comment.findViewById(R.id.tv_content)).getText().toString());
        comment.findViewById(R.id.tv_click_like).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The comment's like count goes from 0 to "1".
        assertEquals("1", ((TextView) comment.findViewById(R.id.tv_click_like)).getText().toString());
    }
}
