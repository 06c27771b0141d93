/*
 * Hosts two fragments in a single container, one for the user's questions and one for their
 * answers, and flips between them with a two-button radio group. onCreate binds views with
 * ButterKnife before initView runs. initView reuses fragments already registered under the tags
 * "question" and "answer" or creates new ones, adds any not yet added, and shows the question
 * fragment first. Switching hides one fragment and shows the other instead of replacing it.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class YouLinBangBangActivity extends BaseActivity {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RadioGroup mRadioGroup;
    RadioButton mRbAdmission;
    RadioButton mRbOutOfAccount;
    private Context mContext;
    private MyQuestionFragment mMyQuestionFragment;
    private MyAnswerFragment mMyAnswerFragment;
    /**
     * Static, so it is shared by every instance of the activity; initView reassigns it each time
     * an instance is created.
     */
    static FragmentManager manager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_lin_bang_bang);
        // Must run before initView, which reads the bound header, radio group and buttons.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = YouLinBangBangActivity.this;
        mTvCenter.setText("我的问答");
        mRbAdmission.setText("我的提问");
        mRbOutOfAccount.setText("我的回答");

        manager=getSupportFragmentManager();
        // Looking fragments up by tag reuses ones the fragment manager restored after recreation,
        // so the container doesn't get a second copy.
        mMyQuestionFragment = (MyQuestionFragment) manager.findFragmentByTag("question");
        if (mMyQuestionFragment == null) mMyQuestionFragment = new MyQuestionFragment();
        mMyAnswerFragment = (MyAnswerFragment) manager.findFragmentByTag("answer");
        if (mMyAnswerFragment == null) mMyAnswerFragment = new MyAnswerFragment();

        //初始化Fragment
        initFragment();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // rb_admission shows the questions and rb_out_of_account shows the answers,
                    // matching the labels set above.
                    case R.id.rb_admission:
                        switchFragment(mMyAnswerFragment,mMyQuestionFragment);
                        break;
                    case R.id.rb_out_of_account:
                        switchFragment(mMyQuestionFragment,mMyAnswerFragment);
                        break;

                }
            }
        });

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YouLinBangBangActivity.this.finish();

            }
        });
    }

    private void initData() {

    }

    private void initFragment() {
        // The isAdded checks keep fragments that are already attached from being added again.
        if (!mMyQuestionFragment.isAdded()) manager.beginTransaction().add(R.id.fl_container,mMyQuestionFragment,"question").commit();
        if (!mMyAnswerFragment.isAdded()) manager.beginTransaction().add(R.id.fl_container,mMyAnswerFragment,"answer").commit();
        switchFragment(mMyAnswerFragment,mMyQuestionFragment);
    }
    /**使用FragmentManager和FragmentTransaction管理和切换Fragment
     * @param fromFragment 要隐藏的Fragment
     * @param toFragment 要显示的Fragment
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Hide and show leave both fragments attached, so each keeps its state while hidden.
        getSupportFragmentManager().beginTransaction().hide(fromFragment).show(toFragment).commit();
    }

}
