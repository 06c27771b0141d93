/*
 * Connects a RenQiFragment to its progress bar and web view under a given root view, and releases
 * them again. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class RenQiFragment_ViewBinding implements Unbinder {
  private RenQiFragment target;

  @UiThread
  public RenQiFragment_ViewBinding(RenQiFragment target, View source) {
    this.target = target;

    // Both views must exist in the layout with these types, or the lookup throws.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenQiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mBridgeWebView = null;
  }
}
