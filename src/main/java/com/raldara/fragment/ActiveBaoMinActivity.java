/*
 * Shows the activity_active_bao_ming layout, then runs initView, which keeps this activity as
 * mContext, followed by initData.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class ActiveBaoMinActivity extends BaseActivity{
    /**
     * Refers to this activity itself; it is only set once initView runs.
     */
    private  Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_bao_ming);
        initView();
        initData();
    }
    private void initView(){
        mContext=this;
    }
    private void initData(){

    }
}
