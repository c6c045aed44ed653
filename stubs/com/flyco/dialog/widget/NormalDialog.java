/*
 * Builds a title, a message and a row of equal-width buttons on a rounded white card as wide as
 * 88% of the screen. STYLE_TWO centres the title and message and drops the line under the title.
 * The buttons come from btnText, and a set of one to three texts replaces the default two.
 * Listeners match the buttons by position, and any button beyond the listener array dismisses the
 * dialog.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalDialog (the library is not served):
 * a title, a message and one to three buttons on a rounded white card, built over
 * android.app.Dialog. Only the members the app calls.
 * A button without a listener dismisses the dialog.
 */
public class NormalDialog extends Dialog {
    /** 标题居左，下有分割线 */
    public static final int STYLE_ONE = 0;
    /** 标题与内容居中 */
    public static final int STYLE_TWO = 1;

    private String mTitle = "温馨提示";
    private String mContent = "";
    private int mStyle = STYLE_ONE;
    private float mTitleTextSize = 17.5f;
    private float mContentTextSize = 14f;
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private String[] mBtnTexts = {"取消", "确定"};
    private OnBtnClickL[] mBtnClickLs = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** {@link #STYLE_ONE} or {@link #STYLE_TWO}. */
    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSizeSp) {
        mTitleTextSize = titleTextSizeSp;
        return this;
    }

    public NormalDialog contentTextSize(float contentTextSizeSp) {
        mContentTextSize = contentTextSizeSp;
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    /** One to three button texts, left to right. */
    public NormalDialog btnText(String... btnTexts) {
        if (btnTexts.length >= 1 && btnTexts.length <= 3) {
            mBtnTexts = btnTexts;
        }
        return this;
    }

    /** Listeners in button order, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mBtnClickLs = onBtnClickLs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        boolean centred = mStyle == STYLE_TWO;

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(5));
        card.setBackground(bg);

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextColor(mTitleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        title.setGravity(centred ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        title.setPadding(dp(15), dp(15), dp(15), centred ? 0 : dp(10));
        card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!centred) {
            card.addView(line(context, mTitleTextColor), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        }

        TextView content = new TextView(context);
        content.setText(mContent);
        content.setTextColor(Color.parseColor("#383838"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        content.setGravity(centred ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        content.setMinHeight(dp(68));
        content.setPadding(dp(15), dp(10), dp(15), dp(10));
        card.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        card.addView(line(context, Color.parseColor("#E3E3E3")), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mBtnTexts.length; i++) {
            if (i > 0) {
                buttons.addView(line(context, Color.parseColor("#E3E3E3")), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setText(mBtnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            button.setTextColor(Color.parseColor("#8A000000"));
            final OnBtnClickL listener = i < mBtnClickLs.length ? mBtnClickLs[i] : null;
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1f));
        }
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View line(Context context, int color) {
        View line = new View(context);
        line.setBackgroundColor(color);
        return line;
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
