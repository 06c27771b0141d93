/*
 * Shows the counselor manager layout; initView only stores the activity as mContext, and initData
 * does nothing.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class ConselorManagerActivity extends BaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conselor_manager);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
    }

    private void initData() {

    }
}
