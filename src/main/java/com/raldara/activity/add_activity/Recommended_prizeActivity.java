/*
 * Shows the referral-reward screen with fixed content. It sets a black title, shows a "规则" label
 * on the right of the header, gives the header a white background, and finishes when the header's
 * back area is tapped.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class Recommended_prizeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_iv_header_right;
    private TextView header_center;
    private View ic_audio;
    private LinearLayout header_left;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_prize);
        header_center = (TextView) findViewById(R.id.header_center);

        header_left = (LinearLayout) findViewById(R.id.header_left);
        // The included header view; its background is set to white below.
        ic_audio = findViewById(R.id.F_Recommended_prize_a);
        tv_iv_header_right = (TextView) findViewById(R.id.tv_iv_header_right);


        header_center.setText("推荐有奖");
        tv_iv_header_right.setVisibility(View.VISIBLE);
        tv_iv_header_right.setText("规则");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

    }

    /**
     * header_left is the only view registered with this listener in the code shown, so a click
     * here only finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;

        }
    }
}
