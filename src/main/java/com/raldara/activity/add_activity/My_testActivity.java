/*
 * Shows a two-tab test screen where two radio buttons switch between two fragments placed in one
 * FrameLayout, driving a FragmentPagerAdapter by hand instead of a ViewPager. The header has a
 * back button and a right-side label, and another row opens Trading_detailsActivity. The selected
 * tab's position is saved in the instance state and restored when the activity is recreated.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.fragment.AllTestFragment;
import com.raldara.fragment.UnTestFragment;
import com.raldara.utils.StatusBarUtil;

/**
 * 我的测试
 */
public class My_testActivity extends AppCompatActivity implements OnClickListener {

    private RadioButton f_In_my_testactivity_rbt2;
    private RadioButton f_my_testactivity_rbt1;
    private FrameLayout flContainer;
    private FragmentPagerAdapter fragmentAdapter;
    /**
     * The fragment currently shown and its tab position; setFragment needs both to detach it
     * before showing another.
     */
    private Object lastItem;
    private int lastPosition;
    private TextView header_center;
    private LinearLayout header_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);

        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this,0xFFFFFFFF);

        header_center = (TextView) this.findViewById(R.id.header_center);
        header_left = (LinearLayout) this.findViewById(R.id.header_left);
        header_center.setText("我的测试");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        TextView tvIvHeaderRight = findViewById(R.id.tv_iv_header_right);
        tvIvHeaderRight.setTextColor(getResources().getColor(R.color.app_color));
        tvIvHeaderRight.setText("交易明细");
        tvIvHeaderRight.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_pingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(My_testActivity.this,Trading_detailsActivity.class);
                startActivity(intent);

            }
        });

        f_In_my_testactivity_rbt2 = (RadioButton) findViewById(R.id.f_In_my_testactivity_rbt2);
        f_my_testactivity_rbt1 = (RadioButton) findViewById(R.id.f_my_testactivity_rbt1);
        f_my_testactivity_rbt1.setOnClickListener(this);
        f_In_my_testactivity_rbt2.setOnClickListener(this);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        fragmentAdapter = new FragFindPagerAdapter(getSupportFragmentManager());
        // Restores the saved tab after recreation, defaulting to tab 0 on a first start.
        setFragment(savedInstanceState != null ? savedInstanceState.getInt("lastPosition", 0) : 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPosition", lastPosition);
    }

    @Override
    public void onClick(View v) {
        // pos starts at 0, so any id with no case, and header_left after finish(), still reaches
        // setFragment with tab 0.
        int pos = 0;
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.f_In_my_testactivity_rbt2:
                pos = 1;
                break;
            case R.id.f_my_testactivity_rbt1:
                pos = 0;
                break;
            default:
                break;
        }
        setFragment(pos);
    }


    /**
     * Detaches the previous fragment, then lets instantiateItem reattach an existing fragment for
     * the tab or create one through getItem, and commits both changes in one transaction with
     * finishUpdate. E.g. tab 0 shown, tap rbt2: AllTestFragment is detached and UnTestFragment is
     * attached. Tapping the current tab detaches and reattaches the same fragment.
     */
    private void setFragment(int tabPos) {
        if (lastItem != null) {
            fragmentAdapter.destroyItem(flContainer, lastPosition, lastItem);
        }

        Object item = fragmentAdapter.instantiateItem(flContainer, tabPos);

        lastPosition = tabPos;

        lastItem = item;

        fragmentAdapter.setPrimaryItem(flContainer, 0, item);

        fragmentAdapter.finishUpdate(flContainer);

    }

    /**
     * Serves exactly two fragments; getItem is called only when the fragment manager holds no
     * fragment for that position.
     */
    private class FragFindPagerAdapter extends FragmentPagerAdapter {

        public FragFindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for positions other than 0 and 1, which onClick and the saved state
            // never pass.
            Fragment fragment = null;

            switch (position) {

                case 0:
                    fragment = new AllTestFragment();
                    break;
                case 1:
                    fragment = new UnTestFragment();
                    break;
                default:
                    break;
            }

            return fragment;
        }
        @Override
        public int getCount() {
            return 2;
        }
    }

}
