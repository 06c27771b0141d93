/*
 * Finds the twelve views of ZhuFuActivity's layout under a root view and assigns them to the
 * activity's fields, and unbind nulls the same twelve. include_data_null is fetched with
 * findRequiredView and kept as a plain View, so any view class is accepted for it. Every other
 * lookup also checks the view's class. No listeners are attached here, since ZhuFuActivity sets
 * its own click handlers after binding.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class ZhuFuActivity_ViewBinding implements Unbinder {
  private ZhuFuActivity target;

  public ZhuFuActivity_ViewBinding(ZhuFuActivity target) {
    // Searches the window decor view, so it must run after setContentView, which
    // ZhuFuActivity.onCreate calls right before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuFuActivity_ViewBinding(ZhuFuActivity target, View source) {
    this.target = target;

    // If any id is missing or has the wrong class, construction throws, and fields assigned before
    // that point remain set.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Unlike the other lookups, this one performs no cast, so the field gets whatever view has
    // this id.
    target.include_data_null = Utils.findRequiredView(source, R.id.include_data_null, "field 'include_data_null'");
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.mTvHuanHuan = Utils.findRequiredViewAsType(source, R.id.tv_huan_huan, "field 'mTvHuanHuan'", TextView.class);
    target.mCbNiMing = Utils.findRequiredViewAsType(source, R.id.cb_ni_ming, "field 'mCbNiMing'", CheckBox.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mIvImgMull = Utils.findRequiredViewAsType(source, R.id.iv_img_mull, "field 'mIvImgMull'", ImageView.class);
    target.mTvTitleNull = Utils.findRequiredViewAsType(source, R.id.tv_title_null, "field 'mTvTitleNull'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'mTvLookMore'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhuFuActivity target = this.target;
    // The first unbind clears target, so calling it again throws rather than nulling fields on a
    // detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
    target.include_data_null = null;
    target.ll_layout = null;
    target.mTvHuanHuan = null;
    target.mCbNiMing = null;
    target.mTvSubmit = null;
    target.mIvImgMull = null;
    target.mTvTitleNull = null;
    target.mIvImg = null;
    target.mTvLookMore = null;
  }
}
