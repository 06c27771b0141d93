/*
 * Shows the details of one order whose id arrives in the launching intent under "orderId".
 * onCreate builds the header and reads that id, and every onStart shows a loading dialog and posts
 * the id to the order detail endpoint. The success callback parses the JSON reply with Gson into a
 * MyOderListBean kept in mOderListBeen, then fills the text views and the payment icon from it.
 * Both the success and error callbacks close the dialog. Because the request is made in onStart,
 * the page reloads each time it returns to the foreground.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.MyOderListBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：关联订单
 */
public class AssociationOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; used as the context for the loading dialog and for error
     * toasts.
     */
    private Context mContext;
    private TextView header_center, header_right;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private Intent mIntent;
    private TextView tv_order_details_num, tv_order_details_status, tv_order_time, tv_order_consultant_name, tv_consultant_address, tv_order_user_name, tv_order_user_phone;
    private TextView tv_order_moneny, tv_order_status, tv_order_buytime, tv_order_us_time, tv_order_real_money, tv_order_voucher_money;
    /**
     * Stays "" when the intent has no "orderId" extra, and is then still sent as the "id"
     * parameter.
     */
    private String orderId = "";
    private ImageView iv_pay_month;
    private RelativeLayout rl_consultant_address;
    /**
     * Holds the details parsed from the latest successful response; it is replaced on every
     * reload.
     */
    private MyOderListBean mOderListBeen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_order);
        mContext = this;
        initView();
    }

    /**
     * The dialog is opened here and closed only by the request callbacks, so each showDialog is
     * paired with exactly one callback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showDialog(mContext, "");
        getOrderDetails();
    }

    /**
     * Binds the header and detail views, sets the header title and the "联系客服" text in white, and
     * hooks the back image to this listener.
     */
    private void initView() {
        mIntent = new Intent();
        header_center = findViewById(R.id.header_center);
        header_left = findViewById(R.id.header_left);
        iv_left_img = findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        header_right = findViewById(R.id.header_right);
        tv_order_details_num= findViewById(R.id.tv_order_details_num);
        tv_order_details_status= findViewById(R.id.tv_order_details_status);
        tv_order_time= findViewById(R.id.tv_order_time);
        tv_order_consultant_name= findViewById(R.id.tv_order_consultant_name);
        tv_consultant_address= findViewById(R.id.tv_consultant_address);
        tv_order_user_name= findViewById(R.id.tv_order_user_name);
        tv_order_user_phone= findViewById(R.id.tv_order_user_phone);
        tv_order_moneny= findViewById(R.id.tv_order_moneny);
        tv_order_status= findViewById(R.id.tv_order_status);
        tv_order_buytime= findViewById(R.id.tv_order_buy_time);
        tv_order_us_time= findViewById(R.id.tv_order_us_time);
        rl_consultant_address= findViewById(R.id.rl_consultant_address);
        tv_order_voucher_money= findViewById(R.id.tv_order_voucher_money);
        tv_order_real_money= findViewById(R.id.tv_order_real_money);
        iv_pay_month= findViewById(R.id.iv_pay_month);
        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_center.setText("关联订单");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        iv_left_img.setOnClickListener(this);
        // Runs last so orderId is set before onStart sends the first request.
        getIntentData();
    }

    /**
     * 获取从上一个页面传递过来的值
     */
    private void getIntentData() {
        // Only a non-null extra replaces the default, so an absent extra leaves orderId as "".
        if (getIntent().getStringExtra("orderId") != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the page.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }
    /**
     * Posts the order id as form parameter "id" and tags the request with this activity.
     */
    private void getOrderDetails() {
        String url = AllUrl.DEBUG + "/api_order/detail";
        OkGo.post(url).tag(this).params("id",orderId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closed before parsing so the dialog goes away even when the body is null or
                // parsing throws.
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The "code" field arrives as a string and is parsed to an int; only 2000
                        // leads to rendering, and any other code shows the server's "message" as a
                        // toast.
                        if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            // Re-serialises the "data" object to a string so Gson can bind it to
                            // MyOderListBean.
                            mOderListBeen = gson.fromJson(data.toString(), new TypeToken<MyOderListBean>() {
                            }.getType());
                            // Duration fields get a unit suffix; for example, a consult time of 45
                            // shows "45分钟".
                            tv_order_us_time.setText(mOderListBeen.getRealConsultTime() + "分钟");//咨询时长
                            tv_order_details_num.setText(mOderListBeen.getOrderNo());//订单编号
                            String serviceName = mOderListBeen.getServiceName();
                            // The consultant address row is shown only for the "线下咨询" service name
                            // and hidden for every other value, including null.
                            if ("线下咨询".equals(serviceName)) {
                                rl_consultant_address.setVisibility(View.VISIBLE);
                            } else {
                                rl_consultant_address.setVisibility(View.GONE);
                            }
                            tv_order_details_status.setText(serviceName);//服务类型
                            tv_order_consultant_name.setText(mOderListBeen.getCounselor().getName());//咨询师名字
                            tv_consultant_address.setText(mOderListBeen.getCounselor().getAddress());//咨询师地址
                            tv_order_user_name.setText(mOderListBeen.getRealName());//用户名字
                            tv_order_user_phone.setText(mOderListBeen.getCellphone());//用户电话
                            // The order amount shows as "number元" and the paid and voucher amounts
                            // as "￥number元"; for example, a total of 80 shows "￥80元".
                            tv_order_moneny.setText(mOderListBeen.getRealAmount() + "元");//订单金额
                            tv_order_status.setText(mOderListBeen.getStatusName());//订单状态
                            tv_order_buytime.setText(mOderListBeen.getDuration() + "分钟");//购买时长
                        tv_order_real_money.setText("￥"+mOderListBeen.getTotalAmount()+"元");//实付
                        tv_order_voucher_money.setText("￥"+mOderListBeen.getCardAmount()+"元");//抵用券
                            //支付方式对应的图片显示
                            String payChannel = mOderListBeen.getPayChannel();
                            // Combined channels ending in "_mdiscount" reuse the icon of their
                            // base channel, and an unmatched channel leaves the image as it was.
                            if ("app_wechat".equals(payChannel)) {
                                iv_pay_month.setImageResource(R.mipmap.icon_orderpay_wexin);
                            } else if ("app_ali".equals(payChannel)) {
                                iv_pay_month.setImageResource(R.mipmap.icon_orderpay_zhifubao);
                            } else if ("app_mdiscount".equals(payChannel)) {
                                iv_pay_month.setImageResource(R.mipmap.icon_orderpay_kaquan);
                            } else if ("app_ali_mdiscount".equals(payChannel)) {
                                iv_pay_month.setImageResource(R.mipmap.icon_orderpay_zhifubao);
                            } else if ("app_wechat_mdiscount".equals(payChannel)) {
                                iv_pay_month.setImageResource(R.mipmap.icon_orderpay_wexin);
                            }
                            // The booking day is read as epoch milliseconds and formatted as a
                            // year-month-day date in the device's default time zone.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // When the day is empty or null the time row is left unchanged.
                            if (!TextUtils.isEmpty(mOderListBeen.getStartBespeakDay())) {
                                Long timestamp = new Long(mOderListBeen.getStartBespeakDay());
                                // The text is the date, two spaces, then start and end times
                                // joined by "~", such as "date  09:00~10:00".
                                tv_order_time.setText(sdf.format(new Date(timestamp)) + "  " + mOderListBeen.getStartTime() + "~" + mOderListBeen.getEndTime());
                            }
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged, and views filled before the failure
                        // keep their new values.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog is closed on network failure too; no message is shown to the user.
                closeDialog();
            }
        });
    }
}
