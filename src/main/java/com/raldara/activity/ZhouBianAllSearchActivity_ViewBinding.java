/*
 * Finds the search screen's eleven views under a root view and stores them in
 * ZhouBianAllSearchActivity's fields, and unbind nulls the same fields. The views include an edit
 * field, two recycler views, two labels views and a scroll view. This binder attaches no listeners
 * and only assigns fields. The one-argument constructor searches the window decor view, so it must
 * run after the content view is set or every required lookup fails.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.raldara.R;

public class ZhouBianAllSearchActivity_ViewBinding implements Unbinder {
  private ZhouBianAllSearchActivity target;

  public ZhouBianAllSearchActivity_ViewBinding(ZhouBianAllSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhouBianAllSearchActivity_ViewBinding(ZhouBianAllSearchActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if its id is absent or the view is not of the given
    // class. The string only names the field in that error. A failure partway leaves the earlier
    // fields assigned.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRecyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'mRecyclerViewTag'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.mIvImgDelete = Utils.findRequiredViewAsType(source, R.id.iv_img_delete, "field 'mIvImgDelete'", ImageView.class);
    target.mRlLayoutLiShiSearch = Utils.findRequiredViewAsType(source, R.id.rl_layout_li_shi_search, "field 'mRlLayoutLiShiSearch'", RelativeLayout.class);
    target.mLabelsViewLiShiSearch = Utils.findRequiredViewAsType(source, R.id.labels_view_li_shi_search, "field 'mLabelsViewLiShiSearch'", LabelsView.class);
    target.mLabelsViewHotSearch = Utils.findRequiredViewAsType(source, R.id.labels_view_hot_search, "field 'mLabelsViewHotSearch'", LabelsView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ZhouBianAllSearchActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree once unbinding is done.
    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mTvBack = null;
    target.mRecyclerViewTag = null;
    target.mRecyclerView = null;
    target.rl_layout = null;
    target.mIvImgDelete = null;
    target.mRlLayoutLiShiSearch = null;
    target.mLabelsViewLiShiSearch = null;
    target.mLabelsViewHotSearch = null;
    target.mScrollView = null;
  }
}
