/*
 * Shows the activity_active_manager layout when created, storing itself as mContext in initView
 * before initData runs.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class ActiveManagerActivity extends BaseActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_manager);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
    }

    private void initData() {
    }
}
