/*
 * Bottom sheet with one comment field and a send button. A caller opens it with showDiaLog and a
 * click listener. On send, the trimmed text is set as the button's view tag, the listener gets the
 * button and the dialog closes. Empty text keeps the dialog open and shows a toast.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.shrmt.R;

public class BottomSheetCommentDialog extends BottomSheetDialog {

  private View.OnClickListener mOnClickListener;

  public BottomSheetCommentDialog(Context context) {
    super(context);
  }

  public BottomSheetCommentDialog(Context context, int theme) {
    super(context, theme);
  }

  protected BottomSheetCommentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public static BottomSheetCommentDialog newInstance(Context context) {
    // Uses the BottomSheetEdit style; the plain constructors keep whatever theme they are given.
    return new BottomSheetCommentDialog(context, R.style.BottomSheetEdit);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with no parent; setContentView places it inside the sheet container.
    View parent = LayoutInflater.from(getContext()).inflate(R.layout.rmsh_dialog_comment_layout, null, false);
    EditText editText = parent.findViewById(R.id.dialog_comment_et);
    Button button = parent.findViewById(R.id.dialog_comment_bt);
    setContentView(parent);
    setCanceledOnTouchOutside(false);
    // Valid only after setContentView, because the behavior belongs to the sheet container that
    // now wraps parent.
    BottomSheetBehavior dialogBehavior = BottomSheetBehavior.from((View) parent.getParent());
    // An unspecified measure gives the content's natural height, so the peek height shows the
    // whole form at once.
    parent.measure(0, 0);
    dialogBehavior.setPeekHeight(parent.getMeasuredHeight());

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
          // The listener reads the text from view.getTag(), e.g. "  hi " arrives as "hi".
          view.setTag(content);
          // Requires opening through showDiaLog, the only place mOnClickListener is set.
          mOnClickListener.onClick(view);
          BottomSheetCommentDialog.this.dismiss();
          return;
        }
        ToastUtils.showLong("请输入评论的内容....");
      }
    });
  }

  public void showDiaLog(View.OnClickListener onClickListener) {
    this.mOnClickListener = onClickListener;
    show();
  }
}
