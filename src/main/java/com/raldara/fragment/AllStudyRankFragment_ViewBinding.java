/*
 * Looks up three views by id inside the given root, assigns them to the fragment's fields, and
 * nulls them again in unbind. findRequiredViewAsType throws if an id is missing or a view has
 * another type, and its message names the field.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class AllStudyRankFragment_ViewBinding implements Unbinder {
    private AllStudyRankFragment target;

    @UiThread
    public AllStudyRankFragment_ViewBinding(AllStudyRankFragment target, View source) {
        this.target = target;

        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AllStudyRankFragment target = this.target;
        // target is cleared before the fields are, so a repeated unbind call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNum = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
