/*
 * Connects the activity's four view fields to views found by ID in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and unbind nulls the
 * fields and may run only once.
 */
package com.raldara.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class ZhengNianMinThinkActivity_ViewBinding implements Unbinder {
  private ZhengNianMinThinkActivity target;

  public ZhengNianMinThinkActivity_ViewBinding(ZhengNianMinThinkActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ZhengNianMinThinkActivity_ViewBinding(ZhengNianMinThinkActivity target, View source) {
    this.target = target;

    // Fails if the ID is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhengNianMinThinkActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
