/*
 * Binds four required views of the activity's layout into its fields and releases them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument form
 * searches the given root, and Utils.findRequiredViewAsType fails if an id is missing or the view
 * has the wrong type. unbind clears the stored target before nulling the fields, so a second call
 * hits the null check and throws.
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

public class SceActiveBaoMinActivity_ViewBinding implements Unbinder {
  private SceActiveBaoMinActivity target;

  public SceActiveBaoMinActivity_ViewBinding(SceActiveBaoMinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceActiveBaoMinActivity_ViewBinding(SceActiveBaoMinActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SceActiveBaoMinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
