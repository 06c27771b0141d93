/*
 * Failure screen with a fixed payment-failed header that offers two exits. The order list opens on
 * top of this screen, and the main menu replaces it.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;

public class PayResultErrorActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private TextView header_center;
    private TextView tv_look_order,tv_go_main;
    private View ic_match_consultant;
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result_error);
        initView();
        // Setting mContext after initView is enough, because the click handlers that read it only
        // run after onCreate returns.
        mContext=PayResultErrorActivity.this;
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_look_order = (TextView) findViewById(R.id.tv_look_order);
        tv_go_main = (TextView) findViewById(R.id.tv_go_main);
        header_center.setText("支付失败");
        header_center.setTextColor(Color.parseColor("#ffffff"));
        ic_match_consultant.setBackgroundColor(Color.parseColor("#2fccab"));
        tv_look_order.setOnClickListener(this);
        tv_go_main.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.tv_look_order:
                // The single mIntent is reused; setClass replaces its target each time, so each
                // button opens only its own screen.
                mIntent.setClass(mContext,MyOrderListActivity.class);
                startActivity(mIntent);
                break;
            case  R.id.tv_go_main://返回主页
                mIntent.setClass(mContext,MenuActivity.class);
                startActivity(mIntent);
                // Only the main-menu path finishes this screen; after the order list, back returns
                // here.
                finish();
                break;
        }
    }
}
