/*
 * Holds a loading screen while it asks the server to confirm a WeChat payment, then routes to a
 * result. initView stores the activity in the static instance, reads the payment kind from shared
 * preferences and the baseCode extra, shows the loading dialog and calls weixinResult.
 * weixinResult picks the notify path from that kind. Its callback combines the server code with
 * baseCode: only code 2000 together with baseCode 0 counts as success. Each kind then opens its
 * own follow-up screen or just finishes with a toast.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.add_activity.Order_payment_successActivity;
import com.raldara.activity.add_activity.Original_price_payActivity;
import com.raldara.activity.add_activity.Test_payment_Activity;
import com.raldara.activity.room.BookedRoomErrorActivity;
import com.raldara.activity.room.BookedRoomOkActivity;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.utils.MyTools;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultLoadingActivity extends BaseActivity {
	/**
	 * Set to the current screen in initView and not reset in this class.
	 */
	public static PayResultLoadingActivity instance;
	Intent mIntent;
	RequestParams params;
	RestTemplate mRestTemplate;
	private int baseCode;
	private String payType = "";
	private TextView header_center;
	private View ic_match_consultant;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result_loading);
		initView();
	}

	private void initView() {
		mIntent = new Intent();
		instance = this;
		// The payment kind is either "room" or a notify path string; both forms are compared in
		// weixinResult and in the callback.
		payType = MyTools.getSharePreStr(this,"USER_DATE","wechat_pay_type");
		mRestTemplate = new RestTemplate(this);
		// Defaults to -1 when the extra is absent, which every branch below treats as failure
		// because only 0 counts as success.
		baseCode = getIntent().getIntExtra("baseCode", -1);
		header_center = (TextView) findViewById(R.id.header_center);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		header_center.setText("支付");
		header_center.setTextColor(Color.parseColor("#000000"));
		ic_match_consultant.setBackgroundColor(getResources().getColor(R.color.white));
		showDialog(this,"");
		weixinResult();
	}

	/**
	 * 微信支付返回
	 */
	private void weixinResult() {
		// Choosing the path: "room" selects the room path, and the two path strings are matched
		// verbatim. Any other value, including the empty default, falls through to the
		// active-order path, so the initial value here is always replaced.
		String path="/test_order_wechat/client_synchro_notify";
		if("room".equals(payType)){
			path="/room_order_api_wechat_pay/client_synchro_notify";
		}else if("/active_order_wechat/wechat_async_notify".equals(payType)){
			path="/active_order_wechat/wechat_async_notify";
		}else if("/test_order_wechat/client_synchro_notify".equals(payType)){
			path="/test_order_wechat/client_synchro_notify";
		}else {
			path="/active_order_wechat/wechat_async_notify";
		}
		OkGo.<String>post(AllUrl.DEBUG + path)
				.tag(this)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response response1) {
						closeDialog();
						if (response != null) {
							try {
								JSONObject mresultJSON = new JSONObject(response);
								// The code field is read as a string and parsed to an int; only
								// 2000 goes on to the payment-kind branches, and any other code
								// finishes with the server's message as a toast.
								int baseErrCode = Integer.parseInt(mresultJSON.getString("code"));
								if (baseErrCode == 2000) {
									if("room".equals(payType)){
										// For example, payType "room", code 2000 and baseCode 0
										// open BookedRoomOkActivity; any other baseCode opens
										// BookedRoomErrorActivity, and both finish this screen.
										if (baseCode == 0) {
											mIntent.setClass(PayResultLoadingActivity.this, BookedRoomOkActivity.class);
											startActivity(mIntent);
											finish();
										} else {//订单异常标识
											mIntent.setClass(PayResultLoadingActivity.this, BookedRoomErrorActivity.class);
											startActivity(mIntent);
											finish();
										}
									}else if("/test_order_wechat/client_synchro_notify".equals(payType)){
										if (baseCode == 0) {
											// Passes the test's name, id and price read from
											// static fields of Test_payment_Activity, then
											// finishes that screen's stored instance and this one.
											startActivity(new Intent(PayResultLoadingActivity.this, FfxlTestActivity.class).
													putExtra("name",Test_payment_Activity.name).
													putExtra("testId",Test_payment_Activity.sclId).putExtra("discountPrice",Test_payment_Activity.discountPrice));
											Toast.makeText(PayResultLoadingActivity.this,"亲，支付成功，开始测试吧",Toast.LENGTH_SHORT).show();
											Test_payment_Activity.instance.finish();
											finish();
										} else {//订单异常标识
											finish();
											Toast.makeText(PayResultLoadingActivity.this,"支付失败，请稍后重试",Toast.LENGTH_SHORT).show();
										}
									}else if("/active_order_wechat/wechat_async_notify".equals(payType)){
										if (baseCode == 0) {
											// The success screen receives "payTag" inside a Bundle
											// and the order id as a separate extra.
											Intent intent = new Intent(PayResultLoadingActivity.this, Order_payment_successActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("payTag", "微信");
											intent.putExtra("id", Original_price_payActivity.orderId);
											intent.putExtras(bundle);
											startActivity(intent);
											// Same as the test path: the order id and instance
											// come from Original_price_payActivity's static
											// fields (no instance when ActiveOrderPayActivity paid).
											if (Original_price_payActivity.instance != null) Original_price_payActivity.instance.finish();
											finish();
											Toast.makeText(PayResultLoadingActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
										} else {//订单异常标识
											finish();
											Toast.makeText(PayResultLoadingActivity.this,"支付失败，请稍后重试",Toast.LENGTH_SHORT).show();
										}
									}else {
										// Other payments (zheng_nian_order, shou_x_send_red_packet)
										// only report the result.
										if (baseCode == 0) {
											finish();
											Toast.makeText(PayResultLoadingActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
										} else {//订单异常标识
											finish();
											Toast.makeText(PayResultLoadingActivity.this,"支付失败，请稍后重试",Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									finish();
									Toast.makeText(PayResultLoadingActivity.this,mresultJSON.getString("message"),Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// On a JSON error the stack trace is printed and the screen stays
								// open, with the dialog already closed.
								e.printStackTrace();

							}
						}

					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// A network or HTTP error only closes the dialog; the screen stays open
						// without showing a result.
						closeDialog();
					}
				});

	}


}
