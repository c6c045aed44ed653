/*
 * An image view that switches between a selected and an unchecked drawable, tints each state with
 * its own colour filter, and changes its alpha on press or disable through a QMUI helper. init
 * reads the two drawable ids and two colours from XML attributes and shows the unchecked state.
 * The setters only store new values, and setSelectionType is what applies one state's drawable and
 * colour to the view. The alpha helper is built on first use, unless one was handed in earlier
 * through setAlphaViewHelper.
 */
package com.telvalix.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper;
import com.telvalix.common.R;

/**
 * 可过滤颜色图像
 * */
public class XColorFilterImgView extends AppCompatImageView {

    private QMUIAlphaViewHelper mAlphaViewHelper;
    private int mSelectionDrawableId;
    private int mUncheckedDrawableId;

    private int mSelectionColor;
    private int mUncheckedColor;

    public XColorFilterImgView(Context context) {
        super(context);
        init(context, null);
    }

    public XColorFilterImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XColorFilterImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs after the superclass constructor has already read attrs. With null attrs, as in code
     * construction, all four fields stay 0, so init sets neither an image nor a filter.
     */
    private void init(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.XColorFilterImgView,0,0);
            mSelectionDrawableId = typedArray.getResourceId(R.styleable.XColorFilterImgView_x_img_view_selection_drawable,0);
            mUncheckedDrawableId = typedArray.getResourceId(R.styleable.XColorFilterImgView_x_img_view_unchecked_drawable,0);

            // These hold resolved colour values. A missing
            // attribute gives 0, which init reads as "no filter".
            mSelectionColor = typedArray.getColor(R.styleable.XColorFilterImgView_x_img_view_selection_color,0);
            mUncheckedColor = typedArray.getColor(R.styleable.XColorFilterImgView_x_img_view_unchecked_color,0);
        }

        // Only a non-zero id is applied, so a layout that leaves out the unchecked drawable keeps
        // any image the superclass set from its own attributes.
        if(mUncheckedDrawableId != 0){
            setImageResource(mUncheckedDrawableId);
        }

        if(mUncheckedColor != 0){
            setColorFilter(mUncheckedColor);
        }
    }

    /**
     * Built lazily on the first press, enable change or flag setter, and bound to this view.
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
     * Every later helper call goes to this instance; passing null makes the next call build a
     * fresh default helper.
     */
    public void setAlphaViewHelper(QMUIAlphaViewHelper alphaViewHelper) {
        mAlphaViewHelper = alphaViewHelper;
    }

    public int getSelectionDrawableId() {
        return mSelectionDrawableId;
    }

    /**
     * Only stores the id: the view keeps showing its current image until setSelectionType runs.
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

    public int getSelectionColor() {
        return mSelectionColor;
    }

    public void setSelectionColor(int selectionColor) {
        mSelectionColor = selectionColor;
    }

    public int getUncheckedColor() {
        return mUncheckedColor;
    }

    public void setUncheckedColor(int uncheckedColor) {
        mUncheckedColor = uncheckedColor;
    }

    /**
     * Unlike init, this applies both values even when they are 0. For example, unselecting with
     * mUncheckedColor of 0 calls setColorFilter(0).
     */
    public void setSelectionType(boolean selected) {
        // Each state is a pair of drawable id and colour. A zero drawable id is passed to
        // setImageResource unchanged, just as a zero colour is.
        int drawableId = selected ? mSelectionDrawableId : mUncheckedDrawableId;
        int color = selected ? mSelectionColor : mUncheckedColor;
        setImageResource(drawableId);
        setColorFilter(color);
    }
}
