/*
 * Fills the list activity's seven view fields from a root view and clears them again. The
 * one-argument constructor uses the window's decor view. Each lookup is required, so a missing id
 * or a wrong view type fails with an exception naming the field.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.customview.ShouXJDAView;

public class ShouXListActivity_ViewBinding implements Unbinder {
  private ShouXListActivity target;

  public ShouXListActivity_ViewBinding(ShouXListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShouXListActivity_ViewBinding(ShouXListActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mJdaView = Utils.findRequiredViewAsType(source, R.id.jda_view, "field 'mJdaView'", ShouXJDAView.class);
    target.mLlLayoutJda = Utils.findRequiredViewAsType(source, R.id.ll_layout_jda, "field 'mLlLayoutJda'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShouXListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mJdaView = null;
    target.mLlLayoutJda = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvRightText = null;
  }
}
