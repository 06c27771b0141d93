/*
 * Finds the two header views of UploadHeadImgActivity by id in its decor view, assigns them to its
 * fields, and clears them on unbind.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class UploadHeadImgActivity_ViewBinding implements Unbinder {
  private UploadHeadImgActivity target;

  @UiThread
  public UploadHeadImgActivity_ViewBinding(UploadHeadImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadHeadImgActivity_ViewBinding(UploadHeadImgActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadHeadImgActivity target = this.target;
    // unbind can run only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
  }
}
