package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stand-in for FlycoDialog's com.flyco.dialog.listener.OnOperItemClickL (the library is not served):
 * the click of one item of an {@link com.flyco.dialog.widget.ActionSheetDialog}.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
