/*
 * Connects InfoConfirmActivity's view fields to views in its layout and sends clicks on the left
 * header icon, the submit text and the right header icon to onViewClicked. Each required view is
 * looked up by id in the source view, and ButterKnife's Utils throws if the view is missing or has
 * the wrong type; the quoted description string appears in that error. unbind clears the fields
 * and click listeners, and it must run at most once.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class InfoConfirmActivity_ViewBinding implements Unbinder {
    private InfoConfirmActivity target;

    private View headerLeftView;
    private View submitView;
    private View headerRightView;

    /**
     * Uses the window's decor view as the root, so all ids are searched across the whole activity
     * layout.
     */
    public InfoConfirmActivity_ViewBinding(InfoConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InfoConfirmActivity_ViewBinding(final InfoConfirmActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        headerLeftView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a
        // double tap on submit from sending two join requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'mIvHeaderRight' and method 'onViewClicked'");
        target.mIvHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
        headerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mTvJump'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mLlLayoutEditServiceCard = Utils.findRequiredViewAsType(source, R.id.ll_layout_edit_service_card, "field 'mLlLayoutEditServiceCard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InfoConfirmActivity target = this.target;
        // Clearing target first means a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mClvImg = null;
        target.mTvSubmit = null;
        target.tv_name = null;
        target.mIvHeaderRight = null;
        target.mTvJump = null;
        target.mEtCode = null;
        target.mLlLayoutEditServiceCard = null;

        // The three clickable views are kept in their own fields only so that their listeners can
        // be removed here.
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
    }
}
