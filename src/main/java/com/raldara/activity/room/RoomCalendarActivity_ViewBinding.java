/*
 * Connects RoomCalendarActivity's booked button and two side layouts to views found under a source
 * view, routes booked-button taps to onViewClicked, and undoes all of this in unbind.
 */
package com.raldara.activity.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class RoomCalendarActivity_ViewBinding implements Unbinder {
  private RoomCalendarActivity target;

  private View tvBookedView;

  @UiThread
  public RoomCalendarActivity_ViewBinding(RoomCalendarActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomCalendarActivity_ViewBinding(final RoomCalendarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_booked, "field 'mTvBooked' and method 'onViewClicked'");
    target.mTvBooked = Utils.castView(view, R.id.tv_booked, "field 'mTvBooked'", TextView.class);
    tvBookedView = view;
    // A debouncing listener forwards booked-button taps to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomCalendarActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBooked = null;
    target.mLlLeft = null;
    target.mLlRight = null;

    // Removing the listener leaves the view with no reference to the activity.
    tvBookedView.setOnClickListener(null);
    tvBookedView = null;
  }
}
