/*
 * Binds RiQianActivity's view fields to views in its layout in the Butterknife style. The
 * constructor looks up each id under a root view and stores the typed result in the matching
 * field, and unbind nulls every one of those fields along with the stored target. Because target
 * is cleared on the first unbind, a second call throws.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class RiQianActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as the already-cleared marker.
   */
  private RiQianActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RiQianActivity_ViewBinding(RiQianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: Butterknife's helper throws if the id is missing or the view has
   * another type, naming the field in the message. The fields are written directly, so they cannot
   * be private in RiQianActivity.
   */
  public RiQianActivity_ViewBinding(RiQianActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.ll_layout_ri_qian_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout_ri_qian_layout, "field 'll_layout_ri_qian_layout'", LinearLayout.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvNonLi = Utils.findRequiredViewAsType(source, R.id.tv_non_li, "field 'mTvNonLi'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvShiYi = Utils.findRequiredViewAsType(source, R.id.tv_shi_yi, "field 'mTvShiYi'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'mIvImg1'", ImageView.class);
    target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'mIvImg2'", ImageView.class);
    target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'mIvImg3'", ImageView.class);
    target.mIvImg4 = Utils.findRequiredViewAsType(source, R.id.iv_img_4, "field 'mIvImg4'", ImageView.class);
    target.mIvImg5 = Utils.findRequiredViewAsType(source, R.id.iv_img_5, "field 'mIvImg5'", ImageView.class);
    target.mLlLayoutRiQian = Utils.findRequiredViewAsType(source, R.id.ll_layout_ri_qian, "field 'mLlLayoutRiQian'", LinearLayout.class);
    target.mTvSelectorDate = Utils.findRequiredViewAsType(source, R.id.tv_selector_date, "field 'mTvSelectorDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local so this.target can be cleared before the fields are nulled.
    RiQianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.rootView = null;
    target.mRecyclerView = null;
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.ll_layout_ri_qian_layout = null;
    target.mIvHeaderRight = null;
    target.mTvNonLi = null;
    target.mTvDate = null;
    target.mTvWeek = null;
    target.mTvNum = null;
    target.mTvShiYi = null;
    target.mTvContent = null;
    target.mTvDay = null;
    target.mIvImg1 = null;
    target.mIvImg2 = null;
    target.mIvImg3 = null;
    target.mIvImg4 = null;
    target.mIvImg5 = null;
    target.mLlLayoutRiQian = null;
    target.mTvSelectorDate = null;
  }
}
