/*
 * Looks up the order activity's header image, title, list and refresh layout under a root view and
 * assigns them to its fields; unbind nulls them again. Any missing or wrongly typed view makes the
 * constructor fail.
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

public class OnlineCourseOrderActivity_ViewBinding implements Unbinder {
  private OnlineCourseOrderActivity target;

  public OnlineCourseOrderActivity_ViewBinding(OnlineCourseOrderActivity target) {
    // Without a given root, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineCourseOrderActivity_ViewBinding(OnlineCourseOrderActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OnlineCourseOrderActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
