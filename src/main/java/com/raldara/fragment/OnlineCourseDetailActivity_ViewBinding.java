/*
 * Looks up the course detail activity's header, list and pay views under a root view and stores
 * them in that activity's fields. It also sends clicks on the left header image to the activity's
 * onViewClicked. Each lookup fails at once if the id is missing or the view is of another type.
 * unbind reverses the work and may run only once per binding.
 */
package com.raldara.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class OnlineCourseDetailActivity_ViewBinding implements Unbinder {
  private OnlineCourseDetailActivity target;

  /**
   * The left header view is kept here so unbind can detach its click listener after the activity's
   * own field has been nulled.
   */
  private View headerLeftView;

  public OnlineCourseDetailActivity_ViewBinding(OnlineCourseDetailActivity target) {
    // With no root given, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineCourseDetailActivity_ViewBinding(final OnlineCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    // Stored before the listener is attached so unbind can later reach the same view object.
    headerLeftView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.include_top_menu = Utils.findRequiredView(source, R.id.include_top_menu, "field 'include_top_menu'");
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.mIvHeaderRightThree = Utils.findRequiredViewAsType(source, R.id.iv_header_right_three, "field 'mIvHeaderRightThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    OnlineCourseDetailActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mRecyclerView = null;
    target.include_top_menu = null;
    target.tv_pay = null;
    target.mIvHeaderRightThree = null;

    // Clearing the listener breaks the link from the view back to the activity through the
    // anonymous listener.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
