/*
 * Binds HomePageFragment's view fields to views found under a root view the caller passes in. It
 * also routes clicks on two image views to the fragment's onViewClicked through debouncing
 * listeners. The constructor keeps both clickable views so unbind can null every field, remove
 * both listeners and drop its own references. Like other bindings, unbind works once and throws on
 * a second call.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Holds the same view as mIvImgNotify so unbind can still remove its listener after the fragment
   * field is nulled.
   */
  private View mIvImgNotifyClickView;

  private View mIvImgSaoSaoClickView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.iv_img_yao_qing = Utils.findRequiredViewAsType(source, R.id.iv_img_yao_qing, "field 'iv_img_yao_qing'", ImageView.class);
    View view;
    // The view is looked up and cast in separate steps because the same view also receives a
    // listener; the description names both field and method, so a missing view's error mentions
    // both.
    view = Utils.findRequiredView(source, R.id.iv_img_notify, "field 'mIvImgNotify' and method 'onViewClicked'");
    target.mIvImgNotify = Utils.castView(view, R.id.iv_img_notify, "field 'mIvImgNotify'", ImageView.class);
    mIvImgNotifyClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same method, so the clicked view passed here is the only way the
        // fragment can tell them apart.
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rl_layout_top_menu = Utils.findRequiredViewAsType(source, R.id.rl_layout_top_menu, "field 'rl_layout_top_menu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_img_sao_sao, "field 'mIvImgSaoSao' and method 'onViewClicked'");
    target.mIvImgSaoSao = Utils.castView(view, R.id.iv_img_sao_sao, "field 'mIvImgSaoSao'", ImageView.class);
    mIvImgSaoSaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_service_red_point = Utils.findRequiredViewAsType(source, R.id.tv_service_red_point, "field 'tv_service_red_point'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mUserClvImgHomePage = Utils.findRequiredViewAsType(source, R.id.user_clv_img_home_page, "field 'mUserClvImgHomePage'", CircleImageView.class);
    target.mTvUserNameHomePage = Utils.findRequiredViewAsType(source, R.id.tv_user_name_home_page, "field 'mTvUserNameHomePage'", TextView.class);
    target.mRlLayoutRemindHomePage = Utils.findRequiredViewAsType(source, R.id.rl_layout_remind_home_page, "field 'mRlLayoutRemindHomePage'", RelativeLayout.class);
    target.mRlLayoutTodayRemindHomePage = Utils.findRequiredViewAsType(source, R.id.rl_layout_today_remind_home_page, "field 'mRlLayoutTodayRemindHomePage'", RelativeLayout.class);
    target.mRecyclerViewRemind = Utils.findRequiredViewAsType(source, R.id.recycler_view_remind, "field 'mRecyclerViewRemind'", RecyclerView.class);
    target.mRlLayoutRemindList = Utils.findRequiredViewAsType(source, R.id.rl_layout_remind_list, "field 'mRlLayoutRemindList'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // After the first unbind the reference is null, so a repeat call throws here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment stop holding views it no longer shows.
    target.iv_img_yao_qing = null;
    target.mIvImgNotify = null;
    target.mTvTitle = null;
    target.rl_layout_top_menu = null;
    target.mIvImgSaoSao = null;
    target.mRecyclerView = null;
    target.tv_service_red_point = null;
    target.mSwipeRefreshLayout = null;
    target.mUserClvImgHomePage = null;
    target.mTvUserNameHomePage = null;
    target.mRlLayoutRemindHomePage = null;
    target.mRlLayoutTodayRemindHomePage = null;
    target.mRecyclerViewRemind = null;
    target.mRlLayoutRemindList = null;

    // The listeners hold the fragment, so they are removed to keep the views from holding it after
    // unbinding.
    mIvImgNotifyClickView.setOnClickListener(null);
    mIvImgNotifyClickView = null;
    mIvImgSaoSaoClickView.setOnClickListener(null);
    mIvImgSaoSaoClickView = null;
  }
}
