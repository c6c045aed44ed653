package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Stand-in for the BasePopup 2.x {@code BasePopupWindow} API (the served BasePopup 3.x is androidx-based
 * and dropped {@code onCreateContentView} and {@code getTranslateVerticalAnimation}), written from the
 * project's popups: only the members they call. It is a working popup over
 * {@link android.widget.PopupWindow}: a full-window, dimmed layer holding the subclass's content view at
 * the popup gravity (centre unless set); a tap on the dimmed part or the back key closes it (the tap only
 * while outside-dismiss is on); the show animation plays when it opens, and the dismiss animation plays
 * before the window goes (so the window closes once that animation's duration has passed).
 */
public abstract class BasePopupWindow {

    private static final int DIM_COLOR = 0x80000000;

    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissNow = this::dismissNow;
    private FrameLayout mContainer;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private EditText mAutoShowInputView;

    public BasePopupWindow(Context context) {
        mActivity = findActivity(context);
    }

    /**
     * The popup's content, made once (usually with {@link #createPopupById(int)}).
     */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * The Activity the popup belongs to.
     */
    public Activity getContext() {
        return mActivity;
    }

    public View getContentView() {
        ensureContent();
        return mContentView;
    }

    /**
     * Inflates a layout as the popup's content, keeping the size its root declares.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mActivity).inflate(layoutId, container(), false);
    }

    /**
     * Slides by the given fractions of the content's own height (1 = one full height below its place).
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }

    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
    }

    /**
     * Whether a tap outside the content closes the popup (on by default).
     */
    public void setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
    }

    /**
     * When on, the given field takes the focus and the soft keyboard opens each time the popup shows.
     */
    public void setAutoShowInputMethod(EditText editText, boolean autoShow) {
        mAutoShowInputView = autoShow ? editText : null;
    }

    public void showPopupWindow() {
        ensureContent();
        mMainHandler.removeCallbacks(mDismissNow);
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        params.gravity = mPopupGravity;
        mContentView.setLayoutParams(params);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | (mAutoShowInputView != null ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE : 0));
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
        mContentView.clearAnimation();
        Animation showAnimation = onCreateShowAnimation();
        if (showAnimation != null) {
            mContentView.startAnimation(showAnimation);
        }
        if (mAutoShowInputView != null) {
            final EditText editText = mAutoShowInputView;
            editText.requestFocus();
            editText.post(() -> {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    public void dismiss() {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        Animation dismissAnimation = onCreateDismissAnimation();
        if (dismissAnimation == null) {
            dismissNow();
            return;
        }
        mContentView.clearAnimation();
        mContentView.startAnimation(dismissAnimation);
        mMainHandler.removeCallbacks(mDismissNow);
        mMainHandler.postDelayed(mDismissNow, dismissAnimation.getDuration());
    }

    private void dismissNow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mContentView != null) {
            mContentView.clearAnimation();
        }
    }

    private FrameLayout container() {
        if (mContainer == null) {
            mContainer = new FrameLayout(mActivity);
            mContainer.setBackgroundColor(DIM_COLOR);
            mContainer.setOnClickListener(v -> {
                if (mOutSideDismiss) {
                    dismiss();
                }
            });
        }
        return mContainer;
    }

    private void ensureContent() {
        if (mContentView != null) {
            return;
        }
        FrameLayout container = container();
        View content = onCreateContentView();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (lp instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) lp;
        } else if (lp != null) {
            params = new FrameLayout.LayoutParams(lp);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Taps on the content stay in the content instead of reaching the dimmed layer behind it.
        content.setClickable(true);
        container.addView(content, params);
        mContentView = content;
        mPopupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(false);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
