/*
 * Fills the fourteen @BindView fields of OnlineCourseExamActivity from a view tree and routes
 * header-left clicks to onViewClicked. The one-argument constructor searches the window's decor
 * view. Most fields come from findRequiredViewAsType, which looks up and casts in one step. The
 * header-left view also needs a click listener, so it is looked up first and cast separately.
 * unbind nulls every field, removes that listener and refuses to run twice.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class OnlineCourseExamActivity_ViewBinding implements Unbinder {
  private OnlineCourseExamActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View ivHeaderLeftView;

  public OnlineCourseExamActivity_ViewBinding(OnlineCourseExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineCourseExamActivity_ViewBinding(final OnlineCourseExamActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvCenterLeft = Utils.findRequiredViewAsType(source, R.id.tv_center_left, "field 'mTvCenterLeft'", TextView.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlLayoutShareScore = Utils.findRequiredViewAsType(source, R.id.ll_layout_share_score, "field 'mLlLayoutShareScore'", LinearLayout.class);
    target.mTvScoreText = Utils.findRequiredViewAsType(source, R.id.tv_score_text, "field 'mTvScoreText'", TextView.class);
    target.mIvImgScoreBg = Utils.findRequiredViewAsType(source, R.id.iv_img_score_bg, "field 'mIvImgScoreBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    OnlineCourseExamActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mBridgeWebView = null;
    target.mIvHeaderRight = null;
    target.mProgressBar = null;
    target.mTvCenterLeft = null;
    target.mClvImg = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvScore = null;
    target.mTvTitle = null;
    target.mLlLayoutShareScore = null;
    target.mTvScoreText = null;
    target.mIvImgScoreBg = null;

    // Removing the listener stops the header view from keeping a reference to the activity through
    // the anonymous listener.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
