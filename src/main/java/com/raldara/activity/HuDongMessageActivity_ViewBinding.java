/*
 * Fills HuDongMessageActivity's four view fields from a view tree and clears them again in unbind.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class HuDongMessageActivity_ViewBinding implements Unbinder {
    private HuDongMessageActivity target;

    public HuDongMessageActivity_ViewBinding(HuDongMessageActivity target) {
        // With no source given, the activity's window decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    public HuDongMessageActivity_ViewBinding(HuDongMessageActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or has the wrong type, and the quoted
        // field name appears in that error.
        target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HuDongMessageActivity target = this.target;
        // Unbinding a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
