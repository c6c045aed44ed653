package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the BasePopup 2.x {@code QuickPopupConfig} (see {@link BasePopupWindow}): the gravity of a
 * quick popup and the click actions of its views, each one closing the popup afterwards when asked to.
 */
public class QuickPopupConfig {

    int mGravity = Gravity.CENTER;
    final SparseArray<View.OnClickListener> mClicks = new SparseArray<>();
    final SparseArray<Boolean> mDismissOnClick = new SparseArray<>();

    public QuickPopupConfig gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        mClicks.put(viewId, listener);
        mDismissOnClick.put(viewId, dismissWhenClick);
        return this;
    }
}
