/*
 * Shows the details of one consultation order from the counselor's side. onCreate binds the views
 * and reads the order id from the launching intent. Each onStart shows a loading dialog and posts
 * that id, with userType "counselor", to the order-detail endpoint. On a "2000" code the callback
 * parses "data" into a MyOderListBean and fills the views, showing or hiding the address and
 * company rows; any other code shows the server's message in a toast. The back arrow finishes the
 * activity.
 */
package com.raldara.activity.consultant;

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
 * Acts as its own click listener; only the back arrow image is registered with it.
 */
public class MyConsultantDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private Intent mIntent;

    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;

    private TextView tv_order_details_num;
    private TextView tv_order_time;
    private TextView tv_order_consultant_name;
    private TextView tv_consultant_address;
    private TextView tv_order_user_name;
    private TextView tv_order_user_phone;
    private TextView tv_order_moneny;
    private TextView tv_order_status;
    private TextView tv_order_details_status;
    private TextView tv_order_details_type;
    private TextView tv_order_details_company;
    private TextView tv_question;
    private RelativeLayout rl_company_name;
    private RelativeLayout rl_consultant_address;

    /**
     * Starts as an empty string, so if the intent has no "orderId" extra the detail request is
     * sent with an empty id.
     */
    private String orderId="";

    /**
     * Holds the most recently parsed order; each successful reply replaces it.
     */
    private MyOderListBean mOderListBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consultat_list_details);
        mContext = this;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate, so the details reload every time the screen
        // becomes visible again; both onSuccess and onError close this dialog.
        showDialog(mContext,"");
        getOrderDetails();
    }

    private void initView() {
        mIntent =new Intent();
        header_center =(TextView)findViewById(R.id.header_center);
        header_left =(LinearLayout)findViewById(R.id.header_left);
        iv_left_img =(ImageView)findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_order_details_num =(TextView)findViewById(R.id.tv_order_details_num);
        tv_order_details_status = (TextView) findViewById(R.id.tv_order_details_status);
        tv_order_time =(TextView)findViewById(R.id.tv_order_time);
        tv_order_consultant_name =(TextView)findViewById(R.id.tv_order_consultant_name);
        tv_consultant_address =(TextView)findViewById(R.id.tv_consultant_address);
        tv_order_user_name =(TextView)findViewById(R.id.tv_order_user_name);
        tv_order_user_phone =(TextView)findViewById(R.id.tv_order_user_phone);
        tv_order_moneny =(TextView)findViewById(R.id.tv_order_moneny);
        tv_order_status =(TextView)findViewById(R.id.tv_order_status);
        tv_question =(TextView)findViewById(R.id.tv_question);
        rl_consultant_address=(RelativeLayout)findViewById(R.id.rl_consultant_address);//地址
        tv_order_details_type=(TextView)findViewById(R.id.tv_order_details_type);
        tv_order_details_company=(TextView)findViewById(R.id.tv_order_details_company);
        rl_company_name =(RelativeLayout)findViewById(R.id.rl_company_name);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("订单详情");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);

        iv_left_img.setOnClickListener(this);

        // Called from initView, which runs in onCreate, so orderId is set before onStart sends the
        // request.
        getIntentData();
    }

    private void getOrderDetails() {
        // tag(this) groups the request under this activity, so OkGo can cancel it by tag.
        OkGo.post(AllUrl.DEBUG+"/api_order/detail")
                .tag(this)
                .params("id",orderId)
                .params("userType","counselor")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closed before parsing, so the dialog goes away even when the body is
                        // null or malformed.
                        closeDialog();
                        if (s !=null){
                            try {
                                JSONObject jsonObject =new JSONObject(s);
                                // getString turns a numeric code into text, so both 2000 and
                                // "2000" in the JSON match here.
                                if ("2000".equals(jsonObject.getString("code"))){
                                    JSONObject data =jsonObject.getJSONObject("data");
                                    Gson gson =new Gson();
                                    // Gson maps the fields of the "data" object onto the bean
                                    // through the TypeToken's type.
                                    mOderListBeen =gson.fromJson(data.toString(),new TypeToken<MyOderListBean>(){}.getType());
                                    tv_order_details_num.setText(mOderListBeen.getOrderNo());
                                    mOderListBeen.getServiceName();
                                    //服务类型
                                    if ("4".equals(mOderListBeen.getServiceType())){
                                        // The address row appears only for service type "4", which
                                        // is also the offline case labelled below.
                                        rl_consultant_address.setVisibility(View.VISIBLE);
                                    }else{
                                        rl_consultant_address.setVisibility(View.GONE);
                                    }
                                    // Types "2", "3" and "4" get a label; any other value leaves
                                    // the view's existing text.
                                    if ("2".equals(mOderListBeen.getServiceType())){
                                        tv_order_details_status.setText("电话咨询");
                                    }else if ("3".equals(mOderListBeen.getServiceType())){
                                        tv_order_details_status.setText("视频咨询");
                                    }else if ("4".equals(mOderListBeen.getServiceType())){
                                        tv_order_details_status.setText("线下咨询");
                                    }
                                    // Concatenating with an empty string turns the value into a
                                    // String before setText.
                                    tv_question.setText(""+mOderListBeen.getProblemReason());
                                    // Reads the name from the nested counselor object in the
                                    // response.
                                    tv_order_consultant_name.setText(mOderListBeen.getCounselor().getName());
                                    tv_consultant_address.setText(mOderListBeen.address);
                                    tv_order_user_name.setText(mOderListBeen.getRealName());
                                    tv_order_user_phone.setText(mOderListBeen.getCellphone());
                                    // Appends the yuan sign to the amount, so 199 is shown as
                                    // "199元".
                                    tv_order_moneny.setText(mOderListBeen.getRealAmount()+"元");
                                    tv_order_status.setText(mOderListBeen.getStatusName());
                                    tv_order_details_type.setText(mOderListBeen.getOrderUserType());
                                    // The company row and its name appear only when the user type
                                    // equals the enterprise-user label exactly.
                                    if ("企业用户".equals(mOderListBeen.getOrderUserType())){
                                        rl_company_name.setVisibility(View.VISIBLE);
                                        tv_order_details_company.setText(mOderListBeen.getEpName());
                                    }else{
                                        rl_company_name.setVisibility(View.GONE);
                                    }
                                    // Formats a date only; the pattern uses the device's default
                                    // time zone.
                                    SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
                                    if (!TextUtils.isEmpty(mOderListBeen.getStartBespeakDay())){
                                        // The booking day arrives as a string of epoch
                                        // milliseconds. The view shows the formatted date, two
                                        // spaces, then start~end, such as a date followed by "
                                        // 09:00~10:00". When the day is empty, the time view keeps
                                        // its layout text.
                                        Long timestamp =new Long(mOderListBeen.getStartBespeakDay());
                                        tv_order_time.setText(format.format(new Date(timestamp.longValue()))+"  "+
                                                mOderListBeen.getStartTime()+"~"+mOderListBeen.getEndTime());
                                    }

                                }else{
                                    // Any code other than "2000" shows only the server's
                                    // "message"; the views are not changed.
                                    Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A JSON error is only logged, so the views keep whatever they
                                // showed before.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or HTTP error the dialog is closed and no message is shown.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }
    //获取传递过来的数据
    private void getIntentData() {
        // Only a non-null extra replaces the empty-string default.
        if (getIntent().getStringExtra("orderId")!=null){
            orderId = getIntent().getStringExtra("orderId");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This is the only view whose click listener is set, so it is the only case handled.
            case R.id.iv_left_img:
                finish();
                break;
        }
    }
}
