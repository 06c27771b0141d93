/*
 * Fills the four view fields of ConselorRoomListActivity from its layout and clears them again.
 * The one-argument constructor uses the window's decor view as the root. findRequiredViewAsType
 * fails if an id is missing or has the wrong view type. unbind nulls the fields and the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class ConselorRoomListActivity_ViewBinding implements Unbinder {
  private ConselorRoomListActivity target;

  public ConselorRoomListActivity_ViewBinding(ConselorRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConselorRoomListActivity_ViewBinding(ConselorRoomListActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConselorRoomListActivity target = this.target;
    // A cleared target marks a binding that has already been released, so a repeated unbind fails
    // here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
