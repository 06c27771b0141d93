/*
 * Binds SearchDataDetailActivity's six view fields from its layout and clears them, following the
 * same pattern as the other binding. The one-argument constructor searches the window decor view,
 * and each id must exist with the given class or the lookup throws. unbind nulls the fields once
 * and throws if it is called again.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class SearchDataDetailActivity_ViewBinding implements Unbinder {
  private SearchDataDetailActivity target;

  public SearchDataDetailActivity_ViewBinding(SearchDataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDataDetailActivity_ViewBinding(SearchDataDetailActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    // tv_text and both RecyclerViews are used by initView right after binding, so a layout missing
    // any of them fails here instead of with a null reference later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.recycler_view_new_user = Utils.findRequiredViewAsType(source, R.id.recycler_view_new_user, "field 'recycler_view_new_user'", RecyclerView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchDataDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.tv_text = null;
    target.mRecyclerView = null;
    target.recycler_view_new_user = null;
    target.mIvHeaderRight = null;
  }
}
