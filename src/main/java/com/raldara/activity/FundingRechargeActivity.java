/*
 * Shows a recharge screen with a titled header, a grid of eight selectable amount cells and a next
 * button. initView sets up the header and buttons, then initGridView fills the grid and handles
 * selection. The back image closes the screen, and the next button opens the payment screen using
 * an intent created once in initView.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.adapter.FundinngRechargeAdapter;
import com.raldara.bean.AllBean;

import java.util.ArrayList;
import java.util.List;

public class FundingRechargeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left_img;
    private LinearLayout header_left;
    private TextView header_center;
    private View ic_match_consultant;
    private GridView my_gd_funding_techarge;
    private Button bt_funding_next;
    private Context mContext;
    private List<AllBean> mBeen;
    private FundinngRechargeAdapter mRechargeAdapter;
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funding_techarge);
        mContext = this;
        initView();
    }

    private void initView() {
        // A single intent is kept for the whole screen and only gets its target class set when
        // next is tapped.
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        my_gd_funding_techarge = (GridView) findViewById(R.id.my_gd_funding_techarge);

        bt_funding_next = (Button) findViewById(R.id.bt_funding_next);
        bt_funding_next.setOnClickListener(this);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("充值");
        header_center.setTextColor(Color.WHITE);
        // The header background is set as an ARGB value with full alpha.
        ic_match_consultant.setBackgroundColor(0xff2fccab);

        initGridView();
    }

    private void initGridView() {
        // The grid is filled with eight default beans, so it always shows eight cells whatever the
        // adapter draws in them.
        mBeen = new ArrayList<>();
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mBeen.add(new AllBean());
        mRechargeAdapter = new FundinngRechargeAdapter(mContext, mBeen);
        my_gd_funding_techarge.setAdapter(mRechargeAdapter);

        my_gd_funding_techarge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean list and tapped index go back to the adapter, and notifyDataSetChanged
                // redraws the grid so the cells can reflect the new selection.
                mRechargeAdapter.initDate(mBeen);
                mRechargeAdapter.setSeclection(position);
                mRechargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left arrow image closes this screen.
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.bt_funding_next:
                // The payment screen is started with an intent that carries no extras, so the
                // chosen grid cell is not passed to it.
                mIntent.setClass(mContext, FundingRechargePayActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
