/*
 * Checks the 我的 tab as a guest and as a logged-in user, and the settings screen opened from it. As
 * a guest, each protected entry starts the login screen, while history still opens. After login
 * the tab shows the server's name and counters. The settings test toggles push, reopens to see the
 * switch kept, writes a junk file to the cache, clears it, and signs out.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;

import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.widget.switchbutton.SwitchButton;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J27 (the 我的 tab) and J39 (settings). */
public class MineTabJobsTest extends MineScreens {

    @Test
    public void j27_mineTabShowsGuestThenUserWithCounters() {
        MainActivity main = openMineTab();
        assertEquals("未登录", text(main, R.id.tv_user_name));
        // Each of these six entries must start the login screen while no one is logged in.
        for (int id : new int[]{R.id.iv_user_icon, R.id.llyt_click_msg, R.id.llyt_click_pl, R.id.llyt_click_sc,
                R.id.llyt_click_fk, R.id.llyt_click_invitation_code}) {
            click(main, id);
            assertEquals(RmShLoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        }
        // History is the one entry a guest can open.
        click(main, R.id.llyt_click_jl);
        assertEquals(RmShMineHistoryActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        loginThroughApp("13800000001");
        main = openMineTab();
        assertEquals("市民小王", text(main, R.id.tv_user_name));
        // The message counter mirrors the server's messages field for this user.
        assertEquals(mServer.user("13800000001").get("messages"), text(main, R.id.tv_msg));
        // This user has one comment, no favourites and no history yet.
        assertEquals("1", text(main, R.id.tv_pl));
        assertEquals("0", text(main, R.id.tv_sc));
        assertEquals("0", text(main, R.id.tv_jl));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_user_v).getVisibility());
    }

    @Test
    public void j39_settingsKeepPushShowVersionClearCacheAndSignOut() throws Exception {
        loginThroughApp("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.iv_click_setup);
        RmShMineSettingActivity settings = follow(main, RmShMineSettingActivity.class);
        assertEquals("V1.0.0", text(settings, R.id.tv_version));

        SwitchButton push = settings.findViewById(R.id.sb_push);
        // Compared with the switch's own starting state, so the check holds whatever the default
        // is.
        boolean was = push.isChecked();
        push.performClick();
        assertEquals(!was, CacheUtils.getPushSwitcher());

        // 300 KiB of zeros give the cache size label something to drop when cleared.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        // Reopened from the tab so the new screen reads the stored push state and the cache size
        // afresh.
        click(main, R.id.iv_click_setup);
        settings = follow(main, RmShMineSettingActivity.class);
        assertEquals(!was, ((SwitchButton) settings.findViewById(R.id.sb_push)).isChecked());
        String before = text(settings, R.id.tv_clear_cache);
        click(settings, R.id.tv_clear_cache);
        // Clearing must change the size label and delete the junk file.
        assertNotEquals(before, text(settings, R.id.tv_clear_cache));
        assertFalse(new File(settings.getCacheDir(), "junk.bin").exists());

        // Sign out shows only while logged in; tapping it finishes the screen and clears the
        // login.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fl_sign_out).getVisibility());
        click(settings, R.id.tv_click_sign_out);
        assertTrue(settings.isFinishing());
        assertFalse(CacheUtils.isLogin());
    }
}
