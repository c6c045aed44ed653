package com.telvalix.shrmt.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.api.OkHttpHelper;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in on loopback, with helpers to let requests and the main looper settle. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer mServer;

    @Before
    public void startBackend() {
        // Port 0 lets the OS pick a free port, so the real address is read back through url().
        mServer = BackendServer.start(0);
        // Set before any activity is built, so requests made during setup already go to this
        // test's server.
        System.setProperty(OkHttpHelper.BACKEND_URL_PROPERTY, mServer.url());
    }

    /**
     * Robolectric never destroys the test's screens: their windows are taken down so that no frame of theirs runs in
     * the next test. AndroidUtilCode's SPUtils keeps its SharedPreferences across tests, and the event bus the
     * observers of those screens: both are emptied so the next test starts as a new install.
     */
    @After
    public void tearDownApp() throws ReflectiveOperationException {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        // Advancing the looper clock by a second runs the delayed posts of the removed windows
        // before the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.clearProperty(OkHttpHelper.BACKEND_URL_PROPERTY);
        mServer.stop();
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
        // The event bus has no public way to drop its channels, so its private map is reached by
        // reflection. Renaming the field breaks every teardown.
        Field channels = LiveEventBus.class.getDeclaredField("mChannels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(LiveEventBus.get())).clear();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        // Three quiet rounds in a row are needed, because a response handled on the main looper
        // can start another request. The loop stops after 500 rounds of 20 ms (about ten seconds)
        // and, unlike waitUntil, does not assert.
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            sleep();
        }
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // Checked once more, so a condition that becomes true in the last round still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Logs in through the app's own screen: code mode, a code from the server, login. */
    protected void loginThroughApp(String mobile) {
        RmShLoginActivity login = Robolectric.buildActivity(RmShLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        click(login, R.id.tv_click_verification_code);
        ((TextView) login.findViewById(R.id.et_input_value)).setText(mServer.codeFor(mobile));
        click(login, R.id.tv_click_login);
        // The login screen finishes itself once login succeeds.
        waitUntil(login::isFinishing);
        settle();
    }

    /** Opens MainActivity and taps the bottom tab at the index (0 首页 … 4 我的). */
    protected static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        showTab(main, tab);
        return main;
    }

    /** Taps the bottom tab at the index, as a user switches sections, and lets it settle. */
    protected static void showTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.bottomMenutTab)).getTabAt(tab).getCustomView().performClick();
        settle();
    }

    /** Taps the item and returns what the web view it opens is given. */
    protected static WebBundleData opened(Activity activity, View item) {
        item.performClick();
        settle();
        // This takes the intent off Robolectric's queue: each call returns the next started
        // activity, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebX5ViewActivity.class.getName(), next.getComponent().getClassName());
        return (WebBundleData) next.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
    }

    /** Clicks the view and lets the result settle (ButterKnife ignores a second click before the looper runs). */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    private static int runningCalls() {
        try {
            // OkHttpHelper keeps its client private, so it is read by reflection. Renaming mClient
            // turns every settle() into an AssertionError.
            Field client = OkHttpHelper.class.getDeclaredField("mClient");
            client.setAccessible(true);
            // OkHttp counts only executing calls, not calls still queued behind the dispatcher's
            // limits.
            return ((OkHttpClient) client.get(OkHttpHelper.instance())).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            // The looper is paused, so this real sleep is what gives OkHttp's background threads
            // time to finish.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
