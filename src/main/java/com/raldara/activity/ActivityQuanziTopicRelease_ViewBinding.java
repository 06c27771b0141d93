/*
 * Wires ActivityQuanziTopicRelease to its layout: each view field is looked up by id and cast, and
 * the back image, add-picture image and header right view get click listeners that call
 * onViewClicked. unbind reverses this by nulling the fields and detaching those listeners.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ActivityQuanziTopicRelease_ViewBinding implements Unbinder {
  private ActivityQuanziTopicRelease target;

  private View ivLeftImgView;
  private View ivAddImgView;
  private View headerRightView;

  @UiThread
  public ActivityQuanziTopicRelease_ViewBinding(ActivityQuanziTopicRelease target) {
    // With no explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQuanziTopicRelease_ViewBinding(final ActivityQuanziTopicRelease target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch shows up at bind time.
    target.mHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center, "field 'mHeaderCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'mIvLeftImg' and method 'onViewClicked'");
    target.mIvLeftImg = Utils.castView(view, R.id.iv_left_img, "field 'mIvLeftImg'", ImageView.class);
    // Kept so unbind can remove the listener later.
    ivLeftImgView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeaderLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'mHeaderLeft'", LinearLayout.class);
    target.mEtPutContent = Utils.findRequiredViewAsType(source, R.id.et_put_content, "field 'mEtPutContent'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'mIvAddImg' and method 'onViewClicked'");
    target.mIvAddImg = Utils.castView(view, R.id.iv_add_img, "field 'mIvAddImg'", ImageView.class);
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.header_right, "field 'mHeaderRight' and method 'onViewClicked'");
    target.mHeaderRight = Utils.castView(view, R.id.header_right, "field 'mHeaderRight'", TextView.class);
    headerRightView = view;
    // All three listeners forward to the same method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityQuanziTopicRelease target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderCenter = null;
    target.mIvLeftImg = null;
    target.mHeaderLeft = null;
    target.mEtPutContent = null;
    target.mTvTextNum = null;
    target.mIvAddImg = null;
    target.mGridView = null;
    target.mHeaderRight = null;

    // Detaching the listeners drops their references to the activity.
    ivLeftImgView.setOnClickListener(null);
    ivLeftImgView = null;
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
