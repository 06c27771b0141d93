/*
 * Binds the views of OnlineCourseLuckDrawActivity's layout into its four fields and releases them
 * again. The one-argument constructor searches the window's decor view. Each lookup must find a
 * view of the stated type under the root. unbind nulls every field and may run only once.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class OnlineCourseLuckDrawActivity_ViewBinding implements Unbinder {
  private OnlineCourseLuckDrawActivity target;

  public OnlineCourseLuckDrawActivity_ViewBinding(OnlineCourseLuckDrawActivity target) {
    // Using the decor view as the root means the activity's content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineCourseLuckDrawActivity_ViewBinding(OnlineCourseLuckDrawActivity target,
      View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    OnlineCourseLuckDrawActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mProgressBar = null;
    target.mBridgeWebView = null;
  }
}
