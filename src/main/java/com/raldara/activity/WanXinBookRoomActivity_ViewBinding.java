/*
 * Binds the five header-bar and list views of the book-room activity by resource id and clears
 * them again on unbind.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class WanXinBookRoomActivity_ViewBinding implements Unbinder {
  private WanXinBookRoomActivity target;

  /**
   * Uses the activity's decor view as the root that the views are looked up in.
   */
  @UiThread
  public WanXinBookRoomActivity_ViewBinding(WanXinBookRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires its view to exist in source and to have the stated type.
   */
  @UiThread
  public WanXinBookRoomActivity_ViewBinding(WanXinBookRoomActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WanXinBookRoomActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The bound fields are set back to null so the activity no longer holds these views.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mRecyclerView = null;
  }
}
