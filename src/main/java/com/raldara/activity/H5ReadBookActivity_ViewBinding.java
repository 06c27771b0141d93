/*
 * Binds the five views of H5ReadBookActivity by id and clears them again. Each required lookup
 * throws an error naming the field when the id is missing or the view has another type. unbind
 * drops the stored target first and then nulls every bound field, so it can succeed only once and
 * a second call throws IllegalStateException.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class H5ReadBookActivity_ViewBinding implements Unbinder {
  private H5ReadBookActivity target;

  @UiThread
  public H5ReadBookActivity_ViewBinding(H5ReadBookActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5ReadBookActivity_ViewBinding(H5ReadBookActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // include_head_layout is bound as a plain View, so no type check is applied to it.
    target.include_head_layout = Utils.findRequiredView(source, R.id.include_head_layout, "field 'include_head_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    H5ReadBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.mProgressBar = null;
    target.mBridgeWebView = null;
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.include_head_layout = null;
  }
}
