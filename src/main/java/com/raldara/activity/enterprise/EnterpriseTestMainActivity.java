/*
 * Hub screen for an enterprise user: it reads staffId, cardNo and epId from the launching intent
 * and opens the test list, consultant list, voucher list or profile screen, passing the ids each
 * one needs. A single Intent is reused for every tap, so extras put by an earlier tap stay on it.
 * After opening consultants and then tests, for example, the test list also receives epId.
 */
package com.raldara.activity.enterprise;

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

public class EnterpriseTestMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left_img, iv_xinli, iv_ziuxnshi, iv_zixunquan, iv_header_right;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private TextView header_center;
    private Context mContext;
    /**
     * Shared by all taps in onClick; between launches only the target class and the extras set in
     * that branch change.
     */
    Intent mIntent;
    private String staffId = "";
    private String cardNo = "";
    private String epId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_test_main);
        mContext = this;
        initView();
    }

    /**
     * Wires the three tiles, the back arrow and the header profile icon to onClick, styles the
     * header, and reads the intent ids last.
     */
    private void initView() {
        mIntent = new Intent();

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_xinli = (ImageView) findViewById(R.id.iv_xinli);
        iv_xinli.setOnClickListener(this);
        iv_ziuxnshi = (ImageView) findViewById(R.id.iv_ziuxnshi);
        iv_ziuxnshi.setOnClickListener(this);
        iv_zixunquan = (ImageView) findViewById(R.id.iv_zixunquan);
        iv_zixunquan.setOnClickListener(this);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);// 查看修改用户个人信息显示
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setImageResource(R.mipmap.icon_qiye_test_main_userinfo);
        iv_header_right.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("企业用户");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(Color.parseColor("#ffffff"));
        iv_left_img.setOnClickListener(this);
        getIntentData();
    }

    /**
     * A missing extra makes getStringExtra return null, which replaces the "" default, and that
     * null is forwarded unchanged to the next screens.
     */
    private void getIntentData() {
        staffId = getIntent().getStringExtra("staffId");// 员工ID
        cardNo = getIntent().getStringExtra("cardNo");// 员工身份证号
        epId = getIntent().getStringExtra("epId");// 企业ID
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.iv_xinli:
                mIntent.putExtra("staffId", staffId);
                mIntent.putExtra("cardNo", cardNo);
                mIntent.setClass(mContext, EnterpriseTestListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.iv_ziuxnshi:
                mIntent.putExtra("epId", epId);
                mIntent.setClass(mContext, EnterpriseConsultantListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.iv_zixunquan:
                mIntent.putExtra("staffId", staffId);
                mIntent.setClass(mContext, EnterpriseAdvisoryVoucherListActivity.class);
                startActivity(mIntent);
                break;
            // Opens the profile screen for a result with request code 1; it adds only staffId, on
            // top of any extras left from earlier taps.
            case R.id.iv_header_right:
                mIntent.setClass(mContext, EnterpriseLookAndModifyUserInfoActivity.class);
                mIntent.putExtra("staffId", staffId);
                startActivityForResult(mIntent,1);
                break;
            default:
                break;
        }
    }
}
