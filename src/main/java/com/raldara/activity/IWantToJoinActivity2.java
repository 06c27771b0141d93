/*
 * Shows the static activity_iwanttojoin2 screen under the header title "我要参加", with a back image
 * that finishes it.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;

public class IWantToJoinActivity2 extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwanttojoin2);
        mContext = this;
        initView();
    }

    /**
     * The title, the back container and the back icon are all set in code. That requires the
     * layout to contain header_center, header_left and iv_left_img, or findViewById returns null
     * and the calls that follow fail.
     */
    private void initView() {
        header_center = findViewById(R.id.header_center);
        header_center.setText("我要参加");

        header_left = findViewById(R.id.header_left);
        // Made visible here so the back button shows on this screen.
        header_left.setVisibility(View.VISIBLE);
        iv_left_img = findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        iv_left_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_left_img://返回
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
