/*
 * Binds TeamManagerDetailActivity's view fields from a root view and routes clicks on four of them
 * to onViewClicked. The one-argument constructor uses the window's decor view as that root, so it
 * only finds views after setContentView has run. unbind reverses the work once: it nulls the
 * activity's fields and removes the four stored listeners, and a second call throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class TeamManagerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null marks the bindings as
   * cleared.
   */
  private TeamManagerDetailActivity target;

  /**
   * Each of these four fields keeps a clickable view so unbind can still remove its listener after
   * the activity's own field has been nulled.
   */
  private View view2131296994;

  private View view2131298229;

  private View view2131298197;

  private View view2131298207;

  public TeamManagerDetailActivity_ViewBinding(TeamManagerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamManagerDetailActivity_ViewBinding(final TeamManagerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    view2131296994 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one has
    // been re-enabled on the main thread, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_center is bound without a listener, so it needs no stored view for unbind.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_layout_manager, "field 'mRlLayoutManager' and method 'onViewClicked'");
    target.mRlLayoutManager = Utils.castView(view, R.id.rl_layout_manager, "field 'mRlLayoutManager'", RelativeLayout.class);
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_layout_active_bao_ming, "field 'mRlLayoutActiveBaoMing' and method 'onViewClicked'");
    target.mRlLayoutActiveBaoMing = Utils.castView(view, R.id.rl_layout_active_bao_ming, "field 'mRlLayoutActiveBaoMing'", RelativeLayout.class);
    view2131298197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_layout_data_search, "field 'rl_layout_data_search' and method 'onViewClicked'");
    target.rl_layout_data_search = Utils.castView(view, R.id.rl_layout_data_search, "field 'rl_layout_data_search'", RelativeLayout.class);
    view2131298207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamManagerDetailActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mRlLayoutManager = null;
    target.mRlLayoutActiveBaoMing = null;
    target.rl_layout_data_search = null;

    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
    view2131298197.setOnClickListener(null);
    view2131298197 = null;
    view2131298207.setOnClickListener(null);
    view2131298207 = null;
  }
}
