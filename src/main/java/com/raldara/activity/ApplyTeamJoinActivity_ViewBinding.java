/*
 * Connects ApplyTeamJoinActivity's annotated fields and its click handler to views in the window.
 * The constructor finds each required view by id, stores it in the matching activity field, and
 * gives the back, get-code and submit views a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this: it clears the ten fields and detaches the three listeners.
 * After the first call it throws on any further call.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.utils.TimeTextView;

public class ApplyTeamJoinActivity_ViewBinding implements Unbinder {
  private ApplyTeamJoinActivity target;

  /**
   * These hold the three clickable views so that unbind can still detach their listeners after it
   * has cleared the activity's fields.
   */
  private View view2131296994;
  private View view2131299186;
  private View view2131298839;

  /**
   * The window's decor view is the search root, so the layout must already be set, as onCreate
   * does before binding.
   */
  public ApplyTeamJoinActivity_ViewBinding(ApplyTeamJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyTeamJoinActivity_ViewBinding(final ApplyTeamJoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing. The description string names the field and
    // method, so the error message points at what could not be bound.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    view2131296994 = view;
    // DebouncingOnClickListener drops a click that comes in right after another one, so a double
    // tap produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mEtTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'mEtTeamName'", EditText.class);
    target.mEtTeamContactName = Utils.findRequiredViewAsType(source, R.id.et_team_contact_name, "field 'mEtTeamContactName'", EditText.class);
    target.mEtTeamPhone = Utils.findRequiredViewAsType(source, R.id.et_team_phone, "field 'mEtTeamPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TimeTextView.class);
    view2131298839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtTeamPeople = Utils.findRequiredViewAsType(source, R.id.et_team_people, "field 'mEtTeamPeople'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    view2131299186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyTeamJoinActivity target = this.target;
    // Clearing target first makes unbind work only once; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mEtTeamName = null;
    target.mEtTeamContactName = null;
    target.mEtTeamPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtCity = null;
    target.mEtTeamPeople = null;
    target.mTvSubmit = null;

    // Detaching the listeners removes the views' references to the activity through the anonymous
    // callbacks.
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131298839.setOnClickListener(null);
    view2131298839 = null;
    view2131299186.setOnClickListener(null);
    view2131299186 = null;
  }
}
