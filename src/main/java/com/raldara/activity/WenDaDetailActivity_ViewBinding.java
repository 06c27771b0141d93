/*
 * Binds the WenDaDetailActivity's list, refresh layout, answer area, invite text and header views
 * into its fields. Both header image views forward their clicks to the activity's onViewClicked,
 * passing the clicked view. The two clickable views are also kept in this object, so unbind can
 * remove their listeners after it has nulled the activity's fields. Calling unbind a second time
 * throws.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class WenDaDetailActivity_ViewBinding implements Unbinder {
  private WenDaDetailActivity target;

  /**
   * The left header view is held here as well as in the target, because unbind nulls the target's
   * field first and still needs the view to detach its listener.
   */
  private View viewHeaderLeft;

  private View viewHeaderRight;

  public WenDaDetailActivity_ViewBinding(WenDaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WenDaDetailActivity_ViewBinding(final WenDaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_answer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rl_answer'", RelativeLayout.class);
    target.tv_invate = Utils.findRequiredViewAsType(source, R.id.tv_invate, "field 'tv_invate'", TextView.class);
    // This lookup returns a plain View, which is then cast, because the uncast view is needed to
    // attach the click listener; the description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    viewHeaderLeft = view;
    // ButterKnife's debouncing listener ignores clicks fired in quick succession, then passes the
    // clicked view on, so onViewClicked can tell the two header buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // The right header is bound the same way as the left one and shares the same onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'mIvHeaderRight' and method 'onViewClicked'");
    target.mIvHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WenDaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_answer = null;
    target.tv_invate = null;
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;

    // Listeners are removed through the views kept in this object, since the target's fields were
    // already nulled above.
    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
