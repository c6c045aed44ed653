package com.flyco.dialog.listener;

/**
 * Stand-in for FlycoDialog's com.flyco.dialog.listener.OnBtnClickL (the library is not served):
 * the click of one button of a {@link com.flyco.dialog.widget.NormalDialog}.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
