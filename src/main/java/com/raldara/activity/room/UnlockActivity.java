/*
 * Shows the unlock-password screen, a page with only a header whose title is drawn in white over a
 * coloured bar. initView looks up the header views, makes the left header area visible and
 * registers the activity itself as the back image's click listener. onClick then closes the screen
 * for that image and ignores any other id.
 */
package com.raldara.activity.room;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class UnlockActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;

    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_lock);
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        header_left.setVisibility(View.VISIBLE);

        header_center.setText("开锁密码");
        header_center.setTextColor(Color.WHITE);
        // Color.parseColor reads the eight-digit form as ARGB, so the leading FF makes the bar
        // fully opaque.
        ic_match_consultant.setBackgroundColor(Color.parseColor("#FF2FCCAB"));

        iv_left_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_left_img is registered with this listener, so in the code here the default
        // branch is never reached.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            default:
                break;
        }
    }
}
