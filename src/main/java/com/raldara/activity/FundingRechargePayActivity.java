/*
 * Shows a payment screen with two payment option rows and a back image in the header. Tapping a
 * row marks it chosen by giving its image the checked icon and the other row's image the unchecked
 * icon. Tapping the back image closes the screen. The choice is kept only in those two icons, and
 * no request is made here.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;

public class FundingRechargePayActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    Intent mIntent;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private RelativeLayout rl_zhifubao;
    private RelativeLayout rl_weixin;
    private ImageView iv_zhifubao;
    private ImageView iv_weixin;
    private ImageView iv_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funding_techarge_topay);
        mContext = this;
        initView();
    }

    /**
     * Looks up views in the layout set by onCreate, so it must run after setContentView. It also
     * sets the header title, white title text and the header background color, and registers this
     * activity as click listener for both rows and the back image.
     */
    private void initView(){
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_zhifubao = (RelativeLayout)findViewById(R.id.rl_zhifubao);
        rl_weixin =  (RelativeLayout)findViewById(R.id.rl_weixin);
        iv_zhifubao = (ImageView)findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView)findViewById(R.id.iv_weixin);
        iv_left_img = (ImageView)findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("付款");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(Color.rgb(47, 204, 171));
        rl_zhifubao.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView reach this switch. Each row case sets both
        // images, so tapping the row already chosen leaves the icons as they are.
        switch (v.getId()){
            case R.id.rl_zhifubao:
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_chick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_weixin:
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_chick);
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.iv_left_img:
                finish();
                break;
        }
    }
}
