/*
 * Shows, read-only, which weekdays one schedule repeats on. onCreate runs initView, opens a
 * loading dialog and calls getScheduleDetail, which posts the id to the schedule detail endpoint.
 * If the reply's week is null, iv_yongbu is marked checked. Otherwise each recognised weekday name
 * in the week array checks its own icon and sets iv_yongbu to unchecked. The back arrow finishes
 * the activity.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookScheduleDeatialsForActivity extends BaseActivity implements View.OnClickListener{

	private View ic_match_consultant;
	private TextView header_center;
	private LinearLayout header_left;
	private ImageView iv_left_img;
	private Context mContext;
	private ImageView iv_friday;
	private ImageView iv_monday;
	private ImageView iv_saturday;
	private ImageView iv_sunday;
	private ImageView iv_thurs;
	private ImageView iv_tues;
	private ImageView iv_wednesday;
	/**
	 * Checked only when the server's week field reads "null", and unchecked as soon as any
	 * recognised weekday is found in the array.
	 */
	private ImageView iv_yongbu;
	Intent mIntent;
	/**
	 * The empty default is overwritten by getIntentData. If the intent has no "scheduleId" extra,
	 * this becomes null, and that value is sent as the "id" parameter.
	 */
	private String scheduleId = "";
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_my_schedule_for);
		mContext = this;
		initView();
		showDialog(mContext , "");
		// This only loads the schedule detail. scheduleId is already set because initView reads
		// the intent first.
		getScheduleDetail();
	}

	private void initView(){
		mIntent = new Intent();
		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		iv_monday = (ImageView) findViewById(R.id.iv_monday);
		iv_tues = (ImageView) findViewById(R.id.iv_tues);
		iv_wednesday = (ImageView) findViewById(R.id.iv_wednesday);
		iv_thurs = (ImageView) findViewById(R.id.iv_thurs);
		iv_friday = (ImageView) findViewById(R.id.iv_friday);
		iv_saturday = (ImageView) findViewById(R.id.iv_saturday);
		iv_sunday = (ImageView) findViewById(R.id.iv_sunday);
		iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		iv_yongbu = (ImageView) findViewById(R.id.iv_yongbu);
		iv_left_img.setOnClickListener(this);
		header_left.setVisibility(View.VISIBLE);
		header_center.setText("循环设置");
		header_center.setTextColor(getResources().getColor(R.color.all_three));
		ic_match_consultant.setBackgroundColor(Color.WHITE);
		getIntentData();
	}

	//获取数据
	private void getIntentData(){

		// LookScheduleDetailsActivity supplies this extra with the schedule's id when its repeat
		// row is tapped.
		scheduleId = getIntent().getStringExtra("scheduleId");
	}

	//获取信息
	private void getScheduleDetail(){
		PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_schedule/detail").tag(this);
		request.params("id" , scheduleId).execute(new StringCallback() {
			@Override
			public void onSuccess (String s, Call call, Response response) {
				closeDialog();
				if(s!=null){
					try {
						JSONObject jsonObject = new JSONObject(s);
						// A code other than 2000 shows the server's message as a toast, and every
						// icon keeps its layout default.
						if(Integer.parseInt(jsonObject.getString("code")) == 2000){
							JSONObject data = jsonObject.getJSONObject("data");
							// org.json's getString turns a JSON null into the text "null", so both
							// a JSON null and the literal string "null" take this branch. An empty
							// array takes the other branch.
							if("null".equals(data.getString("week"))){
								iv_yongbu.setImageResource(R.mipmap.icon_orderpay_chick);
							}else {
								JSONArray week = data.getJSONArray("week");
								// Entries are matched by exact Chinese weekday names, and
								// unrecognised or non-string entries are skipped. An empty array
								// therefore changes no icon, not even iv_yongbu. For example,
								// ["周一","周五"] checks Monday and Friday and sets iv_yongbu to
								// unchecked twice.
								for (int i = 0; i < week.length(); i++) {
									// week.get(i) returns an Object, so the literal is used as the
									// receiver of equals. An entry only matches when it is a
									// String with the same text.
									if("周一".equals(week.get(i))){
										iv_monday.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}else  if("周二".equals(week.get(i))){
										iv_tues.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}else  if("周三".equals(week.get(i))){
										iv_wednesday.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}else  if("周四".equals(week.get(i))){
										iv_thurs.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}else  if("周五".equals(week.get(i))){
										iv_friday.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}else if("周六".equals(week.get(i))){
										iv_saturday.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}else if("周日".equals(week.get(i))){
										iv_sunday.setImageResource(R.mipmap.icon_orderpay_chick);
										iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
									}
								}
							}
						}else {
							Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError (Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// On failure only the dialog is closed, and the icons keep their layout defaults.
				closeDialog();
			}
		});
	}
	@Override
	public void onClick (View v) {
		switch (v.getId()) {
			case R.id.iv_left_img:
				finish();
				break;
		}
	}
}
