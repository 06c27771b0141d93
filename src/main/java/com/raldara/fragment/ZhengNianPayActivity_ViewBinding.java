package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ZhengNianPayActivity_ViewBinding implements Unbinder {
  private ZhengNianPayActivity target;

  private View ivHeaderLeftView;
  private View llLayoutQuanView;
  private View llLayoutWanXinSheView;
  private View llLayoutZhiFuBaoView;
  private View llLayoutWeChatView;
  private View tvPayView;

  @UiThread
  public ZhengNianPayActivity_ViewBinding(ZhengNianPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhengNianPayActivity_ViewBinding(final ZhengNianPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "method 'onViewClicked'");
    ivHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_quan, "method 'onViewClicked'");
    llLayoutQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_wan_xin_she, "method 'onViewClicked'");
    llLayoutWanXinSheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_zhi_fu_bao, "method 'onViewClicked'");
    llLayoutZhiFuBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_we_chat, "method 'onViewClicked'");
    llLayoutWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhengNianPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
