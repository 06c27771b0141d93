/*
 * Connects twenty-two fields of NewRiQianActivity to views found by id in its layout, and nulls
 * them all on unbind. The header views, text fields, a circular image, a RecyclerView and several
 * containers are all required. The layout must therefore hold each id with a compatible class, and
 * construction must follow setting the content view. unbind releases the references once, and a
 * second call throws.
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
import com.raldara.widgets.CircleImageView;

public class NewRiQianActivity_ViewBinding implements Unbinder {
  private NewRiQianActivity target;

  /**
   * Takes the window's decor view as the root, so views anywhere in the window, including the
   * shared header ids, can be found.
   */
  public NewRiQianActivity_ViewBinding(NewRiQianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field when the id is missing or the
   * class differs. That exception ends construction, and fields already assigned keep their views.
   */
  public NewRiQianActivity_ViewBinding(NewRiQianActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightThree = Utils.findRequiredViewAsType(source, R.id.iv_header_right_three, "field 'mIvHeaderRightThree'", ImageView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    // The view at this id must be the app's CircleImageView widget; a plain ImageView would fail
    // the type check.
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvShiYi = Utils.findRequiredViewAsType(source, R.id.tv_shi_yi, "field 'mTvShiYi'", TextView.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
    target.mTvSceName = Utils.findRequiredViewAsType(source, R.id.tv_sce_name, "field 'mTvSceName'", TextView.class);
    target.mTvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'mTvDayNum'", TextView.class);
    target.mTvSelectTodayMood = Utils.findRequiredViewAsType(source, R.id.tv_select_today_mood, "field 'mTvSelectTodayMood'", TextView.class);
    target.mIvImgMood = Utils.findRequiredViewAsType(source, R.id.iv_img_mood, "field 'mIvImgMood'", ImageView.class);
    target.mTvSelectorDate = Utils.findRequiredViewAsType(source, R.id.tv_selector_date, "field 'mTvSelectorDate'", TextView.class);
    // Only the view itself is bound here; setting its adapter and layout manager is left to the
    // activity.
    target.mRecyclerViewMood = Utils.findRequiredViewAsType(source, R.id.recycler_view_mood, "field 'mRecyclerViewMood'", RecyclerView.class);
    target.mRlLayoutInfoBg = Utils.findRequiredViewAsType(source, R.id.rl_layout_info_bg, "field 'mRlLayoutInfoBg'", RelativeLayout.class);
    target.mIvImgRiQianBg = Utils.findRequiredViewAsType(source, R.id.iv_img_ri_qian_bg, "field 'mIvImgRiQianBg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlLayoutMoodLog = Utils.findRequiredViewAsType(source, R.id.ll_layout_mood_log, "field 'mLlLayoutMoodLog'", LinearLayout.class);
    // Bound as RelativeLayout, so the layout must use that class or a subclass for this id.
    target.mRlLayoutRiQianCrop = Utils.findRequiredViewAsType(source, R.id.rl_layout_ri_qian_crop, "field 'mRlLayoutRiQianCrop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewRiQianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above the only state guard, so a binding cannot
    // be unbound twice.
    this.target = null;

    // Each field set in the constructor is nulled here. A field added above needs a matching line
    // here, or the activity keeps that view after unbind.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightThree = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mTvRightText = null;
    target.mTvContent = null;
    target.mTvAuthor = null;
    target.mClvImg = null;
    target.mTvShiYi = null;
    target.mTvToday = null;
    target.mTvSceName = null;
    target.mTvDayNum = null;
    target.mTvSelectTodayMood = null;
    target.mIvImgMood = null;
    target.mTvSelectorDate = null;
    target.mRecyclerViewMood = null;
    target.mRlLayoutInfoBg = null;
    target.mIvImgRiQianBg = null;
    target.mTvName = null;
    target.mLlLayoutMoodLog = null;
    target.mRlLayoutRiQianCrop = null;
  }
}
