/*
 * Connects the review activity's ten view fields to views found by id in its layout, and nulls
 * them again on unbind so the activity holds no view references. The lookups happen in the
 * constructor, which must run after the content view is set. unbind may be called only once.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.customview.RatingBar;

public class NewPushPingLunActivity_ViewBinding implements Unbinder {
  private NewPushPingLunActivity target;

  /**
   * Searches from the window's decor view, so the layout must already be in place.
   */
  public NewPushPingLunActivity_ViewBinding(NewPushPingLunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of a different class throws IllegalStateException naming the quoted
   * field, so layout ids and field types must agree.
   */
  public NewPushPingLunActivity_ViewBinding(NewPushPingLunActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // The view must be the app's own RatingBar class, because the activity calls its setStar and
    // rating-change listener.
    target.mRbStarOne = Utils.findRequiredViewAsType(source, R.id.rb_star_one, "field 'mRbStarOne'", RatingBar.class);
    target.mTvPingJiaText = Utils.findRequiredViewAsType(source, R.id.tv_ping_jia_text, "field 'mTvPingJiaText'", TextView.class);
    target.mRecyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'mRecyclerViewTag'", RecyclerView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mCbIsNiMing = Utils.findRequiredViewAsType(source, R.id.cb_is_ni_ming, "field 'mCbIsNiMing'", CheckBox.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mRlLayoutEditBg = Utils.findRequiredViewAsType(source, R.id.rl_layout_edit_bg, "field 'mRlLayoutEditBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewPushPingLunActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call reaches this guard and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRbStarOne = null;
    target.mTvPingJiaText = null;
    target.mRecyclerViewTag = null;
    target.mEditContent = null;
    target.mTvCount = null;
    target.mCbIsNiMing = null;
    target.mTvSubmit = null;
    target.mRlLayoutEditBg = null;
  }
}
