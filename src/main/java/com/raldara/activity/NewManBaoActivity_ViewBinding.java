package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class NewManBaoActivity_ViewBinding implements Unbinder {
  private NewManBaoActivity target;

  private View headerLeftView;
  private View headerRightView;
  private View imgQuView;
  private View cellPhoneView;

  public NewManBaoActivity_ViewBinding(NewManBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewManBaoActivity_ViewBinding(final NewManBaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'mIvHeaderRight' and method 'onViewClicked'");
    target.mIvHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_qu, "field 'mIvImgQu' and method 'onViewClicked'");
    target.mIvImgQu = Utils.castView(view, R.id.iv_img_qu, "field 'mIvImgQu'", ImageView.class);
    imgQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvKeFu = Utils.findRequiredViewAsType(source, R.id.tv_ke_fu, "field 'mTvKeFu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_cell_phone, "field 'mLlLayoutCellPhone' and method 'onViewClicked'");
    target.mLlLayoutCellPhone = Utils.castView(view, R.id.ll_layout_cell_phone, "field 'mLlLayoutCellPhone'", LinearLayout.class);
    cellPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewManBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
    target.mIvImgQu = null;
    target.mTvKeFu = null;
    target.mLlLayoutCellPhone = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    imgQuView.setOnClickListener(null);
    imgQuView = null;
    cellPhoneView.setOnClickListener(null);
    cellPhoneView = null;
  }
}
