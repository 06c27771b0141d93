/*
 * Wires the activity's view fields to views in its layout and clears them again as ButterKnife's
 * binding step; the one-argument constructor searches the window's decor view, and unbind nulls
 * every bound field once.
 */
package com.raldara.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class YouLinBangBangActivity_ViewBinding implements Unbinder {
  private YouLinBangBangActivity target;

  public YouLinBangBangActivity_ViewBinding(YouLinBangBangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YouLinBangBangActivity_ViewBinding(YouLinBangBangActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, and the
    // quoted field name is used in that error.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbAdmission = Utils.findRequiredViewAsType(source, R.id.rb_admission, "field 'mRbAdmission'", RadioButton.class);
    target.mRbOutOfAccount = Utils.findRequiredViewAsType(source, R.id.rb_out_of_account, "field 'mRbOutOfAccount'", RadioButton.class);
  }

  @Override
  public void unbind() {
    YouLinBangBangActivity target = this.target;
    // A second unbind call fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRadioGroup = null;
    target.mRbAdmission = null;
    target.mRbOutOfAccount = null;
  }
}
