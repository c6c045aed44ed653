/*
 * Part of the SmartRefreshLayout 1.x stand-in (the 1.x library is not served here): the common look
 * of ClassicsHeader and ClassicsFooter, a 60 dp strip with a small progress spinner and a state text
 * centred in it.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class InternalClassics extends RelativeLayout {

    protected final TextView mTitleText;

    protected final ProgressBar mProgressView;

    protected InternalClassics(Context context) {
        super(context);
        setMinimumHeight(DensityUtil.dp2px(60));

        // Only a small spinner and one line of text are built here. The library's classic header
        // and footer also draw an arrow, and the header adds a last-update time line.
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.HORIZONTAL);
        center.setGravity(Gravity.CENTER_VERTICAL);

        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        progressParams.rightMargin = DensityUtil.dp2px(10);
        center.addView(mProgressView, progressParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        center.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);
        setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
    }

    /**
     * Colour of the text and the spinner.
     */
    public void setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        if (mProgressView.getIndeterminateDrawable() != null) {
            mProgressView.getIndeterminateDrawable().setTint(accentColor);
        }
    }

    /**
     * The state text shown now.
     */
    public CharSequence getTitleText() {
        return mTitleText.getText();
    }

    protected void show(String text, boolean working) {
        mTitleText.setText(text);
        mProgressView.setVisibility(working ? View.VISIBLE : View.GONE);
    }
}
