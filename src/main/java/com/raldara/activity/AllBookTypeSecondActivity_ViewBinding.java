/*
 * Connects the book-type activity's fields to views in its layout and sends clicks on four of
 * those views to one shared onViewClicked handler. The constructor finds each required view under
 * a root view, checks its type, and stores it on the activity. It also keeps the four clickable
 * views in its own fields. unbind later nulls the activity's fields and detaches those listeners,
 * so it runs once, after construction. The activity's view fields are usable only between the two.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.raldara.R;

public class AllBookTypeSecondActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private AllBookTypeSecondActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next three fields
   * serve the same purpose.
   */
  private View headerLeftView;
  private View centerView;
  private View ibSelectView;
  private View selectFenLeiView;

  public AllBookTypeSecondActivity_ViewBinding(AllBookTypeSecondActivity target) {
    // With no root given, lookups start from the window's decor view, which holds the activity's
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AllBookTypeSecondActivity_ViewBinding(final AllBookTypeSecondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description if the id is absent, so
    // the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    // castView checks the found view against ImageView and names the field in its error if the
    // type differs.
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    headerLeftView = view;
    // All four clickable views pass themselves to the same onViewClicked, so the activity has to
    // tell them apart by view id. The debouncing listener ignores a click that arrives before the
    // previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'mTvCenter' and method 'onViewClicked'");
    target.mTvCenter = Utils.castView(view, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mRecyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'mRecyclerViewTag'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.recycler_view_grid_tag = Utils.findRequiredViewAsType(source, R.id.recycler_view_grid_tag, "field 'recycler_view_grid_tag'", RecyclerView.class);
    target.recycler_view_select = Utils.findRequiredViewAsType(source, R.id.recycler_view_select, "field 'recycler_view_select'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_layout_select = Utils.findRequiredViewAsType(source, R.id.ll_layout_select, "field 'll_layout_select'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_select, "field 'ib_select' and method 'onViewClicked'");
    target.ib_select = Utils.castView(view, R.id.ib_select, "field 'ib_select'", ImageButton.class);
    ibSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'mLabelsView'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_fen_lei, "field 'mTvSelectFenLei' and method 'onViewClicked'");
    target.mTvSelectFenLei = Utils.castView(view, R.id.tv_select_fen_lei, "field 'mTvSelectFenLei'", TextView.class);
    selectFenLeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlLayoutSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_layout_select_tag, "field 'mLlLayoutSelectTag'", LinearLayout.class);
    // mView1 and mView2 are stored as plain View, so no type check applies to them.
    target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    AllBookTypeSecondActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRightTwo = null;
    target.mIvHeaderRight = null;
    target.mRecyclerViewTag = null;
    target.mRecyclerView = null;
    target.recycler_view_grid_tag = null;
    target.recycler_view_select = null;
    target.mSwipeRefreshLayout = null;
    target.ll_layout_select = null;
    target.ib_select = null;
    target.mLabelsView = null;
    target.mTvSelectFenLei = null;
    target.mLlLayoutSelectTag = null;
    target.mView1 = null;
    target.mView2 = null;
    target.mTvRightText = null;

    // Clearing the listeners releases each anonymous listener, which captured the activity.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    ibSelectView.setOnClickListener(null);
    ibSelectView = null;
    selectFenLeiView.setOnClickListener(null);
    selectFenLeiView = null;
  }
}
