/*
 * Fills the fragment's three view fields from an inflated view and clears them again.
 * ButterKnife.bind creates it in onCreateView, and the fragment's onDestroyView calls unbind.
 */
package com.raldara.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class QiDayBookRankFragment_ViewBinding implements Unbinder {
    private QiDayBookRankFragment target;

    public QiDayBookRankFragment_ViewBinding(QiDayBookRankFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or has another
        // type, so the layout must contain all three views.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        QiDayBookRankFragment target = this.target;
        // A second unbind throws, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNum = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
