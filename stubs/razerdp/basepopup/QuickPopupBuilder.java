package razerdp.basepopup;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the BasePopup 2.x {@code QuickPopupBuilder} (see {@link BasePopupWindow}): a popup made
 * from a layout and a {@link QuickPopupConfig}, without a subclass.
 */
public class QuickPopupBuilder {

    private final Context mContext;
    private int mLayoutId;
    private QuickPopupConfig mConfig = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        mConfig = config;
        return this;
    }

    /**
     * Builds the popup, wires the configured clicks and shows it.
     */
    public BasePopupWindow show() {
        // show() here returns a plain anonymous BasePopupWindow, unlike BasePopup, whose show()
        // returns its QuickPopup subclass.
        final int layoutId = mLayoutId;
        final QuickPopupConfig config = mConfig;
        final BasePopupWindow popup = new BasePopupWindow(mContext) {
            @Override
            public View onCreateContentView() {
                return createPopupById(layoutId);
            }
        };
        popup.setPopupGravity(config.mGravity);
        View content = popup.getContentView();
        for (int i = 0; i < config.mClicks.size(); i++) {
            final int viewId = config.mClicks.keyAt(i);
            final View.OnClickListener listener = config.mClicks.valueAt(i);
            View view = content.findViewById(viewId);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (Boolean.TRUE.equals(config.mDismissOnClick.get(viewId))) {
                    popup.dismiss();
                }
            });
        }
        popup.showPopupWindow();
        return popup;
    }
}
