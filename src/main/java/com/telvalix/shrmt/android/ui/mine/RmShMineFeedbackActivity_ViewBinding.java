/*
 * Binds RmShMineFeedbackActivity's title and input fields and its submit button with ButterKnife.
 * A tap on the button reaches onSubmitClick through a debouncing listener. unbind removes that
 * listener and clears the fields before the parent binding releases the inherited views.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class RmShMineFeedbackActivity_ViewBinding extends RmShBaseMineActivity_ViewBinding {
    private RmShMineFeedbackActivity target;

    /**
     * The submit view is kept here so that unbind can remove the listener set on it.
     */
    private View submitClickView;

    public RmShMineFeedbackActivity_ViewBinding(RmShMineFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RmShMineFeedbackActivity_ViewBinding(RmShMineFeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);

        submitClickView = Utils.findRequiredView(source, R.id.tv_click_submit, "method 'onSubmitClick'");
        // DebouncingOnClickListener ignores taps that follow too quickly after an accepted one,
        // which limits duplicate submissions from a fast double tap.
        submitClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        RmShMineFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtContent = null;

        // Removing the listener drops its hold on the activity, so the view can no longer call
        // into a released target.
        submitClickView.setOnClickListener(null);
        submitClickView = null;

        super.unbind();
    }
}
