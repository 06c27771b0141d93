/*
 * Attaches the single RecyclerView with id recycler_view to OnlineCourseTrainLessonDetailFragment
 * and detaches it again in unbind.
 */
package com.raldara.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class OnlineCourseTrainLessonDetailFragment_ViewBinding implements Unbinder {
  private OnlineCourseTrainLessonDetailFragment target;

  public OnlineCourseTrainLessonDetailFragment_ViewBinding(
      OnlineCourseTrainLessonDetailFragment target, View source) {
    this.target = target;

    // Throws, naming mRecyclerView, if source holds no RecyclerView under this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnlineCourseTrainLessonDetailFragment target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
