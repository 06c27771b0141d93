/*
 * Binds ReadBookRecordActivity's annotated fields to views found in a root view, wires the back
 * button's clicks to onViewClicked, and undoes both in unbind. ButterKnife.bind(this) in the
 * activity's onCreate builds this object.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

/**
 * Holds the target until unbind, so a second unbind call can be detected.
 */
public class ReadBookRecordActivity_ViewBinding implements Unbinder {
    private ReadBookRecordActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's own field has been
     * cleared.
     */
    private View viewIvHeaderLeft;

    @UiThread
    public ReadBookRecordActivity_ViewBinding(ReadBookRecordActivity target) {
        // Uses the window's decor view as the root, so every bound id must be present somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadBookRecordActivity_ViewBinding(final ReadBookRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method if the id is
        // missing, rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        viewIvHeaderLeft = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current click
        // has been handled, so rapid taps call finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each remaining view is looked up and cast to its field type; a missing view or a wrong
        // type raises an exception during binding.
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
        target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
        target.iv_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'iv_img_1'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.mRecyclerViewTongJi = Utils.findRequiredViewAsType(source, R.id.recycler_view_tong_ji, "field 'mRecyclerViewTongJi'", RecyclerView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.tv_time_change = Utils.findRequiredViewAsType(source, R.id.tv_time_change, "field 'tv_time_change'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
        target.ll_layout_3 = Utils.findRequiredViewAsType(source, R.id.ll_layout_3, "field 'll_layout_3'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReadBookRecordActivity target = this.target;
        // A second unbind call throws instead of silently clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mIvHeaderRightTwo = null;
        target.mIvHeaderRight = null;
        target.iv_img_1 = null;
        target.mRecyclerView = null;
        target.scroll_view = null;
        target.mRecyclerViewTongJi = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.tv_time_change = null;
        target.tv_content = null;
        target.mClvImg = null;
        target.ll_layout_3 = null;

        // The listener is removed through the saved view, since the activity's mIvHeaderLeft field
        // was already set to null above.
        viewIvHeaderLeft.setOnClickListener(null);
        viewIvHeaderLeft = null;
    }
}
