/*
 * Wires the back image of ActivityMysteriousCircle so that its clicks reach onViewClicked; no view
 * fields are assigned. unbind removes that single listener and throws if it is called a second
 * time.
 */
package com.raldara.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class ActivityMysteriousCircle_ViewBinding implements Unbinder {
  private ActivityMysteriousCircle target;

  private View view2131297097;

  public ActivityMysteriousCircle_ViewBinding(ActivityMysteriousCircle target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMysteriousCircle_ViewBinding(final ActivityMysteriousCircle target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws, naming onViewClicked, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_left_img, "method 'onViewClicked'");
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityMysteriousCircle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener releases the captured activity before the view reference is cleared.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
  }
}
