/*
 * Binds views of ZiXunShiOrderActivity to its fields and later clears them. The constructor looks
 * up each view by id under a source view and assigns it to the matching field. unbind nulls the
 * same fields and drops the activity reference, so each instance can be unbound only once.
 */
package com.raldara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class ZiXunShiOrderActivity_ViewBinding implements Unbinder {
    private ZiXunShiOrderActivity target;

    @UiThread
    public ZiXunShiOrderActivity_ViewBinding(ZiXunShiOrderActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZiXunShiOrderActivity_ViewBinding(ZiXunShiOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
        // or the view has another class, so layout mismatches surface at bind time.
        target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_img_head_left, "field 'mIvHeaderLeft'", ImageView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.tv_cell_phone = Utils.findRequiredViewAsType(source, R.id.tv_cell_phone, "field 'tv_cell_phone'", TextView.class);
        target.mRbAdmission = Utils.findRequiredViewAsType(source, R.id.rb_admission, "field 'mRbAdmission'", RadioButton.class);
        target.mRbOutOfAccount = Utils.findRequiredViewAsType(source, R.id.rb_out_of_account, "field 'mRbOutOfAccount'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZiXunShiOrderActivity target = this.target;
        // A second unbind call reaches this throw because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released even while the activity object is still
        // referenced elsewhere.
        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.tv_cell_phone = null;
        target.mRbAdmission = null;
        target.mRbOutOfAccount = null;
        target.mRadioGroup = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
