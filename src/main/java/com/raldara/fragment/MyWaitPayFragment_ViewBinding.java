/*
 * Connects MyWaitPayFragment's refresh and list views to the inflated layout, and clears them
 * again. The constructor finds both views by id under source; unbind nulls the fields.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyWaitPayFragment_ViewBinding implements Unbinder {
  private MyWaitPayFragment target;

  @UiThread
  public MyWaitPayFragment_ViewBinding(MyWaitPayFragment target, View source) {
    this.target = target;

    // Throws if swipe_refresh_layout is absent or not a SwipeRefreshLayout; the string names the
    // field in the error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWaitPayFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
