/*
 * Wires the views of MoreRankActivity's layout into the activity's fields and routes clicks on the
 * back image and both buttons to its onViewClicked method. The constructor looks up each view
 * under a root view and fails at once if one is missing or has the wrong type. unbind reverses
 * every assignment and detaches the listeners, and it may run only once per binding.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class MoreRankActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value afterwards marks the binding as
     * cleared.
     */
    private MoreRankActivity target;

    /**
     * These clickable views are kept so that unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View view2131296945;
    private View view2131296397;
    private View view2131296406;

    @UiThread
    public MoreRankActivity_ViewBinding(MoreRankActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreRankActivity_ViewBinding(final MoreRankActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // absent, so a field is never left null.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131296945 = view;
        // All three clickable views share one handler, so onViewClicked must tell them apart by
        // the clicked view. The debouncing listener drops a repeat click that arrives before the
        // first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_da_ti, "field 'mBtnDaTi' and method 'onViewClicked'");
        target.mBtnDaTi = Utils.castView(view, R.id.btn_da_ti, "field 'mBtnDaTi'", Button.class);
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ren_qi, "field 'mBtnRenQi' and method 'onViewClicked'");
        target.mBtnRenQi = Utils.castView(view, R.id.btn_ren_qi, "field 'mBtnRenQi'", Button.class);
        view2131296406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The container has no click handler, so there is no stored view to clean up for it.
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreRankActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mBtnDaTi = null;
        target.mBtnRenQi = null;
        target.mFlContainer = null;

        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
    }
}
