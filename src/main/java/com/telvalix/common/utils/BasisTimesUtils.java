/*
 * Wraps Android's DatePickerDialog so that callers work with months counted from 1. The initial
 * month is lowered by one before it reaches the dialog, and the picked month is raised by one
 * before it reaches the listener. The dialog is shown at once and also returned, so the caller can
 * dismiss it.
 */
package com.telvalix.common.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 日期选择对话框
 */
public class BasisTimesUtils {

    /**
     * 对话框主题：Holo 浅色
     */
    public static final int THEME_HOLO_LIGHT = AlertDialog.THEME_HOLO_LIGHT;

    /**
     * 日期选择监听，月份从 1 开始
     */
    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int dayOfMonth);

        void onCancel();
    }

    /**
     * 显示日期选择对话框
     *
     * @param month 初始月份，从 1 开始
     */
    public static DatePickerDialog showDatePickerDialog(Context context, int themeId, String title,
                                                        int year, int month, int day,
                                                        final OnDatePickerListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, themeId,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    if (listener != null) {
                        listener.onConfirm(selectedYear, selectedMonth + 1, selectedDay);
                    }
                }, year, month - 1, day);
        dialog.setTitle(title);
        // Only cancellation reaches onCancel; a confirmed date goes through the callback passed to
        // the constructor. A null listener makes both callbacks do nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
