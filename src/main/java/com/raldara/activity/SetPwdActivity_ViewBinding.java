/*
 * Connects SetPwdActivity's view fields and click handling to its layout. The constructor looks up
 * each view by id under a root view, casts it to the field's type and stores it. Three of the
 * views also get a DebouncingOnClickListener that passes the click to target.onViewClicked. unbind
 * reverses this: it drops the target, nulls the fields and removes the three listeners, and a
 * second call throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.utils.TimeTextView;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View headerLeftView;
  private View getCodeView;
  private View loginView;

  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // This constructor uses the window's decor view as the root, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is not found under source, and
    // the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    headerLeftView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap on
    // send or submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    // castView checks that the view is a TimeTextView and throws with the field description if it
    // is not.
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TimeTextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlLayoutCode = Utils.findRequiredViewAsType(source, R.id.ll_layout_code, "field 'mLlLayoutCode'", LinearLayout.class);
    // The two divider lines are plain Views, so they are stored without a cast.
    target.mViewLineCode = Utils.findRequiredView(source, R.id.view_line_code, "field 'mViewLineCode'");
    target.mEtUserPswd = Utils.findRequiredViewAsType(source, R.id.et_user_pswd, "field 'mEtUserPswd'", EditText.class);
    target.mViewLinePwd = Utils.findRequiredView(source, R.id.view_line_pwd, "field 'mViewLinePwd'");
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvName = null;
    target.mEtUserPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mLlLayoutCode = null;
    target.mViewLineCode = null;
    target.mEtUserPswd = null;
    target.mViewLinePwd = null;
    target.mBtLogin = null;

    // Removing the listeners ends the views' references to the activity held through the anonymous
    // listeners.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
