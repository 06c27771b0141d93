/*
 * Assigns MyAllCounselorFragment's recycler view and swipe-refresh layout from a root view, and
 * nulls both fields on unbind.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyAllCounselorFragment_ViewBinding implements Unbinder {
    private MyAllCounselorFragment target;

    @UiThread
    public MyAllCounselorFragment_ViewBinding(MyAllCounselorFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAllCounselorFragment target = this.target;
        // Throws when called after the bindings are cleared; target is dropped first, so any later
        // call reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
