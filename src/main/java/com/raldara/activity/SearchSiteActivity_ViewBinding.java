/*
 * Connects SearchSiteActivity to its layout by looking up each view by id in a root view and
 * assigning it to the activity's fields. The back image and the confirm text also get click
 * listeners that forward to onViewClicked. unbind reverses this by clearing the fields and both
 * listeners, and it can run only once.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class SearchSiteActivity_ViewBinding implements Unbinder {
  private SearchSiteActivity target;

  /**
   * These two views are kept so that unbind can remove their click listeners.
   */
  private View ivImgHeadLeftView;
  private View tvConfirmView;

  public SearchSiteActivity_ViewBinding(SearchSiteActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchSiteActivity_ViewBinding(final SearchSiteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description text names
    // the field and the method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_img_head_left, "field 'mIvImgHeadLeft' and method 'onViewClicked'");
    target.mIvImgHeadLeft = Utils.castView(view, R.id.iv_img_head_left, "field 'mIvImgHeadLeft'", ImageView.class);
    ivImgHeadLeftView = view;
    // DebouncingOnClickListener ignores a quick repeat click, so a double tap on confirm cannot
    // post the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only looked up and cast to their expected types, and they get no
    // listeners.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvDangQianDingWei = Utils.findRequiredViewAsType(source, R.id.tv_dang_qian_ding_wei, "field 'mTvDangQianDingWei'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvOpenSite = Utils.findRequiredViewAsType(source, R.id.tv_open_site, "field 'mTvOpenSite'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchSiteActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImgHeadLeft = null;
    target.mTvConfirm = null;
    target.mEtSearch = null;
    target.mTvDangQianDingWei = null;
    target.mTvCity = null;
    target.mTvOpenSite = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    ivImgHeadLeftView.setOnClickListener(null);
    ivImgHeadLeftView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
