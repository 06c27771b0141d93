/*
 * Shows the coupon usage help screen from activity_coupons_use_help, with a header whose left
 * button closes it.
 */
package com.raldara.activity.add_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class CouponsUseHelpActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_use_help);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        header_left.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);

        TextView header_center = (TextView) findViewById(R.id.header_center);
        header_center.setVisibility(View.VISIBLE);
        header_center.setText("小飞券使用帮助");
        // Context.getColor(int) exists from API level 23, so this line needs a device at that
        // level or newer.
        header_center.setTextColor(getColor(R.color.all_zero));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left:
                finish();
                break;
        }
    }
}
