/*
 * Binds AppointmentSuccess's four view fields and sends clicks on three of them to its
 * onViewClicked. The constructor finds each id under the source view, casts it, assigns the field
 * and, for the back icon and both buttons, stores the view and attaches a debouncing listener.
 * unbind clears the fields, then detaches those listeners, and it throws if it is run a second
 * time.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class AppointmentSuccess_ViewBinding implements Unbinder {
  private AppointmentSuccess target;

  /**
   * These stored views let unbind remove the listeners even though the activity's own fields are
   * nulled first.
   */
  private View ivHeaderLeftView;
  private View goDetailView;
  private View goHomePageView;

  /**
   * Searches the window's decor view, so the layout must already be set on the activity.
   */
  public AppointmentSuccess_ViewBinding(AppointmentSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentSuccess_ViewBinding(final AppointmentSuccess target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the quoted field and method, if the layout lacks this
    // id or the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    // Because of debouncing, a rapid second tap does not reach onViewClicked, so finish() or the
    // broadcast in AppointmentSuccess is not repeated by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // Both buttons and the back icon share one handler; AppointmentSuccess.onViewClicked tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_go_detail, "field 'mTvGoDetail' and method 'onViewClicked'");
    target.mTvGoDetail = Utils.castView(view, R.id.tv_go_detail, "field 'mTvGoDetail'", TextView.class);
    goDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home_page, "field 'mTvGoHomePage' and method 'onViewClicked'");
    target.mTvGoHomePage = Utils.castView(view, R.id.tv_go_home_page, "field 'mTvGoHomePage'", TextView.class);
    goHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvGoDetail = null;
    target.mTvGoHomePage = null;

    // Each listener captured the target, so removing it drops the view's path back to the
    // activity.
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    goDetailView.setOnClickListener(null);
    goDetailView = null;
    goHomePageView.setOnClickListener(null);
    goHomePageView = null;
  }
}
