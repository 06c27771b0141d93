/*
 * Connects BindCellPhoneActivity's fields to views found by ID. Clicks on the back arrow, get-code
 * text and submit button are routed to its onViewClicked, which tells them apart by view ID. The
 * three clickable views are kept in fields so that unbind can remove their listeners after
 * clearing the activity's fields, and unbind may run only once.
 */
package com.raldara;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.utils.TimeTextView;

public class BindCellPhoneActivity_ViewBinding implements Unbinder {
    private BindCellPhoneActivity target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View ivHeaderLeftView;
    private View tvGetCodeView;
    private View btLoginView;

    public BindCellPhoneActivity_ViewBinding(BindCellPhoneActivity target) {
        // Without an explicit root, the window's decor view is searched for every ID.
        this(target, target.getWindow().getDecorView());
    }

    public BindCellPhoneActivity_ViewBinding(final BindCellPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Views that are both fields and click targets are found once, cast to the field type,
        // then given a listener. The description string appears in the error raised if the view is
        // missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        ivHeaderLeftView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has run, which cuts duplicate code or submit requests from quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TimeTextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlLayoutCode = Utils.findRequiredViewAsType(source, R.id.ll_layout_code, "field 'mLlLayoutCode'", LinearLayout.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
        target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", TextView.class);
        btLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlLayoutPwd = Utils.findRequiredViewAsType(source, R.id.ll_layout_pwd, "field 'mLlLayoutPwd'", LinearLayout.class);
        // This field is a plain View, so no cast is needed.
        target.mViewLinePwd = Utils.findRequiredView(source, R.id.view_line_pwd, "field 'mViewLinePwd'");
    }

    @Override
    public void unbind() {
        BindCellPhoneActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mLlLayoutCode = null;
        target.mEtPwd = null;
        target.mBtLogin = null;
        target.mLlLayoutPwd = null;
        target.mViewLinePwd = null;

        // Listeners are removed through the held views because the activity's fields have already
        // been set to null above.
        ivHeaderLeftView.setOnClickListener(null);
        ivHeaderLeftView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        btLoginView.setOnClickListener(null);
        btLoginView = null;
    }
}
