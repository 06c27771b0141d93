/*
 * Inflates activity_timingoff and keeps itself as mContext. Its onClick finishes the activity when
 * the clicked view's id is iv_left_img and ignores any other id.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldara.R;

/**定时关*/
public class TimingOffActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timingoff);
        mContext = TimingOffActivity.this;
        initView();
    }
    private void initView() {

    }

    /**
     * Only iv_left_img leads to finish(); the default branch leaves every other id without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
