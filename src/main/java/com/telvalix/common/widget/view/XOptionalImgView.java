/*
 * An image view that toggles between a selected and an unchecked drawable and changes its alpha on
 * press or disable through a QMUI helper. It follows the same pattern as XColorFilterImgView, but
 * without colour filters. init reads both ids from XML attributes and shows the unchecked one. The
 * setters only store ids, which take effect on the next setSelectionType call.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper;
import com.telvalix.common.R;

/**
 * 可选择图形
 * */
public class XOptionalImgView extends AppCompatImageView {

    private QMUIAlphaViewHelper mAlphaViewHelper;
    private int mSelectionDrawableId;
    private int mUncheckedDrawableId;

    public XOptionalImgView(Context context) {
        super(context);
        init(context, null);
    }

    public XOptionalImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XOptionalImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs after the superclass has read attrs; with null attrs both ids stay 0 and no image is
     * set here.
     */
    private void init(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.XOptionalImgView,0,0);
            mSelectionDrawableId = typedArray.getResourceId(R.styleable.XOptionalImgView_x_img_view_selection_drawable,0);
            mUncheckedDrawableId = typedArray.getResourceId(R.styleable.XOptionalImgView_x_img_view_unchecked_drawable,0);
        }

        // A missing unchecked attribute keeps any image the superclass set from its own
        // attributes.
        if(mUncheckedDrawableId != 0){
            setImageResource(mUncheckedDrawableId);
        }
    }

    /**
     * Built lazily on first use, unless a helper was injected through setAlphaViewHelper.
     */
    private QMUIAlphaViewHelper getAlphaViewHelper() {
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new QMUIAlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The helper is told only after the superclass has updated the pressed state.
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    /**
     * Later helper calls use this instance; passing null makes the next call build a default one.
     */
    public void setAlphaViewHelper(QMUIAlphaViewHelper alphaViewHelper) {
        mAlphaViewHelper = alphaViewHelper;
    }

    public int getSelectionDrawableId() {
        return mSelectionDrawableId;
    }

    /**
     * Only stores the id; the displayed image changes on the next setSelectionType.
     */
    public void setSelectionDrawableId(int selectionDrawableId) {
        mSelectionDrawableId = selectionDrawableId;
    }

    public int getUncheckedDrawableId() {
        return mUncheckedDrawableId;
    }

    public void setUncheckedDrawableId(int uncheckedDrawableId) {
        mUncheckedDrawableId = uncheckedDrawableId;
    }

    public void setSelectionType(boolean selected) {
        // The chosen id is passed even when it is 0, unlike init, which skips a zero id.
        setImageResource(selected ? mSelectionDrawableId : mUncheckedDrawableId);
    }
}
