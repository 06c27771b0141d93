/*
 * Connects five views of a course detail layout to fields of OnlineCourseTrainDetailFragment, and
 * later detaches them. The constructor looks up each id in source and stores the cast view on the
 * target. unbind clears the same five fields and may run only once per binding.
 */
package com.raldara.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class OnlineCourseTrainDetailFragment_ViewBinding implements Unbinder {
  private OnlineCourseTrainDetailFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field if source has no view with that
   * id or the view has another type, so the layout must contain all five ids.
   */
  public OnlineCourseTrainDetailFragment_ViewBinding(OnlineCourseTrainDetailFragment target,
      View source) {
    this.target = target;

    target.mRecyclerViewMessageHead = Utils.findRequiredViewAsType(source, R.id.recycler_view_message_head, "field 'mRecyclerViewMessageHead'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIvImgBg = Utils.findRequiredViewAsType(source, R.id.iv_img_bg, "field 'mIvImgBg'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineCourseTrainDetailFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMessageHead = null;
    target.mViewPager = null;
    target.mIvImgBg = null;
    target.mAppBarLayout = null;
    target.mTvTitle = null;
  }
}
