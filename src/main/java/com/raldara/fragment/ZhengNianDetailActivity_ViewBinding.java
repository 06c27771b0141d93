/*
 * Binds the detail screen's views onto an activity's fields by resource id and routes the left
 * header image's clicks to the activity's onViewClicked. The one-argument constructor searches the
 * window's decor view. unbind clears every field it set and detaches the listener, and it may run
 * only once per binding.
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

public class ZhengNianDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can reach the fields it assigned; unbind sets it to null, which
   * marks the binding as cleared.
   */
  private ZhengNianDetailActivity target;

  /**
   * Kept apart from the activity's field so the click listener can still be removed after that
   * field has been nulled.
   */
  private View ivHeaderLeftView;

  public ZhengNianDetailActivity_ViewBinding(ZhengNianDetailActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ZhengNianDetailActivity_ViewBinding(
      ZhengNianDetailActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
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
    // This view is bound as a plain View with no cast, unlike the others.
    target.include_top_menu = Utils.findRequiredView(source, R.id.include_top_menu, "field 'include_top_menu'");
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.mIvHeaderRightThree = Utils.findRequiredViewAsType(source, R.id.iv_header_right_three, "field 'mIvHeaderRightThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZhengNianDetailActivity target = this.target;
    // A second unbind fails here instead of touching an activity that was already released.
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

    // Removing the listener drops the anonymous class's captured reference to the activity.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
