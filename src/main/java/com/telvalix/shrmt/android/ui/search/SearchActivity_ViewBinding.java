/*
 * Connects SearchActivity's annotated fields and handlers to views found under a root view, and
 * undoes this in unbind. The constructor looks up each view by id, assigns it to the activity
 * field and attaches click or text listeners that forward to the activity's methods. Views that
 * carry listeners are also kept in fields so unbind can detach exactly those listeners. unbind may
 * run only once.
 */
package com.telvalix.shrmt.android.ui.search;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvalix.shrmt.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296542;

  private View view2131296428;

  private TextWatcher view2131296428TextWatcher;

  private View view2131296869;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the string names the field and method for
    // that error. castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_click_back, "field 'mivClickBack' and method 'onBackClick'");
    target.mivClickBack = Utils.castView(view, R.id.iv_click_back, "field 'mivClickBack'", ImageView.class);
    view2131296542 = view;
    // ButterKnife's debouncing listener ignores further taps until the current one has been
    // processed and clicks are re-enabled on the main thread, then calls onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input, "field 'mEtKeyword' and method 'onTextChanged'");
    target.mEtKeyword = Utils.castView(view, R.id.et_input, "field 'mEtKeyword'", EditText.class);
    view2131296428 = view;
    // Only afterTextChanged forwards to the activity, matching its AFTER_TEXT_CHANGED binding. The
    // watcher is kept in a field because removing it later needs the same instance.
    view2131296428TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296428TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_click_search, "field 'mtvClickSearch' and method 'OnSearchClick'");
    target.mtvClickSearch = Utils.castView(view, R.id.tv_click_search, "field 'mtvClickSearch'", TextView.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchClick(p0);
      }
    });
    // These views get no listeners, so they are not kept in fields here; findRequiredViewAsType
    // does the lookup and the cast in one call.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_search, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mContentContainer'", LinearLayout.class);
    target.mHistoryContainer = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mHistoryContainer'", FrameLayout.class);
    target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mHistoryView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is set to null before anything else is cleared, so a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mivClickBack = null;
    target.mEtKeyword = null;
    target.mtvClickSearch = null;
    target.mNestedScrollView = null;
    target.mContentContainer = null;
    target.mHistoryContainer = null;
    target.mHistoryView = null;
    target.mViewPager = null;

    // Listeners are removed from the stored views so they no longer call into the released
    // activity.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    ((TextView) view2131296428).removeTextChangedListener(view2131296428TextWatcher);
    view2131296428TextWatcher = null;
    view2131296428 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
  }
}
