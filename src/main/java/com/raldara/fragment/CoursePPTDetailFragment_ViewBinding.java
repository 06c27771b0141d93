/*
 * Looks up R.id.iv_img under the fragment's root view and assigns it to mIvImg; unbind clears that
 * field and refuses a second call.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class CoursePPTDetailFragment_ViewBinding implements Unbinder {
  private CoursePPTDetailFragment target;

  @UiThread
  public CoursePPTDetailFragment_ViewBinding(CoursePPTDetailFragment target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePPTDetailFragment target = this.target;
    // Throwing on a repeated unbind keeps a cleared binding from being reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
  }
}
