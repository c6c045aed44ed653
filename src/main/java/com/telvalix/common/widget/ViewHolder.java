/*
 * Caches child lookups on a parent view by storing a SparseArray of id to view in the parent's
 * tag, so repeated calls for one id skip findViewById.
 */
package com.telvalix.common.widget;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or already this array; any other tag object makes this cast throw.
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            view.setTag(viewSparseArray);
        }
        View childView = viewSparseArray.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewSparseArray.put(id, childView);
        }
        return (T) childView;
    }
}
