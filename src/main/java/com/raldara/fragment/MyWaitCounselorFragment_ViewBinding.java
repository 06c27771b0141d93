/*
 * Connects MyWaitCounselorFragment's list and refresh views to the inflated layout, and clears
 * them again. The constructor looks both views up by id under source; unbind nulls the fields.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyWaitCounselorFragment_ViewBinding implements Unbinder {
  private MyWaitCounselorFragment target;

  @UiThread
  public MyWaitCounselorFragment_ViewBinding(MyWaitCounselorFragment target, View source) {
    this.target = target;

    // Throws if recycler_view is absent or of another type; the string names the field in the
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyWaitCounselorFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
