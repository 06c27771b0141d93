/*
 * Wires the views of ActiveBaoMinManager by id and routes clicks on the back arrow and the export
 * text to its onViewClicked. The constructor finds each required view under the given root and
 * assigns it to the activity's fields. unbind reverses this once, clearing the fields and the two
 * click listeners.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ActiveBaoMinManager_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ActiveBaoMinManager target;

  private View leftView;
  private View tvMinDanView;

  public ActiveBaoMinManager_ViewBinding(ActiveBaoMinManager target) {
    // Searches from the window's decor view, so the content view must already be set; onCreate
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ActiveBaoMinManager_ViewBinding(final ActiveBaoMinManager target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    // Kept so that unbind can remove the listener set on it.
    leftView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_min_dan, "field 'mTvDaoChuMinDan' and method 'onViewClicked'");
    target.mTvDaoChuMinDan = Utils.castView(view, R.id.tv_min_dan, "field 'mTvDaoChuMinDan'", TextView.class);
    tvMinDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActiveBaoMinManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvDaoChuMinDan = null;
    target.mIvHeaderRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    leftView.setOnClickListener(null);
    leftView = null;
    tvMinDanView.setOnClickListener(null);
    tvMinDanView = null;
  }
}
