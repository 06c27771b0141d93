/*
 * Assigns a fragment's list and refresh-layout fields from a given root view and clears them on
 * unbind.
 */
package com.raldara.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

/**
 * 我的全部咨询师
 */
public class NewMyAllCounselorFragment_ViewBinding implements Unbinder {
  private NewMyAllCounselorFragment target;

  public NewMyAllCounselorFragment_ViewBinding(NewMyAllCounselorFragment target,
                                               View source) {
    // Only this constructor exists, so the caller must supply the fragment's root view.
    this.target = target;

    // The split string joins into the field name that is used in lookup error text.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field"
        + " 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field" + " 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewMyAllCounselorFragment target = this.target;
    // Unbinding twice throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
