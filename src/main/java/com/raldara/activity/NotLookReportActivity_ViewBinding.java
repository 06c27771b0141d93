/*
 * Fills the three @BindView fields of NotLookReportActivity from a view tree and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each
 * findRequiredViewAsType call looks up an id and casts it to the field's type, and the string
 * names the field in its error message.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NotLookReportActivity_ViewBinding implements Unbinder {
  private NotLookReportActivity target;

  public NotLookReportActivity_ViewBinding(NotLookReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotLookReportActivity_ViewBinding(NotLookReportActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    NotLookReportActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mBridgeWebView = null;
  }
}
