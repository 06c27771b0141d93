/*
 * Binds ConselorDetailsActivity's view fields to views found by id under a root view, routes
 * clicks from three views to its onViewClicked, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the root, so it only finds the ids once the content
 * view is set. Every lookup is required, so a missing view or one of the wrong class fails at bind
 * time with a message naming the field. unbind may run only once.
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

public class ConselorDetailsActivity_ViewBinding implements Unbinder {
  private ConselorDetailsActivity target;

  private View rlSiXinView;
  private View ivHeaderLeftView;
  private View ivHeaderRightTwoView;

  public ConselorDetailsActivity_ViewBinding(ConselorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConselorDetailsActivity_ViewBinding(final ConselorDetailsActivity target, View source) {
    this.target = target;

    target.mRecyclerViewWenDaList = Utils.findRequiredViewAsType(source, R.id.recycler_view_wen_da_list, "field 'mRecyclerViewWenDaList'", RecyclerView.class);
    View view;
    // This view is both stored in mRlSiXin and kept in rlSiXinView, so that unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_si_xin, "field 'mRlSiXin' and method 'onViewClicked'");
    target.mRlSiXin = Utils.castView(view, R.id.rl_si_xin, "field 'mRlSiXin'", RelativeLayout.class);
    rlSiXinView = view;
    // Debounced listener: a second click that arrives before the first has been handled is dropped
    // before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'mTvAppointment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.include_top_menu = Utils.findRequiredView(source, R.id.include_top_menu, "field 'include_top_menu'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_header_right_two gets no activity field; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_header_right_two, "method 'onViewClicked'");
    ivHeaderRightTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConselorDetailsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewWenDaList = null;
    target.mRlSiXin = null;
    target.mTvAppointment = null;
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
    target.include_top_menu = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners lets the views drop the click closures, which hold a reference to the
    // activity.
    rlSiXinView.setOnClickListener(null);
    rlSiXinView = null;
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    ivHeaderRightTwoView.setOnClickListener(null);
    ivHeaderRightTwoView = null;
  }
}
