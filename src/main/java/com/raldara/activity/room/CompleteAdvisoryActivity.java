/*
 * Sets up the "完成咨询" page with a white title, a fixed header colour, the back image and a
 * right-side image using the icon_share_write resource. Both images are registered with this
 * activity as click listener, and onClick decides what each click does.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class CompleteAdvisoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img,iv_header_right;
    private View ic_match_consultant;
    Intent mIntent;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_advisory);
        initView();
        mContext = this;
    }

    private void initView() {
        mIntent = new Intent();
        header_left = findViewById(R.id.header_left);
        iv_left_img = findViewById(R.id.iv_left_img);
        header_center = findViewById(R.id.header_center);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = findViewById(R.id.iv_header_right);
        // The right image and the left container are made visible here because the layout does not
        // show them by default.
        iv_header_right.setVisibility(View.VISIBLE);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("完成咨询");
        header_center.setTextColor(Color.WHITE);
        // The header bar colour is a literal ARGB value, not a colour resource.
        ic_match_consultant.setBackgroundColor(0xff2fccab);
        iv_header_right.setImageResource(R.mipmap.icon_share_write);
        iv_left_img.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; the back image finishes the page.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

}
