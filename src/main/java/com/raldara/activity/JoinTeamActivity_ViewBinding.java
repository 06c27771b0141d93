/*
 * Connects JoinTeamActivity's annotated fields and its single click handler to views found in the
 * inflated layout, and later undoes that. The constructor looks up each view by id and assigns it
 * to the activity's field. For the six clickable views it also keeps a reference and installs a
 * debouncing listener that forwards to onViewClicked. unbind clears the activity's fields and
 * detaches those listeners, and can succeed only once per binding.
 */
package com.raldara.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class JoinTeamActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it so that a second unbind is detected.
     */
    private JoinTeamActivity target;

    /**
     * Kept only so unbind can remove the click listener from each clickable view; the title, code
     * field and skip link have no entry because they get no listener here.
     */
    private View headerLeftView;
    private View headerRightView;
    private View submitView;
    private View getCodeView;
    private View applyJoinView;
    private View headerRightTwoView;

    @UiThread
    public JoinTeamActivity_ViewBinding(JoinTeamActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinTeamActivity_ViewBinding(final JoinTeamActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the description text in its message;
        // castView then checks the type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        headerLeftView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks and forwards the view to the
        // activity's shared handler, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click binding are fetched and type-checked in one call.
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'mIvHeaderRight' and method 'onViewClicked'");
        target.mIvHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
        headerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_join, "field 'mTvApplyJoin' and method 'onViewClicked'");
        target.mTvApplyJoin = Utils.castView(view, R.id.tv_apply_join, "field 'mTvApplyJoin'", TextView.class);
        applyJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The skip link is bound as a field only; its listener is set in the activity's onCreate.
        target.mTvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mTvJump'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo' and method 'onViewClicked'");
        target.mIvHeaderRightTwo = Utils.castView(view, R.id.iv_header_right_two, "field 'mIvHeaderRightTwo'", ImageView.class);
        headerRightTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JoinTeamActivity target = this.target;
        // Guards against a second call, which would otherwise dereference the already nulled views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mIvHeaderRight = null;
        target.mEtCode = null;
        target.mTvSubmit = null;
        target.mTvGetCode = null;
        target.mTvApplyJoin = null;
        target.mTvJump = null;
        target.mIvHeaderRightTwo = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // listeners that reference the activity.
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        applyJoinView.setOnClickListener(null);
        applyJoinView = null;
        headerRightTwoView.setOnClickListener(null);
        headerRightTwoView = null;
    }
}
