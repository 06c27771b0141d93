/*
 * Binds ConselorOrderDetailActivity's view fields to views found by id under a root view, sends
 * clicks on the header-left view to its onViewClicked, and clears every field again in unbind. The
 * one-argument constructor searches the activity's window decor view, so it must run after the
 * content view is set. Every lookup is required: a missing id, or a view that is not the declared
 * class, fails during construction with a message naming the field. Only iv_header_left gets a
 * listener, so it alone is kept in a field of this binding for unbind.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.utils.TimeTextView;
import com.raldara.widgets.CircleImageView;

public class ConselorOrderDetailActivity_ViewBinding implements Unbinder {
  private ConselorOrderDetailActivity target;

  private View ivHeaderLeftView;

  /**
   * Uses the decor view as the search root; the ids resolve only if setContentView has already
   * run.
   */
  public ConselorOrderDetailActivity_ViewBinding(ConselorOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned one at a time in this order. If a lookup throws, the fields set before it
   * stay set on the target and no binding object is returned, so there is nothing to unbind.
   */
  public ConselorOrderDetailActivity_ViewBinding(final ConselorOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failure message shows which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // Debounced: a tap that arrives while a previous click is still being handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are only stored in fields; no listeners are attached to them in this
    // class.
    target.mTvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'mTvCallPhone'", TextView.class);
    // iv1 to iv9 map one-to-one onto mIv1 to mIv9, and all nine must exist in the layout.
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv3'", ImageView.class);
    target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mIv4'", ImageView.class);
    target.mIv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'mIv5'", ImageView.class);
    target.mIv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'mIv6'", ImageView.class);
    target.mIv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'mIv7'", ImageView.class);
    target.mIv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'mIv8'", ImageView.class);
    target.mIv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'mIv9'", ImageView.class);
    target.mLlLayoutProgress = Utils.findRequiredViewAsType(source, R.id.ll_layout_progress, "field 'mLlLayoutProgress'", LinearLayout.class);
    target.mLlLayoutProgressText = Utils.findRequiredViewAsType(source, R.id.ll_layout_progress_text, "field 'mLlLayoutProgressText'", LinearLayout.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    // The required type here is CircleImageView, so the layout must declare that class or a
    // subclass for this id, or binding fails.
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvCounselorName = Utils.findRequiredViewAsType(source, R.id.tv_counselor_name, "field 'mTvCounselorName'", TextView.class);
    target.mLlGoCounselorHomePage = Utils.findRequiredViewAsType(source, R.id.ll_go_counselor_home_page, "field 'mLlGoCounselorHomePage'", LinearLayout.class);
    target.mTvCounselorDate = Utils.findRequiredViewAsType(source, R.id.tv_counselor_date, "field 'mTvCounselorDate'", TextView.class);
    target.mTvCounselorType = Utils.findRequiredViewAsType(source, R.id.tv_counselor_type, "field 'mTvCounselorType'", TextView.class);
    target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mTvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'mTvCreateDate'", TextView.class);
    target.mTvDeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'mTvDeleteOrder'", TextView.class);
    // mTvPay is bound as TimeTextView rather than TextView, so tv_pay must be that widget in the
    // layout.
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TimeTextView.class);
    // These fields lack the m prefix, but the quoted description always repeats the exact Java
    // field name.
    target.tv_yu_yue = Utils.findRequiredViewAsType(source, R.id.tv_yu_yue, "field 'tv_yu_yue'", TextView.class);
    target.tv_fu_kuan = Utils.findRequiredViewAsType(source, R.id.tv_fu_kuan, "field 'tv_fu_kuan'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_counselor = Utils.findRequiredViewAsType(source, R.id.tv_counselor, "field 'tv_counselor'", TextView.class);
    target.tv_pin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tv_pin'", TextView.class);
    target.iv_jian_tou = Utils.findRequiredViewAsType(source, R.id.iv_jian_tou, "field 'iv_jian_tou'", ImageView.class);
    target.tv_state_content = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tv_state_content'", TextView.class);
    target.mLlLayoutGrayYellow = Utils.findRequiredViewAsType(source, R.id.ll_layout_gray_yellow, "field 'mLlLayoutGrayYellow'", LinearLayout.class);
    target.mTvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
    target.mLlLayoutCircleButton = Utils.findRequiredViewAsType(source, R.id.ll_layout_circle_button, "field 'mLlLayoutCircleButton'", LinearLayout.class);
    target.ll_layout_bottom = Utils.findRequiredViewAsType(source, R.id.ll_layout_bottom, "field 'll_layout_bottom'", LinearLayout.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvYouHuiQuan = Utils.findRequiredViewAsType(source, R.id.tv_you_hui_quan, "field 'mTvYouHuiQuan'", TextView.class);
    target.mTvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'mTvRealPay'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvCounselorAddress = Utils.findRequiredViewAsType(source, R.id.tv_counselor_address, "field 'mTvCounselorAddress'", TextView.class);
    target.mLlLayoutConselorAddress = Utils.findRequiredViewAsType(source, R.id.ll_layout_conselor_address, "field 'mLlLayoutConselorAddress'", LinearLayout.class);
    // Last assignment; only after this does the constructor return a binding that can be unbound.
    target.mLlLayoutPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_layout_pay_info, "field 'mLlLayoutPayInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so the field can be cleared before the resets. A repeated
    // unbind then sees null and throws.
    ConselorOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, so the activity reads null for
    // these views after unbind.
    target.mIvHeaderLeft = null;
    target.mTvCallPhone = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIv4 = null;
    target.mIv5 = null;
    target.mIv6 = null;
    target.mIv7 = null;
    target.mIv8 = null;
    target.mIv9 = null;
    target.mLlLayoutProgress = null;
    target.mLlLayoutProgressText = null;
    target.mTvText = null;
    target.mRlBg = null;
    target.mClvImg = null;
    target.mTvCounselorName = null;
    target.mLlGoCounselorHomePage = null;
    target.mTvCounselorDate = null;
    target.mTvCounselorType = null;
    target.mTvOrderMoney = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvGender = null;
    target.mTvQuestionContent = null;
    target.mTvOrderCode = null;
    target.mTvCreateDate = null;
    target.mTvDeleteOrder = null;
    target.mTvPay = null;
    target.tv_yu_yue = null;
    target.tv_fu_kuan = null;
    target.tv_confirm = null;
    target.tv_counselor = null;
    target.tv_pin = null;
    target.iv_jian_tou = null;
    target.tv_state_content = null;
    target.mLlLayoutGrayYellow = null;
    target.mTvCancelOrder = null;
    target.mLlLayoutCircleButton = null;
    target.ll_layout_bottom = null;
    target.mTvPayTime = null;
    target.mTvYouHuiQuan = null;
    target.mTvRealPay = null;
    target.mTvPayType = null;
    target.mTvCounselorAddress = null;
    target.mLlLayoutConselorAddress = null;
    target.mLlLayoutPayInfo = null;

    // Detaching the listener frees the closure that captures the activity before the view
    // reference itself is dropped.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
