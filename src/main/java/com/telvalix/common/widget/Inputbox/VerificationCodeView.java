/*
 * Six-cell code entry row built in code. Each cell is an EditText limited to one character. A text
 * watcher on each cell sends every change to onCellChanged, which moves focus forward and fires
 * the listener callbacks. A key listener handles delete on an empty cell by clearing the previous
 * cell, which in turn runs that cell's watcher and so reports a deletion. getInputContent joins
 * the text of all cells in order, and completion is judged by that joined length.
 */
package com.telvalix.common.widget.Inputbox;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvalix.common.R;

/**
 * 验证码（邀请码）输入框
 * <p>
 * 一排 6 个输入格，每格一个字符。输入后焦点跳到下一格，删除空格时回到上一格并删掉它的字符。
 * 每格都有字符时回调 inputComplete，每次删除回调 deleteContent。
 */
public class VerificationCodeView extends LinearLayout {
    /** 输入格数 */
    private static final int CELL_COUNT = 6;

    /**
     * Created once in init and never replaced; the index in this array matches the cell's position
     * in the row.
     */
    private final EditText[] mCells = new EditText[CELL_COUNT];
    /**
     * May be null, in which case onCellChanged still moves focus but fires no callbacks.
     */
    private InputCompleteListener mInputCompleteListener;

    public VerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = dp(4);
        for (int i = 0; i < CELL_COUNT; i++) {
            // The loop index is copied into a final local so the watcher and key listener each
            // keep their own cell's position.
            final int index = i;
            EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine();
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.setTextColor(ContextCompat.getColor(context, R.color.common_widget_code_text));
            // The cap-characters flag only asks the keyboard for upper case; it does not convert
            // text that is typed.
            cell.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // With the length filter, a full cell rejects a second character, so each cell's text
            // is either empty or exactly one character.
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            cell.setBackground(cellBackground(context));
            cell.setPadding(0, 0, 0, 0);
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // afterTextChanged runs both when a character arrives and when a cell is
                    // cleared, and filled tells the two apart.
                    onCellChanged(index, s.length() > 0);
                }
            });
            cell.setOnKeyListener((v, keyCode, event) -> {
                // 在空格上删除：回到上一格并删掉它的字符
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mCells[index].length() == 0 && index > 0) {
                    // Clearing the previous cell triggers its watcher, which calls
                    // onCellChanged(index - 1, false) and so deleteContent. Example: with "AB"
                    // entered and focus on the empty third cell, delete clears "B" and moves focus
                    // to the second cell.
                    mCells[index - 1].setText("");
                    mCells[index - 1].requestFocus();
                    // Consuming the event keeps the delete from also reaching the empty current
                    // cell.
                    return true;
                }
                // Delete in a non-empty cell goes on to the EditText, which removes the character
                // and reports through its watcher.
                return false;
            });
            // Width 0 with weight 1 splits the row width equally among the six cells, each 48dp
            // tall.
            LayoutParams params = new LayoutParams(0, dp(48), 1f);
            params.setMargins(margin, 0, margin, 0);
            addView(cell, params);
            mCells[i] = cell;
        }
    }

    private void onCellChanged(int index, boolean filled) {
        if (filled) {
            // The last cell keeps focus after it is filled.
            if (index < CELL_COUNT - 1) {
                mCells[index + 1].requestFocus();
            }
            // Joined length 6 means every cell holds one character. So completion fires on the
            // input that fills the final empty cell, whichever cell that is.
            if (getInputContent().length() == CELL_COUNT && mInputCompleteListener != null) {
                mInputCompleteListener.inputComplete();
            }
        } else if (mInputCompleteListener != null) {
            // Fires once for each cleared cell, including a cell cleared by the key listener.
            mInputCompleteListener.deleteContent();
        }
    }

    /**
     * 已输入的内容
     */
    public String getInputContent() {
        StringBuilder content = new StringBuilder();
        for (EditText cell : mCells) {
            content.append(cell.getText());
        }
        return content.toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    private StateListDrawable cellBackground(Context context) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state that matches. The focused state has to come
        // first, because the empty state set that follows matches every state.
        background.addState(new int[]{android.R.attr.state_focused}, cellShape(ContextCompat.getColor(context, R.color.common_widget_code_border_focused)));
        background.addState(new int[]{}, cellShape(ContextCompat.getColor(context, R.color.common_widget_code_border)));
        return background;
    }

    private GradientDrawable cellShape(int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF);
        shape.setCornerRadius(dp(4));
        shape.setStroke(dp(1), borderColor);
        return shape;
    }

    private int dp(float dp) {
        // Converts dp to pixels and truncates. For example, 4dp at density 2.625 gives 10.5, which
        // becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 输入监听
     */
    public interface InputCompleteListener {
        /** 每格都已输入 */
        void inputComplete();

        /** 删除了一个字符 */
        void deleteContent();
    }
}
