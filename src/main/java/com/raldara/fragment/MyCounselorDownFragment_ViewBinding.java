/*
 * Attaches only the list and the swipe layout of MyCounselorDownFragment to views found by id
 * under a root view, and clears them in unbind. Each lookup raises an error when the view is
 * missing or has the wrong type.
 */
package com.raldara.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyCounselorDownFragment_ViewBinding implements Unbinder {
  private MyCounselorDownFragment target;

  public MyCounselorDownFragment_ViewBinding(MyCounselorDownFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCounselorDownFragment target = this.target;
    // unbind works once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields drops the fragment's references to its destroyed views.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
