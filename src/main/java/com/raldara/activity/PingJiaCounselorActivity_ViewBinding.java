/*
 * Connects PingJiaCounselorActivity's annotated fields to views in its layout and later releases
 * them. The constructor finds each required view by id under the source view, casts it to the
 * field's type, and gives the back arrow a debounced listener that calls onViewClicked. unbind
 * nulls every field, removes that listener and can run only once.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.raldara.R;
import com.raldara.customview.RatingBar;
import com.raldara.widgets.CircleImageView;

public class PingJiaCounselorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private PingJiaCounselorActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the target's fields are
   * nulled.
   */
  private View ivHeaderLeftView;

  public PingJiaCounselorActivity_ViewBinding(PingJiaCounselorActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PingJiaCounselorActivity_ViewBinding(final PingJiaCounselorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // The debouncing listener ignores a click that follows another in quick succession, so rapid
    // taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each lookup both finds and casts the view, so a missing id or a mismatched type throws with
    // the field named.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRbStarOne = Utils.findRequiredViewAsType(source, R.id.rb_star_one, "field 'mRbStarOne'", RatingBar.class);
    target.mTvStarTextOne = Utils.findRequiredViewAsType(source, R.id.tv_star_text_one, "field 'mTvStarTextOne'", TextView.class);
    target.mRbStarTwo = Utils.findRequiredViewAsType(source, R.id.rb_star_two, "field 'mRbStarTwo'", RatingBar.class);
    target.mTvStarTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_star_text_two, "field 'mTvStarTextTwo'", TextView.class);
    target.mRbStarThree = Utils.findRequiredViewAsType(source, R.id.rb_star_three, "field 'mRbStarThree'", RatingBar.class);
    target.mTvStarTextThree = Utils.findRequiredViewAsType(source, R.id.tv_star_text_three, "field 'mTvStarTextThree'", TextView.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCounselorType = Utils.findRequiredViewAsType(source, R.id.tv_counselor_type, "field 'mTvCounselorType'", TextView.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'mLabelsView'", LabelsView.class);
    target.mCbNiMin = Utils.findRequiredViewAsType(source, R.id.cb_ni_min, "field 'mCbNiMin'", CheckBox.class);
    target.mTvRemindText = Utils.findRequiredViewAsType(source, R.id.tv_remind_text, "field 'mTvRemindText'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_word_count = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tv_word_count'", TextView.class);
  }

  @Override
  public void unbind() {
    PingJiaCounselorActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRbStarOne = null;
    target.mTvStarTextOne = null;
    target.mRbStarTwo = null;
    target.mTvStarTextTwo = null;
    target.mRbStarThree = null;
    target.mTvStarTextThree = null;
    target.mClvImg = null;
    target.mTvName = null;
    target.mTvCounselorType = null;
    target.mLabelsView = null;
    target.mCbNiMin = null;
    target.mTvRemindText = null;
    target.mTvSubmit = null;
    target.et_content = null;
    target.tv_word_count = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
  }
}
