/*
 * Binds the home page activity's header and list views to its fields and routes header-left clicks
 * to target.onViewClicked. It keeps that header view in a field so unbind can remove the click
 * listener as well as clearing the bound fields. unbind works once, and a second call throws.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ShouXHomePageActivity_ViewBinding implements Unbinder {
  private ShouXHomePageActivity target;

  /**
   * Held only so that unbind can detach the click listener it set on this view.
   */
  private View ivHeaderLeftView;

  @UiThread
  public ShouXHomePageActivity_ViewBinding(ShouXHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouXHomePageActivity_ViewBinding(final ShouXHomePageActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is done without a type first because the raw view also receives the click
    // listener; castView then checks it against ImageView.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // The debouncing listener suppresses rapid repeated clicks before it forwards one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouXHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to target, so the view can no longer call into the
    // unbound activity.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
