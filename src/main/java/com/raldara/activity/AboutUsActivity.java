/*
 * Shows the about screen: a black "关于我们" title, a white header background, a back arrow that
 * closes the screen, and the app's version name.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.utils.MyTools;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    Intent mIntent;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private TextView header_center;
    private TextView tv_app_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();

    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        // If the version lookup throws, the trace is printed and the label keeps its layout text.
        try {
            tv_app_version.setText("当前版本"+MyTools.getVersionName(AboutUsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("关于我们");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        // Only the arrow image gets the listener, so taps elsewhere in header_left do nothing.
        iv_left_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // iv_left_img is the only view registered with this listener, so this case covers every
        // click it receives.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

}
