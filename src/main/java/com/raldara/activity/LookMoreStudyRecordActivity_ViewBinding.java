/*
 * Connects every view field of LookMoreStudyRecordActivity to the view with the matching id in its
 * layout, and clears those fields again on unbind. One constructor takes only the activity and
 * searches its window's decor view, so it can only run after the activity's content view is set.
 * The other constructor accepts any root view. Construction assigns the fields, and unbind sets
 * the same fields back to null, after which this binding cannot be used again.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class LookMoreStudyRecordActivity_ViewBinding implements Unbinder {
  private LookMoreStudyRecordActivity target;

  /**
   * Uses the decor view as the search root, so each id below may sit anywhere in the activity's
   * window.
   */
  public LookMoreStudyRecordActivity_ViewBinding(LookMoreStudyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id, checks the view's class and throws if either check
   * fails, with the quoted field name in the error. One id missing from the layout stops the whole
   * binding: the fields before it are assigned and the ones after it stay unassigned.
   */
  public LookMoreStudyRecordActivity_ViewBinding(LookMoreStudyRecordActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.mIvImgMull = Utils.findRequiredViewAsType(source, R.id.iv_img_mull, "field 'mIvImgMull'", ImageView.class);
    target.mTvTitleNull = Utils.findRequiredViewAsType(source, R.id.tv_title_null, "field 'mTvTitleNull'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'mIvImg1'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mLlLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'mLlLayout1'", LinearLayout.class);
    // mClvImg expects the app's own CircleImageView, so a plain ImageView under clv_img fails the
    // type check.
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'mIvImg2'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout_2, "field 'mLlLayout2'", LinearLayout.class);
    target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'mIvImg3'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time_change = Utils.findRequiredViewAsType(source, R.id.tv_time_change, "field 'tv_time_change'", TextView.class);
    target.ll_layout_3 = Utils.findRequiredViewAsType(source, R.id.ll_layout_3, "field 'll_layout_3'", LinearLayout.class);
    target.mRecyclerViewTongJi = Utils.findRequiredViewAsType(source, R.id.recycler_view_tong_ji, "field 'mRecyclerViewTongJi'", RecyclerView.class);
    target.mTvTitleRead = Utils.findRequiredViewAsType(source, R.id.tv_title_read, "field 'mTvTitleRead'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing the views, so a second
    // unbind call sees null and throws instead of clearing twice.
    LookMoreStudyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer reaches its views through these fields, and reading any of
    // them gives null.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mTvRightText = null;
    target.mRecyclerView = null;
    target.rl_layout = null;
    target.mIvImgMull = null;
    target.mTvTitleNull = null;
    target.mTvText = null;
    target.mIvImg1 = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mLlLayout1 = null;
    target.mClvImg = null;
    target.mIvImg2 = null;
    target.mTvContent = null;
    target.mLlLayout2 = null;
    target.mIvImg3 = null;
    target.mScrollView = null;
    target.tv_title = null;
    target.tv_time_change = null;
    target.ll_layout_3 = null;
    target.mRecyclerViewTongJi = null;
    target.mTvTitleRead = null;
  }
}
