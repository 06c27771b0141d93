/*
 * Shows a ListView filled by TakeEasyAdapter1, with a back image that finishes the activity.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldara.R;
import com.raldara.adapter.TakeEasyAdapter1;

public class HypnosisStoryActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_left_img;

    ListView lv_takeeasy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hypnosisstory);
        mContext = this;
        initView();
    }

    private void initView() {
        // The image is found by id iv_left_imcg, and onClick checks that same id.
        iv_left_img = findViewById(R.id.iv_left_imcg);
        lv_takeeasy = (ListView) findViewById(R.id.lv_takeeasy);
        // The activity is passed as both of the first two arguments, and the last argument is 1.
        TakeEasyAdapter1 takeEasyAdapter = new TakeEasyAdapter1(this,this,1);
        lv_takeeasy.setAdapter(takeEasyAdapter);
        iv_left_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_imcg://返回
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
