/*
 * Shows a paged, pull-to-refresh list of consultants for the enterprise whose epId arrives in the
 * launching Intent, loaded by POST from the server. onCreate builds the views through findView and
 * initView, and onStart then requests page 1. Pulling down resets to page 1 and pulling up asks
 * for the next page. getConsultantList either replaces or appends the adapter's rows and toggles
 * the empty-data view. Tapping a row opens its details, while the per-row action buttons first
 * require login and a bound phone. The tapped consultant and action are saved in fields so that
 * onActivityResult can resume that action afterwards.
 */
package com.raldara.activity.enterprise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.raldara.activity.AdvisoryNewsActivity;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.CountManagerActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.adapter.MainConsultantListAdapter;
import com.raldara.bean.MainConsultantBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业咨询师列表
 *
 */
public class EnterpriseConsultantListActivity extends BaseActivity implements View.OnClickListener{

	private Context mContext;
	PullToRefreshScrollView mRefreshScrollView;
	/**
	 * Formats the pull-to-refresh "last updated" label, so 5 March 2024 14:07 appears as 24-03-05
	 * 14:07.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
	/**
	 * Page number most recently requested; page 1 is the first, and only pages above 1 are ever
	 * rolled back.
	 */
	private int pageNo = 1;
	private String city = ""; //筛选城市
	private String skillCode = ""; //筛选技能
	private int beginPrice = 0;  //最低价格
    private int endPrice = 0;    //最高价格
    /**
     * Chat target id of the consultant whose chat button was tapped, reused by onActivityResult
     * once login or binding finishes.
     */
    private String parentid = "";
    /**
     * Read from the launching Intent in getIntentData and sent as a parameter with every list
     * request.
     */
    private String epId = ""; 

    ScrollView mScrollView;
	private MainConsultantListAdapter mAdapter;
	private My_ListView all_order;
	private List<MainConsultantBean> mItemBeen;
	/**
	 * One Intent is reused for every navigation, so extras put by an earlier tap stay on it and
	 * travel with later starts.
	 */
	Intent mIntent;
	Bundle bundle;
	MainConsultantBean mChosenConsultant;
	private RelativeLayout include_attentionlist_data_null;
	private TextView tv_title_null;
	private TextView header_center;
	private LinearLayout header_left;
	/**
	 * Last tapped action type, from 1 to 4, telling onActivityResult which action to resume after
	 * phone binding.
	 */
	private int bandTag;
	private View ic_match_consultant;
	private ImageView iv_left_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrollview_pulltorefresh);
		mContext = this;
		findView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every return to the screen, including back from details or login, and
		// always reloads page 1. pageNo is reset to match.
		pageNo = 1;
		// The dialog opened here is closed in onSuccess or onError of the request.
		showDialog(mContext, "");
		getConsultantList("1");
	}
	
	private void initView(View view) {
		mIntent = new Intent();
		bundle = new Bundle();
		mChosenConsultant = new MainConsultantBean();
		
		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		
		all_order = (My_ListView) view.findViewById(R.id.all_order);
		all_order.setDividerHeight(0);
		
		//无数据提示
		tv_title_null = (TextView) findViewById(R.id.tv_title_null);
		include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
		iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		
		iv_left_img.setOnClickListener(this);
		
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("心理咨询师");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
		
		all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
				// Reads the row from the adapter's current list, so the position stays correct
				// after reloads replace or extend the data.
				MainConsultantListAdapter adapter = (MainConsultantListAdapter) parent.getAdapter();
				mIntent.putExtra("counselorId", adapter.mDatas.get(position).getId());
				mIntent.putExtra("epCounselor", adapter.mDatas.get(position).isEpCounselor());
				mIntent.setClass(mContext, ConselorDetailsActivity.class);
				startActivity(mIntent);
			}
		});
		
		//获取前面传过来的值
		getIntentData();
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		// Must run before any list request, because getConsultantList sends epId; onStart comes
		// after onCreate, so the first request has it.
		epId = intent.getStringExtra("epId");
    }

	private void findView() {
		mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNo = 1;
				// Drops the old adapter before the request so the page-1 response builds and
				// attaches a fresh one.
				reBack();
				getConsultantList(String.valueOf(pageNo));
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// pageNo is advanced before the request and is rolled back if that request
				// fails.
				pageNo++;
				getConsultantList(String.valueOf(pageNo));
			}
		});
		mRefreshScrollView.setPullLoadEnabled(true);
		mRefreshScrollView.setScrollLoadEnabled(true);
		
		mScrollView = mRefreshScrollView.getRefreshableView();
		mScrollView.setVerticalScrollBarEnabled(false);
		
		// Inflated without a parent because it is added to the ScrollView only after initView has
		// wired up its children.
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
		initView(view);
		mScrollView.addView(view);
		mScrollView.smoothScrollTo(0, 20);
		
		//listView不获取焦点
		all_order.setFocusable(false);
	}
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mRefreshScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 gives an empty label instead of a formatted date.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Sends epId and the page as text; the response updates the list and pull-to-refresh state,
	 * and a rejected or failed request undoes a page advance through rollBackPage.
	 */
	private void getConsultantList(final String page) {
		String url = AllUrl.DEBUG + "/ep_counselor/list" ;
		PostRequest request = OkGo.post(url)
				.tag(this)
				.params("epId", epId)
				.params("pageNo", page); //第几页
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				closeDialog();
				if (s != null) {
					try {
						JSONObject object = new JSONObject(s);
						// The code arrives as a string and is parsed to an int; 2000 is the only
						// value treated as success.
						int code = Integer.parseInt(object.getString("code"));
						if (code == 2000) {
							JSONObject data = object.getJSONObject("data");
							String dataList = data.getJSONArray("dataList").toString();
							// mItemBeen holds just this response's page, not the whole list shown.
							mItemBeen = JsonUtils.getListFromJSON(MainConsultantBean.class, dataList);
							// No adapter exists on the first load or after reBack, so the page
							// becomes the adapter's data and is attached to the list view.
							if (mAdapter == null) {
								mAdapter = new MainConsultantListAdapter(mItemBeen,mContext, R.layout.item_mian_consultant,2);
								all_order.setAdapter(mAdapter);
							} else {
								// Later pages append and page 1 replaces; a page-2 reply with 10
								// rows after 10 shown leaves 20 rows, while a page-1 reply of 10
								// leaves exactly 10.
								if (Integer.parseInt(page) > 1) {
									mAdapter.mDatas.addAll(mItemBeen);
								} else {
									mAdapter.mDatas.clear();
									mAdapter.mDatas.addAll(mItemBeen);
								}
								mAdapter.notifyDataSetChanged();
							}
							//根据数据是否为空切换空数据提示
							if (mItemBeen.size() != 0) {
								include_attentionlist_data_null.setVisibility(View.GONE);
								mRefreshScrollView.setVisibility(View.VISIBLE);
							} else {
								// An empty page with no rows at all shows the empty view; an empty
								// page with rows already shown keeps the list and toasts that the
								// end is reached.
								if (mAdapter.mDatas.size() == 0) {
									include_attentionlist_data_null.setVisibility(View.VISIBLE);
									mRefreshScrollView.setVisibility(View.GONE);
									tv_title_null.setText("抱歉暂无相关结果!");
								}else {
									include_attentionlist_data_null.setVisibility(View.GONE);
									mRefreshScrollView.setVisibility(View.VISIBLE);
									Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
								}
							}
							
							// Set again after every successful load so that a newly created
							// adapter also gets the action handler.
							mAdapter.setmItemOnClickListener(new MainConsultantListAdapter.ItemOnClickListener() {
								@Override
								public void itemOnClickListener(String type,String name,String yunID, MainConsultantBean mainConsultantBean) {
									// parentid, mChosenConsultant and bandTag keep the tapped
									// consultant and action, so onActivityResult can resume the same
									// action after login or phone binding returns.
									parentid = yunID;
									mChosenConsultant = mainConsultantBean;
									// Login and phone state are read at tap time, so a login done
									// elsewhere is seen on the next tap.
									String cellphone = YeWuBaseUtil.getInstance().getUserInfo().cellphone;
									String id = YeWuBaseUtil.getInstance().getUserInfo().id;
									// Type 1 opens a chat with the consultant; types 2, 3 and 4
									// open AdvisoryNewsActivity with service-list entries 1, 2 and
									// 3, that is, type minus one.
									if ("1".equals(type)) {
										AllUrl.consultantName = name;
										bandTag = 1;
										// An id of "" or "0" counts as logged out; login starts
										// with the type number as request code, so
										// onActivityResult knows which action to resume.
										if ("".equals(id) || "0".equals(id)) {
											mIntent.setClass(mContext, LoginActivity.class);
											startActivityForResult(mIntent, 1);
										} else {
											// A cellphone of "0" or "null" counts as unbound and
											// shows the binding prompt instead of the action.
											if ("0".equals(cellphone) || "null".equals(cellphone)) {
												bandPhone();
											} else {
												RongIM.getInstance().startPrivateChat(mContext, yunID, "");
											}
										}
									} else if ("2".equals(type)) {
										AllUrl.consultantName = name;
										bandTag = 2;
										if ("".equals(id) || "0".equals(id)) {
											mIntent.setClass(mContext, LoginActivity.class);
											startActivityForResult(mIntent, 2);
										} else {
											if ("0".equals(cellphone) || "null".equals(cellphone)) {
												bandPhone();
											} else {
												bundle.putSerializable("mainConsultantBean", mainConsultantBean);
												// The chosen service entry is passed with the whole
												// consultant bean, and epCounselor is added beside
												// them.
												bundle.putSerializable("methodsItems", mainConsultantBean.getaServiceList().get(1));
												mIntent.putExtras(bundle);
												mIntent.putExtra("epCounselor", mainConsultantBean.isEpCounselor());
												mIntent.setClass(mContext, AdvisoryNewsActivity.class);
												startActivity(mIntent);
											}
										} 
									} else if ("3".equals(type)) {
										AllUrl.consultantName = name;
										bandTag = 3;
										if ("".equals(id) || "0".equals(id)) {
											mIntent.setClass(mContext, LoginActivity.class);
											startActivityForResult(mIntent, 3);
										} else {
											if ("0".equals(cellphone) || "null".equals(cellphone)) {
												bandPhone();
											} else {
												bundle.putSerializable("mainConsultantBean", mainConsultantBean);
												bundle.putSerializable("methodsItems", mainConsultantBean.getaServiceList().get(2));
												mIntent.putExtras(bundle);
												mIntent.putExtra("epCounselor", mainConsultantBean.isEpCounselor());
												mIntent.setClass(mContext, AdvisoryNewsActivity.class);
												startActivity(mIntent);
											}
										} 
									} else if ("4".equals(type)) {
										AllUrl.consultantName = name;
										bandTag = 4;
										if ("".equals(id) || "0".equals(id)) {
											mIntent.setClass(mContext, LoginActivity.class);
											startActivityForResult(mIntent, 4);
										} else {
											if ("0".equals(cellphone) || "null".equals(cellphone)) {
												bandPhone();
											} else {
												bundle.putSerializable("mainConsultantBean", mainConsultantBean);
												bundle.putSerializable("methodsItems", mainConsultantBean.getaServiceList().get(3));
												mIntent.putExtras(bundle);
												mIntent.putExtra("epCounselor", mainConsultantBean.isEpCounselor());
												mIntent.setClass(mContext, AdvisoryNewsActivity.class);
												startActivity(mIntent);
											}
										} 
									}
								}
							});
						} else {
							// A non-2000 reply undoes the page advance and toasts the server's
							// message.
							rollBackPage(page);
							Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A malformed body only logs; the dialog is already closed and onAfter
						// still ends the refresh indicators.
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Undoes the page advance on network failure, and also closes the dialog because
				// onSuccess never ran.
				rollBackPage(page);
				closeDialog();
			}
			
			@Override
			public void onAfter(String s, Exception e) {
				// Runs after both success and error, so the update label is set and both pull
				// directions are always marked complete.
				super.onAfter(s, e);
				setLastUpdateTime();
				mRefreshScrollView.onPullDownRefreshComplete();
				mRefreshScrollView.onPullUpRefreshComplete();
			}
		});
	}
	
	/**
	 * Rolls back only a failed page above 1 that is still the current page: pageNo 3 failing on
	 * "3" becomes 2, but if a pull-down reset pageNo to 1 meanwhile, it stays 1.
	 */
	private void rollBackPage(String page) {
		int failed = Integer.parseInt(page);
		if (failed > 1 && failed == pageNo) {
			pageNo--;
		}
	}
	
	//刷新加载清空之前保存的数据
	private void reBack() {
		// Clearing and notifying empties the visible rows at once, and nulling the adapter makes
		// the next success create and attach a new one.
		if (mItemBeen != null) {
			mItemBeen.clear();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
			mAdapter = null;
		}
	}
	
	/**
	 * The dialog cannot be dismissed by back or outside touch; the user must pick cancel or go to
	 * binding.
	 */
	private void bandPhone() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("您还未绑定手机号");
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mIntent.setClass(mContext, CountManagerActivity.class);
				mIntent.putExtra("changPhoneTag", 3);
				// The layout resource id serves as the request code, keeping the binding result
				// apart from login codes 1 to 4.
				startActivityForResult(mIntent, R.layout.activity_change_phone_num);
			}
		});
		builder.show();
	}
	
	/**
	 * Login results arrive as codes 1–4 and binding results under the layout id; a null data
	 * Intent leaves the action undone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String cellphone = YeWuBaseUtil.getInstance().getUserInfo().cellphone;
		switch (requestCode) {
			case 1: if (data != null) {
				// After login only the exact text "null" sends the user to binding; any other
				// value resumes the saved action.
				if ("null".equals(cellphone)) {
					bandPhone();
				} else {
					// Uses the chat target id saved on the tap, because the adapter callback has
					// already returned.
					RongIM.getInstance().startPrivateChat(mContext, parentid, "");
				}
			}
				break;
			case 2: if (data != null) {
				if ("null".equals(cellphone)) {
					bandPhone();
				} else {
					// Resumes from the saved bean, so getaServiceList index 1 again matches the
					// type 2 button.
					bundle.putSerializable("mainConsultantBean", mChosenConsultant);
					bundle.putSerializable("methodsItems", mChosenConsultant.getaServiceList().get(1));
					mIntent.putExtras(bundle);
					mIntent.putExtra("epCounselor", mChosenConsultant.isEpCounselor());
					mIntent.setClass(mContext, AdvisoryNewsActivity.class);
					startActivity(mIntent);
				}
			}
				break;
			case 3: if (data != null) {
				if ("null".equals(cellphone)) {
					bandPhone();
				} else {
					bundle.putSerializable("mainConsultantBean", mChosenConsultant);
					bundle.putSerializable("methodsItems", mChosenConsultant.getaServiceList().get(2));
					mIntent.putExtras(bundle);
					mIntent.putExtra("epCounselor", mChosenConsultant.isEpCounselor());
					mIntent.setClass(mContext, AdvisoryNewsActivity.class);
					startActivity(mIntent);
				}
			}
				break;
			case 4: if (data != null) {
				if ("null".equals(cellphone)) {
					bandPhone();
				} else {
					bundle.putSerializable("mainConsultantBean", mChosenConsultant);
					bundle.putSerializable("methodsItems", mChosenConsultant.getaServiceList().get(3));
					mIntent.putExtras(bundle);
					mIntent.putExtra("epCounselor", mChosenConsultant.isEpCounselor());
					mIntent.setClass(mContext, AdvisoryNewsActivity.class);
					startActivity(mIntent);
				}
			}
				break;
			case R.layout.activity_change_phone_num: if (data != null) {
				// Binding returns no type of its own, so bandTag, set on the tap, picks which
				// action to resume.
				if (bandTag == 1) {
					RongIM.getInstance().startPrivateChat(mContext, parentid, "");
				} else if (bandTag == 2) {
					bundle.putSerializable("mainConsultantBean", mChosenConsultant);
					bundle.putSerializable("methodsItems", mChosenConsultant.getaServiceList().get(1));
					mIntent.putExtras(bundle);
					mIntent.putExtra("epCounselor", mChosenConsultant.isEpCounselor());
					mIntent.setClass(mContext, AdvisoryNewsActivity.class);
					startActivity(mIntent);
				} else if (bandTag == 3) {
					bundle.putSerializable("mainConsultantBean", mChosenConsultant);
					bundle.putSerializable("methodsItems", mChosenConsultant.getaServiceList().get(2));
					mIntent.putExtras(bundle);
					mIntent.putExtra("epCounselor", mChosenConsultant.isEpCounselor());
					mIntent.setClass(mContext, AdvisoryNewsActivity.class);
					startActivity(mIntent);
				} else if (bandTag == 4) {
					bundle.putSerializable("mainConsultantBean", mChosenConsultant);
					bundle.putSerializable("methodsItems", mChosenConsultant.getaServiceList().get(3));
					mIntent.putExtras(bundle);
					mIntent.putExtra("epCounselor", mChosenConsultant.isEpCounselor());
					mIntent.setClass(mContext, AdvisoryNewsActivity.class);
					startActivity(mIntent);
				}
			}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the header's back image is registered with this listener, and it closes the screen.
		switch (v.getId()) {
			case R.id.iv_left_img: finish(); break;
		}
	}

}
