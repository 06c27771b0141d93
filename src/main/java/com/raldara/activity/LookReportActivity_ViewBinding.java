/*
 * Binds LookReportActivity's three header views for ButterKnife. The one-argument constructor
 * searches the window's decor view, the two-argument one searches the given source, and each
 * lookup fails if a view is missing or has the wrong type. unbind clears those fields and drops
 * the target.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class LookReportActivity_ViewBinding implements Unbinder {
  private LookReportActivity target;

  @UiThread
  public LookReportActivity_ViewBinding(LookReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookReportActivity_ViewBinding(LookReportActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookReportActivity target = this.target;
    // Clearing target makes a second unbind call fail here rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
  }
}
