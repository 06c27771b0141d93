/*
 * Connects OnlineCourseVideoDetailActivity's header, list and pay views to its fields. Taps on the
 * back icon and the second right-hand header icon are routed to the activity's onViewClicked. The
 * constructor finds each view under the given root and keeps the two clickable views so unbind can
 * detach their listeners. unbind then nulls every field, and a second call throws because target
 * is already cleared.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class OnlineCourseVideoDetailActivity_ViewBinding implements Unbinder {
    private OnlineCourseVideoDetailActivity target;

    /**
     * These references exist only so unbind can remove the click listeners, which otherwise keep
     * holding the activity through the anonymous classes.
     */
    private View headerLeftView;
    private View headerRightTwoView;

    public OnlineCourseVideoDetailActivity_ViewBinding(OnlineCourseVideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnlineCourseVideoDetailActivity_ViewBinding(final OnlineCourseVideoDetailActivity target,
                                                       View source) {
        this.target = target;

        View view;
        // The lookup is untyped first so the same view can be stored both in the typed field and
        // in headerLeftView. The description names the field and the method, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        headerLeftView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap reaches
        // onViewClicked once. The tapped view is passed along so the activity learns which icon
        // was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo' and method 'onViewClicked'");
        target.mIvHeaderRightTwo = Utils.castView(view, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
        headerRightTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // include_top_menu is stored as a plain View with no cast, so any view type with that id
        // is accepted.
        target.include_top_menu = Utils.findRequiredView(source, R.id.include_top_menu, "field 'include_top_menu'");
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.mIvHeaderRightThree = Utils.findRequiredViewAsType(source, R.id.iv_header_right_three, "field 'mIvHeaderRightThree'", ImageView.class);
    }

    @Override
    public void unbind() {
        OnlineCourseVideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mIvHeaderRightTwo = null;
        target.mIvHeaderRight = null;
        target.mRecyclerView = null;
        target.include_top_menu = null;
        target.tv_pay = null;
        target.mIvHeaderRightThree = null;

        // Both views are non-null here because a constructed binding has set them. The listeners
        // are detached last, after the fields are cleared.
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
        headerRightTwoView.setOnClickListener(null);
        headerRightTwoView = null;
    }
}
