/*
 * Shows the details of one ticket order and lets the user confirm it. onCreate sets up the header
 * and looks up the detail views. initData then posts the order id from the launching intent's "id"
 * extra to MY_ACTIVE_ORDER_DETAIL_URL. On a successful reply with data, it fills in the image,
 * name, times, amounts, order number, pay-channel label and phone number. Tapping the submit
 * button shows a completion toast and closes the screen, and the header's left area also closes
 * it.
 */
package com.raldara.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.ActiveOrderDetailBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class CodeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_begin_time, tv_quantity, tv_total_amount, tv_order_no,
            tv_pay_time, tv_pay_channel, tv_cellphone, tv_name;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_detail);
        initView();
        initData();
    }

    private void initView() {
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View include_top_menu = findViewById(R.id.include_top_menu);

        // The header gets a black title and the top menu gets a white background, so the title
        // stays readable against it.
        header_center.setText("电子票详情");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);

        include_top_menu.setBackgroundResource(R.color.white);


        // The views are found before initData runs, because its callback writes into these fields.
        tv_begin_time = (TextView) findViewById(R.id.tv_text_order_code);
        tv_quantity = (TextView) findViewById(R.id.tv_text_create_time);
        tv_total_amount = (TextView) findViewById(R.id.tv_text_pay_time);
        tv_order_no = (TextView) findViewById(R.id.tv_text_pay_type);
        tv_pay_time = (TextView) findViewById(R.id.tv_text_order_money);
        tv_pay_channel = (TextView) findViewById(R.id.tv_text_discount_money);
        tv_cellphone = (TextView) findViewById(R.id.tv_text_real_pay_money);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_img = (ImageView) findViewById(R.id.iv_img);

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

    }

    private void initData() {
        // The request is tagged with this activity. The id is read from the intent's "id" extra
        // and posted as is.
        OkGo.post(AllUrl.MY_ACTIVE_ORDER_DETAIL_URL).tag(this)
                .params("id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ActiveOrderDetailBean bean = new Gson().fromJson(s, ActiveOrderDetailBean.class);
                // Only a successful reply with non-null data updates the screen. Otherwise the
                // views keep whatever the layout gave them.
                if (bean.isSuccess() && bean.getData()!=null){
                    ActiveOrderDetailBean.DataEntity data = bean.getData();
                    Glide.with(CodeDetailActivity.this).load(data.getHeadUrl())
                            .apply(Utils.glideLoadApplyZhiJiao()).into(iv_img);
                    tv_name.setText(data.getActiveName());
                    // Timestamps are read as milliseconds since the epoch and shown in the
                    // device's time zone as year-month-day hour:minute. For example, 0 shows as
                    // 1970-01-01 00:00 on a device set to UTC.
                    tv_begin_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format
                            (new Date(data.getPrograBeginTimeStamp())));
                    // Concatenating with an empty string turns the number into text for setText.
                    tv_quantity.setText(""+data.getQuantity());
                    tv_total_amount.setText(""+data.getTotalAmount());
                    tv_order_no.setText(data.getOrderNo());
                    tv_pay_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format
                            (new Date(data.getPayDatetime())));
                    // The channel code is mapped to a display label. Calling equals on the
                    // constant means a null channel matches nothing and falls through to the last
                    // label, as any unknown code does.
                    if ("app_ali".equals(data.getPayChannel())){
                        tv_pay_channel.setText("支付宝");
                    }else if ("app_wechat".equals(data.getPayChannel())){
                        tv_pay_channel.setText("微信");
                    }else if ("sce_serve".equals(data.getPayChannel())){
                        tv_pay_channel.setText("团体采购");
                    }else if ("amount".equals(data.getPayChannel())){
                        tv_pay_channel.setText("万心社钱包");
                    }else {
                        tv_pay_channel.setText("万心社支付");
                    }
                    tv_cellphone.setText(data.getCellphone());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            // The toast is shown before finish, and this handler sends no request for the
            // confirmation.
            case R.id.btn_submit:
                Utils.showToast(CodeDetailActivity.this, "验票完成");
                finish();
                break;
        }
    }
}
