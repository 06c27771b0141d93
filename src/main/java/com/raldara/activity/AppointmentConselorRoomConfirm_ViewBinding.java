/*
 * Fills AppointmentConselorRoomConfirm's seven view fields from the window by id and clears them
 * on unbind. No click listeners are attached here; the activity sets its own in initView.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class AppointmentConselorRoomConfirm_ViewBinding implements Unbinder {
  private AppointmentConselorRoomConfirm target;

  public AppointmentConselorRoomConfirm_ViewBinding(AppointmentConselorRoomConfirm target) {
    // The decor view is the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentConselorRoomConfirm_ViewBinding(AppointmentConselorRoomConfirm target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or the view is not of the requested type.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvConsultantAddress = Utils.findRequiredViewAsType(source, R.id.tv_consultant_address, "field 'mTvConsultantAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvConsultantDate = Utils.findRequiredViewAsType(source, R.id.tv_consultant_date, "field 'mTvConsultantDate'", TextView.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.tv_go_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tv_go_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentConselorRoomConfirm target = this.target;
    // Nulling target makes unbind work only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvConsultantAddress = null;
    target.mTvTime = null;
    target.mTvConsultantDate = null;
    target.mTvAllMoney = null;
    target.tv_go_pay = null;
  }
}
