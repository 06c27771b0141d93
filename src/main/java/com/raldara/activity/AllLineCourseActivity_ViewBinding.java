/*
 * Wires the views of AllLineCourseActivity's layout into the activity's fields and sends clicks on
 * four of them to the activity's onViewClicked. The one-argument constructor uses the window's
 * decor view as the search root. The two-argument constructor looks up each required view by id,
 * casts it, and for the clickable ones installs a debouncing listener. Those four views are also
 * kept in this object's fields so that unbind can detach their listeners. unbind must be called at
 * most once: it nulls every bound field on the activity, clears the listeners, and throws if the
 * bindings are already cleared.
 */
package com.raldara.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.raldara.R;

public class AllLineCourseActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled in; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private AllLineCourseActivity target;

    /**
     * The four views below are the ones given click listeners; they are kept here only so unbind
     * can remove those listeners.
     */
    private View mIvHeaderLeftView;
    private View mTvCenterView;
    private View ibSelectView;
    private View mTvSelectFenLeiView;


    public AllLineCourseActivity_ViewBinding(AllLineCourseActivity target) {

        // The whole window's decor view is the search root, so every id looked up below must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AllLineCourseActivity_ViewBinding(final AllLineCourseActivity target, View source) {

        this.target = target;


        View view;
        // findRequiredView throws when the id is absent, and the quoted description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        mIvHeaderLeftView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // re-enable step, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // All four clickable views go to the single onViewClicked, which has to tell them
                // apart by the clicked view's id.
                target.onViewClicked(p0);

            }
        });

        view = Utils.findRequiredView(source, R.id.tv_center, "field 'mTvCenter' and method 'onViewClicked'");
        target.mTvCenter = Utils.castView(view, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        mTvCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);

            }
        });

        // Views without a listener are found and cast in one call; a view of the wrong type raises
        // an error naming the field.
        target.mIvHeaderRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
        target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
        target.mRecyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'mRecyclerViewTag'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.recycler_view_grid_tag = Utils.findRequiredViewAsType(source, R.id.recycler_view_grid_tag, "field 'recycler_view_grid_tag'", RecyclerView.class);
        target.recycler_view_select = Utils.findRequiredViewAsType(source, R.id.recycler_view_select, "field 'recycler_view_select'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_layout_select = Utils.findRequiredViewAsType(source, R.id.ll_layout_select, "field 'll_layout_select'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.ib_select, "field 'ib_select' and method 'onViewClicked'");
        target.ib_select = Utils.castView(view, R.id.ib_select, "field 'ib_select'", ImageButton.class);
        ibSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);

            }
        });

        target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'mLabelsView'", LabelsView.class);

        view = Utils.findRequiredView(source, R.id.tv_select_fen_lei, "field 'mTvSelectFenLei' and method 'onViewClicked'");
        target.mTvSelectFenLei = Utils.castView(view, R.id.tv_select_fen_lei, "field 'mTvSelectFenLei'", TextView.class);
        mTvSelectFenLeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);

            }
        });

        target.mLlLayoutSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_layout_select_tag, "field 'mLlLayoutSelectTag'", LinearLayout.class);
        // These two are kept as plain View, so no cast is done.
        target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
        target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {

        AllLineCourseActivity target = this.target;
        // A second call fails at once instead of touching the views of an already released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the activity's references lets the view hierarchy be released along with it.
        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mIvHeaderRightTwo = null;
        target.mIvHeaderRight = null;
        target.mRecyclerViewTag = null;
        target.mRecyclerView = null;
        target.recycler_view_grid_tag = null;
        target.recycler_view_select = null;
        target.mSwipeRefreshLayout = null;
        target.ll_layout_select = null;
        target.ib_select = null;
        target.mLabelsView = null;
        target.mTvSelectFenLei = null;
        target.mLlLayoutSelectTag = null;
        target.mView1 = null;
        target.mView2 = null;
        target.mTvContent = null;

        // Listeners are detached before the stored views are dropped, so the views stop holding
        // the anonymous listeners that reference target.
        mIvHeaderLeftView.setOnClickListener(null);
        mIvHeaderLeftView = null;
        mTvCenterView.setOnClickListener(null);
        mTvCenterView = null;
        ibSelectView.setOnClickListener(null);
        ibSelectView = null;
        mTvSelectFenLeiView.setOnClickListener(null);
        mTvSelectFenLeiView = null;
    }

}
