/*
 * Binds the thirteen views ReadBookRankActivity reads by looking up their ids in a source view and
 * writing them into the activity's package-visible fields; unbind clears them. The activity calls
 * ButterKnife.bind in onCreate before initView and initData, which use these fields. Each lookup
 * is required, so a layout missing any of these ids throws during binding instead of leaving a
 * field null. unbind can run once per binding, after which all thirteen fields are null.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class ReadBookRankActivity_ViewBinding implements Unbinder {
  private ReadBookRankActivity target;

  @UiThread
  public ReadBookRankActivity_ViewBinding(ReadBookRankActivity target) {
    // Searches the window's decor view, which contains the layout set by setContentView, so that
    // call must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadBookRankActivity_ViewBinding(ReadBookRankActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.iv_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'iv_img_1'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    // Typed as CircleImageView, so the clv_img view in the layout must be that class or a
    // subclass, otherwise the lookup throws.
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.time_change = Utils.findRequiredViewAsType(source, R.id.time_change, "field 'time_change'", TextView.class);
    // Only this one of the two tab buttons is bound here. The activity finds rb_admission itself
    // with findViewById.
    target.rb_out_of_account = Utils.findRequiredViewAsType(source, R.id.rb_out_of_account, "field 'rb_out_of_account'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ReadBookRankActivity target = this.target;
    // target is cleared just below, so a repeated unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.iv_img_1 = null;
    target.mTvCenter = null;
    target.mRadioGroup = null;
    target.mIvHeaderRight = null;
    target.scroll_view = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mClvImg = null;
    target.mTvContent = null;
    target.mTvName = null;
    target.time_change = null;
    target.rb_out_of_account = null;
  }
}
