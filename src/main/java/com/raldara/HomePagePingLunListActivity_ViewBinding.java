/*
 * Connects the four @BindView fields of HomePagePingLunListActivity to views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches whatever root it is given. Both keep the target so
 * unbind can null its fields.
 */
package com.raldara;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomePagePingLunListActivity_ViewBinding implements Unbinder {
  private HomePagePingLunListActivity target;

  public HomePagePingLunListActivity_ViewBinding(HomePagePingLunListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomePagePingLunListActivity_ViewBinding(HomePagePingLunListActivity target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so no bound field is
    // left null after construction.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomePagePingLunListActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
