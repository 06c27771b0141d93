/*
 * Binds the favorites fragment's count text, recycler view and swipe-refresh layout from the
 * inflated view, and clears them again on unbind.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyActiveCollectFragment_ViewBinding implements Unbinder {
    private MyActiveCollectFragment target;

    @UiThread
    public MyActiveCollectFragment_ViewBinding(MyActiveCollectFragment target, View source) {
        this.target = target;

        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActiveCollectFragment target = this.target;
        // A second unbind throws. Nulling the fields below is what lets the fragment's callbacks
        // detect a destroyed view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNum = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
