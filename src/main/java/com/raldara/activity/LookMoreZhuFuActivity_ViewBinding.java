/*
 * Binds LookMoreZhuFuActivity's list, refresh layout and header views to their layout ids, and
 * unbind sets them back to null. The one-argument constructor searches the window's decor view, so
 * it only works once setContentView has run, which is why onCreate binds after setting the layout.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.customview.SuperSwipeRefreshLayout;

public class LookMoreZhuFuActivity_ViewBinding implements Unbinder {
  private LookMoreZhuFuActivity target;

  public LookMoreZhuFuActivity_ViewBinding(LookMoreZhuFuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookMoreZhuFuActivity_ViewBinding(LookMoreZhuFuActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    LookMoreZhuFuActivity target = this.target;
    // Nulling target before clearing means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
  }
}
