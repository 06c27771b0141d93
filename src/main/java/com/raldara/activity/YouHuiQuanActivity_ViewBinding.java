/*
 * Binds the views of YouHuiQuanActivity's layout into its fields, routes clicks on the header-left
 * image to target.onViewClicked, and undoes both in unbind. The two-argument constructor looks up
 * every view under source, and the one-argument form uses the activity's window decor view as that
 * root. The clicked view is also kept in ivHeaderLeftView so that unbind can detach its listener,
 * and unbind may run only once.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class YouHuiQuanActivity_ViewBinding implements Unbinder {
  private YouHuiQuanActivity target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  private View ivHeaderLeftView;

  public YouHuiQuanActivity_ViewBinding(YouHuiQuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YouHuiQuanActivity_ViewBinding(final YouHuiQuanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing, so a
    // layout without iv_header_left fails during construction.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each findRequiredViewAsType also throws if the found view is not of the given class.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.mRbNotUse = Utils.findRequiredViewAsType(source, R.id.rb_not_use, "field 'mRbNotUse'", RadioButton.class);
    target.mRbUsed = Utils.findRequiredViewAsType(source, R.id.rb_used, "field 'mRbUsed'", RadioButton.class);
    target.mRbAlwaysNotUse = Utils.findRequiredViewAsType(source, R.id.rb_always_not_use, "field 'mRbAlwaysNotUse'", RadioButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YouHuiQuanActivity target = this.target;
    // The first call clears target, so a second unbind throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.radio_group = null;
    target.mRbNotUse = null;
    target.mRbUsed = null;
    target.mRbAlwaysNotUse = null;
    target.mRecyclerView = null;

    // Removing the listener lets the view stop holding the anonymous class that references the
    // activity.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
