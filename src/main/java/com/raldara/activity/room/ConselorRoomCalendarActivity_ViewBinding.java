/*
 * Fills the activity's @BindView fields with the views that carry the matching ids. unbind sets
 * those same six fields back to null and works only once per binding.
 */
package com.raldara.activity.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class ConselorRoomCalendarActivity_ViewBinding implements Unbinder {
  private ConselorRoomCalendarActivity target;

  /**
   * With no explicit root, the window's decor view is searched, which covers the whole content set
   * by setContentView.
   */
  public ConselorRoomCalendarActivity_ViewBinding(ConselorRoomCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConselorRoomCalendarActivity_ViewBinding(ConselorRoomCalendarActivity target, View source) {
    this.target = target;

    // Each lookup is "required": a missing id or wrong view type fails at bind time, and the field
    // description names the field in the error.
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.tv_booked = Utils.findRequiredViewAsType(source, R.id.tv_booked, "field 'tv_booked'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mRecyclerViewCalendar = Utils.findRequiredViewAsType(source, R.id.recycler_view_calendar, "field 'mRecyclerViewCalendar'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConselorRoomCalendarActivity target = this.target;
    // A second call to unbind throws, because the target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.tv_booked = null;
    target.mTvRightText = null;
    target.mRecyclerViewCalendar = null;
    target.mRecyclerView = null;
  }
}
