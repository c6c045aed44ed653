package com.qmuiteam.qmui.alpha;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stand-in for QMUI's com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper. The served QMUI 2.x is not used:
 * it is built on androidx appcompat/material, whose resources clash with the support library's in
 * the one aapt table, and it dropped QMUITabSegment 1.x.
 * Fades its view while pressed and while disabled.
 */
public class QMUIAlphaViewHelper {
    private static final float NORMAL_ALPHA = 1f;
    /**
     * Fixed at 0.5 in this stub. QMUI reads the pressed and disabled alphas from the theme
     * attributes qmui_alpha_pressed and qmui_alpha_disabled.
     */
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private final WeakReference<View> mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public QMUIAlphaViewHelper(View target) {
        mTarget = new WeakReference<>(target);
    }

    /** Called by the view after its pressed state changed. */
    public void onPressedChanged(View current, boolean pressed) {
        View target = mTarget.get();
        if (target == null) {
            return;
        }
        if (current.isEnabled()) {
            target.setAlpha(mChangeAlphaWhenPress && pressed && current.isClickable() ? PRESSED_ALPHA : NORMAL_ALPHA);
        } else if (mChangeAlphaWhenDisable) {
            target.setAlpha(DISABLED_ALPHA);
        }
    }

    /** Called by the view after its enabled state changed. */
    public void onEnabledChanged(View current, boolean enabled) {
        View target = mTarget.get();
        if (target == null) {
            return;
        }
        target.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : NORMAL_ALPHA);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        View target = mTarget.get();
        if (target != null) {
            onEnabledChanged(target, target.isEnabled());
        }
    }
}
