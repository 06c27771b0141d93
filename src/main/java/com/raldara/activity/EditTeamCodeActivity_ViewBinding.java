/*
 * Generated view binding that looks up the four views of EditTeamCodeActivity by id and stores
 * them into its fields, then clears them again in unbind.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class EditTeamCodeActivity_ViewBinding implements Unbinder {
  private EditTeamCodeActivity target;

  public EditTeamCodeActivity_ViewBinding(EditTeamCodeActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so binding must
    // follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EditTeamCodeActivity_ViewBinding(EditTeamCodeActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    EditTeamCodeActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mEtCode = null;
    target.mTvSubmit = null;
  }
}
