/*
 * Binds the header icon, title text, RecyclerView and SwipeRefreshLayout of AllBookTypeActivity
 * into its fields by resource id, and nulls them again in unbind. The one-argument constructor
 * searches the activity window's whole view tree; the other searches a given root. A second unbind
 * throws.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class AllBookTypeActivity_ViewBinding implements Unbinder {
  private AllBookTypeActivity target;

  @UiThread
  public AllBookTypeActivity_ViewBinding(AllBookTypeActivity target) {
    // The decor view is the window's root, so this must run after setContentView for the required
    // views to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllBookTypeActivity_ViewBinding(AllBookTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or has the wrong class, naming the
    // field in the error.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBookTypeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
