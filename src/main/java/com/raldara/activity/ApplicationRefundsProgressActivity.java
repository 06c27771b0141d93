/*
 * Shows the refund progress of one order as a four-step timeline, filled from a single server
 * request. onCreate finds the views and reads the order id and amount from the launching Intent,
 * then shows a loading dialog and posts the order id. The success callback writes each refund log
 * entry into its step's name, date and time labels, then colours dots, connectors and labels up to
 * the step named by the overall last status. The header's right text and back image are handled by
 * the activity's own click listener.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so onClick handles both the contact-support header text and the
 * back arrow by view id.
 */
public class ApplicationRefundsProgressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the dialog, toast and phone helpers get the activity as context, also from inside
     * the anonymous StringCallback, where this is the callback and not the activity.
     */
    private Context mContext;
    Intent mIntent;
    //头布局
    private View ic_match_consultant;
    private ImageView iv_left_img;//返回
    private TextView header_center;
    private LinearLayout header_left;
    private TextView header_right;

    /**
     * Replaced in getIntetData by the "orderId" extra, which is null if the launching Intent lacks
     * it, then sent as the only request parameter.
     */
    private String orderId = "";
    /**
     * Used only to build the refund amount label; it is not parsed as a number.
     */
    private String orderMoney = "";

    /**
     * Connector lines between timeline steps; any the final status does not reach keep their
     * layout colour.
     */
    private View view_one,view_two_left,view_two_right,view_three,view_one_left,view_four;
    /**
     * Step dots: the current step gets icon_progress_now and each step already passed gets
     * icon_progress_pass.
     */
    private ImageView iv_dots_one,iv_dots_two,iv_dots_three,iv_dots_four;
    /**
     * Labels per step: four is the application, one the platform decision, two the bank
     * acceptance, three the final result; each step has a name, date and time label.
     */
    private TextView tv_refunds_status,tv_one_platform_name,tv_one_platform_date,tv_one_platform_time,
            tv_two_platform_name,tv_two_platform_date,tv_two_platform_time,
            tv_three_platform_name,tv_three_platform_date,tv_three_platform_time,
            tv_refunds_money,tv_four_platform_date,tv_four_platform_time,tv_four_platform_name,tv_pay_status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_refunds_progress);
        // Set before initView and the request, because both the dialog and the callbacks read
        // mContext.
        mContext = this;
        // Must run before lookRefundsProgress, since it ends by calling getIntetData, which fills
        // orderId for the request body.
        initView();
        // The dialog stays up until onSuccess or onError calls closeDialog.
        showDialog(mContext, "");
        lookRefundsProgress();
    }

    private void initView() {
        // Created here but not read anywhere else in this class.
        mIntent = new Intent();
        header_center = (TextView) this.findViewById(R.id.header_center);
        header_left = (LinearLayout) this.findViewById(R.id.header_left);
        ic_match_consultant = this.findViewById(R.id.ic_match_consultant);
        iv_left_img = (ImageView) this.findViewById(R.id.iv_left_img);
        // Only the arrow image, not the header_left container around it, is wired to onClick, so
        // that is what closes the screen.
        iv_left_img.setOnClickListener(this);

        view_one = this.findViewById(R.id.view_one);
        view_two_left = this.findViewById(R.id.view_two_left);
        view_two_right = this.findViewById(R.id.view_two_right);
        view_three = this.findViewById(R.id.view_three);
        iv_dots_one = (ImageView) this.findViewById(R.id.iv_dots_one);
        iv_dots_two = (ImageView) this.findViewById(R.id.iv_dots_two);
        iv_dots_three = (ImageView) this.findViewById(R.id.iv_dots_three);
        tv_refunds_status = (TextView) this.findViewById(R.id.tv_refunds_status);
        tv_one_platform_name = (TextView) this.findViewById(R.id.tv_one_platform_name);
        tv_one_platform_date = (TextView) this.findViewById(R.id.tv_one_platform_date);
        tv_one_platform_time = (TextView) this.findViewById(R.id.tv_one_platform_time);
        tv_two_platform_name = (TextView) this.findViewById(R.id.tv_two_platform_name);
        tv_two_platform_date = (TextView) this.findViewById(R.id.tv_two_platform_date);
        tv_two_platform_time = (TextView) this.findViewById(R.id.tv_two_platform_time);
        tv_three_platform_name = (TextView) this.findViewById(R.id.tv_three_platform_name);
        tv_three_platform_date = (TextView) this.findViewById(R.id.tv_three_platform_date);
        tv_three_platform_time = (TextView) this.findViewById(R.id.tv_three_platform_time);
        tv_refunds_money = (TextView) this.findViewById(R.id.tv_refunds_money);
        tv_four_platform_date = (TextView) this.findViewById(R.id.tv_four_platform_date);
        tv_four_platform_time = (TextView) this.findViewById(R.id.tv_four_platform_time);
        tv_four_platform_name = (TextView) this.findViewById(R.id.tv_four_platform_name);

        tv_pay_status = (TextView) this.findViewById(R.id.tv_pay_status);//支付方式

        view_one_left = this.findViewById(R.id.view_one_left);
        view_four = this.findViewById(R.id.view_four);
        iv_dots_four = (ImageView) this.findViewById(R.id.iv_dots_four);


        header_right = (TextView) this.findViewById(R.id.header_right);
        // Turns the header's right text into a tappable contact-support entry whose clicks reach
        // onClick as R.id.header_right.
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.BLACK);
        header_right.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("退款进度");
        header_center.setTextColor(Color.BLACK);
        // Gives the shared header layout a white background for this screen.
        ic_match_consultant.setBackgroundResource(R.color.white);


        // Called last because it writes into tv_refunds_money, which must already be looked up
        // above.
        getIntetData();
    }
    //获取数据
    private void getIntetData() {
        orderId = getIntent().getStringExtra("orderId");
        orderMoney = getIntent().getStringExtra("orderMoney");
        // The amount is shown as received between the currency sign and the unit; for an extra of
        // "12.50" the label becomes "￥12.50元".
        tv_refunds_money.setText("￥"+orderMoney+"元");

    }

    /**
     * Posts orderId to the record_detail endpoint and fills the timeline from the reply; all view
     * updates happen inside the callback, so nothing changes on screen until the server answers.
     */
    private void lookRefundsProgress() {
        OkGo.post(AllUrl.DEBUG+"/api_order/record_detail").
                tag(this)
                .params("orderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closed before parsing so the dialog goes away even when the body is
                        // null, has a non-2000 code or throws while being parsed.
                        closeDialog();
                        if (s != null){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The code field is read as a string and compared as an int; only
                                // 2000 counts as success, any other value shows the server's
                                // message as a toast.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000){
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    //支付方式
                                    String payChannel = dataObject.getString("payChannel");
                                    if ("app_wechat".equals(payChannel)){
                                        tv_pay_status.setText("微信支付");
                                    }else if ("app_ali".equals(payChannel)){
                                        tv_pay_status.setText("支付宝支付");
                                    }else if ("app_mdiscount".equals(payChannel)){
                                        tv_pay_status.setText("卡券支付");
                                    }else if ("app_ali_mdiscount".equals(payChannel)){
                                        tv_pay_status.setText("支付宝支付");
                                    }else if ("app_wechat_mdiscount".equals(payChannel)){
                                        tv_pay_status.setText("微信支付");
                                    }

                                    // Each entry of logList carries status, applyDate and result;
                                    // status picks the step whose labels the entry fills.
                                    JSONArray jsonArray = dataObject.getJSONArray("logList");
                                    // One formatter serves every entry; its pattern puts a single
                                    // space between the date part and the time part.
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//传入的时间戳
                                    // Entries are applied in array order, so when two entries
                                    // target the same step (through and refuse both write step
                                    // one, success and fail both write step three) the later one
                                    // wins.
                                    for (int i = 0; i <jsonArray.length() ; i++) {
                                        String status = jsonArray.getJSONObject(i).getString("status");
                                        // An application entry fills step four, the first step of
                                        // the timeline.
                                        if ("application".equals(status)){//申请中
                                            String applyDates = jsonArray.getJSONObject(i).getString("applyDate");
                                            // applyDate is read as milliseconds since the epoch
                                            // and formatted in the device's default time zone.
                                            Long time = new Long(applyDates);
                                            String d = formatter.format(new Date(time));
                                            // The split yields two pieces, the yyyy-MM-dd part in
                                            // arr[0] and the HH:mm:ss part in arr[1], for the date
                                            // and time labels.
                                            String[] arr=d.split("\\s+");//正则2个空格都可以
                                            tv_four_platform_name.setText(jsonArray.getJSONObject(i).getString("result"));
                                            tv_four_platform_date.setText(arr[0]);
                                            tv_four_platform_time.setText(arr[1]);
                                        }else if ("through".equals(status)){//平台通过
                                            String applyDates = jsonArray.getJSONObject(i).getString("applyDate");
                                            Long time = new Long(applyDates);
                                            String d = formatter.format(new Date(time));
                                            String[] arr=d.split("\\s+");//正则2个空格都可以
                                            tv_one_platform_name.setText(jsonArray.getJSONObject(i).getString("result"));
                                            tv_one_platform_date.setText(arr[0]);
                                            tv_one_platform_time.setText(arr[1]);
                                            //银行受理
                                            tv_two_platform_name.setText("银行受理");
                                            tv_two_platform_date.setText(arr[0]);
                                            tv_two_platform_time.setText(arr[1]);
                                        }else if ("refuse".equals(status)){//平台拒绝
                                            String applyDates = jsonArray.getJSONObject(i).getString("applyDate");
                                            Long time = new Long(applyDates);
                                            String d = formatter.format(new Date(time));
                                            String[] arr=d.split("\\s+");//正则2个空格都可以
                                            tv_one_platform_name.setText(jsonArray.getJSONObject(i).getString("result"));
                                            tv_one_platform_date.setText(arr[0]);
                                            tv_one_platform_time.setText(arr[1]);
                                        }else if ("success".equals(status)){//成功
                                            String applyDates = jsonArray.getJSONObject(i).getString("applyDate");
                                            Long time = new Long(applyDates);
                                            String d = formatter.format(new Date(time));
                                            String[] arr=d.split("\\s+");//正则2个空格都可以
                                            tv_three_platform_name.setText(jsonArray.getJSONObject(i).getString("result"));
                                            tv_three_platform_date.setText(arr[0]);
                                            tv_three_platform_time.setText(arr[1]);
                                        }else if ("fail".equals(status)){//失败
                                            String applyDates = jsonArray.getJSONObject(i).getString("applyDate");
                                            Long time = new Long(applyDates);
                                            String d = formatter.format(new Date(time));
                                            String[] arr=d.split("\\s+");//正则2个空格都可以
                                            tv_three_platform_name.setText(jsonArray.getJSONObject(i).getString("result"));
                                            tv_three_platform_date.setText(arr[0]);
                                            tv_three_platform_time.setText(arr[1]);
                                        }
                                    }
                                    // Colouring follows lastStatus alone, not the log entries; a
                                    // value other than the five handled below leaves the status
                                    // text, dots, lines and label colours as the layout set them.
                                    String lastStatus = dataObject.getString("lastStatus");
                                    // Only step four is reached: its dot becomes the current
                                    // marker and its labels get the highlight colour, with no
                                    // connector coloured.
                                    if ("application".equals(lastStatus)){
                                        tv_refunds_status.setText("申请中");
                                        //只加到第一步申请中
                                        //4
                                        iv_dots_four.setImageResource(R.mipmap.icon_progress_now);
                                        tv_four_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_time.setTextColor(0xFF2FCCAB);

                                    }else if ("through".equals(lastStatus)){
                                        tv_refunds_status.setText("退款中");
                                        //加到第二步退款中
                                        //1,2
                                        iv_dots_one.setImageResource(R.mipmap.icon_progress_pass);
                                        iv_dots_two.setImageResource(R.mipmap.icon_progress_now);
                                        //4
                                        iv_dots_four.setImageResource(R.mipmap.icon_progress_pass);
                                        view_four.setBackgroundColor(0xFF2FCCAB);

                                        view_one_left.setBackgroundColor(0xFF2FCCAB);
                                        view_one.setBackgroundColor(0xFF2FCCAB);
                                        view_two_left.setBackgroundColor(0xFF2FCCAB);

                                        tv_four_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_one_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_two_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_two_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_two_platform_time.setTextColor(0xFF2FCCAB);

                                    }else if ("success".equals(lastStatus)){
                                        tv_refunds_status.setText("退款成功");
                                        //加到第三步退款成功
                                        //1,2,3
                                        iv_dots_one.setImageResource(R.mipmap.icon_progress_pass);
                                        iv_dots_two.setImageResource(R.mipmap.icon_progress_pass);
                                        iv_dots_three.setImageResource(R.mipmap.icon_progress_now);
                                        //4
                                        iv_dots_four.setImageResource(R.mipmap.icon_progress_pass);
                                        view_four.setBackgroundColor(0xFF2FCCAB);

                                        view_one_left.setBackgroundColor(0xFF2FCCAB);
                                        view_one.setBackgroundColor(0xFF2FCCAB);
                                        view_two_left.setBackgroundColor(0xFF2FCCAB);
                                        view_two_right.setBackgroundColor(0xFF2FCCAB);
                                        view_three.setBackgroundColor(0xFF2FCCAB);

                                        tv_four_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_one_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_two_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_two_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_two_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_three_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_three_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_three_platform_time.setTextColor(0xFF2FCCAB);

                                    }else if ("refuse".equals(lastStatus)){
                                        tv_refunds_status.setText("平台拒绝");
                                        //加到第二步退款失败
                                        //1
                                        iv_dots_one.setImageResource(R.mipmap.icon_progress_now);
                                        //4
                                        iv_dots_four.setImageResource(R.mipmap.icon_progress_pass);
                                        view_four.setBackgroundColor(0xFF2FCCAB);

                                        view_one_left.setBackgroundColor(0xFF2FCCAB);
                                        view_one.setBackgroundColor(0xFF2FCCAB);

                                        tv_four_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_one_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_time.setTextColor(0xFF2FCCAB);

                                    }else if ("fail".equals(lastStatus)){
                                        tv_refunds_status.setText("退款失败");
                                        //加到第三步退款失败
                                        //1,2,3
                                        iv_dots_one.setImageResource(R.mipmap.icon_progress_pass);
                                        iv_dots_two.setImageResource(R.mipmap.icon_progress_pass);
                                        iv_dots_three.setImageResource(R.mipmap.icon_progress_now);
                                        //4
                                        iv_dots_four.setImageResource(R.mipmap.icon_progress_pass);
                                        view_four.setBackgroundColor(0xFF2FCCAB);

                                        view_one_left.setBackgroundColor(0xFF2FCCAB);
                                        view_one.setBackgroundColor(0xFF2FCCAB);
                                        view_two_left.setBackgroundColor(0xFF2FCCAB);
                                        view_two_right.setBackgroundColor(0xFF2FCCAB);
                                        view_three.setBackgroundColor(0xFF2FCCAB);

                                        tv_four_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_four_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_one_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_one_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_two_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_two_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_two_platform_time.setTextColor(0xFF2FCCAB);

                                        tv_three_platform_name.setTextColor(0xFF2FCCAB);
                                        tv_three_platform_date.setTextColor(0xFF2FCCAB);
                                        tv_three_platform_time.setTextColor(0xFF2FCCAB);

                                    }

                                }else {
                                    // Shown when the code is not 2000, and the timeline keeps its
                                    // layout state.
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }

                            } catch (JSONException e) {
                                // Only logged; labels set before the failing field keep their new
                                // values and the dialog is already closed.
                                e.printStackTrace();
                            }

                        }
                    }


                    //请求异常回调
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Dismisses the loading dialog on a failed request; no message is shown
                        // and the timeline keeps its layout state.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two views given this listener in initView reach it.
        switch (v.getId()) {
            case R.id.header_right:
                // Starts a phone call to support through the shared utility.
                Utils.callPhone(mContext,"");
                break;
            case R.id.iv_left_img:
                // Closes this screen and returns to the previous one.
                finish();
                break;
        }
    }

    private final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;


}
