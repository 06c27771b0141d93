/*
 * Binds MorePingLunListActivity's six view fields by resource ID, looked up either in the activity
 * window's decor view or in a given root view, and clears them again on unbind. The one-argument
 * constructor passes the decor view on to the two-argument one.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MorePingLunListActivity_ViewBinding implements Unbinder {
  private MorePingLunListActivity target;

  public MorePingLunListActivity_ViewBinding(MorePingLunListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorePingLunListActivity_ViewBinding(MorePingLunListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the given class, and the
    // message names the field.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'mTvAllComment'", TextView.class);
    target.mRlLayoutComment = Utils.findRequiredViewAsType(source, R.id.rl_layout_comment, "field 'mRlLayoutComment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MorePingLunListActivity target = this.target;
    // unbind may run only once; it clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvAllComment = null;
    target.mRlLayoutComment = null;
  }
}
