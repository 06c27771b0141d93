/*
 * Binds ten views of a WanXinStudyRankActivity into its fields by resource id, and unbind clears
 * those fields again. Each lookup searches the source view, then checks the type, so a missing
 * view or one of the wrong class throws during construction rather than later. A binding can be
 * unbound only once, because a second call throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class WanXinStudyRankActivity_ViewBinding implements Unbinder {
  private WanXinStudyRankActivity target;

  /**
   * Searches from the activity window's decor view, so the activity's content view must already be
   * set before this constructor runs.
   */
  public WanXinStudyRankActivity_ViewBinding(WanXinStudyRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WanXinStudyRankActivity_ViewBinding(WanXinStudyRankActivity target, View source) {
    // The target is kept so that unbind can null the same fields that the constructor filled.
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled before any clearing, so a repeated unbind
    // finds null and throws instead of running twice.
    WanXinStudyRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRadioGroup = null;
    target.mIvHeaderRight = null;
    target.scroll_view = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mClvImg = null;
    target.mTvContent = null;
    target.mTvName = null;
  }
}
