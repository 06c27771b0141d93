/*
 * Binds the promotional page's header views and bridge web view onto the activity's fields, and
 * routes the left header image's clicks through a debouncing listener to onViewClicked. unbind
 * nulls those fields and detaches the listener, and it fails if called twice.
 */
package com.raldara.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ZhengNianHtmlMoreActivity_ViewBinding implements Unbinder {
  private ZhengNianHtmlMoreActivity target;

  private View ivHeaderLeftView;

  public ZhengNianHtmlMoreActivity_ViewBinding(ZhengNianHtmlMoreActivity target) {
    // The decor view is the search root, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  public ZhengNianHtmlMoreActivity_ViewBinding(ZhengNianHtmlMoreActivity target, View source) {
    this.target = target;

    View view;
    // The right header image is only looked up here. The activity attaches its click listener
    // itself in the course case, so unbind leaves that listener in place.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZhengNianHtmlMoreActivity target = this.target;
    // A cleared binding throws instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mBridgeWebView = null;
    target.mIvHeaderRight = null;

    // Detaching the listener drops its captured reference to the activity.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
