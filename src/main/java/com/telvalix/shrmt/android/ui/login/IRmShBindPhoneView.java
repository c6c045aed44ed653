/*
 * View callbacks for the bind-phone flow: one takes the key of a received SMS code, the other the
 * bind token and phone.
 */
package com.telvalix.shrmt.android.ui.login;

import com.telvalix.common.android.base.IBaseView;

public interface IRmShBindPhoneView extends IBaseView {
    void onVerificationCodeSuccess(String checkCodeKeyId);

    void onBindQQSuccess(String token, String phone);
}
