/*
 * Walks the profile screen from the 我的 tab through one long edit: nickname, gender radio, birthday
 * dialog and avatar from the gallery, then save. The avatar step first feeds an unreadable uri,
 * then a real PNG written to the cache, then repeats the upload while the server fails one step at
 * a time. The last checks read the server's user record rather than the screen. find is a
 * depth-first search used to reach the list inside the picture sheet dialog.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: edit nickname, gender, birthday and avatar (gallery pick, three-step upload), then save. */
public class MineProfileJobsTest extends MineScreens {

    @Test
    public void j32_editProfileWithGalleryAvatarAndSave() throws Exception {
        loginThroughApp("13800000001");
        // Kept so the end can prove the avatar url changed.
        String oldAvatar = mServer.user("13800000001").get("avatarUrl");
        MainActivity main = openMineTab();
        click(main, R.id.iv_user_icon);
        RmShMineUserInfoActivity info = follow(main, RmShMineUserInfoActivity.class);
        EditText name = info.findViewById(R.id.et_user_name);
        // The nickname field shows the current name only as a hint; the phone keeps its first
        // three and last four digits.
        assertEquals("市民小王", name.getHint().toString());
        assertEquals("138****0001", text(info, R.id.tv_user_phone));

        name.setText("王小虹");
        info.findViewById(R.id.rb_user_female).performClick();
        click(info, R.id.llyt_click_user_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 here is shown as 03: 1988-03-09.
        date.updateDate(1988, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1988-03-09", text(info, R.id.tv_user_birthday));

        // 相册: the picker's result is a small real picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(info, R.id.llyt_click_user_picture);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        // Position 1 of the sheet's list is the gallery choice.
        items.performItemClick(null, 1, 1);
        settle();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // Skips other started-for-result intents until the gallery picker's GET_CONTENT one.
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            pick = shadowOf(info).getNextStartedActivityForResult().intent;
        }
        // a picked picture that can't be read is told, not dropped
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        // A 32x32 red PNG in the cache dir stands as the picked picture; its name head.png is what
        // the token request carries below.
        File picture = new File(info.getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload runs off the main thread, so the test polls until the success toast appears.
        waitUntil(() -> "上传头像成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("head.png", mServer.requests("storage/getUploadTokens").get(0).get("fileNames"));
        // a failed second, then first, upload step takes the progress down again
        for (String step : new String[]{"/", "storage/getUploadTokens"}) {
            mServer.fail(step);
            ShadowToast.reset();
            shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        // Saving finishes the screen; the server record then holds the name, the female radio's 女,
        // the picked date and an avatar url on the test server.
        click(info, R.id.tv_click_save);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        Map<String, String> user = mServer.user("13800000001");
        assertEquals("王小虹", user.get("nickname"));
        assertEquals("女", user.get("gender"));
        assertEquals("1988-03-09", user.get("birthday"));
        assertNotEquals(oldAvatar, user.get("avatarUrl"));
        assertTrue(user.get("avatarUrl").startsWith(mServer.url()));
    }

    /**
     * Preorder depth-first: returns root itself if it is of the type, else the first match among
     * its children in order, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
