/*
 * Binds CountManagerActivity's view fields to the views in its layout and routes taps on the back
 * arrow, the add-phone text and the change-phone text to onViewClicked. The one-argument
 * constructor looks the views up under the activity window's decor view, while the two-argument
 * form searches any given root. Each lookup is required, so a layout missing one of these ids
 * fails during binding rather than later. unbind reverses everything: it nulls every view field on
 * the activity, detaches the three click listeners and may be called only once.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class CountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the view fields can be cleared on the same activity; null afterward marks
   * this binder as used.
   */
  private CountManagerActivity target;

  /**
   * The three clickable views are kept so unbind can remove the click listeners it attached.
   */
  private View view2131296994;

  private View view2131298567;

  private View view2131299306;

  @UiThread
  public CountManagerActivity_ViewBinding(CountManagerActivity target) {
    // Searching from the decor view finds every view in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountManagerActivity_ViewBinding(final CountManagerActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and cast, so the same object becomes the field, is stored for unbind
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    view2131296994 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled, so a quick double tap does not, for example, start the phone screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and type-checked in one call; a wrong view type fails
    // here with the field's name in the message.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_phone, "field 'mTvAddPhone' and method 'onViewClicked'");
    target.mTvAddPhone = Utils.castView(view, R.id.tv_add_phone, "field 'mTvAddPhone'", TextView.class);
    view2131298567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUpdatePassword = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'mTvUpdatePassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_phone, "field 'mTvUpdatePhone' and method 'onViewClicked'");
    target.mTvUpdatePhone = Utils.castView(view, R.id.tv_update_phone, "field 'mTvUpdatePhone'", TextView.class);
    view2131299306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTextBelowPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_text_below_phone1, "field 'mTvTextBelowPhone1'", TextView.class);
    target.mTvTextBelowPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_text_below_phone2, "field 'mTvTextBelowPhone2'", TextView.class);
    target.mLlTextBelowPhone = Utils.findRequiredViewAsType(source, R.id.ll_text_below_phone, "field 'mLlTextBelowPhone'", LinearLayout.class);
    target.mSwitchQq = Utils.findRequiredViewAsType(source, R.id.switch_qq, "field 'mSwitchQq'", Switch.class);
    target.mLlLayoutQq = Utils.findRequiredViewAsType(source, R.id.ll_layout_qq, "field 'mLlLayoutQq'", LinearLayout.class);
    target.mSwitchWeChat = Utils.findRequiredViewAsType(source, R.id.switch_we_chat, "field 'mSwitchWeChat'", Switch.class);
    target.mLlLayoutWechat = Utils.findRequiredViewAsType(source, R.id.ll_layout_wechat, "field 'mLlLayoutWechat'", LinearLayout.class);
    target.mSwitchSina = Utils.findRequiredViewAsType(source, R.id.switch_sina, "field 'mSwitchSina'", Switch.class);
    target.mLlLayoutSina = Utils.findRequiredViewAsType(source, R.id.ll_layout_sina, "field 'mLlLayoutSina'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mTvAddPhone = null;
    target.mTvUpdatePassword = null;
    target.mTvUpdatePhone = null;
    target.mTvTextBelowPhone1 = null;
    target.mTvTextBelowPhone2 = null;
    target.mLlTextBelowPhone = null;
    target.mSwitchQq = null;
    target.mLlLayoutQq = null;
    target.mSwitchWeChat = null;
    target.mLlLayoutWechat = null;
    target.mSwitchSina = null;
    target.mLlLayoutSina = null;

    // The stored views were cleared from the activity above, but they still hold the listeners,
    // which point back to the activity, until set to null here.
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131298567.setOnClickListener(null);
    view2131298567 = null;
    view2131299306.setOnClickListener(null);
    view2131299306 = null;
  }
}
