/*
 * Bottom-anchored popup with a text field and two buttons, back and send, that both report to the
 * one listener the caller supplies, so that listener must tell them apart by view id. The caller
 * reads the typed text through getContent, and the keyboard is set to open with the field.
 */
package com.example.umeng;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import razerdp.basepopup.BasePopupWindow;

public class EditePopWindow extends BasePopupWindow {
    private EditText mReport_et;

    /**
     * Takes any Context, as the constructor does.
     */
    public static EditePopWindow newInstance(Context context, View.OnClickListener onClickListener) {
        return new EditePopWindow(context,onClickListener);
    }

    public EditePopWindow(Context context, View.OnClickListener onClickListener) {
        super(context);

        View report_back = getContentView().findViewById(R.id.report_back);
        View report_send = getContentView().findViewById(R.id.report_send);
        mReport_et = getContentView().findViewById(R.id.report_et);


        report_back.setOnClickListener(onClickListener);
        report_send.setOnClickListener(onClickListener);
        setAutoShowInputMethod(mReport_et, true);
        initView();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.share_popup_report_edit);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Null means no show animation is supplied; the dismiss override does the same.
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }


    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
    }


    public String getContent() {
        // Trimmed, so whitespace-only input reads as empty.
        return mReport_et.getText().toString().trim();
    }
}
