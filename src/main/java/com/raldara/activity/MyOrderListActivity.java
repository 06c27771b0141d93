/*
 * Shows the signed-in user's orders in a pull-to-refresh list with three filter tabs and loads
 * them page by page from the order endpoint. onCreate builds the views once. onStart, a tab click,
 * a pull-down and a successful cancel or delete each clear the list with reBack and request page 1
 * for the current orderTag, while a pull-up requests the next page. getMyOrderList either builds a
 * fresh adapter or, for a page above 1, appends to the existing adapter's data, then switches
 * between the list and the empty-state layout. pageNo, orderTag and mAdapter are shared by all
 * these paths, so each reload resets them before it sends its request. The header's right button
 * offers a phone call once the CALL_PHONE permission is held.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.adapter.MyOrderListAdapter;
import com.raldara.bean.MyOderListBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch handles the back icon, the three tabs and the header's right button.
 */
public class MyOrderListActivity extends BaseActivity implements View.OnClickListener {

	private TextView header_center, header_right, tv_all_order, tv_all_daifukuan, tv_all_daizixun;
	private LinearLayout header_left;
	private View ic_match_consultant, view_daizixun, view_daifukuan, view_all_order;
	private My_ListView all_order;
	private RelativeLayout include_commentlist_data_null;
	private  Context mContext;
	private ImageView iv_left_img;
	private TextView tv_title_null;
	Intent mIntent;
	/**
	 * Formats the time shown in the pull-to-refresh header label as two-digit year, month, day,
	 * hour and minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
	PullToRefreshScrollView mRefreshScrollView;
	ScrollView mScrollView;
	/**
	 * Starts at 1. Reset to 1 on pull-down, on every tab switch, on every return to the screen and
	 * after a successful cancel or delete. Raised by one on each pull-up.
	 */
	private int pageNo = 1;//订单列表的页码
	//Tag.1--全部订单 Tag.2--待付款 Tag.3--待咨询
	private int orderTag = 1;
	/**
	 * Null until the first successful load after each reBack; its mDatas is the list on screen and
	 * the list that item clicks index into.
	 */
	private MyOrderListAdapter mAdapter;
	/**
	 * Holds the page most recently parsed in getMyOrderList; reBack clears it.
	 */
	private List<MyOderListBean> mOderListBeen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist_scrollview_pulltorefresh);
		// Must be set before findView, which inflates the list layout through mContext.
		mContext = this;
		findView();
	}

	/**
	 * Runs on first show and again each time the user returns here, for example from the detail
	 * screen. It reloads the current tab from page 1.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		pageNo = 1;
		reBack();
		// The dialog opened here is closed by closeDialog in the request's onSuccess or onError.
		showDialog(mContext, "");
		getMyOrderList(orderTag, "" + pageNo);
	}

	/*************************************************************************
	 * 界面初始化的操作
	 * @param view
	 *************************************************************************
	 */
	private void initView(View view) {
		// A single Intent is reused for every detail launch; each click overwrites the same three
		// extras before starting the screen.
		mIntent = new Intent();
		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		tv_all_order = (TextView) findViewById(R.id.tv_all_order);
		tv_all_daifukuan = (TextView) findViewById(R.id.tv_all_daifukuan);
		tv_all_daizixun = (TextView) findViewById(R.id.tv_all_daizixun);
		view_all_order = findViewById(R.id.view_all_order);
		view_daifukuan = findViewById(R.id.view_daifukuan);
		view_daizixun = findViewById(R.id.view_daizixun);
		// The list is looked up in the inflated view because that view is not yet added to the
		// scroll view when initView runs; the other lookups go through the activity's content
		// view.
		all_order = (My_ListView) view.findViewById(R.id.all_order);
		header_right = (TextView) findViewById(R.id.header_right);
		tv_title_null = (TextView) findViewById(R.id.tv_title_null);
		include_commentlist_data_null = (RelativeLayout) findViewById(R.id.include_commentlist_data_null);
		iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		// 返回事件监听
		iv_left_img.setOnClickListener(this);
		header_left.setVisibility(View.VISIBLE);
		header_right.setVisibility(View.VISIBLE);
		header_right.setText("联系客服");
		header_right.setTextColor(Color.BLACK);
		header_center.setText("我的订单");
		header_center.setTextColor(Color.BLACK);
		ic_match_consultant.setBackgroundResource(R.color.white);
		tv_all_order.setOnClickListener(this);
		tv_all_daifukuan.setOnClickListener(this);
		tv_all_daizixun.setOnClickListener(this);
		header_right.setOnClickListener(this);
		all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mAdapter.mDatas. Between reBack and the next successful load
				// there is no adapter, so the click is ignored.
				if (mAdapter == null) {
					return;
				}
				// The order id, service type and status of the tapped row are passed to
				// MyOrderListDetailsActivity.
				mIntent.putExtra("orderId",mAdapter.mDatas.get(position).getId());
				mIntent.putExtra("serviceType",mAdapter.mDatas.get(position).getServiceType());
				mIntent.putExtra("orderStatus",mAdapter.mDatas.get(position).getOrderStatus());
				mIntent.setClass(MyOrderListActivity.this, MyOrderListDetailsActivity.class);
				startActivity(mIntent);
			}


		});
	}

	/*************************************************************************
	 * 我的订单界面的控件查找
	 *************************************************************************
	 */
	private void findView() {
		mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
		//下拉刷新、上拉加载的监听
		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				//刷新操作
				pageNo = 1;
				reBack();
				getMyOrderList(orderTag, String.valueOf(pageNo));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page is raised before the request; onError lowers it again if the load
				// fails.
				pageNo = pageNo + 1;
				getMyOrderList(orderTag, String.valueOf(pageNo));
			}
		});
		//允许上拉加载
		mRefreshScrollView.setPullLoadEnabled(true);
		//允许滚动加载
		mRefreshScrollView.setScrollLoadEnabled(true);

		mScrollView = mRefreshScrollView.getRefreshableView();
		mScrollView.setVerticalScrollBarEnabled(false);

		//往ScrollView里添加View
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
		// initView assigns all_order, so it must run before the setFocusable call below.
		initView(view);
		mScrollView.addView(view);
		mScrollView.smoothScrollTo(0, 20);
		all_order.setFocusable(false);
	}

	/**
	 * Called from onAfter, so the label shows the time of the last finished request, whether it
	 * succeeded or failed.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mRefreshScrollView.setLastUpdatedLabel(text);
	}
	/**
	 * A time of 0 yields an empty label instead of a formatted epoch date.
	 */
	private String formatDateTime(long time){
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 获得我的订单
	 * @param orderTag 订单标签 1--全部订单 2--待付款 3--待咨询
	 * @param pageNo
	 */
	private void getMyOrderList(int orderTag, final String pageNo) {
		// The user id is read again on each request rather than cached.
		String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
		// Tag 1, 2 and 3 become type 0, 1 and 2; any other tag sends type 0.
		int type = 0;
		if (orderTag == 1){
			type = 0;
		}else if (orderTag == 2){
			type = 1;
		}else if (orderTag == 3){
			type = 2;
		}

		PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_order/my_order").tag(this)
				.params("userId", userId)
				.params("pageNo", pageNo)
				.params("type", type);
		request.execute(new StringCallback() {

			@Override
			public void onSuccess(String s, Call call, Response response) {
				// The dialog is closed before parsing, so it closes even when the JSON cannot be
				// read.
				closeDialog();
				if (s != null){
					try {
						JSONObject jsonObject = new JSONObject(s);
						int code = Integer.parseInt(jsonObject.getString("code"));
						if (code == 2000){
							JSONArray jsonArray = jsonObject.getJSONObject("data")
									.getJSONArray("dataList");
							String jsonStr = jsonArray.toString();
							mOderListBeen = JsonUtils.getListFromJSON(MyOderListBean.class, jsonStr );

							// With no adapter (first load or after reBack), the page becomes a new
							// adapter. Otherwise a page above 1 is appended and page 1 replaces
							// the data; for example, two pages of 10 rows give 20 rows.
							if (mAdapter == null){
								mAdapter = new MyOrderListAdapter(mOderListBeen, mContext, R.layout.item_myorder_list);
								all_order.setAdapter(mAdapter);
							}else {
								if (Integer.parseInt(pageNo) > 1){
									mAdapter.mDatas.addAll(mOderListBeen);
								} else {
									mAdapter.mDatas = mOderListBeen;
								}
								mAdapter.notifyDataSetChanged();
							}
							// A non-empty page shows the list. An empty page with no earlier rows
							// shows the empty-state layout. An empty page after earlier rows keeps
							// the list and shows an end-of-list toast.
							if(mOderListBeen.size() != 0){
								include_commentlist_data_null.setVisibility(View.GONE);
								mRefreshScrollView.setVisibility(View.VISIBLE);
							}else{
								//本页没有数据
								if(mAdapter.mDatas.size() == 0){
									include_commentlist_data_null.setVisibility(View.VISIBLE);
									mRefreshScrollView.setVisibility(View.GONE);
									tv_title_null.setText("您还沒有订单哦!");
								}else{
									include_commentlist_data_null.setVisibility(View.GONE);
									mRefreshScrollView.setVisibility(View.VISIBLE);
									Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
								}
							}

							// Registered again after each success because the adapter may have
							// just been recreated.
							mAdapter.setmItemOnClickListener(new MyOrderListAdapter.ItemOnClickListener() {
								@Override
								public void itemOnClickListener(String id, String action) {
									cencleOrder(id, action);
								}
							});



						}else {
							// On any code other than 2000, the server's message is shown and the
							// list is left as it was.
							String message= jsonObject.getString("message");
							Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				closeDialog();
				// Only a failed page above 1 is rolled back, and only if pageNo still equals it.
				// For example, if page 3 fails, pageNo goes from 3 to 2 so the next pull-up asks
				// for 3 again; if a tab switch has meanwhile reset pageNo to 1, it stays 1.
				int failedPage = Integer.parseInt(pageNo);
				if (failedPage > 1 && MyOrderListActivity.this.pageNo == failedPage) {
					MyOrderListActivity.this.pageNo--;
				}
			}

			@Override
			public void onAfter(String s, Exception e) {
				// Runs after both success and error, ending both refresh indicators because the
				// callback does not know which gesture started the request.
				super.onAfter(s, e);
				setLastUpdateTime();
				mRefreshScrollView.onPullDownRefreshComplete();
				mRefreshScrollView.onPullUpRefreshComplete();
			}
		});
	}

	/**
	 * 切换订单的一些清空工作
	 */
	private void reBack() {
		// Clears the current page and notifies the adapter before discarding it; the next
		// successful load creates a fresh adapter.
		if(mOderListBeen != null){
			mOderListBeen.clear();
		}
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
			mAdapter = null;
		}
	}

	/**
	 * 撤销订单和删除订单
	 * @param id 订单id
	 * @param action cancel--撤销订单, delete--删除订单
	 */
	private void cencleOrder(final String id, final String action) {
		// "cancel" sends "cancelled" and "delete" sends "deleted"; any other action leaves
		// orderStatus null.
		String orderStatus = null;
		if ("cancel".equals(action)){
			orderStatus = "cancelled";//撤销订单
		} else if ("delete".equals(action)){
			orderStatus = "deleted";//删除订单
		}
		PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/api_order/update").params("id", id).params("orderStatus", orderStatus);
		postRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				if (s != null){
					try {
						JSONObject jsonObject = new JSONObject(s);
						int code = Integer.parseInt(jsonObject.getString("code"));
						// After a successful update, the screen switches to tag 1 and reloads page
						// 1 from scratch.
						if (code == 2000){
							Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
							showDialog(mContext, "");
							pageNo = 1;
							orderTag = 1;
							reBack();
							getMyOrderList(orderTag, "" + pageNo);
						}else {
							Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	/**
	 * Request code matched in onRequestPermissionsResult to route the CALL_PHONE grant back to
	 * callPhone.
	 */
	private final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
	/**
	 * Shows a confirm dialog titled with the number; the positive button starts ACTION_CALL, which
	 * needs CALL_PHONE, so this is only reached after a permission check or grant. The dialog is
	 * not cancelable, so one of its buttons must be chosen.
	 */
	private void callPhone(){
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setTitle("4000000000");
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
				startActivity(mIntent);
			}
		});
		builder.show();
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_left_img:
				finish();
				break;
			case R.id.tv_all_order:
				// Each tab resets to page 1, sets its tag, reloads, and shows only its own
				// underline view.
				pageNo = 1;
				orderTag = 1;
				reBack();
				showDialog(mContext, "");
				getMyOrderList(orderTag, "" + pageNo);
				view_all_order.setVisibility(View.VISIBLE);
				view_daifukuan.setVisibility(View.GONE);
				view_daizixun.setVisibility(View.GONE);
				break;
			case R.id.tv_all_daifukuan:
				pageNo = 1;
				orderTag = 2;
				reBack();
				showDialog(mContext, "");
				getMyOrderList(orderTag, "" + pageNo);
				view_all_order.setVisibility(View.GONE);
				view_daifukuan.setVisibility(View.VISIBLE);
				view_daizixun.setVisibility(View.GONE);
				break;
			case R.id.tv_all_daizixun:
				pageNo = 1;
				orderTag = 3;
				reBack();
				showDialog(mContext, "");
				getMyOrderList(orderTag, "" + pageNo);
				view_all_order.setVisibility(View.GONE);
				view_daifukuan.setVisibility(View.GONE);
				view_daizixun.setVisibility(View.VISIBLE);
				break;

			case R.id.header_right:
				// Dials right away when the permission is held. Otherwise it opens the app's
				// settings page if a rationale should be shown, or else asks for the permission.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
					//申请CALL_PHONE权限
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)) {
						Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
						//跳转到系统设置权限页面
						Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						permissionIntent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(permissionIntent);
					}else{
						//申请权限
						ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
					}
				}else{
					//有权限，直接拨打电话
					callPhone();
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Calls only when the first result is a grant; an empty result array counts as a
			// refusal.
			case MY_PERMISSIONS_REQUEST_CALL_PHONE:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//同意授权
					callPhone();
				} else {
					Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
					// 权限被用户拒绝了,不允许拨打电话
				}
				break;
		}
	}
}
