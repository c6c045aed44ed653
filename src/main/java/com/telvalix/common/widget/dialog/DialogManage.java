/*
 * Shows a two-button NormalDialog titled "提示" for the given Activity and reports the tapped button
 * as LEFT or RIGHT through FlycoDialogUtils.OnBtnClick.
 */
package com.telvalix.common.widget.dialog;

import android.app.Activity;

import com.flyco.dialog.widget.NormalDialog;

/**
 * 弹窗管理
 */
public class DialogManage {

    /**
     * 通用提示弹窗：标题“提示”，内容 content，按钮“取消”（LEFT）和“确定”（RIGHT）。
     * 点击按钮先关闭弹窗再回调；activity 为 null 或已结束时不显示。
     */
    public static void showTongYongDialog(Activity activity, String content, final FlycoDialogUtils.OnBtnClick onBtnClick) {
        // Showing a dialog on an Activity that is finishing risks a window token error, so nothing
        // is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.title("提示")
                .content(content)
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "确定");
        // The first listener is the left "取消" button and the second the right "确定" button. Each
        // dismisses the dialog before calling back, and a null onBtnClick only dismisses.
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            if (onBtnClick != null) {
                onBtnClick.onClick(FlycoDialogUtils.EnumBtnType.LEFT);
            }
        }, () -> {
            dialog.dismiss();
            if (onBtnClick != null) {
                onBtnClick.onClick(FlycoDialogUtils.EnumBtnType.RIGHT);
            }
        });
        dialog.show();
    }
}
