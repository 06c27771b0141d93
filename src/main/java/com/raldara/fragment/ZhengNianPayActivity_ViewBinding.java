/*
 * Connects a ZhengNianPayActivity to its layout. The constructor looks up fifteen views by id and
 * stores each in a field of the activity. Six of them get a click listener that forwards to the
 * activity's single onViewClicked(View), so the activity tells the taps apart by the view it
 * receives. unbind undoes this once: it clears the activity's fields and removes the six
 * listeners, whose anonymous classes hold the activity.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ZhengNianPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as released, so a second unbind throws.
   */
  private ZhengNianPayActivity target;

  /**
   * The six clickable views are kept here only so that unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View ivHeaderLeftView;
  private View llLayoutQuanView;
  private View llLayoutWanXinSheView;
  private View llLayoutZhiFuBaoView;
  private View llLayoutWeChatView;
  private View tvPayView;

  @UiThread
  public ZhengNianPayActivity_ViewBinding(ZhengNianPayActivity target) {
    // Binding against the window's decor view lets the lookups find any view in the activity's
    // content. Call it only after the content view is set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhengNianPayActivity_ViewBinding(final ZhengNianPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The description string goes into that
    // error message and names the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    // castView throws when the found view is not an ImageView, so a change of view type in the
    // layout shows up here, at bind time.
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted re-enable
    // runs, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_quan, "field 'mLlLayoutQuan' and method 'onViewClicked'");
    target.mLlLayoutQuan = Utils.castView(view, R.id.ll_layout_quan, "field 'mLlLayoutQuan'", LinearLayout.class);
    llLayoutQuanView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These nine views get no listener, so findRequiredViewAsType does the lookup and the cast in
    // one call and no View field is kept for them.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvImgWanXinShe = Utils.findRequiredViewAsType(source, R.id.iv_img_wan_xin_she, "field 'mIvImgWanXinShe'", ImageView.class);
    target.mIvImgZhiFuBao = Utils.findRequiredViewAsType(source, R.id.iv_img_zhi_fu_bao, "field 'mIvImgZhiFuBao'", ImageView.class);
    target.mIvImgWeChat = Utils.findRequiredViewAsType(source, R.id.iv_img_we_chat, "field 'mIvImgWeChat'", ImageView.class);
    target.mLlLayoutPay = Utils.findRequiredViewAsType(source, R.id.ll_layout_pay, "field 'mLlLayoutPay'", LinearLayout.class);
    target.mTvJinE = Utils.findRequiredViewAsType(source, R.id.tv_jin_e, "field 'mTvJinE'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'mTvQuan'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhengNianPayActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails here instead of calling
    // setOnClickListener on the listener fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mLlLayoutQuan = null;
    target.mLlLayoutWanXinShe = null;
    target.mLlLayoutZhiFuBao = null;
    target.mLlLayoutWeChat = null;
    target.mTvPay = null;
    target.mTvCenter = null;
    target.mIvImgWanXinShe = null;
    target.mIvImgZhiFuBao = null;
    target.mIvImgWeChat = null;
    target.mLlLayoutPay = null;
    target.mTvJinE = null;
    target.mTvMoney = null;
    target.mTvName = null;
    target.mTvQuan = null;


    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    llLayoutQuanView.setOnClickListener(null);
    llLayoutQuanView = null;
    llLayoutWanXinSheView.setOnClickListener(null);
    llLayoutWanXinSheView = null;
    llLayoutZhiFuBaoView.setOnClickListener(null);
    llLayoutZhiFuBaoView = null;
    llLayoutWeChatView.setOnClickListener(null);
    llLayoutWeChatView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
