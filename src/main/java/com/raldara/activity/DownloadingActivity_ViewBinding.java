/*
 * Connects DownloadingActivity's fields to views found by id under a root view. Clicks on four of
 * those views go to onViewClicked through debouncing listeners. Every lookup is required, so it
 * must run after setContentView. unbind undoes both the fields and the listeners, and can run only
 * once.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class DownloadingActivity_ViewBinding implements Unbinder {
  private DownloadingActivity target;

  /**
   * The four click targets are kept so unbind can detach their listeners.
   */
  private View ivHeaderLeftView;

  private View tvCenterView;

  private View tvText1View;

  private View tvText2View;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    // Throws if the view found is not an ImageView.
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // The debouncing listener ignores a click that arrives in quick succession after another, so
    // onViewClicked is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'mTvCenter' and method 'onViewClicked'");
    target.mTvCenter = Utils.castView(view, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    tvCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view, like the RecyclerView and swipe layout, gets no listener, so
    // findRequiredViewAsType does the lookup and the cast in one step and no view is kept for
    // unbind.
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_text_1, "field 'mTvText1' and method 'onViewClicked'");
    target.mTvText1 = Utils.castView(view, R.id.tv_text_1, "field 'mTvText1'", TextView.class);
    tvText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_2, "field 'mTvText2' and method 'onViewClicked'");
    target.mTvText2 = Utils.castView(view, R.id.tv_text_2, "field 'mTvText2'", TextView.class);
    tvText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingActivity target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails even if a later line throws.
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvSpace = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvText1 = null;
    target.mTvText2 = null;

    // Listeners are removed so the views no longer hold references to the activity.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    tvCenterView.setOnClickListener(null);
    tvCenterView = null;
    tvText1View.setOnClickListener(null);
    tvText1View = null;
    tvText2View.setOnClickListener(null);
    tvText2View = null;
  }
}
