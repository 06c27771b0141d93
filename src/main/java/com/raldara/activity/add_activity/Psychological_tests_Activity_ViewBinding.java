/*
 * Fills the three header view fields of Psychological_tests_Activity with views found by id, and
 * clears them again on unbind; ButterKnife.bind in the activity creates this object.
 */
package com.raldara.activity.add_activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class Psychological_tests_Activity_ViewBinding implements Unbinder {
  private Psychological_tests_Activity target;

  @UiThread
  public Psychological_tests_Activity_ViewBinding(Psychological_tests_Activity target) {
    // With no explicit source view, the whole decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Psychological_tests_Activity_ViewBinding(Psychological_tests_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has another type.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    Psychological_tests_Activity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
  }
}
