/*
 * Hosts two collection fragments in one container and swaps them with a RadioGroup, hiding one and
 * showing the other. Both fragments are added with tags, so a recreated activity can find them
 * again instead of adding more. ButterKnife binds the header and radio views before initView uses
 * them, and the header's left image finishes the activity.
 */
package com.raldara.fragment;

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
import com.raldara.activity.BaseActivity;

public class CollectActivity extends BaseActivity {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RadioGroup mRadioGroup;
    private Context mContext;
    private MyActiveCollectFragment mActiveCollectFragment;
    private MyConselorCollectFragment mConselorCollectFragment;
    /**
     * Static; set in initView before initFragment reads it.
     */
    static FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);

        // ButterKnife.bind runs first because initView uses the three bound views.
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("我的收藏");
        //内容
        mConselorCollectFragment = new MyConselorCollectFragment();
        mActiveCollectFragment = new MyActiveCollectFragment();
        manager = getSupportFragmentManager();
        initFragment();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    // rb_admission shows the counselor fragment, and rb_out_of_account shows the
                    // active one.
                    case R.id.rb_admission:
                        switchFragment(mActiveCollectFragment, mConselorCollectFragment);
                        break;
                    case R.id.rb_out_of_account:
                        switchFragment(mConselorCollectFragment, mActiveCollectFragment);
                        break;
                }
            }
        });
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void initFragment() {
        Fragment restoredConselor = manager.findFragmentByTag("collect_question");
        Fragment restoredActive = manager.findFragmentByTag("collect_answer");
        // Restored fragments are reused only when both tags are found, and in that case no
        // hide/show is done.
        if (restoredConselor != null && restoredActive != null) {
            mConselorCollectFragment = (MyConselorCollectFragment) restoredConselor;
            mActiveCollectFragment = (MyActiveCollectFragment) restoredActive;
            return;
        }
        manager.beginTransaction().add(R.id.fl_container, mConselorCollectFragment, "collect_question").commit();
        manager.beginTransaction().add(R.id.fl_container, mActiveCollectFragment, "collect_answer").commit();
        // After both are added, the active fragment is hidden so the counselor list shows first,
        // matching rb_admission.
        switchFragment(mActiveCollectFragment, mConselorCollectFragment);
    }

    private void switchFragment(Fragment hide, Fragment show) {
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }
}
