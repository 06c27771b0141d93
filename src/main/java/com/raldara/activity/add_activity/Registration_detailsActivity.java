/*
 * Shows the details of an enrollment, passed in as Intent string extras, and lets the user dial
 * the listed phone number after confirming in a popup. onCreate connects the header and the call
 * row to onClick, then initView finds the text views and initData fills them, in that order.
 * Tapping the call row runs pu, which shows the popup and dims the window. The popup's confirm and
 * cancel buttons send their clicks back to onClick, which closes the popup, clears pw and restores
 * full opacity.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class Registration_detailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;

    private LinearLayout header_left;

    private View ic_audio;
    private LinearLayout f_Make_a_call;
    PopupWindow pw;

    private TextView tvEnrollType;
    private TextView tvPayPrice;
    private TextView tvStatus;
    private TextView tvName;
    private TextView tvCellNumber;
    private TextView tvOrderNo;
    private TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_details);

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.registation_detailsacticity_icd);

        header_center.setText("报名详情");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        f_Make_a_call = (LinearLayout) findViewById(R.id.f_Make_a_call);
        f_Make_a_call.setOnClickListener(this);

        initView();
        initData();
    }

    private void initView() {
        tvEnrollType = (TextView) findViewById(R.id.tv_enroll_type);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCellNumber = (TextView) findViewById(R.id.tv_cell_number);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_number);
        tvTime = (TextView) findViewById(R.id.tv_begin_time);
    }

    /**
     * Each extra is read by key; a missing key returns null, which the TextView shows as empty
     * text.
     */
    private void initData() {
        tvEnrollType.setText(getIntent().getStringExtra("enrollType"));
        tvPayPrice.setText(getIntent().getStringExtra("payPrice"));
        tvStatus.setText(getIntent().getStringExtra("status"));
        tvName.setText(getIntent().getStringExtra("name"));
        tvCellNumber.setText(getIntent().getStringExtra("cellPhone"));
        tvOrderNo.setText(getIntent().getStringExtra("orderNo"));
        tvTime.setText(getIntent().getStringExtra("createDate"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.f_Make_a_call:
                pu(v);
                break;
            // Cancel button inside the popup. pw is set to null so that the next tap on the call
            // row builds a new popup.
            case R.id.f_no_img_yb1:
                if (pw != null && pw.isShowing()) {

                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
                break;
            case R.id.f_yes_img_yb1:
                // ACTION_DIAL opens the dialer with the displayed cell number filled in; the user
                // still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvCellNumber.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
                break;
        }
    }

    /**
     * Builds a new popup on each call, shows it centred over the window, dims the window to half
     * opacity and routes the popup's two buttons to this activity's onClick.
     */
    public void pu(View v) {

        View view2 = LayoutInflater.from(Registration_detailsActivity.this).inflate(R.layout.weiyueban_window1, null, false);

        // The last argument makes the popup focusable, so it receives key events such as back.
        pw = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
        beijing(0.5f);
        // 弹窗关闭时恢复背景
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full opacity however the popup is dismissed, including by the back key.
            @Override
            public void onDismiss() {
                beijing(1f);
            }
        });
        TextView F_no_img_yb1 = (TextView) view2.findViewById(R.id.f_no_img_yb1);
        TextView F_yes_img_yb2 = (TextView) view2.findViewById(R.id.f_yes_img_yb1);
        TextView tv = (TextView) view2.findViewById(R.id.tv_phone_number);
        tv.setText(tvCellNumber.getText().toString());
        //确定
        F_yes_img_yb2.setOnClickListener(this);
        //取消
        F_no_img_yb1.setOnClickListener(this);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup, and 1 restores
     * it.
     */
    public void beijing(float bgAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }
}
