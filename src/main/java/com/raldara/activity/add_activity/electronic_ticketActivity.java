/*
 * Renders an electronic ticket from values passed in the launching intent: activity name,
 * verification code, code image URI, address and a begin-to-end time range. Nothing is fetched;
 * each field is read once in onCreate with getStringExtra. The header's share icon gets a
 * background and a listener but is then set to GONE, so only the back button is shown. The share
 * branch of onClick builds a share dialog whose link is a base share URL plus the "id" extra. It
 * adjusts the content per platform before showing it.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;

public class electronic_ticketActivity extends BaseActivity implements View.OnClickListener{
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_header_right;
    private View ic_audio;

    private TextView tv_name;
    private TextView tv_code;
    private SimpleDraweeView sdv_code_img;
    private TextView tv_address;
    private TextView tv_begin_time;
    private TextView tv_end_time;
    private TextView tv_cell_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_ticket);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        ic_audio = findViewById(R.id.electronic_ticket_ps);
        header_center.setText("电子票");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setBackgroundResource(R.mipmap.fengxianghong);
        header_left.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
        // This later call overrides the VISIBLE set above, leaving the share icon hidden.
        iv_header_right.setVisibility(View.GONE);
        ic_audio.setBackgroundResource(R.color.white);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_code = (TextView) findViewById(R.id.tv_code);
        sdv_code_img = (SimpleDraweeView) findViewById(R.id.sdv_code_img);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_cell_phone = (TextView) findViewById(R.id.tv_cell_phone);

        tv_name.setText(getIntent().getStringExtra("activeName"));
        tv_code.setText(getIntent().getStringExtra("identifyingCode"));
        // Fresco loads the image from the URI string in the codeImg extra.
        sdv_code_img.setImageURI(getIntent().getStringExtra("codeImg"));
        tv_address.setText(getIntent().getStringExtra("address"));
        // Begin and end times are joined into this one view; tv_end_time is looked up but not
        // given text.
        tv_begin_time.setText(getIntent().getStringExtra("beginTime")+"至"+getIntent().getStringExtra("endTime"));
        tv_cell_phone.setText("400-0000-000");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.header_left:
                finish();
                break;
            case R.id.iv_header_right:
                // The id extra is appended directly to the base URL; if it is missing, string
                // concatenation appends the text null.
                final String url=AllUrl.ACTIVE_DETAIL_SHAR_URL+getIntent().getStringExtra("id");
                final String name=getIntent().getStringExtra("activeName");
                // 分享功能的主入口代码
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // title标题
                oks.setTitle(name);
                oks.setUrl(url);
                // titleUrl是标题的网络链接
                oks.setTitleUrl(url);

                oks.setImageUrl(getIntent().getStringExtra("activeImg"));
                // Per-platform tweaks applied before sending: WeChat Moments gets the activity
                // name as its title, and Sina Weibo gets the link as its text body.
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        if ("WechatMoments".equals(platform.getName())) {
                            paramsToShare.setTitle(name);
                        }
                        if ("SinaWeibo".equals(platform.getName())) {
                            paramsToShare.setText(url);
                        }
                    }
                });
                oks.show(this);

                break;
        }
    }
}
