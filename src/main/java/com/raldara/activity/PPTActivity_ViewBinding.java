/*
 * Wires PPTActivity's views and clicks. The constructor looks up each bound id under the source
 * view, assigns the activity's fields, and routes clicks on the four icons to onViewClicked. It
 * keeps the four clickable views so that unbind can remove their listeners and clear every field;
 * unbind can succeed only once.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class PPTActivity_ViewBinding implements Unbinder {
  private PPTActivity target;

  private View headLeftClickView;
  private View sendEmailClickView;
  private View downloadClickView;
  private View shareClickView;

  @UiThread
  public PPTActivity_ViewBinding(PPTActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTActivity_ViewBinding(final PPTActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_img_head_left, "field 'mIvImgHeadLeft' and method 'onViewClicked'");
    target.mIvImgHeadLeft = Utils.castView(view, R.id.iv_img_head_left, "field 'mIvImgHeadLeft'", ImageView.class);
    headLeftClickView = view;
    // Wrapping the handler in DebouncingOnClickListener suppresses clicks that arrive before its
    // re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRlLayoutPpt = Utils.findRequiredViewAsType(source, R.id.rl_layout_ppt, "field 'mRlLayoutPpt'", RelativeLayout.class);
    target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_img_send_email, "field 'mIvImgSendEmail' and method 'onViewClicked'");
    target.mIvImgSendEmail = Utils.castView(view, R.id.iv_img_send_email, "field 'mIvImgSendEmail'", ImageView.class);
    sendEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_download, "field 'mIvImgDownload' and method 'onViewClicked'");
    target.mIvImgDownload = Utils.castView(view, R.id.iv_img_download, "field 'mIvImgDownload'", ImageView.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_share, "field 'mIvImgShare' and method 'onViewClicked'");
    target.mIvImgShare = Utils.castView(view, R.id.iv_img_share, "field 'mIvImgShare'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImgHeadLeft = null;
    target.mViewPager = null;
    target.mRlLayoutPpt = null;
    target.mTvPage = null;
    target.mIvImgSendEmail = null;
    target.mIvImgDownload = null;
    target.mIvImgShare = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    headLeftClickView.setOnClickListener(null);
    headLeftClickView = null;
    sendEmailClickView.setOnClickListener(null);
    sendEmailClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
