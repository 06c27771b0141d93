/*
 * Connects SelectRoomListActivity's header arrow, title and list fields to views in its layout,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view;
 * the two-argument one searches whatever root it is given.
 */
package com.raldara.activity.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class SelectRoomListActivity_ViewBinding implements Unbinder {
  private SelectRoomListActivity target;

  @UiThread
  public SelectRoomListActivity_ViewBinding(SelectRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRoomListActivity_ViewBinding(SelectRoomListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, and the quoted field name appears in that error.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoomListActivity target = this.target;
    // unbind may run only once; a second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRecyclerView = null;
  }
}
