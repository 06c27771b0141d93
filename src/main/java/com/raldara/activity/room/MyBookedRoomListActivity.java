/*
 * Shows the signed-in counselor's booked rooms as a paged list inside a pull-to-refresh scroll
 * view. Each page is fetched with an OkGo POST and shown through MyBookedRoomListAdapter. Pulling
 * down resets pageNo to 1 and discards the adapter through reBack, so the next response builds a
 * fresh one. Pulling up increments pageNo and appends the page it returns. Cancel or delete
 * actions from adapter rows post a status change and, on success, reload from page 1. onCreate,
 * refresh, and the cancel/delete callback all share pageNo, mItemBeen and mAdapter.
 */
package com.raldara.activity.room;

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

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.MyBookedRoomListAdapter;
import com.raldara.bean.MyBookedRoomListBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.My_ListView;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我预定的咨询室列表Activity
 */
public class MyBookedRoomListActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    /**
     * Reused Intent: item clicks fill it to open order details, and callPhone replaces it with a
     * call intent.
     */
    Intent mIntent;
    RestTemplate mRestTemplate;
    RequestParams params;
    /**
     * Null until the first successful list response. reBack sets it back to null, so the next
     * response builds a new adapter instead of mutating the old one.
     */
    private MyBookedRoomListAdapter mAdapter;

    private Context mContext;
    private My_ListView all_order;
    /**
     * Holds the list parsed from the most recent successful response, which is one page, not the
     * accumulated list.
     */
    private List<MyBookedRoomListBean> mItemBeen;
    /**
     * Two-digit year format for the refresh label, e.g. a time on 5 March 2024 at 14:07 renders as
     * "24-03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    /**
     * One-based page index sent as the "pageNo" request parameter. It is reset to 1 on pull-down
     * and after a successful cancel or delete.
     */
    private int pageNo = 1;
    private RelativeLayout include_attentionlist_data_null;
    private TextView tv_title_null;
    private View ic_match_consultant;   //匹配的咨询师
    private LinearLayout ll_all_layout;  //全部item的ll
    private RelativeLayout rl_all_list_layout;  //全部item的rl

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollview_pulltorefresh);
        // findView must run before the first request, because the response callback uses all_order
        // and mRefreshScrollView, which it sets up.
        ButterKnife.bind(this);
        this.mContext = this;
        findView();
        // The loading dialog opened here is closed in onSuccess or onError of the list request.
        showDialog(mContext, "");
        getMyRreRoomsList(pageNo + "");
    }

    /**
     * Receives the inflated list layout before it is attached to the scroll view. That is why list
     * views are looked up in convertView, while header views come from the activity layout through
     * findViewById.
     */
    private void initView(View convertView) {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        all_order = (My_ListView) convertView.findViewById(R.id.all_order);
        rl_all_list_layout = (RelativeLayout) convertView.findViewById(R.id.rl_all_list_layout);
        ll_all_layout = (LinearLayout) findViewById(R.id.ll_all_layout);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我预定的咨询室");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(getResources().getColor(R.color.white));
        iv_left_img.setOnClickListener(this);
        ll_all_layout.setBackgroundColor(0xffebebeb);
        rl_all_list_layout.setBackgroundColor(0xffebebeb);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter can be null between reBack and the next response during a refresh. A
                // tap in that window is ignored.
                if (mAdapter == null) {
                    return;
                }
                mIntent.setClass(mContext, RoomOrderDetailsActivity.class);
                // The position indexes mAdapter.mDatas directly, so the detail screen receives the
                // id of whichever item the adapter currently holds at that row.
                mIntent.putExtra("orderId", mAdapter.mDatas.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Builds the scroll content in order: register the refresh callbacks, get the inner
     * ScrollView, inflate the list layout, bind views through initView, then add the layout as the
     * scroll view's child.
     */
    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down starts over: page 1, cleared data and no adapter, so the response
                // replaces everything.
                pageNo = 1;
                reBack();
                getMyRreRoomsList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page. The success handler appends it because the page
                // number is now above 1.
                pageNo++;
                getMyRreRoomsList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);

        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // The layout is inflated with no parent because it is added to mScrollView manually two
        // lines later.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(convertView);
        mScrollView.addView(convertView);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false); //设置拉动焦点在顶部
    }

    //设置最后刷新时间
    private void setLastUpdateTime() {
        // Runs from onAfter, so the label is updated after every list request, whether it
        // succeeded or failed.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void getMyRreRoomsList(final String pageNo) {
        // The counselor id from the shared user-info singleton is sent as "id", so the server
        // returns that counselor's bookings.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.post(AllUrl.DEBUG + "/api_room/getMyRreRooms")
                .tag(this)
                .params("id", counselorId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The response carries "code" as a string. 2000 means success, and
                                // any other value shows the server's "message" in a toast.
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    String data = jsonObject.getJSONArray("data").toString();
                                    mItemBeen = JsonUtils.getListFromJSON(MyBookedRoomListBean.class, data);
                                    // Three cases. With no adapter, one is built from this page.
                                    // With an adapter and a page above 1, items are appended; for
                                    // example, a 10-item page 2 after a 10-item page 1 leaves 20
                                    // rows. With an adapter and page 1, the adapter's list is
                                    // replaced.
                                    if (mAdapter == null) {
                                        mAdapter = new MyBookedRoomListAdapter(mItemBeen, mContext, R.layout.item_my_booked_room_list);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        } else {
                                            mAdapter.mDatas = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // An empty page shows the empty placeholder only if the
                                    // adapter holds nothing in total. If page 3 returns 0 items
                                    // while 20 are already shown, the list stays and an
                                    // end-of-list toast appears instead.
                                    if (mItemBeen.size() != 0) {
                                        include_attentionlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mAdapter.mDatas.size() == 0) {
                                            include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("您还没有关注哦!");
                                        } else {
                                            include_attentionlist_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    //取消咨询室（删除订单）
                                    mAdapter.setmItemOnClickListener(new MyBookedRoomListAdapter.ItemOnClickListener() {
                                        @Override
                                        public void itemOnClickListener(String id, String action) {
                                            // Row actions pass the order id and an action string
                                            // straight to cencleOrder. The listener is set again
                                            // on every successful response, including when a new
                                            // adapter was built.
                                            cencleOrder(id, action);
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the loading dialog on network failure. Refresh indicators are
                        // stopped in onAfter.
                        closeDialog();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // onAfter runs after both success and error, so both pull indicators are
                        // always stopped and the timestamp refreshed.
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    //取消或删除订单
    private void cencleOrder(String id, String action) {
        String status = "";
        // Maps the adapter action to a server status: "cancel" becomes "cancelled", "delete"
        // becomes "deleted", and any other action sends an empty status.
        if ("cancel".equals(action)) {
            status = "cancelled";
        } else if ("delete".equals(action)) {
            status = "deleted";
        } else {
            status = "";
        }
        OkGo.post(AllUrl.DEBUG + "/room_order/updateRoomOrder")
                .params("id", id)
                .params("orderStatus", status)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                // On success, reloads from page 1 with a loading dialog. reBack
                                // drops the adapter so the reload rebuilds the list without the
                                // changed order.
                                if (code == 2000) {
                                    Utils.showToast(mContext, "取消成功");
                                    showDialog(mContext, "");
                                    pageNo = 1;
                                    reBack();
                                    getMyRreRoomsList(pageNo + "");
                                } else {
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Clears the last page list, refreshes the adapter, then nulls it. Callers then set pageNo to
     * 1 and request the list, and the response creates a new adapter.
     */
    private void reBack() {
        if (mItemBeen != null) {
            mItemBeen.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the activity. For header_right, the app calls directly if
        // CALL_PHONE is granted. Otherwise it opens the app's settings screen when a rationale
        // should be shown, or asks for the permission when one should not.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.header_right:
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(mIntent);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                }
                break;
            default:
                break;
        }
    }

    //动态权限：拨打电话
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    //拨打电话
    private void callPhone() {
        // Asks for confirmation before calling. The dialog cannot be dismissed by tapping outside,
        // so the user must choose cancel or confirm.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("4000000000");
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dials the number shown in the dialog title directly with ACTION_CALL, which
                // needs the CALL_PHONE permission checked in onClick.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(mIntent);
            }
        });
        dialog.show();
    }
}
