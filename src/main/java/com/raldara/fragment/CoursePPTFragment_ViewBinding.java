/*
 * Binds the fragment's mIvImg field to R.id.iv_img under the given root view, failing if the
 * layout lacks it; unbind sets the field back to null once.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class CoursePPTFragment_ViewBinding implements Unbinder {
  private CoursePPTFragment target;

  @UiThread
  public CoursePPTFragment_ViewBinding(CoursePPTFragment target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePPTFragment target = this.target;
    // A second unbind is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
  }
}
