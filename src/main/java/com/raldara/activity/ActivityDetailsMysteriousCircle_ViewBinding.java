/*
 * Connects the ActivityDetailsMysteriousCircle screen to its layout through Butter Knife lookups:
 * fourteen views are written into the activity's fields, and four of them also get click
 * listeners. All four listeners call the activity's single onViewClicked method, which has to tell
 * them apart by view id. The constructor sets every field and listener at once, and unbind later
 * clears exactly those fields and listeners. unbind may run only once, because a second call
 * throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class ActivityDetailsMysteriousCircle_ViewBinding implements Unbinder {
  private ActivityDetailsMysteriousCircle target;

  /**
   * Each of these four View fields holds one clickable view so unbind can remove its listener.
   * They are set only in the constructor and cleared only in unbind.
   */
  private View view2131297097;

  private View view2131298306;

  private View view2131298305;

  private View view2131299058;

  public ActivityDetailsMysteriousCircle_ViewBinding(
      ActivityDetailsMysteriousCircle target) {
    // Uses the window's decor view as the lookup root. The activity's content view must already be
    // set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDetailsMysteriousCircle_ViewBinding(
      final ActivityDetailsMysteriousCircle target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field if the id is missing from
    // source or the view has a different type. The layout and the field types must therefore stay
    // in step.
    target.mHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center, "field 'mHeaderCenter'", TextView.class);
    // A clickable view is looked up once, cast into its field, stored for unbind, and then given a
    // listener. Its description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'mIvLeftImg' and method 'onViewClicked'");
    target.mIvLeftImg = Utils.castView(view, R.id.iv_left_img, "field 'mIvLeftImg'", ImageView.class);
    view2131297097 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled. It passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeaderLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'mHeaderLeft'", LinearLayout.class);
    target.mTvQuanziNew = Utils.findRequiredViewAsType(source, R.id.tv_quanzi_new, "field 'mTvQuanziNew'", TextView.class);
    target.mViewQuanziNew = Utils.findRequiredViewAsType(source, R.id.view_quanzi_new, "field 'mViewQuanziNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_quanzi_new, "field 'mRlQuanziNew' and method 'onViewClicked'");
    target.mRlQuanziNew = Utils.castView(view, R.id.rl_quanzi_new, "field 'mRlQuanziNew'", RelativeLayout.class);
    view2131298306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvQuanziHot = Utils.findRequiredViewAsType(source, R.id.tv_quanzi_hot, "field 'mTvQuanziHot'", TextView.class);
    target.mViewQuanziHot = Utils.findRequiredViewAsType(source, R.id.view_quanzi_hot, "field 'mViewQuanziHot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_quanzi_hot, "field 'mRIQuanziHot' and method 'onViewClicked'");
    target.mRIQuanziHot = Utils.castView(view, R.id.rl_quanzi_hot, "field 'mRIQuanziHot'", RelativeLayout.class);
    view2131298305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quanzi_details_release, "field 'mTvQuanziDetailsRelease' and method 'onViewClicked'");
    target.mTvQuanziDetailsRelease = Utils.castView(view, R.id.tv_quanzi_details_release, "field 'mTvQuanziDetailsRelease'", TextView.class);
    view2131299058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCiQuanziDetailsImg = Utils.findRequiredViewAsType(source, R.id.ci_quanzi_details_img, "field 'mCiQuanziDetailsImg'", CircleImageView.class);
    target.mTvQuanziDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_quanzi_details_title, "field 'mTvQuanziDetailsTitle'", TextView.class);
    target.mTvQuanziDetailsContent = Utils.findRequiredViewAsType(source, R.id.tv_quanzi_details_content, "field 'mTvQuanziDetailsContent'", TextView.class);
    target.mTvQuanziDetailsNum = Utils.findRequiredViewAsType(source, R.id.tv_quanzi_details_num, "field 'mTvQuanziDetailsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailsMysteriousCircle target = this.target;
    // Clearing target right after this check means any later unbind finds null and throws instead
    // of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderCenter = null;
    target.mIvLeftImg = null;
    target.mHeaderLeft = null;
    target.mTvQuanziNew = null;
    target.mViewQuanziNew = null;
    target.mRlQuanziNew = null;
    target.mTvQuanziHot = null;
    target.mViewQuanziHot = null;
    target.mRIQuanziHot = null;
    target.mTvQuanziDetailsRelease = null;
    target.mCiQuanziDetailsImg = null;
    target.mTvQuanziDetailsTitle = null;
    target.mTvQuanziDetailsContent = null;
    target.mTvQuanziDetailsNum = null;

    // Removing the listeners drops the anonymous classes that capture the final target, so these
    // views no longer keep the activity reachable.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131298306.setOnClickListener(null);
    view2131298306 = null;
    view2131298305.setOnClickListener(null);
    view2131298305 = null;
    view2131299058.setOnClickListener(null);
    view2131299058 = null;
  }
}
