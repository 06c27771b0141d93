/*
 * Binds and unbinds the three views MainToMeConselorFragment uses, looking each up by id in the
 * inflated layout and writing it straight into the fragment's package-visible fields.
 */
package com.raldara.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MainToMeConselorFragment_ViewBinding implements Unbinder {
  private MainToMeConselorFragment target;

  public MainToMeConselorFragment_ViewBinding(MainToMeConselorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error.
    target.mTvConselorType = Utils.findRequiredViewAsType(source, R.id.tv_conselor_type, "field 'mTvConselorType'", TextView.class);
    target.mTvConselorState = Utils.findRequiredViewAsType(source, R.id.tv_conselor_state, "field 'mTvConselorState'", TextView.class);
    target.mLlLayoutSelectType = Utils.findRequiredViewAsType(source, R.id.ll_layout_select_type, "field 'mLlLayoutSelectType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainToMeConselorFragment target = this.target;
    // Clearing target first makes unbind single-use, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConselorType = null;
    target.mTvConselorState = null;
    target.mLlLayoutSelectType = null;
  }
}
