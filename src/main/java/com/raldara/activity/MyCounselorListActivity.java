/*
 * Shows the user's consultation orders as five pages in a ViewPager, with a row of five clickable
 * tab layouts above it. Both tab clicks and swipes go through setViewState, which highlights the
 * matching label and indicator and then fetches badge counts from the server. The page fragments
 * call back through the implemented interfaces either to hide a badge or to refetch the counts.
 * Tab position n must match the fragment at index n in the adapter list.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.MessageRedDianBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.MyAllCounselorFragment;
import com.raldara.fragment.MyCounselorDownFragment;
import com.raldara.fragment.MyWaitCounselorFragment;
import com.raldara.fragment.MyWaitPayFragment;
import com.raldara.fragment.MyWaitPingJiaFragment;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
  * 我的咨询列表
 * */
public class MyCounselorListActivity extends BaseActivity implements MyAllCounselorFragment.FragmentInteraction, MyWaitPayFragment.FragmentInteractionWaitPay, MyWaitCounselorFragment.FragmentInteractionWaitConfirm, MyWaitPingJiaFragment.FragmentInteractionPingJia, MyCounselorDownFragment.FragmentInteractionDown {


    /**
     * These fields are filled in by ButterKnife.bind in onCreate, so they are null before that
     * call and are used from initView onward.
     */
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;

    /**
     * Each tab has a badge TextView; all five start hidden in initView, and getRedDian shows or
     * hides only the wait-pay, wait-counselor and wait-ping-jia badges.
     */
    @BindView(R.id.tv_show_all_message)
    TextView mTvShouAllMessage;
    @BindView(R.id.cb_all)
    TextView mCbAll;
    @BindView(R.id.view1)
    View mView1;
    @BindView(R.id.ll_layout_1)
    LinearLayout mLlLayout1;
    @BindView(R.id.tv_show_wait_pay_message)
    TextView mTvShowWaitPayMessage;
    @BindView(R.id.cb_wait_pay)
    TextView mCbWaitPay;
    @BindView(R.id.view2)
    View mView2;
    @BindView(R.id.ll_layout_2)
    LinearLayout mLlLayout2;

    @BindView(R.id.tv_show_wait_counselor_message)
    TextView mTvShowWaitCounselorMessage;

    @BindView(R.id.cb_wait_counselor)
    TextView mCbWaitCounselor;
    @BindView(R.id.view3)
    View mView3;
    @BindView(R.id.ll_layout_3)
    LinearLayout mLlLayout3;

    @BindView(R.id.tv_show_wait_ping_jia_message)
    TextView mTvShowWaitPingJiaMessage;
    @BindView(R.id.cb_wait_ping_jia)
    TextView mCbWaitPingJia;
    @BindView(R.id.view4)
    View mView4;
    @BindView(R.id.ll_layout_4)
    LinearLayout mLlLayout4;

    @BindView(R.id.tv_show_down_message)
    TextView mTvShowDownMessage;
    @BindView(R.id.cb_down)
    TextView mCbDown;
    @BindView(R.id.view5)
    View mView5;
    @BindView(R.id.ll_layout_5)
    LinearLayout mLlLayout5;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Holds this activity so the pair of TongJi calls and other helpers receive the same context.
     */
    private Context mContext;

    /**
     * The steps run in a fixed order: the layout is set, then views are bound, then initView
     * configures them, since initView dereferences the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_counselor_list);
        ButterKnife.bind(this);
        mContext = this;
        // Starts a TongJi call with a label that onDestroy passes to TongJiEnd unchanged; the two
        // strings must stay identical for the calls to pair up.
        Utils.TongJiBegin(mContext, "我的咨询订单列表");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {

        // Called before super.onDestroy so the end call still runs while the activity is alive.
        Utils.TongJiEnd(mContext, "我的咨询订单列表");
        super.onDestroy();
    }

    /**
     * Hides every badge until the first server response arrives, then builds the pager with one
     * fragment per tab.
     */
    private void initView() {

        mTvCenter.setText("我的咨询");
        mTvShouAllMessage.setVisibility(View.GONE);
        mTvShowWaitPayMessage.setVisibility(View.GONE);
        mTvShowWaitCounselorMessage.setVisibility(View.GONE);
        mTvShowWaitPingJiaMessage.setVisibility(View.GONE);
        mTvShowDownMessage.setVisibility(View.GONE);
        // Registered before setAdapter so swipes between pages keep the tab highlight in step with
        // the visible fragment.
        mViewPager.setOnPageChangeListener(new MyPagerChangeListener());
        // The insertion order fixes the page index for each fragment: all, wait pay, wait
        // counselor, wait ping jia, down, matching the indices used in onViewClicked and
        // onPageSelected.
        List<Fragment> list = new ArrayList();
        list.add(new MyAllCounselorFragment());
        list.add(new MyWaitPayFragment());
        list.add(new MyWaitCounselorFragment());
        list.add(new MyWaitPingJiaFragment());
        list.add(new MyCounselorDownFragment());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Page 0 is already current, so selecting it does not notify the listener; this explicit
        // call highlights the first tab and triggers the first badge fetch.
        setViewState(mCbAll, mView1);
    }


    /**
     * One handler covers the back button and the five tab layouts; each tab highlights itself and
     * moves the pager to its index (ll_layout_3 goes to page 2, for example).
     */
    @OnClick({R.id.iv_header_left, R.id.ll_layout_1, R.id.ll_layout_2, R.id.ll_layout_3, R.id.ll_layout_4, R.id.ll_layout_5})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.ll_layout_1:
                setViewState(mCbAll, mView1);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_layout_2:
                setViewState(mCbWaitPay, mView2);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.ll_layout_3:
                setViewState(mCbWaitCounselor, mView3);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.ll_layout_4:
                setViewState(mCbWaitPingJia, mView4);
                mViewPager.setCurrentItem(3);
                break;
            case R.id.ll_layout_5:
                setViewState(mCbDown, mView5);
                mViewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all five labels to the all_six color and all five indicators to INVISIBLE, then
     * highlights only the passed pair, so exactly one tab appears selected.
     */
    private void setViewState(TextView tv, View v) {

        mCbAll.setTextColor(getResources().getColor(R.color.all_six));
        mCbWaitPay.setTextColor(getResources().getColor(R.color.all_six));
        mCbWaitCounselor.setTextColor(getResources().getColor(R.color.all_six));
        mCbWaitPingJia.setTextColor(getResources().getColor(R.color.all_six));
        mCbDown.setTextColor(getResources().getColor(R.color.all_six));

        // INVISIBLE rather than GONE keeps each indicator's space, so the tab row does not shift
        // when the selection changes.
        mView1.setVisibility(View.INVISIBLE);
        mView2.setVisibility(View.INVISIBLE);
        mView3.setVisibility(View.INVISIBLE);
        mView4.setVisibility(View.INVISIBLE);
        mView5.setVisibility(View.INVISIBLE);

        tv.setTextColor(getResources().getColor(R.color.app_color));
        v.setVisibility(View.VISIBLE);
        // Every tab change, whether by click or swipe, triggers a fresh badge request.
        getRedDian();
    }

    //获取小红点
    private void getRedDian() {

        // Sends the logged-in user's id to getOrderStatusNum; the response is handled on
        // StringCallback's onSuccess, and a failure leaves the badges as they were.
        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/getOrderStatusNum")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Gson gson = new Gson();
                // The body is parsed into MessageRedDianBean; the badges change only when success
                // is true and data is present.
                MessageRedDianBean bean = gson.fromJson(s, MessageRedDianBean.class);
                if (bean.isSuccess() && bean.getData() != null) {
                    // Each count maps to one badge. For example, approved = 3 shows "3" on the
                    // wait-counselor badge, while approved = 0 hides it; news feeds the wait-pay
                    // badge and onestimate feeds the wait-ping-jia badge.
                    if (bean.getData().getApproved() > 0) {
                        //接单
                        mTvShowWaitCounselorMessage.setText(bean.getData().getApproved() + "");
                        mTvShowWaitCounselorMessage.setVisibility(View.VISIBLE);
                    } else {
                        mTvShowWaitCounselorMessage.setVisibility(View.GONE);
                    }
                    if (bean.getData().getNews() > 0) {
                        //等待付款
                        mTvShowWaitPayMessage.setText(bean.getData().getNews() + "");
                        mTvShowWaitPayMessage.setVisibility(View.VISIBLE);

                    } else {
                        mTvShowWaitPayMessage.setVisibility(View.GONE);
                    }

                    if (bean.getData().getOnestimate() > 0) {
                        //待评价
                        mTvShowWaitPingJiaMessage.setText(bean.getData().getOnestimate() + "");
                        mTvShowWaitPingJiaMessage.setVisibility(View.VISIBLE);
                    } else {
                        mTvShowWaitPingJiaMessage.setVisibility(View.GONE);
                    }

                }

            }
        });
    }

    /**
     * Callbacks from the all and down fragments only hide their own badge, since getRedDian never
     * fills those two.
     */
    @Override
    public void process(String all) {
        mTvShouAllMessage.setVisibility(View.GONE);
    }

    @Override
    public void processDown(String down) {
        mTvShowDownMessage.setVisibility(View.GONE);
    }

    /**
     * Callbacks from the wait-pay, wait-ping-jia and wait-counselor fragments refetch all three
     * counts, so a change in one list refreshes every badge.
     */
    @Override
    public void processWaitPay(String waitPay) {
        getRedDian();
    }

    @Override
    public void processPingJia(String waitPingjia) {
        getRedDian();
    }

    @Override
    public void processWaitConfirm(String waitConfirm) {
        getRedDian();
    }

    /**
     * Turns the pager's selected position back into a tab highlight; only onPageSelected does any
     * work.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {

            switch (i) {
                case 0:
                    setViewState(mCbAll, mView1);
                    break;
                case 1:
                    setViewState(mCbWaitPay, mView2);
                    break;
                case 2:
                    setViewState(mCbWaitCounselor, mView3);
                    break;
                case 3:
                    setViewState(mCbWaitPingJia, mView4);
                    break;
                case 4:
                    setViewState(mCbDown, mView5);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Serves the fragments in list order; FragmentPagerAdapter calls getItem only when no fragment
     * is yet attached for a position, so the same instances are reused.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mList;

        TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and stays within 0 to getCount() - 1, so the list
            // lookup stays in range.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    private void initData() {

    }
}
