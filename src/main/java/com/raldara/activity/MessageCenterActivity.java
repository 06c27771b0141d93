/*
 * Hosts two message fragments in one container and toggles which one is visible from a radio
 * group. onCreate binds views through ButterKnife, then initView creates both fragments, adds them
 * or reuses ones the fragment manager restored by tag, and installs the radio and back listeners.
 * Both fragments stay attached, and switchFragment only hides one and shows the other. The
 * page-timing calls TongJiBegin and TongJiEnd bracket the activity's life under the same page
 * name.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.fragment.MyMessageFragment;
import com.raldara.fragment.MySiXinFragment;
import com.raldara.utils.Utils;

/**
 * @Description：消息中心页面
 */

public class MessageCenterActivity extends BaseActivity {

    /**
     * Filled by MessageCenterActivity_ViewBinding when ButterKnife.bind runs, so these are null
     * before onCreate reaches that call.
     */
    ImageView mIvHeaderLeft;
    RadioGroup mRadioGroup;
    RadioButton rb_out_of_account;
    private Context mContext;
    private MySiXinFragment mSiXinFragment;
    private MyMessageFragment mMessageFragment;

    /**
     * Static, so every instance shares it; initView assigns it just before initFragment reads it.
     */
    static FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Must run before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "消息中心页");
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        Utils.TongJiBegin(mContext, "消息中心页");

        // With this button hidden, rb_admission is the only radio option the user can see.
        rb_out_of_account.setVisibility(View.GONE);
        // Fresh instances are made every time, and initFragment swaps them for restored ones if
        // the manager already holds fragments under the tags.
        mMessageFragment = new MyMessageFragment();
        mSiXinFragment = new MySiXinFragment();

        manager = getSupportFragmentManager();
        initFragment();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_admission:
                        switchFragment(mSiXinFragment, mMessageFragment);
                        break;
                    case R.id.rb_out_of_account:
                        switchFragment(mMessageFragment, mSiXinFragment);
                        break;
                }
            }
        });
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterActivity.this.finish();
            }
        });
    }

    private void initFragment() {
        // After the activity is recreated, the fragment manager brings back fragments added under
        // these tags, so reusing them avoids adding a second copy into fl_container.
        Fragment restoredMessage = manager.findFragmentByTag("my_message");
        Fragment restoredSiXin = manager.findFragmentByTag("my_sixin");
        if (restoredMessage != null) {
            mMessageFragment = (MyMessageFragment) restoredMessage;
        } else {
            manager.beginTransaction().add(R.id.fl_container, mMessageFragment, "my_message").commit();
        }
        if (restoredSiXin != null) {
            mSiXinFragment = (MySiXinFragment) restoredSiXin;
        } else {
            manager.beginTransaction().add(R.id.fl_container, mSiXinFragment, "my_sixin").commit();
        }
        // Sets the starting state, with the message fragment shown and the SiXin fragment hidden,
        // which matches rb_admission.
        switchFragment(mSiXinFragment, mMessageFragment);

    }

    /**
     * Hides and shows rather than replacing, so neither fragment is removed and both keep their
     * views while switching.
     */
    private void switchFragment(Fragment from, Fragment to) {
        getSupportFragmentManager().beginTransaction()
                .hide(from)
                .show(to)
                .commit();
    }

    private void initData() {
    }
}
