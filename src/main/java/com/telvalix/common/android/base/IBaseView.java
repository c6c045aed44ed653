package com.telvalix.common.android.base;

import com.telvalix.common.utils.blankj.ToastUtils;

/**
 * Messages and long toasts show as toasts by default (views that are no activity, e.g. popups, rely on it);
 * the other methods are no-ops, so views override only what they show.
 */
public interface IBaseView {

    default void showProgress() {
    }

    default void showProgress(String msg) {
    }

    default void hideProgress() {
    }

    default void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }

    default void showErrorMessage(String errorCode) {
    }

    default void showShortToast(String msg) {
    }

    default void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }
}
