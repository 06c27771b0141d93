package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.fragment.MyBuyRecordFragment;
import com.raldara.fragment.MyReportFragment;

public class MyTestActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RadioGroup mRadioGroup;

    private Context mContext;
    private MyBuyRecordFragment mBuyRecordFragment;
    private MyReportFragment mReportFragment;
    static FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("我的心理测试");

        manager = getSupportFragmentManager();
        Fragment restoredBuyRecord = manager.findFragmentByTag("question");
        Fragment restoredReport = manager.findFragmentByTag("answer");
        mBuyRecordFragment = restoredBuyRecord != null ? (MyBuyRecordFragment) restoredBuyRecord : new MyBuyRecordFragment();
        mReportFragment = restoredReport != null ? (MyReportFragment) restoredReport : new MyReportFragment();
        initFragment();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_admission:
                        switchFragment(mReportFragment, mBuyRecordFragment);
                        break;
                    case R.id.rb_out_of_account:
                        switchFragment(mBuyRecordFragment, mReportFragment);
                        break;
                    default:
                        break;
                }
            }
        });

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 一开始默认加载第一个fragment
     */
    private void initFragment() {
        if (!mBuyRecordFragment.isAdded()) {
            manager.beginTransaction().add(R.id.fl_container, mBuyRecordFragment, "question").commit();
        }
        if (!mReportFragment.isAdded()) {
            manager.beginTransaction().add(R.id.fl_container, mReportFragment, "answer").commit();
        }
        switchFragment(mReportFragment, mBuyRecordFragment);
    }

    /**
     * 第一个参数代表要隐藏的fragment 第二个参数代表要显示的fragment
     */
    private void switchFragment(Fragment hideFragment, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(hideFragment).show(fragment).commit();
    }

    private void initData() {
    }
}
