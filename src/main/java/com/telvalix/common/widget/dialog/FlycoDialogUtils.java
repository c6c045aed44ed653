/*
 * Options for a FlycoDialog ActionSheetDialog, set through the nested Builder. Also declares the
 * LEFT and RIGHT button enum and OnBtnClick callback that DialogManage uses. build copies the
 * builder's current values once, so the builder can be changed and built again without touching
 * earlier instances. createActionSheetDialog makes a new dialog on every call and returns it
 * without showing it.
 */
package com.telvalix.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * FlycoDialog 弹窗工具
 */
public class FlycoDialogUtils {
    private Activity mContext;
    private String[] mItems;
    private String mCancelText;
    /**
     * A value of 0 means the library's own item color stays in effect.
     */
    private int mContentTextColor;
    private boolean mTitleShow;
    private OnOperItemClickL mOnOperItemClickL;

    private FlycoDialogUtils(Builder builder) {
        mContext = builder.mContext;
        mItems = builder.mItems;
        mCancelText = builder.mCancelText;
        mContentTextColor = builder.mContentTextColor;
        mTitleShow = builder.mTitleShow;
        mOnOperItemClickL = builder.mOnOperItemClickL;
    }

    /**
     * 底部选项弹窗：点击选项后关闭弹窗，再回调选项监听
     */
    public Dialog createActionSheetDialog() {
        // A new dialog on each call, so showing twice means calling this twice. mContext must be a
        // usable Activity.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, mItems);
        dialog.isTitleShow(mTitleShow);
        // A null cancel text keeps the library's default cancel label.
        if (mCancelText != null) {
            dialog.cancelText(mCancelText);
        }
        // Because 0 is the "unset" marker, a color whose int value is 0, fully transparent black,
        // cannot be chosen for items.
        if (mContentTextColor != 0) {
            dialog.itemTextColor(mContentTextColor);
        }
        // Wraps the caller's listener so the sheet closes before the callback runs. With no
        // listener, tapping an item only closes the sheet.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            if (mOnOperItemClickL != null) {
                mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        // Returned without show, so the caller decides when to display it.
        return dialog;
    }

    public static class Builder {
        private Activity mContext;
        private String[] mItems;
        private String mCancelText;
        private int mContentTextColor;
        /**
         * Starts as true, so the title shows unless setTitleShow(false) is called.
         */
        private boolean mTitleShow = true;
        private OnOperItemClickL mOnOperItemClickL;

        public Builder setContext(Activity context) {
            mContext = context;
            return this;
        }

        /** 选项 */
        public Builder setItems(String[] items) {
            mItems = items;
            return this;
        }

        /** 取消按钮文字 */
        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        /** 选项文字颜色 */
        public Builder setContentTextColor(int contentTextColor) {
            mContentTextColor = contentTextColor;
            return this;
        }

        /** 是否显示标题 */
        public Builder setTitleShow(boolean titleShow) {
            mTitleShow = titleShow;
            return this;
        }

        public Builder setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
            mOnOperItemClickL = onOperItemClickL;
            return this;
        }

        public FlycoDialogUtils build() {
            return new FlycoDialogUtils(this);
        }
    }

    /**
     * 按钮：左（取消）、右（确定）
     */
    public enum EnumBtnType {
        LEFT,
        RIGHT
    }

    /**
     * 按钮点击监听
     */
    public interface OnBtnClick {
        void onClick(EnumBtnType enumBtnType);
    }
}
