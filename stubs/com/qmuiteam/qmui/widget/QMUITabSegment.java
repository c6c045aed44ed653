package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI 1.x's com.qmuiteam.qmui.widget.QMUITabSegment. The served QMUI 2.x is not used:
 * it is built on androidx appcompat/material, whose resources clash with the support library's in the
 * one aapt table, and it dropped this 1.x class (2.x has a different tab API in widget.tab).
 * <p>
 * A horizontal tab strip with an indicator line under the selected tab, bound to a ViewPager:
 * a tab click moves the pager, a page change selects the tab, and the listeners hear of both.
 * In {@link #MODE_FIXED} the tabs share the width; in {@link #MODE_SCROLLABLE} they keep their own
 * width, spaced by {@link #setItemSpaceInScrollMode(int)}, and the strip scrolls.
 * <p>
 * {@link #setupWithViewPager(ViewPager)} shows one tab per page of the pager's adapter: the tabs
 * added since the previous setup, in order, and a tab with the page title for any page beyond
 * them. So adding the tabs and then setting up again replaces the strip.
 */
public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * Fixed in this stub. QMUI 1.x takes the tab text size from a theme or layout attribute.
     */
    private static final float TAB_TEXT_SIZE_SP = 16f;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<Tab> mAddedTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mMode = MODE_FIXED;
    private int mItemSpaceInScrollMode;
    /**
     * These default colours are fixed in this stub. QMUI 1.x takes them from theme attributes.
     */
    private int mNormalColor = Color.parseColor("#666666");
    private int mSelectedColor = Color.parseColor("#006FD6");
    private int mSelectedIndex = -1;
    private int mLastClickIndex = -1;
    private long mLastClickTime;
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position, true);
        }
    };

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        // Here the attributes reach only HorizontalScrollView. QMUI 1.x also reads its own tab
        // attributes from them, such as the mode and the indicator.
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** {@link #MODE_FIXED} or {@link #MODE_SCROLLABLE}. */
    public void setMode(int mode) {
        mMode = mode;
        rebuildTabViews();
    }

    /** Space in pixels between two tabs in {@link #MODE_SCROLLABLE}. */
    public void setItemSpaceInScrollMode(int itemSpaceInScrollMode) {
        mItemSpaceInScrollMode = itemSpaceInScrollMode;
        rebuildTabViews();
    }

    public void setDefaultNormalColor(int normalColor) {
        mNormalColor = normalColor;
        updateTabColors();
    }

    public void setDefaultSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        mIndicatorPaint.setColor(selectedColor);
        updateTabColors();
        invalidate();
    }

    /**
     * Adds a tab. It shows at once while no pager is bound; otherwise it is among the tabs the next
     * {@link #setupWithViewPager(ViewPager)} shows.
     */
    public void addTab(Tab tab) {
        mAddedTabs.add(tab);
        if (mViewPager == null) {
            mTabs.clear();
            mTabs.addAll(mAddedTabs);
            rebuildTabViews();
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Binds the strip to the pager and shows one tab per page (see the class comment). The pager's
     * current page is selected without telling the listeners.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mTabs.clear();
        mTabs.addAll(mAddedTabs);
        mAddedTabs.clear();
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            while (mTabs.size() > count) {
                mTabs.remove(mTabs.size() - 1);
            }
            for (int i = mTabs.size(); i < count; i++) {
                CharSequence title = adapter.getPageTitle(i);
                mTabs.add(new Tab(title == null ? "" : title));
            }
            viewPager.addOnPageChangeListener(mPageChangeListener);
        }
        mSelectedIndex = -1;
        rebuildTabViews();
        if (viewPager != null && !mTabs.isEmpty()) {
            select(Math.min(viewPager.getCurrentItem(), mTabs.size() - 1), false);
        }
    }

    private void onTabClick(int index) {
        long now = SystemClock.uptimeMillis();
        if (index == mSelectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(index);
            }
            if (index == mLastClickIndex && now - mLastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                    listener.onDoubleTap(index);
                }
            }
        } else if (mViewPager != null && mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
            // The pager's page change selects the tab.
            mViewPager.setCurrentItem(index, true);
            select(index, true);
        } else {
            select(index, true);
        }
        mLastClickIndex = index;
        mLastClickTime = now;
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= mTabs.size() || index == mSelectedIndex) {
            return;
        }
        int old = mSelectedIndex;
        mSelectedIndex = index;
        updateTabColors();
        invalidate();
        scrollToTab(index);
        if (notify) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                if (old >= 0) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(index);
            }
        }
    }

    private void rebuildTabViews() {
        mContainer.removeAllViews();
        boolean fixed = mMode == MODE_FIXED;
        ViewGroup.LayoutParams containerParams = mContainer.getLayoutParams();
        containerParams.width = fixed ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        mContainer.setLayoutParams(containerParams);
        for (int i = 0; i < mTabs.size(); i++) {
            View tabView = mTabs.get(i).getView(getContext());
            final int index = i;
            tabView.setOnClickListener(v -> onTabClick(index));
            LinearLayout.LayoutParams params;
            if (fixed) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = i == 0 ? 0 : mItemSpaceInScrollMode;
            }
            mContainer.addView(tabView, params);
        }
        updateTabColors();
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
    }

    private void scrollToTab(final int index) {
        if (mMode != MODE_SCROLLABLE) {
            return;
        }
        post(() -> {
            if (index >= mContainer.getChildCount()) {
                return;
            }
            View tabView = mContainer.getChildAt(index);
            int center = mContainer.getLeft() + tabView.getLeft() + tabView.getWidth() / 2;
            smoothScrollTo(Math.max(0, center - getWidth() / 2), 0);
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelectedIndex < 0 || mSelectedIndex >= mContainer.getChildCount()) {
            return;
        }
        View tabView = mContainer.getChildAt(mSelectedIndex);
        // Always 2dp in this stub. QMUI 1.x takes the indicator height from an attribute.
        int indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int left = mContainer.getLeft() + tabView.getLeft();
        int right = mContainer.getLeft() + tabView.getRight();
        mIndicatorPaint.setColor(mSelectedColor);
        canvas.drawRect(left, getHeight() - getPaddingBottom() - indicatorHeight, right, getHeight() - getPaddingBottom(), mIndicatorPaint);
    }

    /**
     * One tab: a text, or the custom views added to it (a TextView among them takes the tab colours).
     */
    public static class Tab {
        private final CharSequence mText;
        private final List<View> mCustomViews = new ArrayList<>();
        private TextView mTextView;

        public Tab(CharSequence text) {
            mText = text;
        }

        public void addCustomView(View view) {
            mCustomViews.add(view);
        }

        View getView(Context context) {
            FrameLayout tabView = new FrameLayout(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            tabView.setPadding(padding, 0, padding, 0);
            if (mCustomViews.isEmpty()) {
                if (mTextView == null) {
                    mTextView = new TextView(context);
                    mTextView.setText(mText);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
                    mTextView.setSingleLine();
                    mTextView.setGravity(Gravity.CENTER);
                }
                attach(tabView, mTextView);
            } else {
                for (View view : mCustomViews) {
                    attach(tabView, view);
                }
            }
            return tabView;
        }

        private static void attach(FrameLayout tabView, View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            tabView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        void setColor(int color) {
            if (mTextView != null) {
                mTextView.setTextColor(color);
            }
            for (View view : mCustomViews) {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                }
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
