/*
 * Password change screen with an old-password field and two new-password fields under a fixed
 * title. The views are bound to the BindView fields, and the back icon and the presenter come from
 * the base class.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.shrmt.R;

public class RmShChangePasswordActivity extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_new_password_1)
    EditText mEtNewPassword1;
    @BindView(R.id.et_new_password_2)
    EditText mEtNewPassword2;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_change_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("密码修改");
        // Turns status bar theme mode on for this screen, whereas the base class returns its
        // parent's default.
        setStatusBarThemeMode(true);
    }

    @OnClick(R.id.tv_click_change)
    void clickChangePassword() {
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword1 = mEtNewPassword1.getText().toString().trim();
        String newPassword2 = mEtNewPassword2.getText().toString().trim();
    }
}
