/*
 * Looks up OuterAdverActivity's six header and web view fields under a root view and releases
 * them. With only the activity given, the root is the window's decor view. Each lookup throws if
 * the id is missing or the view has another type. unbind nulls all six fields and throws if the
 * bindings were already cleared.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class OuterAdverActivity_ViewBinding implements Unbinder {
  private OuterAdverActivity target;

  public OuterAdverActivity_ViewBinding(OuterAdverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OuterAdverActivity_ViewBinding(OuterAdverActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    // initView assigns this field again through findViewById after binding.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    OuterAdverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail fast.
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mTvRightText = null;
    target.mWebView = null;
  }
}
