/*
 * Profile editing screen. When logged in, initView shows the cached user's avatar, a nickname
 * hint, a birthday hint, the gender and the formatted phone number. Choosing a photo by camera or
 * album shows the compressed file at once and uploads it through the presenter.
 * onUploadImgUrlSuccess keeps the returned URL in mUserImgUrl, which the save click sends along
 * with the name, gender tag and birthday text. Save success closes the screen, and activityResult
 * hands picker results to CameraUtils.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.BasisTimesUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.PhoneUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.photo.CameraUtils;
import com.telvalix.common.widget.dialog.FlycoDialogUtils;
import com.telvalix.shrmt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class RmShMineUserInfoActivity extends RmShBaseMineActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_user_picture)
    ImageView mIvUserIcon;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.rb_user_male)
    RadioButton mRbUserMale;
    @BindView(R.id.rb_user_female)
    RadioButton mRbUserFemale;
    @BindView(R.id.tv_user_birthday)
    TextView mTvUserBirthday;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;

    /**
     * Stays null until an upload succeeds, and save sends it unchanged, so saving without a new
     * photo passes null for the image URL.
     */
    private String mUserImgUrl;


    @Override
    public void initView(Bundle bundle) {
        mTvTitle.setText("个人资料");
        // The tags carry the gender values that save sends; the radio buttons' displayed text is
        // never read.
        mRbUserFemale.setTag("女");                //  男女的 tag 初始化
        mRbUserMale.setTag("男");
        // When not logged in, no field is filled and no radio button is checked.
        if (CacheUtils.isLogin()) {
            User user = CacheUtils.getUser();
            GlideUtils.loadImageInCircle(this, user.getAvatarUrl(), R.drawable.rmsh_icon_mine_user, mIvUserIcon);
            if (StringUtils.isEmpty(user.getNickname())) {
                mEtUserName.setHint("编辑呢称");
            } else {
                // The nickname is shown only as a hint. Save reads getText, so an untouched name
                // field is sent as an empty string, not as the current nickname.
                mEtUserName.setHint(user.getNickname());
            }
            if (StringUtils.isEmpty(user.getBirthday())) {
                mTvUserBirthday.setHint("点击添加生日");
            } else {
                mTvUserBirthday.setHint(user.getBirthday());
            }
            // Any user that is not female, including one with no gender set, gets the male button
            // checked.
            if (user.isFemale()) {
                mRbUserFemale.setChecked(true);
            } else {
                mRbUserMale.setChecked(true);
            }
            mTvUserPhone.setText(PhoneUtils.settingphone(user.getMobile()));
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        super.activityResult(requestCode, resultCode, data);
        // CameraUtils needs this forwarding to receive the camera and album results that feed the
        // PicturePath callbacks below.
        CameraUtils.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_click_save)            //  点击 保存个人信息
    void onClickModifyUserInformation() {
        String userName = mEtUserName.getText().toString().trim();
        // Stays null if neither button is checked; if both were checked, female would win because
        // it is tested last.
        String userSex = null;
        if (mRbUserMale.isChecked()) {
            userSex = (String) mRbUserMale.getTag();
        }
        if (mRbUserFemale.isChecked()) {
            userSex = (String) mRbUserFemale.getTag();
        }
        // Reads the text, not the hint, so this is empty unless a date was picked on this visit.
        String birthday = mTvUserBirthday.getText().toString().trim();
        mPresenter.requestModifyUserInformation(userName, userSex, mUserImgUrl, birthday);
    }

    @OnClick(R.id.llyt_click_user_birthday)      //  点击出生日期
    void onClickDate() {
        // 生日弹出 时间选择框
        BasisTimesUtils.showDatePickerDialog(this, BasisTimesUtils.THEME_HOLO_LIGHT, "请选择年月日", 2015, 1, 1,
                new BasisTimesUtils.OnDatePickerListener() {
                    // Pads month and day to two digits, so year 1990, month 3, day 7 produces
                    // "1990-03-07"; the picker's month value is used as it arrives.
                    @Override
                    public void onConfirm(int year, int monthOfYear, int dayOfMonth) {
                        String month = String.format(Locale.getDefault(), "%02d", monthOfYear);
                        String day = String.format(Locale.getDefault(), "%02d", dayOfMonth);

                        mTvUserBirthday.setText(String.format(Locale.getDefault(),
                                "%d-%s-%s", year, month, day));
                    }

                    // Cancelling leaves any previously chosen date in place.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    @OnClick(R.id.llyt_click_user_picture)      //  点击照片上传
    void onClickUploadUserPicture() {

        final String[] items = {"拍照", "相册"};
        new FlycoDialogUtils.Builder()
                .setContext(this)
                .setItems(items)
                .setCancelText("取消")
                .setContentTextColor(UIHelper.getColor(R.color.color_text_333333))
                .setTitleShow(false)
                .setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dispatch compares item labels, so the strings here must stay identical
                        // to those in items.
                        if (items[position].equals("拍照")) {
                            uploadPhotograph();
                        } else if (items[position].equals("相册")) {
                            uploadAlbum();
                        }
                    }
                })
                .build()
                .createActionSheetDialog()
                .show();


    }

    private void uploadPhotograph() {
        // Only the compressed-file callback is acted on; the raw path list is ignored.
        CameraUtils.openCamera(thisActivity, true, new CameraUtils.PicturePath() {
            @Override
            public void onPath(ArrayList<String> paths) {
            }

            @Override
            public void onCompressPath(File file) {
                // The preview is shown before the upload finishes. If the upload fails, the new
                // picture stays on screen, but mUserImgUrl is not changed.
                GlideUtils.loadImageInCircle(thisActivity, file.getAbsolutePath(), R.drawable.rmsh_icon_mine_user, mIvUserIcon);
                mPresenter.requestUploadResourcesOne(file);
            }

            @Override
            public void onError(String msg) {
                showErrorMessage(msg);
            }
        });
    }

    private void uploadAlbum() {
        // The album flow handles results the same way as the camera flow; the only addition is the
        // file path written to the log.
        CameraUtils.selectPicture(thisActivity, true, false, new CameraUtils.PicturePath() {
            @Override
            public void onPath(ArrayList<String> paths) {
            }

            @Override
            public void onCompressPath(File file) {
                Log.i(TAG, file.getAbsolutePath());
                GlideUtils.loadImageInCircle(thisActivity, file.getAbsolutePath(), R.drawable.rmsh_icon_mine_user, mIvUserIcon);
                mPresenter.requestUploadResourcesOne(file);
            }

            @Override
            public void onError(String msg) {
                showErrorMessage(msg);
            }
        });
    }

    /**
     * 更新个人信息成功
     */
    @Override
    public void onModifyUserInformationSuccess() {
        // Closes only after the presenter reports success, so a failed save keeps the user's edits
        // on screen.
        this.finish();
    }

    @Override
    public void onUploadImgUrlSuccess(String url) {
        // Remembers the uploaded image's URL for the next save; a later upload overwrites it.
        this.mUserImgUrl = url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_user_info;
    }
}
