/*
 * Connects the layout of AppointmentCounselorActivity to that activity's view fields and sends
 * clicks on six views to its single onViewClicked method. The constructor finds each id under the
 * source view, checks the widget type and writes the view into the matching activity field. For
 * each clickable view it also keeps its own reference and installs a debouncing listener. unbind
 * undoes this: it nulls the activity's fields, then uses the kept references to remove the
 * listeners, and it may run only once per instance.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class AppointmentCounselorActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AppointmentCounselorActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * own fields have already been nulled.
   */
  private View ivHeaderLeftView;
  private View llSelectorTimeView;
  private View cbFemaleView;
  private View cbMaleView;
  private View tvAppointmentView;
  private View llLayoutSelectorAddressView;

  /**
   * Binds against the window's decor view, so setContentView must already have run; otherwise
   * every required lookup fails.
   */
  public AppointmentCounselorActivity_ViewBinding(AppointmentCounselorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because each anonymous listener
   * below captures it.
   */
  public AppointmentCounselorActivity_ViewBinding(final AppointmentCounselorActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, if the id
    // is absent, so a missing view fails at bind time rather than as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not an ImageView.
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views funnel into this one method, so the activity has to tell them
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable use the combined find-and-cast helper and keep no extra
    // reference, because there is no listener to remove later.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The field name differs from its layout id: this field is filled from R.id.tv_time, so
    // renaming that id affects it.
    target.tv_show_time_and_date = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_show_time_and_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_selector_time, "field 'mLlSelectorTime' and method 'onViewClicked'");
    target.mLlSelectorTime = Utils.castView(view, R.id.ll_selector_time, "field 'mLlSelectorTime'", LinearLayout.class);
    llSelectorTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // Both checkboxes report clicks through the same method; nothing in this binding links the two
    // boxes to each other.
    view = Utils.findRequiredView(source, R.id.cb_female, "field 'mCbFemale' and method 'onViewClicked'");
    target.mCbFemale = Utils.castView(view, R.id.cb_female, "field 'mCbFemale'", CheckBox.class);
    cbFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_male, "field 'mCbMale' and method 'onViewClicked'");
    target.mCbMale = Utils.castView(view, R.id.cb_male, "field 'mCbMale'", CheckBox.class);
    cbMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'mEtQuestion'", EditText.class);
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'mTvWordCount'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment' and method 'onViewClicked'");
    target.mTvAppointment = Utils.castView(view, R.id.tv_appointment, "field 'mTvAppointment'", TextView.class);
    tvAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_service_time = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // This is the last clickable view; the four fields after it are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_layout_selector_address, "field 'll_layout_selector_address' and method 'onViewClicked'");
    target.ll_layout_selector_address = Utils.castView(view, R.id.ll_layout_selector_address, "field 'll_layout_selector_address'", LinearLayout.class);
    llLayoutSelectorAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tv_jian'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.ll_layout_price = Utils.findRequiredViewAsType(source, R.id.ll_layout_price, "field 'll_layout_price'", LinearLayout.class);
    target.mRecyclerViewServiceStart = Utils.findRequiredViewAsType(source, R.id.recycler_view_service_start, "field 'mRecyclerViewServiceStart'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before doing any other work, so a
    // repeated call hits the null check and throws instead of nulling the fields again.
    AppointmentCounselorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so activity code that touches them after
    // unbind would throw NullPointerException.
    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mClvImg = null;
    target.mTvName = null;
    target.tv_show_time_and_date = null;
    target.mLlSelectorTime = null;
    target.mEtName = null;
    target.mEtAge = null;
    target.mEtPhone = null;
    target.mCbFemale = null;
    target.mCbMale = null;
    target.mEtQuestion = null;
    target.mTvWordCount = null;
    target.mTvPrice = null;
    target.mTvAppointment = null;
    target.tv_service_time = null;
    target.tv_address = null;
    target.ll_layout_selector_address = null;
    target.tv_jian = null;
    target.tv_add = null;
    target.ll_layout_price = null;
    target.mRecyclerViewServiceStart = null;

    // Removing each listener breaks the chain from view to listener to activity, because every
    // anonymous listener holds the captured target.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    llSelectorTimeView.setOnClickListener(null);
    llSelectorTimeView = null;
    cbFemaleView.setOnClickListener(null);
    cbFemaleView = null;
    cbMaleView.setOnClickListener(null);
    cbMaleView = null;
    tvAppointmentView.setOnClickListener(null);
    tvAppointmentView = null;
    llLayoutSelectorAddressView.setOnClickListener(null);
    llLayoutSelectorAddressView = null;
  }
}
