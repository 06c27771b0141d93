/*
 * Fills the view fields of SearchDataActivity from its layout and clears them again, in the
 * ButterKnife binding style. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one accepts any root view. For each field, the two-argument
 * constructor looks up an R.id, checks the view's class and stores the result directly in the
 * activity's package-visible field. The fields cover a header bar, a total count text, and groups
 * of today and yesterday texts, layouts and RecyclerViews for several categories. unbind releases
 * every reference once; calling it a second time throws.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

/**
 * Holds the activity only between construction and unbind, so one instance binds and unbinds a
 * single target once.
 */
public class SearchDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null means the bindings are live; unbind sets it to null and uses that as its
   * already-cleared marker.
   */
  private SearchDataActivity target;

  /**
   * The decor view is the root of the activity's window, so it contains every view in the content
   * layout. Call this only after setContentView, otherwise the required lookups find nothing and
   * throw.
   */
  public SearchDataActivity_ViewBinding(SearchDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if the id is absent from source
   * or the view is not of the given class. The quoted third argument names the field in that error
   * message, so one bad id aborts the whole binding.
   */
  public SearchDataActivity_ViewBinding(SearchDataActivity target, View source) {
    this.target = target;

    // All 35 ids bound below must exist in the layout under source; the order of the calls does
    // not matter, because each one is independent.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // This field keeps its snake-case name here and in its error text; the binding and the
    // activity field must use exactly the same name.
    target.recycler_view_new_user = Utils.findRequiredViewAsType(source, R.id.recycler_view_new_user, "field 'recycler_view_new_user'", RecyclerView.class);
    target.mTvTodayNewUser = Utils.findRequiredViewAsType(source, R.id.tv_today_new_user, "field 'mTvTodayNewUser'", TextView.class);
    target.mTvYesterdayNewUser = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_new_user, "field 'mTvYesterdayNewUser'", TextView.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    target.mRlLayoutNewUser = Utils.findRequiredViewAsType(source, R.id.rl_layout_new_user, "field 'mRlLayoutNewUser'", RelativeLayout.class);
    target.mTvTodayNewLogin = Utils.findRequiredViewAsType(source, R.id.tv_today_new_login, "field 'mTvTodayNewLogin'", TextView.class);
    target.mTvYesterdayNewLogin = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_new_login, "field 'mTvYesterdayNewLogin'", TextView.class);
    target.mLlLayoutNewLogin = Utils.findRequiredViewAsType(source, R.id.ll_layout_new_login, "field 'mLlLayoutNewLogin'", LinearLayout.class);
    target.mRlLayoutNewLogin = Utils.findRequiredViewAsType(source, R.id.rl_layout_new_login, "field 'mRlLayoutNewLogin'", RelativeLayout.class);
    target.mTvTodayOnline = Utils.findRequiredViewAsType(source, R.id.tv_today_online, "field 'mTvTodayOnline'", TextView.class);
    target.mTvYesterdayOnline = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_online, "field 'mTvYesterdayOnline'", TextView.class);
    target.mLlLayoutOnlineStudy = Utils.findRequiredViewAsType(source, R.id.ll_layout_online_study, "field 'mLlLayoutOnlineStudy'", LinearLayout.class);
    target.mRlLayoutOnlineStudy = Utils.findRequiredViewAsType(source, R.id.rl_layout_online_study, "field 'mRlLayoutOnlineStudy'", RelativeLayout.class);
    target.mTvTodayZhengNian = Utils.findRequiredViewAsType(source, R.id.tv_today_zheng_nian, "field 'mTvTodayZhengNian'", TextView.class);
    target.mTvYesterdayZhengNian = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_zheng_nian, "field 'mTvYesterdayZhengNian'", TextView.class);
    target.mLlLayoutZhengNianStudy = Utils.findRequiredViewAsType(source, R.id.ll_layout_zheng_nian_study, "field 'mLlLayoutZhengNianStudy'", LinearLayout.class);
    target.mRlLayoutZhengNianStudy = Utils.findRequiredViewAsType(source, R.id.rl_layout_zheng_nian_study, "field 'mRlLayoutZhengNianStudy'", RelativeLayout.class);
    target.mTvTodayBook = Utils.findRequiredViewAsType(source, R.id.tv_today_book, "field 'mTvTodayBook'", TextView.class);
    target.mTvYesterdayBook = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_book, "field 'mTvYesterdayBook'", TextView.class);
    target.mLlLayoutBookStudy = Utils.findRequiredViewAsType(source, R.id.ll_layout_book_study, "field 'mLlLayoutBookStudy'", LinearLayout.class);
    target.mRlLayoutBookStudy = Utils.findRequiredViewAsType(source, R.id.rl_layout_book_study, "field 'mRlLayoutBookStudy'", RelativeLayout.class);
    // The category RecyclerViews are bound after the text and layout groups; nothing depends on
    // that order.
    target.mRecyclerViewNewLogin = Utils.findRequiredViewAsType(source, R.id.recycler_view_new_login, "field 'mRecyclerViewNewLogin'", RecyclerView.class);
    target.mRecyclerViewOnlineStudy = Utils.findRequiredViewAsType(source, R.id.recycler_view_online_study, "field 'mRecyclerViewOnlineStudy'", RecyclerView.class);
    target.mRecyclerViewZhengNianStudy = Utils.findRequiredViewAsType(source, R.id.recycler_view_zheng_nian_study, "field 'mRecyclerViewZhengNianStudy'", RecyclerView.class);
    target.mRecyclerViewZhengBookStudy = Utils.findRequiredViewAsType(source, R.id.recycler_view_zheng_book_study, "field 'mRecyclerViewZhengBookStudy'", RecyclerView.class);
    target.mRecyclerViewZhengTest = Utils.findRequiredViewAsType(source, R.id.recycler_view_zheng_test, "field 'mRecyclerViewZhengTest'", RecyclerView.class);
    target.mTvTodayTest = Utils.findRequiredViewAsType(source, R.id.tv_today_test, "field 'mTvTodayTest'", TextView.class);
    target.mTvYesterdayTest = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_test, "field 'mTvYesterdayTest'", TextView.class);
    target.mLlLayoutTest = Utils.findRequiredViewAsType(source, R.id.ll_layout_test, "field 'mLlLayoutTest'", LinearLayout.class);
    target.mRlLayoutTest = Utils.findRequiredViewAsType(source, R.id.rl_layout_test, "field 'mRlLayoutTest'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second call hits the null
    // check instead of touching the activity again.
    SearchDataActivity target = this.target;
    // A second unbind on the same binding fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to the views, so they are not
    // kept reachable after unbind. Any later use of these fields in the activity sees null.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mTvCount = null;
    target.recycler_view_new_user = null;
    target.mTvTodayNewUser = null;
    target.mTvYesterdayNewUser = null;
    target.mLlLayout = null;
    target.mRlLayoutNewUser = null;
    target.mTvTodayNewLogin = null;
    target.mTvYesterdayNewLogin = null;
    target.mLlLayoutNewLogin = null;
    target.mRlLayoutNewLogin = null;
    target.mTvTodayOnline = null;
    target.mTvYesterdayOnline = null;
    target.mLlLayoutOnlineStudy = null;
    target.mRlLayoutOnlineStudy = null;
    target.mTvTodayZhengNian = null;
    target.mTvYesterdayZhengNian = null;
    target.mLlLayoutZhengNianStudy = null;
    target.mRlLayoutZhengNianStudy = null;
    target.mTvTodayBook = null;
    target.mTvYesterdayBook = null;
    target.mLlLayoutBookStudy = null;
    target.mRlLayoutBookStudy = null;
    target.mRecyclerViewNewLogin = null;
    target.mRecyclerViewOnlineStudy = null;
    target.mRecyclerViewZhengNianStudy = null;
    target.mRecyclerViewZhengBookStudy = null;
    target.mRecyclerViewZhengTest = null;
    target.mTvTodayTest = null;
    target.mTvYesterdayTest = null;
    target.mLlLayoutTest = null;
    target.mRlLayoutTest = null;
  }
}
