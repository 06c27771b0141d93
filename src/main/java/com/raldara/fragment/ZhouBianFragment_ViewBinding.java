/*
 * Gets the fragment's five views out of the view tree it is given. Each lookup throws if its id is
 * missing or has another view type. No listeners are set, so unbind needs no View fields of its
 * own.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

/**
 * Binds mTvSite, mTvSearch, mTvTiWen, mTvLingQuan and mRecyclerView from frag_zhou_bian; unbind clears them and the target.
 */
public class ZhouBianFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is what makes a second unbind throw.
   */
  private ZhouBianFragment target;

  /**
   * There is no window-based constructor here; source has to be the fragment's inflated root.
   */
  @UiThread
  public ZhouBianFragment_ViewBinding(ZhouBianFragment target, View source) {
    this.target = target;

    target.mTvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mTvSite'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mTvTiWen = Utils.findRequiredViewAsType(source, R.id.tv_ti_wen, "field 'mTvTiWen'", TextView.class);
    target.mTvLingQuan = Utils.findRequiredViewAsType(source, R.id.tv_ling_quan, "field 'mTvLingQuan'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZhouBianFragment target = this.target;
    // Fails before any field is touched when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSite = null;
    target.mTvSearch = null;
    target.mTvTiWen = null;
    target.mTvLingQuan = null;
    target.mRecyclerView = null;
  }
}
