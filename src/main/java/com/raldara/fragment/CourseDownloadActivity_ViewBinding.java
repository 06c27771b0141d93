/*
 * Connects CourseDownloadActivity's @BindView fields and its @OnClick method to views in the
 * layout. The constructor looks each id up under a root view, casts it to the field's type and
 * stores it; the two clickable views get listeners that forward to onViewClicked and are kept in
 * fields so unbind can detach them. unbind clears the target's fields and those listeners, and may
 * run once per binding.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class CourseDownloadActivity_ViewBinding implements Unbinder {
  private CourseDownloadActivity target;

  private View view2131296994;

  private View view2131298800;

  @UiThread
  public CourseDownloadActivity_ViewBinding(CourseDownloadActivity target) {
    // Uses the window's decor view as the root, so it should run after setContentView has filled
    // that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDownloadActivity_ViewBinding(final CourseDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    view2131296994 = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_downloading, "field 'mTvDownloading' and method 'onViewClicked'");
    target.mTvDownloading = Utils.castView(view, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
    view2131298800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.tv_download_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_download_num'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSuipLayoutFrame = Utils.findRequiredViewAsType(source, R.id.suip_layout_frame, "field 'mSuipLayoutFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDownloadActivity target = this.target;
    // A second unbind fails here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvDownloading = null;
    target.mTvSpace = null;
    target.tv_download_num = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSuipLayoutFrame = null;

    // Removing the listeners stops the views from holding inner classes that point at the
    // activity.
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131298800.setOnClickListener(null);
    view2131298800 = null;
  }
}
