/*
 * Checks the 服务 tab on a tall screen qualifier, so the category pages have room under the banner
 * and grid. A first load is made to fail and must hide its progress dialog; the tab is then opened
 * again. The rest finds views by tag or text through find, which climbs to the nearest clickable
 * ancestor, and checks the page data opened returns for each tap. It covers the banner, the
 * eight-item hot grid and the three category pages.
 */
package com.telvalix.shrmt.android.ui.service;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.widget.banner.BannerBean;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.telvalix.shrmt.android.ui.main.RmShMainServiceManageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22: the 服务 tab shows the banner, the hot grid and one tab per category; taps open the web view (on a phone tall
 * enough that the category pages get room under the banner and the grid). */
@Config(qualifiers = "w360dp-h760dp")
public class ServiceJobsTest extends BackendTestBase {

    @Test
    public void servicesTabShowsBannerHotGridAndCategoryTabs() {
        // a failed load takes its progress down again
        mServer.fail("service.json");
        mainOnTab(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        mServer.fail();

        // Opens the tab again with a fresh main screen for a full load.
        MainActivity main = mainOnTab(2);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RmShMainServiceManageFragment).findFirst().get().getView();
        View banner = tab.findViewById(R.id.rmShServiceBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner item is found by the title in its BannerBean tag; its page shows the bottom
        // bar, while the hot grid's page below does not.
        WebBundleData bannerPage = opened(main, find(banner, v -> v.getTag() instanceof BannerBean
                && "一网通办".equals(((BannerBean) v.getTag()).getTitle())));
        assertTrue(bannerPage.getUrl().endsWith("svc_onenet.html"));
        assertTrue(bannerPage.isDisplayBottomBar());

        RecyclerView hot = tab.findViewById(R.id.rv_shortcut_web);
        assertEquals(8, hot.getAdapter().getItemCount());
        WebBundleData hotPage = opened(main, hot.getChildAt(0));
        assertTrue(hotPage.getUrl().endsWith("svc_hot1.html"));
        assertFalse(hotPage.isDisplayBottomBar());

        ViewPager pager = tab.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping the 医疗健康 tab moves the pager to page 1.
        find(tab.findViewById(R.id.tabLayout), shows("医疗健康")).performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        // The category's list is the parent of the clickable row showing 预约挂号; it holds two items,
        // the second opening svc_health_2.html.
        RecyclerView health = (RecyclerView) find(pager, shows("预约挂号")).getParent();
        assertEquals(2, health.getAdapter().getItemCount());
        assertTrue(opened(main, health.getChildAt(1)).getUrl().endsWith("svc_health_2.html"));
    }

    private static Predicate<View> shows(String text) {
        // contentEquals compares the text whatever CharSequence type the TextView holds.
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    /** The first view under root that matches, or its nearest clickable parent: what a finger would tap. */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            View v = root;
            // Climbs from the matched view to the first clickable ancestor, e.g. from a label
            // inside a row to the row.
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
