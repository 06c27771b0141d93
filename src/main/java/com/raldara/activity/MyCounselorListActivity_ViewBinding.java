/*
 * Binds MyCounselorListActivity's header image, tab labels, indicator views, five clickable tab
 * rows and ViewPager from a view tree into the activity's fields. Clicks on the header image and
 * on each tab row go to the activity's single onViewClicked method. The constructor does every
 * lookup and listener hookup at once. unbind reverses this by nulling each field it set and
 * detaching the six click listeners. unbind can succeed only once per binding, because it clears
 * target before doing anything else.
 */
package com.raldara.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class MyCounselorListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind treats null as a sign that the
     * bindings were already cleared.
     */
    private MyCounselorListActivity target;

    /**
     * The click-bound views are kept here, apart from target's fields, so unbind can still remove
     * their listeners after it has nulled those fields.
     */
    private View headerLeftView;
    private View llLayout1View;
    private View llLayout2View;
    private View llLayout3View;
    private View llLayout4View;
    private View llLayout5View;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs, or the required lookups fail.
     */
    public MyCounselorListActivity_ViewBinding(MyCounselorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyCounselorListActivity_ViewBinding(final MyCounselorListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source; the description string only
        // names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
        target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
        headerLeftView = view;
        // The debouncing listener suppresses a rapid repeat click, so one tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        // cb_all is bound as a TextView, so the layout element must be a TextView or a subclass,
        // or the typed lookup fails.
        target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCbAll'", TextView.class);
        target.mTvShouAllMessage = Utils.findRequiredViewAsType(source, R.id.tv_shou_all_message, "field 'mTvShouAllMessage'", TextView.class);
        target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");

        // Each of the five tab rows follows the same steps: it is found once, cast to LinearLayout
        // for the field, kept in its own field for unbind, and given a listener into the shared
        // onViewClicked, which receives the clicked view to tell the rows apart.
        view = Utils.findRequiredView(source, R.id.ll_layout_1, "field 'mLlLayout1' and method 'onViewClicked'");
        target.mLlLayout1 = Utils.castView(view, R.id.ll_layout_1, "field 'mLlLayout1'", LinearLayout.class);
        llLayout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mCbWaitPay = Utils.findRequiredViewAsType(source, R.id.cb_wait_pay, "field 'mCbWaitPay'", TextView.class);
        target.mTvShowWaitPayMessage = Utils.findRequiredViewAsType(source, R.id.tv_show_wait_pay_message, "field 'mTvShowWaitPayMessage'", TextView.class);
        target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");

        view = Utils.findRequiredView(source, R.id.ll_layout_2, "field 'mLlLayout2' and method 'onViewClicked'");
        target.mLlLayout2 = Utils.castView(view, R.id.ll_layout_2, "field 'mLlLayout2'", LinearLayout.class);
        llLayout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mCbWaitCounselor = Utils.findRequiredViewAsType(source, R.id.cb_wait_counselor, "field 'mCbWaitCounselor'", TextView.class);
        target.mTvShowWaitCounselorMessage = Utils.findRequiredViewAsType(source, R.id.tv_show_wait_counselor_message, "field 'mTvShowWaitCounselorMessage'", TextView.class);
        target.mView3 = Utils.findRequiredView(source, R.id.view_3, "field 'mView3'");

        view = Utils.findRequiredView(source, R.id.ll_layout_3, "field 'mLlLayout3' and method 'onViewClicked'");
        target.mLlLayout3 = Utils.castView(view, R.id.ll_layout_3, "field 'mLlLayout3'", LinearLayout.class);
        llLayout3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mCbWaitPingJia = Utils.findRequiredViewAsType(source, R.id.cb_wait_ping_jia, "field 'mCbWaitPingJia'", TextView.class);
        target.mTvShowWaitPingJiaMessage = Utils.findRequiredViewAsType(source, R.id.tv_show_wait_ping_jia_message, "field 'mTvShowWaitPingJiaMessage'", TextView.class);
        target.mView4 = Utils.findRequiredView(source, R.id.view_4, "field 'mView4'");

        view = Utils.findRequiredView(source, R.id.ll_layout_4, "field 'mLlLayout4' and method 'onViewClicked'");
        target.mLlLayout4 = Utils.castView(view, R.id.ll_layout_4, "field 'mLlLayout4'", LinearLayout.class);
        llLayout4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mCbDown = Utils.findRequiredViewAsType(source, R.id.cb_down, "field 'mCbDown'", TextView.class);
        target.mTvShowDownMessage = Utils.findRequiredViewAsType(source, R.id.tv_show_down_message, "field 'mTvShowDownMessage'", TextView.class);
        target.mView5 = Utils.findRequiredView(source, R.id.view_5, "field 'mView5'");

        view = Utils.findRequiredView(source, R.id.ll_layout_5, "field 'mLlLayout5' and method 'onViewClicked'");
        target.mLlLayout5 = Utils.castView(view, R.id.ll_layout_5, "field 'mLlLayout5'", LinearLayout.class);
        llLayout5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The ViewPager is bound last and gets no listener here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field first, so a second call hits the null check
        // and throws rather than clearing twice.
        MyCounselorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views of the layout it was
        // bound to.
        target.mIvHeaderLeft = null;
        target.mTvCenter = null;
        target.mCbAll = null;
        target.mTvShouAllMessage = null;
        target.mView1 = null;
        target.mLlLayout1 = null;
        target.mCbWaitPay = null;
        target.mTvShowWaitPayMessage = null;
        target.mView2 = null;
        target.mLlLayout2 = null;
        target.mCbWaitCounselor = null;
        target.mTvShowWaitCounselorMessage = null;
        target.mView3 = null;
        target.mLlLayout3 = null;
        target.mCbWaitPingJia = null;
        target.mTvShowWaitPingJiaMessage = null;
        target.mView4 = null;
        target.mLlLayout4 = null;
        target.mCbDown = null;
        target.mTvShowDownMessage = null;
        target.mView5 = null;
        target.mLlLayout5 = null;
        target.mViewPager = null;

        // Listeners are removed through the kept view references, because target's fields are
        // already null by this point; each reference is then dropped as well.
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
        llLayout1View.setOnClickListener(null);
        llLayout1View = null;
        llLayout2View.setOnClickListener(null);
        llLayout2View = null;
        llLayout3View.setOnClickListener(null);
        llLayout3View = null;
        llLayout4View.setOnClickListener(null);
        llLayout4View = null;
        llLayout5View.setOnClickListener(null);
        llLayout5View = null;
    }
}
