/*
 * Connects each bound field of SelectNotificationObjectsActivity to its view in the layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run; the two-argument form searches under any given root. Each
 * lookup finds the view by id and casts it, and fails, naming the quoted field, if the view is
 * absent or of another type.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class SelectNotificationObjectsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it so a second call can be detected.
     */
    private SelectNotificationObjectsActivity target;

    @UiThread
    public SelectNotificationObjectsActivity_ViewBinding(SelectNotificationObjectsActivity target) {
        // The decor view is the window's root, so every id placed by setContentView can be reached
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectNotificationObjectsActivity_ViewBinding(SelectNotificationObjectsActivity
            target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when iv_header_left is absent or is not
        // an ImageView.
        target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id
                .iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id
                .tv_center, "field 'mTvCenter'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id
                .recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id
                .swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvRightText = Utils.findRequiredViewAsType(source, R.id
                .tv_right_text, "field 'mTvRightText'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id
                .tv_count, "field 'mTvCount'", TextView.class);
        target.mLlLayoutBottom = Utils.findRequiredViewAsType(source, R.id
                .ll_layout_bottom, "field 'mLlLayoutBottom'", LinearLayout.class);
        target.mTvLast = Utils.findRequiredViewAsType(source, R.id
                .tv_last, "field 'mTvLast'", TextView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id
                .tv_submit, "field 'mTvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectNotificationObjectsActivity target = this.target;
        // A second unbind throws instead of passing silently, because the target was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; code that reads them
        // after unbind gets null.
        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvRightText = null;
        target.mTvCount = null;
        target.mLlLayoutBottom = null;
        target.mTvLast = null;
        target.mTvSubmit = null;
    }
}
