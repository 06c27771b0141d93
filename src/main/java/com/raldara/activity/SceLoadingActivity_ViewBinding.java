/*
 * Assigns the scene name text view and the image view of SceLoadingActivity from the given root,
 * or from the window decor view when only the activity is passed; unbind clears both fields and
 * the stored target, and a repeated unbind throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class SceLoadingActivity_ViewBinding implements Unbinder {
  private SceLoadingActivity target;

  public SceLoadingActivity_ViewBinding(SceLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceLoadingActivity_ViewBinding(SceLoadingActivity target, View source) {
    this.target = target;

    target.mTvSceName = Utils.findRequiredViewAsType(source, R.id.tv_sce_name, "field 'mTvSceName'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    SceLoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSceName = null;
    target.iv_img = null;
  }
}
