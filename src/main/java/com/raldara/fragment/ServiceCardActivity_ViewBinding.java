/*
 * ButterKnife view binding for ServiceCardActivity. The constructor finds each required view under
 * the source view, assigns it to the activity's fields and sends clicks on the two clickable views
 * to onViewClicked. unbind clears those fields and listeners and may be called only once.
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

public class ServiceCardActivity_ViewBinding implements Unbinder {
  private ServiceCardActivity target;

  /**
   * Keeps the header-left view so that unbind can remove its click listener; the field below does
   * the same for the add-card view.
   */
  private View view2131296994;

  private View view2131298566;

  public ServiceCardActivity_ViewBinding(ServiceCardActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceCardActivity_ViewBinding(final ServiceCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the view is missing, and the message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    view2131296994 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'mTvAddCard' and method 'onViewClicked'");
    target.mTvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'mTvAddCard'", TextView.class);
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceCardActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any further call.
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.mTvAddCard = null;

    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
  }
}
