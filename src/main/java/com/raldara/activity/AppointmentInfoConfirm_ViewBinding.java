/*
 * Fills AppointmentInfoConfirm's view fields from its layout and sends clicks on six views to its
 * onViewClicked method. The constructor searches the source view for each id, checks the widget
 * type and assigns the activity field. For mIvHeaderLeft, mLlLayoutQuan, mLlLayoutZhiFuBao,
 * mLlLayoutWeChat, mLlLayoutWanXinShe and mTvPay, it also stores the view and sets a debouncing
 * click listener. unbind nulls the activity's fields, then uses those stored views to detach the
 * listeners, and it may be called only once.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class AppointmentInfoConfirm_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a second unbind call then fails on that
   * null.
   */
  private AppointmentInfoConfirm target;

  /**
   * The clickable views are held here, separately from the activity's fields, so their listeners
   * can still be removed after those fields are nulled.
   */
  private View ivHeaderLeftView;
  private View llLayoutQuanView;
  private View llLayoutZhiFuBaoView;
  private View llLayoutWeChatView;
  private View llLayoutWanXinSheView;
  private View tvPayView;

  /**
   * Uses the decor view as the search root, so the layout must already be set on the activity.
   */
  public AppointmentInfoConfirm_ViewBinding(AppointmentInfoConfirm target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call back into it.
   */
  public AppointmentInfoConfirm_ViewBinding(final AppointmentInfoConfirm target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong widget type throws IllegalStateException here, with the quoted
    // description in the message.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // post runs, so one quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method, so the activity must branch on the view id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound with the combined find-and-cast helper and get no stored
    // reference.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'mTvStyle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvShiChang = Utils.findRequiredViewAsType(source, R.id.tv_shi_chang, "field 'mTvShiChang'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCounselorName = Utils.findRequiredViewAsType(source, R.id.tv_counselor_name, "field 'mTvCounselorName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'mTvQuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_quan, "field 'mLlLayoutQuan' and method 'onViewClicked'");
    target.mLlLayoutQuan = Utils.castView(view, R.id.ll_layout_quan, "field 'mLlLayoutQuan'", LinearLayout.class);
    llLayoutQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_zhi_fu_bao, "field 'mLlLayoutZhiFuBao' and method 'onViewClicked'");
    target.mLlLayoutZhiFuBao = Utils.castView(view, R.id.ll_layout_zhi_fu_bao, "field 'mLlLayoutZhiFuBao'", LinearLayout.class);
    llLayoutZhiFuBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_we_chat, "field 'mLlLayoutWeChat' and method 'onViewClicked'");
    target.mLlLayoutWeChat = Utils.castView(view, R.id.ll_layout_we_chat, "field 'mLlLayoutWeChat'", LinearLayout.class);
    llLayoutWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_wan_xin_she, "field 'mLlLayoutWanXinShe' and method 'onViewClicked'");
    target.mLlLayoutWanXinShe = Utils.castView(view, R.id.ll_layout_wan_xin_she, "field 'mLlLayoutWanXinShe'", LinearLayout.class);
    llLayoutWanXinSheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlLayoutPay and ll_layout_address are bound as plain fields with no click listener, unlike
    // the four rows above.
    target.mLlLayoutPay = Utils.findRequiredViewAsType(source, R.id.ll_layout_pay, "field 'mLlLayoutPay'", LinearLayout.class);
    target.ll_layout_address = Utils.findRequiredViewAsType(source, R.id.ll_layout_address, "field 'll_layout_address'", LinearLayout.class);
    // mTvPay is the sixth and last view that gets a stored reference and listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three image views are exposed to the activity as fields only; clicks on them are not
    // routed by this binding.
    target.mIvImgZhiFuBao = Utils.findRequiredViewAsType(source, R.id.iv_img_zhi_fu_bao, "field 'mIvImgZhiFuBao'", ImageView.class);
    target.mIvImgWeChat = Utils.findRequiredViewAsType(source, R.id.iv_img_we_chat, "field 'mIvImgWeChat'", ImageView.class);
    target.mIvImgWanXinShe = Utils.findRequiredViewAsType(source, R.id.iv_img_wan_xin_she, "field 'mIvImgWanXinShe'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before touching anything else makes a repeated call throw instead of
    // running twice.
    AppointmentInfoConfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and activity code that uses them would
    // throw NullPointerException.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvStyle = null;
    target.mTvTime = null;
    target.mTvShiChang = null;
    target.mTvAddress = null;
    target.mTvCounselorName = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvQuan = null;
    target.mLlLayoutQuan = null;
    target.mTvMoney = null;
    target.mLlLayoutZhiFuBao = null;
    target.mLlLayoutWeChat = null;
    target.mLlLayoutWanXinShe = null;
    target.mLlLayoutPay = null;
    target.ll_layout_address = null;
    target.mTvPay = null;
    target.mIvImgZhiFuBao = null;
    target.mIvImgWeChat = null;
    target.mIvImgWanXinShe = null;

    // Detaching the listeners removes the last references from these views to the activity, since
    // each listener captured the target.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    llLayoutQuanView.setOnClickListener(null);
    llLayoutQuanView = null;
    llLayoutZhiFuBaoView.setOnClickListener(null);
    llLayoutZhiFuBaoView = null;
    llLayoutWeChatView.setOnClickListener(null);
    llLayoutWeChatView = null;
    llLayoutWanXinSheView.setOnClickListener(null);
    llLayoutWanXinSheView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
