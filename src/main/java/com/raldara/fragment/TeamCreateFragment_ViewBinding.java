/*
 * Finds the notify icon, title, scan icon, top menu, progress bar and bridge web view by id inside
 * a given root view and stores them in the target's fields. No constructor looks up a window, so
 * the caller has to pass the root view. unbind clears all six fields and throws if it is called a
 * second time.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class TeamCreateFragment_ViewBinding implements Unbinder {
  private TeamCreateFragment target;

  @UiThread
  public TeamCreateFragment_ViewBinding(TeamCreateFragment target, View source) {
    this.target = target;

    target.mIvImgNotify = Utils.findRequiredViewAsType(source, R.id.iv_img_notify, "field 'mIvImgNotify'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImgSaoSao = Utils.findRequiredViewAsType(source, R.id.iv_img_sao_sao, "field 'mIvImgSaoSao'", ImageView.class);
    target.mRlLayoutTopMenu = Utils.findRequiredViewAsType(source, R.id.rl_layout_top_menu, "field 'mRlLayoutTopMenu'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view_new, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCreateFragment target = this.target;
    // Only the first unbind succeeds, because that call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImgNotify = null;
    target.mTvTitle = null;
    target.mIvImgSaoSao = null;
    target.mRlLayoutTopMenu = null;
    target.mProgressBar = null;
    target.mBridgeWebView = null;
  }
}
