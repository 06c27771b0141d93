/*
 * Connects MyConselorOrderDetailActivity's view fields and its back-button click to views in the
 * layout, then releases them again. The constructor looks up each view by resource ID under a root
 * view and writes it straight into the activity's fields. It stores the target and the one
 * clickable view so that unbind can later clear both. The constructor must run after the layout
 * has been inflated, and unbind may run only once.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.utils.TimeTextView;
import com.raldara.widgets.CircleImageView;

/**
 * Holds the activity and the back-button view while the bindings are live; unbind nulls them
 * again, and that is how a repeated unbind is detected.
 */
public class MyConselorOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; while it is non-null, the bindings count
     * as active.
     */
    private MyConselorOrderDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener, because the listener's anonymous class
     * holds a reference to the activity.
     */
    private View headerLeftView;

    /**
     * Uses the window's decor view as the search root, so every ID below must exist somewhere in
     * the activity's content view by the time this runs.
     */
    public MyConselorOrderDetailActivity_ViewBinding(MyConselorOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view can be any root that contains all the IDs, which lets the same bindings work
     * against a view other than the decor view.
     */
    public MyConselorOrderDetailActivity_ViewBinding(final MyConselorOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is missing under source; the description string is
        // what appears in that error message.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws with the field
        // description if it is not, rather than failing later with a ClassCastException.
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        // The same View object is kept here so unbind can detach its listener without searching
        // for it again.
        headerLeftView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the activity's onViewClicked can switch on
                // its ID.
                target.onViewClicked(p0);
            }
        });
        // From here on, each field is only looked up and cast, with no listener attached; a
        // missing or wrongly typed view throws during construction and leaves the remaining fields
        // unassigned.
        target.mTvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'mTvCallPhone'", TextView.class);
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv3'", ImageView.class);
        target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mIv4'", ImageView.class);
        target.mIv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'mIv5'", ImageView.class);
        target.mIv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'mIv6'", ImageView.class);
        target.mIv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'mIv7'", ImageView.class);
        target.mIv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'mIv8'", ImageView.class);
        target.mIv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'mIv9'", ImageView.class);
        target.mLlLayoutProgress = Utils.findRequiredViewAsType(source, R.id.ll_layout_progress, "field 'mLlLayoutProgress'", LinearLayout.class);
        target.mLlLayoutProgressText = Utils.findRequiredViewAsType(source, R.id.ll_layout_progress_text, "field 'mLlLayoutProgressText'", LinearLayout.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
        target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
        target.mTvCounselorName = Utils.findRequiredViewAsType(source, R.id.tv_counselor_name, "field 'mTvCounselorName'", TextView.class);
        target.mLlGoCounselorHomePage = Utils.findRequiredViewAsType(source, R.id.ll_go_counselor_home_page, "field 'mLlGoCounselorHomePage'", LinearLayout.class);
        target.mTvCounselorDate = Utils.findRequiredViewAsType(source, R.id.tv_counselor_date, "field 'mTvCounselorDate'", TextView.class);
        target.mTvCounselorType = Utils.findRequiredViewAsType(source, R.id.tv_counselor_type, "field 'mTvCounselorType'", TextView.class);
        target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
        target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
        target.mTvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'mTvCreateDate'", TextView.class);
        target.mTvDeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'mTvDeleteOrder'", TextView.class);
        // This field expects the custom TimeTextView, so the layout must declare that class for
        // this ID or the cast check fails.
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TimeTextView.class);
        target.tv_yu_yue = Utils.findRequiredViewAsType(source, R.id.tv_yu_yue, "field 'tv_yu_yue'", TextView.class);
        target.tv_fu_kuan = Utils.findRequiredViewAsType(source, R.id.tv_fu_kuan, "field 'tv_fu_kuan'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.tv_counselor = Utils.findRequiredViewAsType(source, R.id.tv_counselor, "field 'tv_counselor'", TextView.class);
        target.tv_pin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tv_pin'", TextView.class);
        target.iv_jian_tou = Utils.findRequiredViewAsType(source, R.id.iv_jian_tou, "field 'iv_jian_tou'", ImageView.class);
        target.tv_state_content = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tv_state_content'", TextView.class);
        target.mLlLayoutGrayYellow = Utils.findRequiredViewAsType(source, R.id.ll_layout_gray_yellow, "field 'mLlLayoutGrayYellow'", LinearLayout.class);
        target.mTvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
        target.mLlLayoutCircleButton = Utils.findRequiredViewAsType(source, R.id.ll_layout_circle_button, "field 'mLlLayoutCircleButton'", LinearLayout.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
        target.mTvYouHuiQuan = Utils.findRequiredViewAsType(source, R.id.tv_you_hui_quan, "field 'mTvYouHuiQuan'", TextView.class);
        target.mTvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'mTvRealPay'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mTvCounselorAddress = Utils.findRequiredViewAsType(source, R.id.tv_counselor_address, "field 'mTvCounselorAddress'", TextView.class);
        target.mLlLayoutConselorAddress = Utils.findRequiredViewAsType(source, R.id.ll_layout_conselor_address, "field 'mLlLayoutConselorAddress'", LinearLayout.class);
        target.mLlLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ll_layout_bottom, "field 'mLlLayoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local so it can be nulled on the instance before its fields
        // are cleared.
        MyConselorOrderDetailActivity target = this.target;
        // A second call finds target already null and throws, which surfaces double unbinding
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means any later call takes the exception path above.
        this.target = null;

        // Each view field is set to null so the activity no longer holds views from the layout
        // after unbinding.
        target.mIvHeaderLeft = null;
        target.mTvCallPhone = null;
        target.mIv1 = null;
        target.mIv2 = null;
        target.mIv3 = null;
        target.mIv4 = null;
        target.mIv5 = null;
        target.mIv6 = null;
        target.mIv7 = null;
        target.mIv8 = null;
        target.mIv9 = null;
        target.mLlLayoutProgress = null;
        target.mLlLayoutProgressText = null;
        target.mTvText = null;
        target.mRlBg = null;
        target.mClvImg = null;
        target.mTvCounselorName = null;
        target.mLlGoCounselorHomePage = null;
        target.mTvCounselorDate = null;
        target.mTvCounselorType = null;
        target.mTvOrderMoney = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvGender = null;
        target.mTvQuestionContent = null;
        target.mTvOrderCode = null;
        target.mTvCreateDate = null;
        target.mTvDeleteOrder = null;
        target.mTvPay = null;
        target.tv_yu_yue = null;
        target.tv_fu_kuan = null;
        target.tv_confirm = null;
        target.tv_counselor = null;
        target.tv_pin = null;
        target.iv_jian_tou = null;
        target.tv_state_content = null;
        target.mLlLayoutGrayYellow = null;
        target.mTvCancelOrder = null;
        target.mLlLayoutCircleButton = null;
        target.mTvPayTime = null;
        target.mTvYouHuiQuan = null;
        target.mTvRealPay = null;
        target.mTvPayType = null;
        target.mTvCounselorAddress = null;
        target.mLlLayoutConselorAddress = null;
        target.mLlLayoutBottom = null;

        // The listener is removed before the reference is dropped; otherwise the view would keep
        // the anonymous listener, and through it the activity.
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
    }
}
