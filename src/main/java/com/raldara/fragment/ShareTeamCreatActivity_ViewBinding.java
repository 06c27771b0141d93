/*
 * Connects the views of the share activity's layout to its fields and clears them again. Each
 * lookup finds a view by id inside a root view and casts it to the field's type; a missing or
 * mistyped view fails with the quoted field name in the message. unbind must come after
 * construction and can run only once.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class ShareTeamCreatActivity_ViewBinding implements Unbinder {
  private ShareTeamCreatActivity target;

  @UiThread
  public ShareTeamCreatActivity_ViewBinding(ShareTeamCreatActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTeamCreatActivity_ViewBinding(ShareTeamCreatActivity target, View source) {
    this.target = target;

    // The string names the field and is used only in the error raised when the id is absent or has
    // the wrong type.
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.rl_share_layout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'rl_share_layout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlMenuCancle = Utils.findRequiredViewAsType(source, R.id.rl_menu_cancle, "field 'mRlMenuCancle'", RelativeLayout.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvScoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_score_title, "field 'mTvScoreTitle'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mIvImgErWeiMa = Utils.findRequiredViewAsType(source, R.id.iv_img_er_wei_ma, "field 'mIvImgErWeiMa'", ImageView.class);
    target.mTvJoinTitle = Utils.findRequiredViewAsType(source, R.id.tv_join_title, "field 'mTvJoinTitle'", TextView.class);
    target.mTvSumScore = Utils.findRequiredViewAsType(source, R.id.tv_sum_score, "field 'mTvSumScore'", TextView.class);
    target.mTvMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_max_score, "field 'mTvMaxScore'", TextView.class);
    target.iv_img_team_tag = Utils.findRequiredViewAsType(source, R.id.iv_img_team_tag, "field 'iv_img_team_tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTeamCreatActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbinding.
    target.mRlLayout = null;
    target.rl_share_layout = null;
    target.mRecyclerView = null;
    target.mRlMenuCancle = null;
    target.mClvImg = null;
    target.mTvName = null;
    target.mTvScoreTitle = null;
    target.mTvScore = null;
    target.mIvImgErWeiMa = null;
    target.mTvJoinTitle = null;
    target.mTvSumScore = null;
    target.mTvMaxScore = null;
    target.iv_img_team_tag = null;
  }
}
