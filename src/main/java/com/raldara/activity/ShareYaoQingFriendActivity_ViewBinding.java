/*
 * Binds ShareYaoQingFriendActivity's eight view fields by id and sets no click handlers. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. Each lookup is required and type-checked, so a missing id or a wrong class fails during
 * binding.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class ShareYaoQingFriendActivity_ViewBinding implements Unbinder {
  private ShareYaoQingFriendActivity target;

  public ShareYaoQingFriendActivity_ViewBinding(ShareYaoQingFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareYaoQingFriendActivity_ViewBinding(ShareYaoQingFriendActivity target, View source) {
    this.target = target;

    // The view at clv_img must be a CircleImageView, or the checked cast fails when binding.
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTeamCode = Utils.findRequiredViewAsType(source, R.id.tv_team_code, "field 'mTvTeamCode'", TextView.class);
    target.mRlShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'mRlShareLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlMenuCancle = Utils.findRequiredViewAsType(source, R.id.rl_menu_cancle, "field 'mRlMenuCancle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareYaoQingFriendActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as spent before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClvImg = null;
    target.mRlLayout = null;
    target.mTvNickName = null;
    target.mTvName = null;
    target.mTvTeamCode = null;
    target.mRlShareLayout = null;
    target.mRecyclerView = null;
    target.mRlMenuCancle = null;
  }
}
