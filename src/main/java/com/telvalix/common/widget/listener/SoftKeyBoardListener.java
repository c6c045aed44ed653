/*
 * Detects the soft keyboard by checking the height of the decor view's visible window frame on
 * every global layout pass. The first pass records a baseline height. Later passes compare against
 * that baseline, and only a change larger than KEYBOARD_MIN_HEIGHT fires a callback and moves the
 * baseline. setListener builds an instance that the registered layout listener keeps reachable,
 * then attaches the caller's callback to it.
 */
package com.telvalix.common.widget.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出/收起监听
 * <p>
 * 按窗口可见区域高度的变化判断：变矮超过 200px 为弹出（高度差即键盘高度），变高超过 200px 为收起。
 */
public class SoftKeyBoardListener {
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View mRootView;
    /** 上次的可见区域高度 */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mOnSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Zero means no baseline has been recorded yet, so the first layout pass only stores
            // the height and reports nothing.
            if (mRootViewVisibleHeight == 0) {
                mRootViewVisibleHeight = visibleHeight;
                return;
            }
            if (mRootViewVisibleHeight == visibleHeight) {
                return;
            }
            // Example: a baseline of 1920 and a visible height of 1100 give a drop of 820, so
            // keyBoardShow(820) fires and 1100 becomes the baseline. A later height of 1920 is a
            // rise of 820 and fires keyBoardHide. A change of 200 or less leaves the baseline
            // untouched.
            if (mRootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                if (mOnSoftKeyBoardChangeListener != null) {
                    mOnSoftKeyBoardChangeListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                }
                mRootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - mRootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                if (mOnSoftKeyBoardChangeListener != null) {
                    mOnSoftKeyBoardChangeListener.keyBoardHide();
                }
                mRootViewVisibleHeight = visibleHeight;
            }
        });
    }

    /**
     * 监听该页面的软键盘
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.mOnSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        /**
         * @param height 键盘高度（px）
         */
        void keyBoardShow(int height);

        void keyBoardHide();
    }
}
