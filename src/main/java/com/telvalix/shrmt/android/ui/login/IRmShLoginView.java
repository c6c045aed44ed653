/*
 * Login view callbacks for finishing a login or moving on to phone binding; both default to doing
 * nothing.
 */
package com.telvalix.shrmt.android.ui.login;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.base.IBaseView;

public interface IRmShLoginView extends IBaseView {

    default void onLoginSuccess(){}

    default void onBindingMobilePhone(UmengLoginBean.SHARE_TYPE type){}

}
