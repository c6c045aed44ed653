/*
 * Runs account features from the Mine tab after a login through the app: submitting a tip,
 * entering an invitation code over three steps and saving its card image, the password screen, and
 * the points awarded for opening history entries. Helpers such as loginThroughApp, openMineTab,
 * follow and tapRow come from MineScreens. follow is used to move to the screen that the previous
 * tap started. Each test checks both what the screen shows and what the backend recorded.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvalix.common.utils.HistoryUtils;
import com.telvalix.common.widget.Inputbox.VerificationCodeView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebX5ViewActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37 news tip, J38 invitation code, J41 change password, J42 reading and watching points. */
public class MineAccountJobsTest extends MineScreens {

    @Test
    public void j37_emptyTipIsRefusedAndATipIsRecorded() {
        loginThroughApp("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.llyt_click_fk);
        RmShMineFeedbackActivity tip = follow(main, RmShMineFeedbackActivity.class);
        ((EditText) tip.findViewById(R.id.et_content)).setText("   ");
        click(tip, R.id.tv_click_submit);
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        assertTrue(mServer.feedbacks().isEmpty());

        ((EditText) tip.findViewById(R.id.et_content)).setText("四川北路路灯不亮了");
        click(tip, R.id.tv_click_submit);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(tip.isFinishing());
        assertEquals("四川北路路灯不亮了", mServer.feedbacks().get(0).get("content"));
        // The stored tip carries the logged-in user's mobile.
        assertEquals("13800000001", mServer.feedbacks().get(0).get("mobile"));
    }

    @Test
    public void j38_invitationCodeJoinsTheUnitAndSavesTheCard() {
        loginThroughApp("13800000001");
        MainActivity main = openMineTab();
        click(main, R.id.llyt_click_invitation_code);
        RmShMineInvitationCodeActivity1 step1 = follow(main, RmShMineInvitationCodeActivity1.class);
        VerificationCodeView code = step1.findViewById(R.id.verificationCodeView);
        TextView next = step1.findViewById(R.id.tv_click_next_step);
        // Digits go in one per box. The next button is checked before each entry and stays
        // disabled until all six boxes are filled.
        for (int i = 0; i < 6; i++) {
            assertFalse(next.isEnabled());
            ((EditText) code.getChildAt(i)).setText(String.valueOf("100002".charAt(i)));
        }
        assertTrue(next.isEnabled());
        click(step1, R.id.tv_click_next_step);

        RmShMineInvitationCodeActivity2 step2 = follow(step1, RmShMineInvitationCodeActivity2.class);
        assertEquals("100002", text(step2, R.id.tv_invitation_code));
        assertEquals("所属区政务服务中心,请确认后提交", text(step2, R.id.tv_unit_name));
        click(step2, R.id.tv_click_submission);
        // Submitting on step 2 stores the code on the user in the backend.
        assertEquals("100002", mServer.user("13800000001").get("unitInviteCode"));

        RmShMineInvitationCodeActivity3 step3 = follow(step2, RmShMineInvitationCodeActivity3.class);
        assertEquals("100002", text(step3, R.id.tv_invitation_code));
        assertEquals("区政务服务中心", text(step3, R.id.tv_unit_name));
        // Storage and camera permissions are granted just before saving so the card can be
        // written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(step3, R.id.view_click_save);
        // The save completes off the test thread, so the test polls until step 3 finishes.
        waitUntil(step3::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty file must appear in the DCIM folder under the external cache
        // directory.
        File[] saved = new File(step3.getExternalCacheDir(), Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        main = openMineTab();
        // Back on the Mine tab, the badge, unit and code must show. Tapping the entry again must
        // go straight to step 3.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_user_v).getVisibility());
        assertEquals("区政务服务中心", text(main, R.id.tv_user_unit));
        assertEquals("100002", text(main, R.id.tv_invite_code));
        click(main, R.id.llyt_click_invitation_code);
        assertEquals("100002", text(follow(main, RmShMineInvitationCodeActivity3.class), R.id.tv_invitation_code));
    }

    @Test
    public void j41_changePasswordReadsItsFieldsAndSendsNothing() {
        RmShChangePasswordActivity change = Robolectric.buildActivity(RmShChangePasswordActivity.class).setup().get();
        assertEquals("密码修改", text(change, R.id.tv_title));
        ((EditText) change.findViewById(R.id.et_old_password)).setText("old123");
        ((EditText) change.findViewById(R.id.et_new_password_1)).setText("new456");
        ((EditText) change.findViewById(R.id.et_new_password_2)).setText("new456");
        // The count under requests("") must be the same before and after the tap, and the screen
        // must stay open.
        int before = mServer.requests("").size();
        click(change, R.id.tv_click_change);
        assertEquals(before, mServer.requests("").size());
        assertFalse(change.isFinishing());
    }

    @Test
    public void j42_readingAndWatchingEarnPointsOnlyWhenLoggedIn() {
        // One content entry and one video entry are seeded so the history list has rows to open.
        HistoryUtils.saveHistory(MineListsJobsTest.content("n01", "虹口区举行2024年重点项目集中开工仪式"), "content");
        HistoryUtils.saveHistory(MineListsJobsTest.content("v01", "视频：北外滩晨曦"), "video");
        loginThroughApp("13800000001");
        int points = Integer.parseInt(mServer.user("13800000001").get("points"));
        MainActivity main = openHistoryEntries();
        List<Map<String, String>> adds = mServer.requests("member/point/add");
        // Opening the two entries must send two point requests, with operation codes 2 and 3, and
        // raise the backend total by 3 over both.
        assertEquals(2, adds.size());
        assertTrue(adds.stream().anyMatch(r -> "2".equals(r.get("operation"))));
        assertTrue(adds.stream().anyMatch(r -> "3".equals(r.get("operation"))));
        assertEquals(points + 3, Integer.parseInt(mServer.user("13800000001").get("points")));

        click(main, R.id.iv_click_setup);
        click(follow(main, RmShMineSettingActivity.class), R.id.tv_click_sign_out);
        // After signing out, opening the same entries again must send no further point requests,
        // so the count stays at 2.
        openHistoryEntries();
        assertEquals(2, mServer.requests("member/point/add").size());
    }

    /** Opens the video (row 0) and the article (row 1) from the history screen. */
    private MainActivity openHistoryEntries() {
        MainActivity main = openMineTab();
        click(main, R.id.llyt_click_jl);
        RmShMineHistoryActivity history = follow(main, RmShMineHistoryActivity.class);
        tapRow(history, 0);
        follow(history, RmShAvVideoDetailsActivity.class);
        tapRow(history, 1);
        follow(history, WebX5ViewActivity.class);
        return main;
    }
}
