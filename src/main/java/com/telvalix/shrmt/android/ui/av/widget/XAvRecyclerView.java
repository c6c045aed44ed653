/*
 * RecyclerView that stops inline list video when a row leaves the screen. On each child detach it
 * looks up an AvListVideo by id inside the row and calls stopPlaying, which releases playback and
 * restores the cover.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.telvalix.shrmt.R;

public class XAvRecyclerView extends RecyclerView {

  public XAvRecyclerView(Context context) {
    super(context);
    init(context);
  }

  public XAvRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public XAvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {

      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {
        AvListVideo avListVideo = view.findViewById(R.id.avListVideo);
        // Rows without that id give null and are skipped, so other row types need no player.
        if (avListVideo != null) {
          avListVideo.stopPlaying();
        }
      }
    });
  }
}
