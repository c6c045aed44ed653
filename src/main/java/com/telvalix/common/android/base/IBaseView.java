package com.telvalix.common.android.base;

/**
 * Every method is a no-op by default, so views override only what they show.
 */
public interface IBaseView {

    default void showProgress() {
    }

    default void showProgress(String msg) {
    }

    default void hideProgress() {
    }

    default void showMessage(String msg) {
    }

    default void showErrorMessage(String errorCode) {
    }

    default void showShortToast(String msg) {
    }

    default void showLongToast(String msg) {
    }
}
