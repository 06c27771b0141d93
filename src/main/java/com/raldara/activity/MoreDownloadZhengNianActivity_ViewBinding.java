/*
 * Links the activity's view fields to views found by id under a layout root and sends clicks on
 * the back image and the downloading text to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. Each lookup throws if the id is missing or the view has the
 * wrong type, and the error message names the field. unbind clears every field and both click
 * listeners, and it may run only once.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class MoreDownloadZhengNianActivity_ViewBinding implements Unbinder {
  private MoreDownloadZhengNianActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been set to null.
   */
  private View headerLeftView;

  private View downloadingView;

  public MoreDownloadZhengNianActivity_ViewBinding(MoreDownloadZhengNianActivity target) {
    // The decor view only holds the layout once setContentView has run, so this constructor has to
    // be called after it.
    this(target, target.getWindow().getDecorView());
  }

  public MoreDownloadZhengNianActivity_ViewBinding(final MoreDownloadZhengNianActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    headerLeftView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not finish the activity twice or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_downloading, "field 'mTvDownloading' and method 'onViewClicked'");
    target.mTvDownloading = Utils.castView(view, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
    downloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler need only the typed lookup.
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.ll_layout_view = Utils.findRequiredViewAsType(source, R.id.ll_layout_view, "field 'll_layout_view'", LinearLayout.class);
    // The tv_num id is bound to the tv_download_num field.
    target.tv_download_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_download_num'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreDownloadZhengNianActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvDownloading = null;
    target.mTvSpace = null;
    target.tv_select = null;
    target.tv_download = null;
    target.ll_layout_view = null;
    target.tv_download_num = null;
    target.mRecyclerView = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    downloadingView.setOnClickListener(null);
    downloadingView = null;
  }
}
