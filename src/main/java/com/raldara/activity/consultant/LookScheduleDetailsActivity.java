/*
 * Shows one schedule, passed in as a serialized MyScheduleMangerListBean under
 * "mScheduleMangerBean". From here the user can delete it or open its repeat-day view. initView
 * wires the views and listeners, then getIntentData fills the texts from the bean; fields that are
 * empty leave the layout's text as it is. Tapping the repeat row starts
 * LookScheduleDeatialsForActivity with the schedule id. Tapping delete shows a dialog and posts
 * the id to the delete endpoint; on code "2000" it posts two EventBus events and finishes. Both
 * tap actions read mItemBeen.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.MyScheduleMangerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import cz.msebera.android.httpclient.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LookScheduleDetailsActivity extends BaseActivity implements View.OnClickListener{

	private View ic_match_consultant;
	private TextView header_center;
	private LinearLayout header_left;
	private ImageView iv_left_img;
	private Context mContext;
	private RelativeLayout rl_set_start_for;
	private TextView tv_delete;
	private TextView tv_set_end_for;
	private TextView tv_set_end_time;
	private TextView tv_set_methods;
	private TextView tv_set_start_date;
	private TextView tv_set_start_for;
	private TextView tv_set_start_time;
	Intent mIntent;
	/**
	 * Null unless the intent carried the bean. The repeat-row and delete branches of onClick both
	 * read its id.
	 */
	private MyScheduleMangerListBean mItemBeen;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_my_schedule);
		mContext = this;
		initView();
	}

	private void initView(){
		mIntent = new Intent();
		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		tv_set_methods = (TextView) findViewById(R.id.tv_set_methods);
		tv_set_start_date = (TextView) findViewById(R.id.tv_set_start_date);
		tv_set_start_time = (TextView) findViewById(R.id.tv_set_start_time);
		tv_set_end_time = (TextView) findViewById(R.id.tv_set_end_time);
		tv_set_start_for = (TextView) findViewById(R.id.tv_set_start_for);
		tv_set_end_for = (TextView) findViewById(R.id.tv_set_end_for);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		iv_left_img.setOnClickListener(this);
		rl_set_start_for = (RelativeLayout) findViewById(R.id.rl_set_start_for);
		rl_set_start_for.setOnClickListener(this);
		header_left.setVisibility(View.VISIBLE);
		header_center.setText("查看日程");
		header_center.setTextColor(Color.BLACK);
		ic_match_consultant.setBackgroundColor(Color.WHITE);
		tv_delete.setOnClickListener(this);
		getIntentData();
	}

	//获取数据
	private void getIntentData(){
		if(getIntent().getSerializableExtra("mScheduleMangerBean") != null){
			mItemBeen = (MyScheduleMangerListBean) getIntent().getSerializableExtra("mScheduleMangerBean");
			// The service-type label is set only when serviceId is non-empty. Types "2", "3" and
			// "4" map to the phone, video and offline consultation labels, and any other value
			// leaves the layout text.
			if(!TextUtils.isEmpty(mItemBeen.getServiceId())){
				if(mItemBeen.getServiceType().equals("2")){
					tv_set_methods.setText("电话咨询");
				}else if(mItemBeen.getServiceType().equals("3")){
					tv_set_methods.setText("视屏咨询");
				}else if(mItemBeen.getServiceType().equals("4")){
					tv_set_methods.setText("线下咨询");
				}
			}

			if(!TextUtils.isEmpty(mItemBeen.getStartBespeakDay())){
				// The start day is held as epoch milliseconds in a decimal string. It is parsed
				// into a Long and formatted as yyyy-MM-dd in the device's default time zone. A
				// value that is not a whole number makes the Long constructor throw
				// NumberFormatException.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Long l = new Long(mItemBeen.getStartBespeakDay());
				tv_set_start_date.setText(sdf.format(new Date(l)));
			}
			if(!TextUtils.isEmpty(mItemBeen.getStartTime())){
				tv_set_start_time.setText(mItemBeen.getStartTime());
			}
			if(!TextUtils.isEmpty(mItemBeen.getEndTime())){
				tv_set_end_time.setText(mItemBeen.getEndTime());
			}
			// Only whether a repeat rule exists is shown here, as "已设置" in the opaque ARGB colour
			// 0xFF2FCCAB. The actual weekdays are loaded on the next screen.
			if(!TextUtils.isEmpty(mItemBeen.getRule())){
				tv_set_start_for.setText("已设置");
				tv_set_start_for.setTextColor(0xFF2FCCAB);
			}
			if(!TextUtils.isEmpty(mItemBeen.getEndDateStr())){
				tv_set_end_for.setText(mItemBeen.getEndDateStr());
			}
		}

	}

	private void deleteSchedule(){
		PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_schedule/delete").tag(this);
		// mItemBeen must be non-null here, since its id is read before the request is sent.
		request.params("id" , mItemBeen.getId()).execute(new StringCallback() {
			@Override
			public void onSuccess (String s, Call call, Response response) {
				closeDialog();
				if(s!=null){
					try {
						JSONObject jsonObject = new JSONObject(s);
						// The code is compared as the string "2000". A non-numeric code therefore
						// falls to the message branch instead of failing an integer parse.
						if("2000".equals(jsonObject.getString("code"))){
							Utils.showToast(mContext , "删除成功");
							// Both events go out before finish(), so any subscriber learns of the
							// deletion while this screen is still closing. Each carries an action
							// name and an empty second argument.
							EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
							EventBus.getDefault().post(new YeWuBaseEvent("deleteMyMangerSchedule", ""));
							finish();
						}else {
							Utils.showToast(mContext , jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError (Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// On failure the dialog closes and the screen stays open, so the user can tap
				// delete again.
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
			case R.id.rl_set_start_for:
				// The same mIntent is reused on every tap. setClass and putExtra overwrite the
				// earlier values, so each tap sends the current schedule id.
				mIntent.setClass(mContext , LookScheduleDeatialsForActivity.class);
				//传递数据
				mIntent.putExtra("scheduleId" , mItemBeen.getId());
				startActivity(mIntent);
				break;
			case R.id.tv_delete:
				// The dialog opened here is closed by either the success or the error callback in
				// deleteSchedule.
				showDialog(mContext , "");
				deleteSchedule();
				break;
		}
	}
}
