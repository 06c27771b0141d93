/*
 * Shows the user's activity orders in seven swipeable tabs, and puts count badges on three of
 * them. Each title in mTitles pairs by position with a fragment in mFragments, and MyPagerAdapter
 * serves both to the ViewPager, which the SlidingTabLayout then mirrors. After the tabs are set
 * up, the user id is posted to a count endpoint. A reply with code 2000 fills the badges on tabs
 * 1, 2 and 3. The badge colours are set in the same onCreate, before the reply arrives.
 */
package com.raldara.activity.add_activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.entity.count;
import com.raldara.view_window.SimpleCardFragment;
import com.raldara.view_window.SimpleCardFragment1;
import com.raldara.view_window.SimpleCardFragment2;
import com.raldara.view_window.SimpleCardFragment3;
import com.raldara.view_window.SimpleCardFragment4;
import com.raldara.view_window.SimpleCardFragment5;
import com.raldara.view_window.SimpleCardFragment6;
import com.raldara.view_window.ViewFindUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class Active_ordersActivity extends AppCompatActivity implements OnTabSelectListener, View.OnClickListener {

    private Context mContext = this;
    private View ic_audio;
    private LinearLayout header_left;
    private TextView header_center;
    private MyPagerAdapter mAdapter;
    /**
     * Must keep the same length and order as mTitles: getCount uses this list's size, but
     * getPageTitle indexes mTitles, so an extra fragment would throw
     * ArrayIndexOutOfBoundsException.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private final String[] mTitles = {"全部","待付款","待约伴","待参与","已取消","待退款","已完成"};
    private SlidingTabLayout tabLayout_2;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_orders);

        /*初始化*/
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.Active_audio_ps);
        header_center.setText("活动订单");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        // Added in the same order as the titles, from "全部" at index 0 to "已完成" at index 6.
        mFragments.add(SimpleCardFragment.getInstance());
        mFragments.add(SimpleCardFragment1.getInstance());
        mFragments.add(SimpleCardFragment2.getInstance());
        mFragments.add(SimpleCardFragment3.getInstance());
        mFragments.add(SimpleCardFragment4.getInstance());
        mFragments.add(SimpleCardFragment5.getInstance());
        mFragments.add(SimpleCardFragment6.getInstance());
        View decorView = getWindow().getDecorView();
        ViewPager vp = ViewFindUtils.find(decorView, R.id.vp);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is attached before setViewPager, so the tab layout binds to a pager that
        // already has its pages.
        vp.setAdapter(mAdapter);

        tabLayout_2 = ViewFindUtils.find(decorView, R.id.tl_2);

        tabLayout_2.setTabWidth(90);
        tabLayout_2.setViewPager(vp, mTitles);
        tabLayout_2.setOnTabSelectListener(this);
        vp.setCurrentItem(0);

        // Badge margins are set only for tabs 1 to 3, the same indices the count reply fills.
        tabLayout_2.setMsgMargin(1, -4, 10);
        tabLayout_2.setMsgMargin(2, -4, 10);
        tabLayout_2.setMsgMargin(3, -4, 10);

        // The user id comes from the app-wide singleton and is the only parameter of the count
        // request.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        /*活动下单数量*/
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_active_count")
                .tag(this)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<count>() {
                        }.getType();
                        count countBean = gson.fromJson(s, type);
                        // The code arrives as a string and is parsed; a non-numeric value throws
                        // NumberFormatException inside the callback.
                        int code = Integer.parseInt(countBean.getCode());
                        if (code == 2000) {
                            count.DataEntity data = countBean.getData();
                            // Each count is shown only when it is non-null and non-empty. A value
                            // such as "0" passes this check and is passed to showMsg, and a
                            // non-numeric value makes parseInt throw.
                            if(data.getNewX() != null && ! data.getNewX().equals("") ){
                                tabLayout_2.showMsg(1, Integer.parseInt(data.getNewX()));
                            }

                            if(data.getWait_team() != null && ! data.getWait_team().equals("") ){
                                tabLayout_2.showMsg(2, Integer.parseInt(data.getWait_team()));
                            }

                            if(data.getWait_partake() != null && ! data.getWait_partake().equals("") ){
                                tabLayout_2.showMsg(3, Integer.parseInt(data.getWait_partake()));
                            }

                        }
                    }


                });



        // Runs right after the request is sent, not in its callback; the null checks skip any tab
        // whose badge view is not available.
        MsgView msgView = tabLayout_2.getMsgView(1);
        if (msgView != null) {
            msgView.setBackgroundColor(Color.parseColor("#da4547"));
        }

        MsgView msgView2 = tabLayout_2.getMsgView(2);
        if (msgView2 != null) {
            msgView2.setBackgroundColor(Color.parseColor("#da4547"));
        }

        MsgView msgView3 = tabLayout_2.getMsgView(3);
        if (msgView3 != null) {
            msgView3.setBackgroundColor(Color.parseColor("#da4547"));
        }





    }

    /**
     * A thin adapter over mFragments and mTitles; getItem returns the same fragment instances
     * built in onCreate.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**
     * Left empty: switching tabs already moves the pager through setViewPager, so no extra work is
     * done on select or reselect.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;

        }
    }


}
