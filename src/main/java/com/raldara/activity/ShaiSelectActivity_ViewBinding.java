/*
 * Binds ShaiSelectActivity's seven view fields by id from a source view. Clicks on the header
 * icon, the begin row and the end row are routed to onViewClicked. The one-argument constructor
 * uses the window's decor view as the source, so it must run after setContentView. Each lookup is
 * required, so a missing id or a wrong view type fails during binding, and the error message names
 * the quoted field.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ShaiSelectActivity_ViewBinding implements Unbinder {
  private ShaiSelectActivity target;

  /**
   * These are kept only so that unbind can detach the click listeners from the same three views.
   */
  private View ivHeaderLeftView;
  private View llLayoutBeginView;
  private View llLayoutEndView;

  public ShaiSelectActivity_ViewBinding(ShaiSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShaiSelectActivity_ViewBinding(final ShaiSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    // A fast double tap on a row therefore cannot open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'mTvBeginDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_begin, "field 'mLlLayoutBegin' and method 'onViewClicked'");
    target.mLlLayoutBegin = Utils.castView(view, R.id.ll_layout_begin, "field 'mLlLayoutBegin'", LinearLayout.class);
    llLayoutBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_end, "field 'mLlLayoutEnd' and method 'onViewClicked'");
    target.mLlLayoutEnd = Utils.castView(view, R.id.ll_layout_end, "field 'mLlLayoutEnd'", LinearLayout.class);
    llLayoutEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ShaiSelectActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, which marks this
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvBeginDate = null;
    target.mLlLayoutBegin = null;
    target.mTvEndDate = null;
    target.mLlLayoutEnd = null;
    target.mTvSubmit = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // activity, reachable.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    llLayoutBeginView.setOnClickListener(null);
    llLayoutBeginView = null;
    llLayoutEndView.setOnClickListener(null);
    llLayoutEndView = null;
  }
}
