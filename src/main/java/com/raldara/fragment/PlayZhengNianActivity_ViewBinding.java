/*
 * Connects the activity's view fields to views found by id in a source view, and routes clicks on
 * the back button to onViewClicked. The one-argument constructor uses the window's decor view as
 * the source. unbind reverses the work: it nulls every bound field, removes the click listener,
 * and refuses a second call.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class PlayZhengNianActivity_ViewBinding implements Unbinder {
  private PlayZhengNianActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View headerLeftView;

  @UiThread
  public PlayZhengNianActivity_ViewBinding(PlayZhengNianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayZhengNianActivity_ViewBinding(final PlayZhengNianActivity target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    headerLeftView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'mTvCurrentDuration'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mIvImgPlayStop = Utils.findRequiredViewAsType(source, R.id.iv_img_play_stop, "field 'mIvImgPlayStop'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ll_layout_bottom, "field 'mLlLayoutBottom'", LinearLayout.class);
    // Bound as a plain View, because the activity only changes its background.
    target.include_top_menu = Utils.findRequiredView(source, R.id.include_top_menu, "field 'include_top_menu'");
    target.mViewVideo = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'mViewVideo'", VideoView.class);
    target.rl_layout_play_time = Utils.findRequiredViewAsType(source, R.id.rl_layout_play_time, "field 'rl_layout_play_time'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayZhengNianActivity target = this.target;
    // A second unbind call finds target already null and throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvName = null;
    target.mSeekBar = null;
    target.mTvCurrentDuration = null;
    target.mTvDuration = null;
    target.mIvImgPlayStop = null;
    target.mRecyclerView = null;
    target.mLlLayoutBottom = null;
    target.include_top_menu = null;
    target.mViewVideo = null;
    target.rl_layout_play_time = null;

    // Removing the listener drops the view's link to the activity through the click callback.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
