/*
 * Attaches the count text, the list and the swipe layout of MyBuyRecordFragment to views found by
 * id under a root view. Each lookup raises an error when the view is missing or has the wrong
 * type. unbind clears those fields and may be called only once.
 */
package com.raldara.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyBuyRecordFragment_ViewBinding implements Unbinder {
  private MyBuyRecordFragment target;

  public MyBuyRecordFragment_ViewBinding(MyBuyRecordFragment target, View source) {
    this.target = target;

    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBuyRecordFragment target = this.target;
    // Calling unbind again throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the destroyed views.
    target.mTvNum = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
