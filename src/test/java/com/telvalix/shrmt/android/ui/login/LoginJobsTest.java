/*
 * Exercises the login screens against the test backend: code login from the Mine tab with input
 * checks and the resend countdown, third-party login buttons with a known and an unknown openid,
 * and phone binding that registers and logs in. setUp swaps RxJava's computation scheduler for a
 * TestScheduler, so the countdown moves only when mClock is advanced; tearDown resets it. Screens
 * open through the local open, which records each controller in mOpened and first destroys the
 * finished ones, so their event observers are gone before the next screen starts. tearDown
 * destroys every screen still alive.
 */
package com.telvalix.shrmt.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.main.MainActivity;
import com.yanzhenjie.permission.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28-J31: code login, QQ/WeChat login through the Umeng stand-in and binding a phone. */
public class LoginJobsTest extends BackendTestBase {
    /**
     * Virtual clock for Rx timers. Time moves only through advanceTimeBy, so the countdown text
     * can be checked at exact seconds.
     */
    private final TestScheduler mClock = new TestScheduler();
    /**
     * Holds every controller built by open, in order. close walks this list and skips controllers
     * already destroyed, so none is destroyed twice.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mClock);
        // AndPermissionUtils.phone asks for the whole PHONE group (all declared in the manifest)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.PHONE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // false destroys every screen left alive, finishing or not, so no screen outlives its
        // test.
        close(false);
    }

    @Test
    public void codeLoginFromMineTabRefusesBadInputThenLogsInANewUser() {
        List<Object> events = new ArrayList<>();
        // observeForever keeps the listener attached. events collects each LOGIN_SUCCESS post so
        // the test can check it fired exactly once.
        LiveEventBus.get().with("LOGIN_SUCCESS").observeForever(events::add);
        MainActivity main = open(MainActivity.class, null);
        settle();
        // Index 4 is the fifth bottom tab, which holds R.id.iv_user_icon.
        showTab(main, 4);
        click(main, R.id.iv_user_icon);
        RmShLoginActivity login = open(RmShLoginActivity.class, shadowOf(main).getNextStartedActivity());
        TextView codeButton = login.findViewById(R.id.tv_click_verification_code);
        assertEquals(View.VISIBLE, codeButton.getVisibility());
        assertEquals("请输入验证码", ((TextView) login.findViewById(R.id.et_input_value)).getHint().toString());

        click(login, R.id.tv_click_verification_code);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        // Ten digits: a number is present but has the wrong length, so this second check refuses
        // it and nothing is sent.
        type(login, R.id.et_phone, "1381234567");
        click(login, R.id.tv_click_verification_code);
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertTrue(mServer.requests("validateCode/send").isEmpty());

        type(login, R.id.et_phone, "13912345678");
        click(login, R.id.tv_click_verification_code);
        assertEquals("已发送验证码，请注意查收。", ShadowToast.getTextOfLatestToast());
        // After one virtual second the button must be disabled and show 59 remaining. The further
        // 60 s carry it past the end of the countdown, so it is enabled again with its original
        // text.
        mClock.advanceTimeBy(1, TimeUnit.SECONDS);
        settle();
        assertFalse(codeButton.isEnabled());
        assertEquals("剩余59秒", codeButton.getText().toString());
        mClock.advanceTimeBy(60, TimeUnit.SECONDS);
        settle();
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        String code = mServer.codeFor("13912345678");
        // wrong changes only the first digit, so the entered code has the right length but differs
        // from the real one.
        type(login, R.id.et_input_value, wrong(code));
        click(login, R.id.tv_click_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The loginWithCheckCode call is made to fail before the second attempt. The no-argument
        // fail() afterwards comes before the attempt that succeeds.
        mServer.fail("member/loginWithCheckCode");
        type(login, R.id.et_input_value, code);
        click(login, R.id.tv_click_login);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // After the failure the loading dialog must be closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        mServer.fail();

        type(login, R.id.et_input_value, code);
        click(login, R.id.tv_click_login);
        assertTrue(login.isFinishing());
        // The cached user's mobile must match what the backend stored for this number.
        assertEquals(mServer.user("13912345678").get("mobile"), CacheUtils.getUser().getMobile());
        assertTrue(CacheUtils.isLogin());
        assertEquals(1, events.size());
        settle();
        // After settle, the Mine tab must show the name built for the new user, which ends with
        // the phone's last four digits.
        assertEquals("用户5678", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void qqKnownOpenidLogsInAndWeChatUnknownAsksToBindAPhone() {
        RmShLoginActivity login = open(RmShLoginActivity.class, null);
        // With the member info call failing, the login screen stays open and shows a toast.
        mServer.fail("member/getMemberInfo");
        click(login, R.id.btn_click_qq);
        assertEquals("无法获取用户信息", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        mServer.fail();
        click(login, R.id.btn_click_qq);
        assertTrue(login.isFinishing());
        assertEquals("13800000001", CacheUtils.getUser().getMobile());

        // logout clears the first login so the next button's result cannot be confused with it.
        CacheUtils.logout();
        login = open(RmShLoginActivity.class, null);
        click(login, R.id.btn_click_wx);
        assertTrue(login.isFinishing());
        // An unknown openid finishes the login screen without logging in and starts the binding
        // screen, passing the openid and nickname in the BindPhoneData extra.
        assertFalse(CacheUtils.isLogin());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RmShBindingPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneData data = (BindPhoneData) next.getSerializableExtra(BaseBundleData.BASE_BUNDLE_DATA);
        assertEquals("50599BF5A6893886902405E236ACBE5B", data.getOpenId());
        assertEquals("微信用户5059", data.getNickname());
    }

    @Test
    public void bindPhoneRefusesWrongCodeThenRegistersAndLogsIn() {
        RmShLoginActivity login = open(RmShLoginActivity.class, null);
        click(login, R.id.btn_click_wx);
        RmShBindingPhoneActivity bind = open(RmShBindingPhoneActivity.class, shadowOf(login).getNextStartedActivity());
        type(bind, R.id.et_phone, "13912340000");
        click(bind, R.id.tv_verification_code);
        assertEquals("已发送验证码，请注意查收。", ShadowToast.getTextOfLatestToast());
        String code = mServer.codeFor("13912340000");
        type(bind, R.id.et_verification_code, wrong(code));
        click(bind, R.id.tv_confirm);
        assertFalse(bind.isFinishing());
        // A wrong code must neither finish the screen nor create a backend user for the number.
        assertNull(mServer.user("13912340000"));

        type(bind, R.id.et_verification_code, code);
        click(bind, R.id.tv_confirm);
        assertTrue(bind.isFinishing());
        assertTrue(CacheUtils.isLogin());
        // A fresh MainActivity must show the bound account's nickname on the Mine tab.
        MainActivity main = open(MainActivity.class, null);
        settle();
        showTab(main, 4);
        assertEquals("微信用户5059", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        // the bound openid is now known: a WeChat login goes straight in
        CacheUtils.logout();
        login = open(RmShLoginActivity.class, null);
        click(login, R.id.btn_click_wx);
        assertEquals("13912340000", CacheUtils.getUser().getMobile());
    }

    /** Opens a screen as the app would, after destroying the finished ones as a phone does (their event observers go). */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        close(true);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    private void close(boolean finishedOnly) {
        for (ActivityController<?> controller : mOpened) {
            // With finishedOnly true, screens still running are skipped. A controller that is
            // already destroyed is never touched again.
            if (!controller.get().isDestroyed() && (!finishedOnly || controller.get().isFinishing())) {
                controller.pause().stop().destroy();
            }
        }
    }

    private static String wrong(String code) {
        // Worked example: 123456 becomes 923456, and 987654 becomes 087654. Only the first
        // character changes, and charAt(0) needs a non-empty code.
        return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
