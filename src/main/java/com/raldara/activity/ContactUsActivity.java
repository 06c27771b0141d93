/*
 * Shows the contact screen. It fills the title bar, puts the customer service hotline from
 * Constants in the text view, and closes on a tap of the back image.
 */
package com.raldara.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.contants.Constants;

/**
 * 联系我们: the title bar and the contact text.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        ImageView iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // The left part of the header is switched on here so the back image can be seen.
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("联系我们");
        header_center.setTextColor(Color.BLACK);
        tv_content.setText("客服电话：" + Constants.customer_service_hotline);
        // The listener sits on the image itself, so a tap elsewhere in the left header does
        // nothing.
        iv_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
