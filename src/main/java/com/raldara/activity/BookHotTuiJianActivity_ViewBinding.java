/*
 * Binds BookHotTuiJianActivity's header back icon, title, list and swipe-refresh layout to its
 * fields by id, and nulls them on unbind. ButterKnife.bind in that activity's onCreate fills these
 * fields before initView, which uses all four.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class BookHotTuiJianActivity_ViewBinding implements Unbinder {
  private BookHotTuiJianActivity target;

  @UiThread
  public BookHotTuiJianActivity_ViewBinding(BookHotTuiJianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookHotTuiJianActivity_ViewBinding(BookHotTuiJianActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong class.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookHotTuiJianActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
