/*
 * Connects the activity's view fields to views in its layout by id and sends clicks on the back
 * icon and the downloading label to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root, so it must run after setContentView. ButterKnife's required-view lookups
 * throw if an id is absent, quoting the field description passed in. unbind nulls every bound
 * field and detaches both click listeners, and it may be called only once.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class MoreDownloadOnlineCourseActivity_ViewBinding implements Unbinder {
    private MoreDownloadOnlineCourseActivity target;
    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View headerLeftView;
    private View downloadingView;

    @UiThread
    public MoreDownloadOnlineCourseActivity_ViewBinding(MoreDownloadOnlineCourseActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MoreDownloadOnlineCourseActivity_ViewBinding(final MoreDownloadOnlineCourseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        headerLeftView = view;
        // ButterKnife's debouncing listener ignores further clicks that arrive in quick
        // succession, so a double tap does not, for example, open DownloadingActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_downloading, "field 'mTvDownloading' and method 'onViewClicked'");
        target.mTvDownloading = Utils.castView(view, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
        downloadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.ll_layout_view = Utils.findRequiredViewAsType(source, R.id.ll_layout_view, "field 'll_layout_view'", LinearLayout.class);
        // The field tv_download_num is bound to the view with id tv_num, not to an id of the same
        // name.
        target.tv_download_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_download_num'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreDownloadOnlineCourseActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvDownloading = null;
        target.mTvSpace = null;
        target.tv_select = null;
        target.tv_download = null;
        target.ll_layout_view = null;
        target.tv_download_num = null;
        target.mRecyclerView = null;

        // Listeners are detached so the views no longer hold a reference back to the activity
        // through target.
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
        downloadingView.setOnClickListener(null);
        downloadingView = null;
    }
}
