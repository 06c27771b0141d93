/*
 * Fills StudyRecordActivity's view fields with views found by id and routes taps on the back icon
 * to onViewClicked; unbind reverses both. Each lookup is required, so a missing id or a view of
 * the wrong type fails with a message naming the field.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class StudyRecordActivity_ViewBinding implements Unbinder {
    private StudyRecordActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View headerLeftClickView;

    @UiThread
    public StudyRecordActivity_ViewBinding(StudyRecordActivity target) {
        // Searches the window's decor view, so any view in the activity's layout can be found by
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyRecordActivity_ViewBinding(final StudyRecordActivity target, View source) {
        this.target = target;

        View view;
        // The back icon supplies both a field and a click handler, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        headerLeftClickView = view;
        // Ignores repeated taps in quick succession, so a double tap on back calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
        target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.mRecyclerViewTongJi = Utils.findRequiredViewAsType(source, R.id.recycler_view_tong_ji, "field 'mRecyclerViewTongJi'", RecyclerView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    }

    /**
     * A second call throws because target is already null; clearing the fields and the listener
     * leaves the activity holding no bound views.
     */
    @Override
    public void unbind() {
        StudyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mIvHeaderRightTwo = null;
        target.mIvHeaderRight = null;
        target.mRecyclerView = null;
        target.scroll_view = null;
        target.mRecyclerViewTongJi = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.tv_content = null;
        target.mClvImg = null;

        headerLeftClickView.setOnClickListener(null);
        headerLeftClickView = null;
    }
}
