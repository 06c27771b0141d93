/*
 * Binds MenuActivity's view fields to views found under a root view, and clears them again on
 * unbind. Each lookup passes a view id, a field description used in the error text and the
 * expected type. A missing or wrongly typed view therefore fails when binding, not on later use.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared.
   */
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    target.mIvImgDelete = Utils.findRequiredViewAsType(source, R.id.iv_img_delete, "field 'mIvImgDelete'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'mTvLessonName'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mIvJianTou = Utils.findRequiredViewAsType(source, R.id.iv_jian_tou, "field 'mIvJianTou'", ImageView.class);
    target.mIvImgPlayStop = Utils.findRequiredViewAsType(source, R.id.iv_img_play_stop, "field 'mIvImgPlayStop'", ImageView.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.rl_layout_ti_ren = Utils.findRequiredViewAsType(source, R.id.rl_layout_ti_ren, "field 'rl_layout_ti_ren'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.mRdShouye = Utils.findRequiredViewAsType(source, R.id.rd_shouye, "field 'mRdShouye'", RadioButton.class);
    target.mRdActive = Utils.findRequiredViewAsType(source, R.id.rd_active, "field 'mRdActive'", RadioButton.class);
    target.mRdZhouBian = Utils.findRequiredViewAsType(source, R.id.rd_zhou_bian, "field 'mRdZhouBian'", RadioButton.class);
    target.mRdMy = Utils.findRequiredViewAsType(source, R.id.rd_my, "field 'mRdMy'", RadioButton.class);
    target.mRdGroup = Utils.findRequiredViewAsType(source, R.id.rdgroup, "field 'mRdGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer holds the bound views.
    target.mIvImgDelete = null;
    target.mIvImg = null;
    target.mTvLessonName = null;
    target.mTvDuration = null;
    target.mIvJianTou = null;
    target.mIvImgPlayStop = null;
    target.mRlLayout = null;
    target.rl_layout_ti_ren = null;
    target.tv_content = null;
    target.btn_submit = null;
    target.mRdShouye = null;
    target.mRdActive = null;
    target.mRdZhouBian = null;
    target.mRdMy = null;
    target.mRdGroup = null;
  }
}
