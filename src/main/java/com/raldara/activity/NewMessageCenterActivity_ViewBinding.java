package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class NewMessageCenterActivity_ViewBinding implements Unbinder {
  private NewMessageCenterActivity target;

  public NewMessageCenterActivity_ViewBinding(NewMessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageCenterActivity_ViewBinding(NewMessageCenterActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
  }
}
