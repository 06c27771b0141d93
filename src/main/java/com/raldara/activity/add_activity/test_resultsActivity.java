/*
 * Shows a test results screen with a black title, a back button that finishes the activity, and a
 * share icon whose click only displays a short toast; this code loads and displays no result data.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class test_resultsActivity extends BaseActivity implements View.OnClickListener{
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_header_right;
    private View ic_audio;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_results);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        ic_audio = findViewById(R.id.ic_audio_pats);
        header_center.setText("测试结果");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        // Uses the same share drawable as the electronic ticket screen, but here the icon stays
        // visible.
        iv_header_right.setBackgroundResource(R.mipmap.fengxianghong);
        header_left.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.iv_header_right:
                // Only a toast is shown; nothing is shared.
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();



        }
    }
}
