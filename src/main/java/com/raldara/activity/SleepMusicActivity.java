/*
 * Shows the sleep music layout and finishes the screen when a click from the iv_left_img view
 * reaches onClick; initView and onActivityResult add nothing beyond setting mContext and the base
 * behaviour.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldara.R;

/**
 * 睡眠音乐页面
 */

public class SleepMusicActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleepmusic);
        mContext = this;
        initView();
    }

    @Override
    public void onClick(View v) {
         if (v.getId() == R.id.iv_left_img) {
            finish();
        }
    }

    private void initView() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
