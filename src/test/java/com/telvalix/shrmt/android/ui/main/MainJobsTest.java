/*
 * Covers app start and the main shell: the splash timer with and without a boot image, the update
 * dialog at launch and from settings, and the bottom tabs, recreation and back-to-quit. takeTimers
 * routes RxJava's computation scheduler to a TestScheduler and new-thread work to the trampoline,
 * so timers fire only when passSeconds moves the clock, after which settle runs the UI work they
 * posted. giveTimersBack restores the default schedulers. The image tests also poll the splash's
 * private mDrawable by reflection until the image arrives, because that load does not run on the
 * controlled clock.
 */
package com.telvalix.shrmt.android.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.widget.CustomNotScrollViewPager;
import com.telvalix.common.widget.dialog.VersionUpdateDialog;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.affair.RmShAffairFragment;
import com.telvalix.shrmt.android.ui.av.RmShAvFragment;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.home.RmShHomeFragment;
import com.telvalix.shrmt.android.ui.main.widget.BottomMenutTabLayout;
import com.telvalix.shrmt.android.ui.mine.RmShMineFragment;
import com.telvalix.shrmt.android.ui.mine.RmShMineSettingActivity;
import com.telvalix.shrmt.android.ui.service.RmShServiceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 splash, J02 update dialog, J03 bottom tabs and back-to-quit. */
public class MainJobsTest extends BackendTestBase {

    /**
     * Shared virtual clock. JUnit creates a new instance for each test, so every test starts with
     * a fresh clock at zero.
     */
    private final TestScheduler mClock = new TestScheduler();

    /** The splash's timers run on this clock, so "after 3 s" does not hang on how busy the machine is. */
    @Before
    public void takeTimers() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        // The trampoline runs new-thread work inline on the calling thread, so that work completes
        // before the next statement.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void giveTimersBack() {
        RxJavaPlugins.reset();
    }

    private void passSeconds(long seconds) {
        mClock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // settle after advancing lets the main looper run whatever the fired timers posted.
        settle();
    }

    /** Launches the splash and waits for Glide to hand it the boot image (Glide decodes on its own threads). */
    private static RmShSplashActivity launchSplashWithImage() throws ReflectiveOperationException {
        RmShSplashActivity splash = launchSplash();
        // The private field is read by reflection, so renaming mDrawable in the splash makes this
        // lookup throw NoSuchFieldException.
        Field drawable = RmShSplashActivity.class.getDeclaredField("mDrawable");
        drawable.setAccessible(true);
        // waitUntil polls until the field is set. An IllegalAccessException is rethrown as an
        // AssertionError because the lambda cannot throw checked exceptions.
        waitUntil(() -> {
            try {
                return drawable.get(splash) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return splash;
    }

    private static RmShSplashActivity launchSplash() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        RmShSplashActivity splash = Robolectric.buildActivity(RmShSplashActivity.class, intent).setup().get();
        settle();
        return splash;
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, otherwise the class name, so tests can compare it
        // with getName() or assert null after a close.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashWithoutImageGoesOnToMainAfterItsTimer() {
        // With no boot image, the splash must still send one bootPage/result request and then move
        // on by its timer alone.
        mServer.setBootImage(false);
        RmShSplashActivity splash = launchSplash();
        assertEquals(1, mServer.requests("bootPage/result").size());
        // The splash is still open at 2 s and finished at 3 s, which places the wait between those
        // two points.
        passSeconds(2);
        assertFalse(splash.isFinishing());
        passSeconds(1);
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(MainActivity.class.getName(), next(splash));

        // back during the wait: the closed splash starts nothing later
        ActivityController<RmShSplashActivity> left = Robolectric.buildActivity(RmShSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Back is pressed and the splash destroyed before its timer ends. Advancing 3 s afterwards
        // must start no activity.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        passSeconds(3);
        assertNull(next(left.get()));
    }

    @Test
    public void splashImageShowsThenCloseGoesOnAtOnce() throws Exception {
        RmShSplashActivity splash = launchSplashWithImage();
        passSeconds(3);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash_bg).getVisibility());
        assertFalse(splash.isFinishing());
        // Close skips the rest of the wait. The 3 s advance afterwards shows the timer does not
        // start a second MainActivity.
        click(splash, R.id.btn_click_close);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next(splash));
        passSeconds(3);
        assertNull(next(splash));
    }

    @Test
    public void splashImageTapOpensMainAndItsTarget() throws Exception {
        RmShSplashActivity splash = launchSplashWithImage();
        passSeconds(3);
        click(splash, R.id.iv_splash);
        // paramType 1: the web view of its url, over MainActivity (started first; the shadow hands back the last first)
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(mServer.url() + "/article/n01.html",
                ((WebBundleData) web.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA)).getUrl());
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void newerVersionOffersUpdateAtStartAndInSettings() {
        mServer.setNewVersion(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(mServer.url() + "/download/app.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers a fake activity for the download link so the VIEW intent resolves and the app
        // can wrap it in a chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("新增视听栏目"));
        dialog.findViewById(R.id.btn_update).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must wrap an intent for the same download URI.
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        assertFalse(dialog.isShowing());

        RmShMineSettingActivity settings = Robolectric.buildActivity(RmShMineSettingActivity.class).setup().get();
        click(settings, R.id.llyt_click_version);
        Dialog again = ShadowDialog.getLatestDialog();
        // Settings must show a new VersionUpdateDialog instance, not the one dismissed at start.
        assertTrue(again instanceof VersionUpdateDialog && again != dialog && again.isShowing());
    }

    @Test
    public void noNewerVersionShowsNoDialogAndSettingsSaysLatest() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(1, mServer.requests("system/getVersion").size());
        // With no newer version, the start check sends exactly one request and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        RmShMineSettingActivity settings = Robolectric.buildActivity(RmShMineSettingActivity.class).setup().get();
        click(settings, R.id.llyt_click_version);
        // From settings, the no-update case shows a toast instead of the dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        assertEquals("当前版本已是最新版。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomTabsShowTheirSectionsAndBackTwiceQuits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // item 28: a swipe cannot move the pages past the tab bar
        assertTrue(pager instanceof CustomNotScrollViewPager);
        BottomMenutTabLayout tabs = main.findViewById(R.id.bottomMenutTab);
        Class<?>[] sections = {RmShHomeFragment.class, RmShAffairFragment.class, RmShServiceFragment.class,
                RmShAvFragment.class, RmShMineFragment.class};
        int white = main.getResources().getColor(R.color.color_text_white);
        // Tabs 1, 2, 3, 4 and 0 are tapped in turn. -4 marks a switch to tab 4 by a new intent,
        // and its sign is flipped back to 4 before the checks.
        for (int i : new int[]{1, 2, 3, 4, 0, -4}) {
            if (i >= 0) {
                tabs.getTabAt(i).getCustomView().performClick();
            } else {
                // switched by code: a new intent asking for 我的
                i = -i;
                // newIntent delivers the extra to the running MainActivity instead of creating
                // another.
                controller.newIntent(new Intent().putExtra("STR_KEY_CHANGE_MAIN", 4));
            }
            settle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            // Each pager page holds the section as its first child fragment, and that fragment
            // must be the class listed at the same index.
            assertTrue(sections[i].isInstance(page.getChildFragmentManager().getFragments().get(0)));
            for (int j = 0; j < 5; j++) {
                View other = tabs.getTabAt(j).getCustomView();
                int colour = ((TextView) other.findViewById(R.id.tv_value)).getCurrentTextColor();
                // Only the selected tab may have white text and a selection background; every
                // other tab must have neither.
                assertEquals("tab " + j + " after tapping " + i, j == i, colour == white);
                assertEquals(j == i, ((ImageView) other.findViewById(R.id.iv_selection_bg)).getDrawable() != null);
            }
        }

        // recreated (a rotation), the home page holds one home, not two
        main = controller.recreate().get();
        settle();
        int homes = 0;
        // Counts the child fragments of every RmShMainHomeManageFragment. A count above one would
        // mean recreation added a second home.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RmShMainHomeManageFragment) homes += f.getChildFragmentManager().getFragments().size();
        }
        assertEquals(1, homes);

        // The first back press only shows a toast; a second press right after it finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
