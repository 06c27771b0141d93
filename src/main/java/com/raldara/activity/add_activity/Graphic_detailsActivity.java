/*
 * Shows a detail page by loading the "desc" extra from the launching Intent into a BridgeWebView
 * through Utils.loadUrlByWebView, under a title bar whose back image and xiaohui_ff view both
 * close the screen.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class Graphic_detailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private View ic_audio;
    private TextView xiaohui_ff;

    private BridgeWebView tuwenxiangqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic_details);
        header_center = findViewById(R.id.header_center);
        header_center.setText("图文详情");
        header_center.setTextColor(Color.BLACK);
        ic_audio = findViewById(R.id.Active_graphic_ps);
        ic_audio.setBackgroundResource(R.color.white);
        tuwenxiangqing = findViewById(R.id.tuwenxiangqing);
        ImageView imageView =findViewById(R.id.iv_left_img);
        imageView.setOnClickListener(this);
        xiaohui_ff=findViewById(R.id.xiaohui_ff);
        xiaohui_ff.setOnClickListener(this);
        Intent intent=getIntent();
        // The "desc" extra is used as the address to load; it is null when the caller did not put
        // it in the Intent.
        String url=intent.getStringExtra("desc");
        Utils.loadUrlByWebView(tuwenxiangqing, url);
    }

    @Override
    public void onClick(View v) {
        // Both registered ids lead to finish, so either one returns to the previous screen.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.xiaohui_ff:
                finish();
                break;

        }
    }
}
