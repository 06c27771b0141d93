/*
 * Binds FmDetailActivity's five view fields to views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that source.
 * Each lookup through findRequiredViewAsType throws if the id is missing or the view has another
 * type. unbind nulls the target first, so a second call throws.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class FmDetailActivity_ViewBinding implements Unbinder {
  private FmDetailActivity target;

  public FmDetailActivity_ViewBinding(FmDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FmDetailActivity_ViewBinding(FmDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", RelativeLayout.class);
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'mRecyclerViewList'", RecyclerView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
    target.mPopView = Utils.findRequiredViewAsType(source, R.id.pop_view, "field 'mPopView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FmDetailActivity target = this.target;
    // Clearing the target before the fields makes a second unbind fail fast instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlLayout = null;
    target.mRecyclerViewList = null;
    target.mTvClose = null;
    target.mPopView = null;
  }
}
