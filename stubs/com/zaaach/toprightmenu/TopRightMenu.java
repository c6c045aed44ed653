package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TopRightMenu's com.zaaach.toprightmenu.TopRightMenu (the library is not served): a
 * PopupWindow under an anchor with one row per {@link MenuItem}. A row click dismisses the menu and
 * tells the listener the row's position. With dimBackground the activity's window is dimmed while
 * the menu shows.
 */
public class TopRightMenu {
    private static final float DIM_ALPHA = 0.7f;

    private final Activity mActivity;
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mShowIcon = true;
    private boolean mDimBackground = true;
    private boolean mNeedAnimationStyle = true;
    private int mAnimationStyle;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private PopupWindow mPopupWindow;

    public TopRightMenu(Activity activity) {
        mActivity = activity;
    }

    /** Height of the menu in pixels; the rows share it. */
    public TopRightMenu setHeight(int height) {
        mHeight = height;
        return this;
    }

    /** Width of the menu in pixels. */
    public TopRightMenu setWidth(int width) {
        mWidth = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        mShowIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        mDimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        mNeedAnimationStyle = needAnimationStyle;
        return this;
    }

    /** Window animation style of the popup, used when needAnimationStyle is on. */
    public TopRightMenu setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> menuItems) {
        mMenuItems.addAll(menuItems);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    /** Shows the menu below the anchor, moved by the offsets in pixels. */
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow == null) {
            mPopupWindow = createPopupWindow();
        }
        if (mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        if (mDimBackground) {
            setWindowAlpha(DIM_ALPHA);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow createPopupWindow() {
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        list.setBackground(bg);
        boolean fixedHeight = mHeight > 0;
        for (int i = 0; i < mMenuItems.size(); i++) {
            MenuItem item = mMenuItems.get(i);
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), 0, dp(12), 0);
            if (mShowIcon && item.getIcon() != 0) {
                ImageView icon = new ImageView(mActivity);
                icon.setImageResource(item.getIcon());
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(20), dp(20));
                iconParams.rightMargin = dp(8);
                row.addView(icon, iconParams);
            }
            TextView text = new TextView(mActivity);
            text.setText(item.getText());
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setSingleLine();
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(position);
                }
            });
            list.addView(row, fixedHeight
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        PopupWindow popupWindow = new PopupWindow(list, mWidth, mHeight, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new GradientDrawable());
        // When needAnimationStyle is on but no style was set, this stub gives the popup no window
        // animation at all, unlike TopRightMenu, which falls back to its own built-in animation
        // style.
        if (mNeedAnimationStyle && mAnimationStyle != 0) {
            popupWindow.setAnimationStyle(mAnimationStyle);
        }
        popupWindow.setOnDismissListener(() -> {
            if (mDimBackground) {
                setWindowAlpha(1f);
            }
        });
        return popupWindow;
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mActivity.getResources().getDisplayMetrics());
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
