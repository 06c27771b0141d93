/*
 * Lists the current counselor's consultation service types, fetched from the server each time the
 * screen starts and again when an activity started from here returns with request code 1. onStart
 * shows a loading dialog and calls getConsultantServiceList, which posts the counselor id. Its
 * callback closes the dialog and parses the reply. On the first successful load it builds the
 * adapter; on later loads it replaces the adapter's data in place. The isFirst flag is the state
 * shared across loads and picks between those two paths.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.AdvisoryTypeManagerAdapter;
import com.raldara.bean.AdvisoryTypeManagerBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 咨询服务配置
 */

public class AdvisoryTypeManagerActivity extends BaseActivity implements View.OnClickListener{

	private View ic_match_consultant;
	private TextView header_center;
	private LinearLayout header_left;
	private ImageView iv_left_img;
	private Context mContext;
	private ListView lv_consultant_service;
	private List<AdvisoryTypeManagerBean> mBeen;
	private AdvisoryTypeManagerAdapter mAdapter;
	/**
	 * Stays true until the first successful load creates mAdapter, so mAdapter is non-null
	 * whenever this flag is false.
	 */
	private boolean isFirst = true;
	Intent mIntent;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advisory_type_manager);
		mContext = this;
		initView();
	}

	@Override
	protected void onStart () {
		super.onStart();
		// Runs on every start, including a return from another screen, so the list is refreshed
		// whenever the screen comes back into view.
		showDialog(mContext, "");
		getConsultantServiceList();
	}

	private void initView(){
		mIntent = new Intent();
		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		lv_consultant_service = (ListView) findViewById(R.id.lv_consultant_service);
		iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		iv_left_img.setOnClickListener(this);
		header_left.setVisibility(View.VISIBLE);
		header_center.setText("咨询类型管理");
		header_center.setTextColor(Color.BLACK);
		ic_match_consultant.setBackgroundColor(Color.WHITE);

	}

	/**
	 * 咨询服务配置
	 */
	private void getConsultantServiceList () {
		String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
		// The request is tagged with this activity, which lets OkGo group it by tag.
		PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_counselor/service_list").tag(this);
		request.params("counselorId", counselorId).execute(new StringCallback() {

			@Override
			public void onSuccess (String s, Call call, Response response) {
				closeDialog();
				if (s != null) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// Only a code of 2000 updates the list. Any other code shows the server's
						// message as a toast and leaves the current rows untouched.
						if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
							String data = jsonObject.getJSONArray("data").toString();
							mBeen = JsonUtils.getListFromJSON(AdvisoryTypeManagerBean.class, data);
							// The first load hands the parsed list to a new adapter. Later loads
							// clear the adapter's own mDatas, add the new items and notify, so the
							// ListView keeps the same adapter. For example, a reload that returns
							// 2 items after 3 were shown leaves exactly those 2 rows.
							if(isFirst) {
								mAdapter = new AdvisoryTypeManagerAdapter(mBeen , mContext ,R.layout.item_advisory_type_manager);
								lv_consultant_service.setAdapter(mAdapter);
								isFirst = false;
							}else {
								mAdapter.mDatas.clear();
								mAdapter.mDatas.addAll(mBeen);
								mAdapter.notifyDataSetChanged();
							}
						} else {
							Utils.showToast(mContext, jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError (Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// On a network or server error the dialog is closed and the previously shown list
				// stays as it was.
				closeDialog();
			}
		});

	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 triggers this extra reload, which opens its own loading dialog
		// before the request.
		if (requestCode == 1){
			showDialog(mContext , "");
			getConsultantServiceList();
		}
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
