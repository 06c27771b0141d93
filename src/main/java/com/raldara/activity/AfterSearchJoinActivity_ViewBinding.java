/*
 * Binds six views of AfterSearchJoinActivity's layout (a back icon, title, round image, name, code
 * input and submit text) into the activity's fields by resource id, and clears them again in
 * unbind. The one-argument constructor searches the activity window's whole view tree, while the
 * two-argument one searches any root it is given. Only one unbind call is allowed per binding.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class AfterSearchJoinActivity_ViewBinding implements Unbinder {
  private AfterSearchJoinActivity target;

  @UiThread
  public AfterSearchJoinActivity_ViewBinding(AfterSearchJoinActivity target) {
    // The decor view is the root of the window's hierarchy, so the lookups see everything set by
    // setContentView; this must run after setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSearchJoinActivity_ViewBinding(AfterSearchJoinActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name is used in that error message.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSearchJoinActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before nulling the fields makes any second unbind hit the exception above
    // instead of touching the activity again.
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mClvImg = null;
    target.mTvName = null;
    target.et_code = null;
    target.mTvSubmit = null;
  }
}
