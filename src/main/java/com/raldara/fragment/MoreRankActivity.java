/*
 * Shows two ranking lists as switchable tabs. initView builds both fragments from the moreRank
 * extra, and initFragment adds both to one container, then hides one based on the flag extra:
 * answerRank shows the DaTi tab and any other value shows the RenQi tab. onViewClicked repeats the
 * same button styling and hide/show when a tab is tapped, and closes the screen on back. Stats
 * logging starts in initView and ends in onDestroy under the same label.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.utils.Utils;

public class MoreRankActivity extends BaseActivity {

    ImageView mIvBack;
    Button mBtnDaTi;
    Button mBtnRenQi;
    FrameLayout mFlContainer;
    FragmentManager manager;
    /**
     * Read from the intent; it must be present, since initFragment calls equals on it.
     */
    private String flag;
    private DaTiFragment mDaTiFragment;
    private RenQiFragment mRenQiFragment;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_rank);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with TongJiBegin in initView, which uses the same label.
        Utils.TongJiEnd(mContext, "专题总榜");
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        Utils.TongJiBegin(mContext, "专题总榜");
        flag = getIntent().getStringExtra("flag");
        // Both fragments receive the same moreRank value.
        mDaTiFragment = new DaTiFragment(getIntent().getStringExtra("moreRank"));
        mRenQiFragment = new RenQiFragment(getIntent().getStringExtra("moreRank"));
        manager = getSupportFragmentManager();
        initFragment();
    }

    private void initFragment() {
        // Fragments restored under these tags, e.g. when the activity is recreated, are removed
        // first so the container never holds them alongside the new ones.
        Fragment oldDaTi = manager.findFragmentByTag("daTi");
        Fragment oldRenQi = manager.findFragmentByTag("renQi");
        if (oldDaTi != null) {
            manager.beginTransaction().remove(oldDaTi).commit();
        }
        if (oldRenQi != null) {
            manager.beginTransaction().remove(oldRenQi).commit();
        }
        // Both fragments stay attached to the one container, and switchFragment then hides the
        // unselected one instead of removing it.
        manager.beginTransaction().add(R.id.fl_container, mDaTiFragment, "daTi").commit();
        manager.beginTransaction().add(R.id.fl_container, mRenQiFragment, "renQi").commit();

        if (flag.equals("answerRank")) {
            mBtnDaTi.setTextColor(getResources().getColor(R.color.white));
            mBtnDaTi.setBackgroundResource(R.drawable.shape_circle_button_left_ban_red);
            mBtnRenQi.setTextColor(getResources().getColor(R.color.all_three));
            mBtnRenQi.setBackgroundResource(R.drawable.shape_circle_button_right_ban_gray);
            switchFragment(mRenQiFragment, mDaTiFragment);
        } else {
            mBtnDaTi.setTextColor(getResources().getColor(R.color.all_three));
            mBtnDaTi.setBackgroundResource(R.drawable.shape_circle_button_left_ban_gray);
            mBtnRenQi.setTextColor(getResources().getColor(R.color.white));
            mBtnRenQi.setBackgroundResource(R.drawable.shape_circle_button_right_ban_red);
            switchFragment(mDaTiFragment, mRenQiFragment);
        }
    }

    /**
     * The first fragment is hidden and the second shown, so the argument order decides which tab is
     * visible.
     */
    public void switchFragment(Fragment hide, Fragment show) {
        manager.beginTransaction().hide(hide).show(show).commit();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The styling here matches initFragment's answerRank branch, so tapping a tab looks
            // the same as opening the screen on that tab.
            case R.id.btn_da_ti:
                mBtnDaTi.setTextColor(getResources().getColor(R.color.white));
                mBtnDaTi.setBackgroundResource(R.drawable.shape_circle_button_left_ban_red);
                mBtnRenQi.setTextColor(getResources().getColor(R.color.all_three));
                mBtnRenQi.setBackgroundResource(R.drawable.shape_circle_button_right_ban_gray);
                switchFragment(mRenQiFragment, mDaTiFragment);
                break;
            case R.id.btn_ren_qi:
                mBtnDaTi.setTextColor(getResources().getColor(R.color.all_three));
                mBtnDaTi.setBackgroundResource(R.drawable.shape_circle_button_left_ban_gray);
                mBtnRenQi.setTextColor(getResources().getColor(R.color.white));
                mBtnRenQi.setBackgroundResource(R.drawable.shape_circle_button_right_ban_red);
                switchFragment(mDaTiFragment, mRenQiFragment);
                break;
        }
    }
}
