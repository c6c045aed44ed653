/*
 * Gives the 我的 tests shared steps as static helpers on top of the backend test base. Screens are
 * followed by taking the last started intent, checking its class and building the activity from
 * it. Lists are read by forcing a fixed 480x800 measure and layout, because the RecyclerView has
 * no size in the test. Every helper that touches a list calls list again after scrolling, so rows
 * exist before they are read or tapped.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.BackendTestBase;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 我的 tests: open the tab, follow started screens, read and touch lists. */
abstract class MineScreens extends BackendTestBase {

    static MainActivity openMineTab() {
        // The 我的 tab is index 4 of the main screen.
        return mainOnTab(4);
    }

    /** Launches the screen the activity started last (asserting its class) and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextScreen(from);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start and resume; settle then lets its first
        // requests finish.
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return activity;
    }

    /** The next screen started, passing over permission requests (MainActivity asks for PHONE at start). */
    static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents with no component are passed over; the result is null once nothing more was
        // started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Without an exact measure and layout the RecyclerView lays out no children, so
        // findViewHolderForAdapterPosition would find nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    static String rowText(Activity a, int position, int id) {
        RecyclerView rv = list(a);
        // Creates and binds a detached holder instead of reading an on-screen child, so a row off
        // screen can be read too, e.g. row 10 of the favourites.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static void tapRow(Activity a, int position) {
        RecyclerView rv = list(a);
        // Scrolling only records the position; the second list call lays out again so the row's
        // holder exists before the click.
        rv.scrollToPosition(position);
        list(a);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer (load more). */
    static void pullUp(Activity a) {
        RecyclerView rv = list(a);
        // The list must sit at its last row before the refresh layout will take an upward drag as
        // load more.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        list(a);
        View layout = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The finger moves from y=700 to 0 in five moves 16 ms apart and lifts at 200 ms, a drag
        // of 700 pixels upward.
        float[] ys = {700, 650, 500, 300, 100, 0};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        settle();
    }
}
