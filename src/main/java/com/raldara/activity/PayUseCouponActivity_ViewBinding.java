/*
 * Fills the four @BindView fields of PayUseCouponActivity with views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * one looks up each view in the given root, and the quoted field text identifies the field if a
 * view is missing or has the wrong type. unbind nulls the target link and the fields, so it must
 * be called at most once.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class PayUseCouponActivity_ViewBinding implements Unbinder {
  private PayUseCouponActivity target;

  @UiThread
  public PayUseCouponActivity_ViewBinding(PayUseCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayUseCouponActivity_ViewBinding(PayUseCouponActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayUseCouponActivity target = this.target;
    // The target link is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.tv_confirm = null;
    target.mRecyclerView = null;
  }
}
