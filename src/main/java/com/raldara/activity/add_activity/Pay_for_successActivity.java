/*
 * Payment success screen with a back button and one action: tapping ljcs_cg opens
 * test_resultsActivity.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class Pay_for_successActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private TextView ljcs_cg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_success);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        // The header strip uses a screen-specific id and gets a white background, like the other
        // screens in this package.
        ic_audio = findViewById(R.id.ic_audio_pafs);
        header_center.setText("支付成功");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        ljcs_cg = findViewById(R.id.ljcs_cg);
        ljcs_cg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.ljcs_cg:
                // This screen is not finished here, so back from the results screen returns to it.
                startActivity(new Intent(this,test_resultsActivity.class));
                break;
        }
    }
}
