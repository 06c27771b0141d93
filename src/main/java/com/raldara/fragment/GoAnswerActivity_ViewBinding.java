/*
 * Binds GoAnswerActivity's three view fields to views looked up by id and clears them on unbind.
 * Each lookup fails with an error naming the field when the view is missing or has the wrong type.
 * unbind nulls the fields and its own reference, so it works once and throws on a second call.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class GoAnswerActivity_ViewBinding implements Unbinder {
  private GoAnswerActivity target;

  @UiThread
  public GoAnswerActivity_ViewBinding(GoAnswerActivity target) {
    // Searches the whole window, starting from its decor view, for the required views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoAnswerActivity_ViewBinding(GoAnswerActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoAnswerActivity target = this.target;
    // A second unbind finds the reference already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mBridgeWebView = null;
    target.mIvHeaderLeft = null;
  }
}
