/*
 * Shows the share panel through ShareDialog in a Robolectric activity and taps list items by their
 * bean's click type. It checks the effect on the shared ShareBean, that each click reaches the
 * caller's listener (collected in mClicks) and that the panel closes. The same bean and click list
 * persist across every show in the test. Indexes into mClicks therefore count all earlier taps.
 */
package com.example.umeng;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.example.umeng.bean.ShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The share panel dispatches a tapped item by its click type, hands every click to the caller and closes. */
@RunWith(RobolectricTestRunner.class)
public class SharePanelDispatchTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> mClicks = new ArrayList<>();
    private final ShareBean mBean = new ShareBean();

    private PopupWindow show() {
        ShareDialog.newInstance().showShareDialog(mActivity, false, mBean, mClicks::add);
        // Runs pending main-looper work so the popup is showing before it is fetched as the latest
        // popup window.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tap(PopupWindow panel, String clickType) {
        RecyclerView list = panel.getContentView().findViewById(R.id.rcyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Rows are matched by the ShareBean each row view carries as its tag, so the tap does
            // not depend on item order.
            if (clickType.equals(((ShareBean) v.getTag()).getClickType())) {
                v.performClick();
                // Advancing 400 ms of looper time lets delayed work posted by the click run before
                // the caller asserts.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                return;
            }
        }
        // Fails if no row carries that click type.
        throw new AssertionError("no item " + clickType);
    }

    @Test
    public void itemsDispatchByType() {
        String[] types = {"WX", "WX_CIRCLE", "QQ", "QQ_ZONE", "WEI_BO"};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < types.length; i++) {
            PopupWindow panel = show();
            View content = ((ViewGroup) panel.getContentView()).getChildAt(0);
            // The panel's content is anchored to the bottom of the popup's root.
            assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity);
            tap(panel, types[i]);
            // The type string is the assertion message, so a failure names the item that
            // dispatched wrongly.
            assertEquals(types[i], platforms[i], mBean.getShareMedia());
            assertFalse(panel.isShowing());
        }
        // Each of the five taps reached the listener exactly once.
        assertEquals(types.length, mClicks.size());

        // REPORT for a guest opens no reasons, but the caller hears it (to send the guest to login).
        PopupWindow panel = show();
        tap(panel, ShareDialog.REPORT);
        // The latest popup is still the share panel, so tapping REPORT opened no second popup.
        assertSame(panel, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The sixth click, at index 5 (types.length), is the REPORT row, whose tag is its bean.
        assertEquals(ShareDialog.REPORT, ((ShareBean) mClicks.get(types.length).getTag()).getClickType());

        // Cancel carries no bean.
        panel = show();
        panel.getContentView().findViewById(R.id.tv_click_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Index 6 is the cancel view, which has no tag.
        assertNull(mClicks.get(types.length + 1).getTag());
        assertFalse(panel.isShowing());

        // A bean naming another list (the newspaper's) gets that list: no report there.
        mBean.setJsonName(mActivity.getString(R.string.assets_share_1));
        RecyclerView list = show().getContentView().findViewById(R.id.rcyclerView);
        // That list holds six items.
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
