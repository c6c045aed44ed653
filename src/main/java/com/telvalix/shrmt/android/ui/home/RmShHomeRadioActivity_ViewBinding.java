/*
 * Connects RmShHomeRadioActivity's player, title and summary text views, refresh layout and list
 * to views found by id, after the parent binding has bound the base class's views. Passing only
 * the activity makes the lookups search its window's decor view. unbind sets the same five fields
 * to null and then calls the parent's unbind; target is cleared first, so calling unbind a second
 * time throws IllegalStateException.
 */
package com.telvalix.shrmt.android.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.widget.HomeMediaPlayer;

public class RmShHomeRadioActivity_ViewBinding extends RmShBaseHomeActivity_ViewBinding {
  private RmShHomeRadioActivity target;

  public RmShHomeRadioActivity_ViewBinding(RmShHomeRadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmShHomeRadioActivity_ViewBinding(RmShHomeRadioActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // error message names the field.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.homeMediaPlayer, "field 'mPlayer'", HomeMediaPlayer.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RmShHomeRadioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
