/*
 * Finds the activity's header back icon, title text and grid in a root view and assigns them to
 * its fields, and clears those fields on unbind. The one-argument constructor uses the activity
 * window's decor view as that root, so the content view must already be set.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class DianZiShuActivity_ViewBinding implements Unbinder {
    private DianZiShuActivity target;

    @UiThread
    public DianZiShuActivity_ViewBinding(DianZiShuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DianZiShuActivity_ViewBinding(DianZiShuActivity target, View source) {
        this.target = target;

        target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DianZiShuActivity target = this.target;
        // Target is nulled after the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mRecyclerView = null;
    }
}
