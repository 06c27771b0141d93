/*
 * Fills the five view fields of TodayRemindActivity from a root view, by default the window's
 * decor view. It attaches no listeners, so the activity sets the back arrow's click itself. unbind
 * nulls those fields once and throws if called again.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class TodayRemindActivity_ViewBinding implements Unbinder {
  private TodayRemindActivity target;

  public TodayRemindActivity_ViewBinding(TodayRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TodayRemindActivity_ViewBinding(TodayRemindActivity target, View source) {
    this.target = target;

    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // view is bound as a plain View with no cast, since the activity only toggles its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TodayRemindActivity target = this.target;
    // target is cleared first so that a second unbind fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvDate = null;
    target.view = null;
    target.mRecyclerView = null;
  }
}
