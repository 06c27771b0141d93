/*
 * Connects fourteen fields of the course-training detail activity to views looked up by resource
 * id, and clears those fields again on unbind. All lookups run at construction, so the layout must
 * already be inflated by then. unbind may run only once, because a second call throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class NewOnlineCourseTrainDetailActivity_ViewBinding implements Unbinder {
  private NewOnlineCourseTrainDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so views are found only after the activity
   * has set its content view.
   */
  public NewOnlineCourseTrainDetailActivity_ViewBinding(NewOnlineCourseTrainDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's helper throws IllegalStateException naming the quoted
   * field when the id is missing or the view has another class. A layout change without matching
   * ids therefore fails here, at bind time.
   */
  public NewOnlineCourseTrainDetailActivity_ViewBinding(NewOnlineCourseTrainDetailActivity target,
      View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    // Bound as a plain View with no cast, so any view class with this id is accepted.
    target.include_head_layout = Utils.findRequiredView(source, R.id.include_head_layout, "field 'include_head_layout'");
    target.mIvHeaderRightThree = Utils.findRequiredViewAsType(source, R.id.iv_header_right_three, "field 'mIvHeaderRightThree'", ImageView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    // The player must be NiceVideoPlayer from the player library, or a subclass of it, to pass the
    // type check.
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvCenterLeft = Utils.findRequiredViewAsType(source, R.id.tv_center_left, "field 'mTvCenterLeft'", TextView.class);
    target.mLlLayoutTalk = Utils.findRequiredViewAsType(source, R.id.ll_layout_talk, "field 'mLlLayoutTalk'", LinearLayout.class);
    target.mTvSendTalk = Utils.findRequiredViewAsType(source, R.id.tv_send_talk, "field 'mTvSendTalk'", TextView.class);
    target.mTvLuckDrawCount = Utils.findRequiredViewAsType(source, R.id.tv_luck_draw_count, "field 'mTvLuckDrawCount'", TextView.class);
    target.mLlLayoutLuckDraw = Utils.findRequiredViewAsType(source, R.id.ll_layout_luck_draw, "field 'mLlLayoutLuckDraw'", LinearLayout.class);
    target.mIvImgJieKe = Utils.findRequiredViewAsType(source, R.id.iv_img_jie_ke, "field 'mIvImgJieKe'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing views, so any later unbind
    // call hits the guard and throws.
    NewOnlineCourseTrainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree; code that reads
    // these fields after unbind gets null.
    target.mIvHeaderLeft = null;
    target.include_head_layout = null;
    target.mIvHeaderRightThree = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mTvPay = null;
    target.mNiceVideoPlayer = null;
    target.mTvCenter = null;
    target.mTvCenterLeft = null;
    target.mLlLayoutTalk = null;
    target.mTvSendTalk = null;
    target.mTvLuckDrawCount = null;
    target.mLlLayoutLuckDraw = null;
    target.mIvImgJieKe = null;
  }
}
