/*
 * Lists the orders linked to the logged-in counselor page by page inside a pull-to-refresh scroll
 * view, and lets the user pick one order or the "no order" option. onCreate calls findView, which
 * builds the scroll view, inflates the list layout and runs initView; onStart then loads page 1
 * each time the screen becomes visible. Pull-down reloads page 1 from scratch and pull-up appends
 * the next page. The Next button reads chickTag: with no order picked it opens
 * ConselorRoomCalendarActivity with roomId, and with an order picked it checks that order against
 * the room first.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.MathOrderListAdapter;
import com.raldara.bean.MathOrderItemBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MathOrderListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * One Intent is created in initView and reused for both navigation targets, so extras put on
     * it stay for later launches.
     */
    Intent mIntent;
    /**
     * Two-digit year format used only for the "last updated" label of the pull-to-refresh view.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private My_ListView all_order;
    private MathOrderListAdapter mAdapter;
    private TextView tv_title_null;
    private RelativeLayout include_lovelist_data_null;
    private ImageView iv_left_img;
    private LinearLayout ll_no_chick_layout;
    private ImageView iv_chick_img;
    private TextView tv_go_next;
    /**
     * Page number of the latest request: reset to 1 in onStart and on pull-down, incremented on
     * pull-up.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_order_scrollview_pulltorefresh);
        mContext = this;

        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes page 1 every time the screen comes
        // back into view, such as returning from a screen it opened.
        showDialog(mContext, "");
        pageNo = 1;
        getIsHaveOrder(pageNo + "");
    }

    /**
     * all_order is looked up in the inflated view because findView calls this before adding that
     * view to the scroll view, when the activity cannot find it yet.
     */
    private void initView(View view) {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_lovelist_data_null = (RelativeLayout) findViewById(R.id.include_lovelist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        ll_no_chick_layout = (LinearLayout) findViewById(R.id.ll_no_chick_layout);
        ll_no_chick_layout.setOnClickListener(this);
        tv_go_next = (TextView) findViewById(R.id.tv_go_next);
        tv_go_next.setOnClickListener(this);
        iv_chick_img = (ImageView) findViewById(R.id.iv_chick_img);
        header_left.setVisibility(View.VISIBLE);

        header_center.setText("选择订单");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);

        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come before the first page has built the adapter are ignored.
                if (mAdapter == null) {
                    return;
                }
                // Any row tap sets chickTag to 1, records the order id and unticks the "no order"
                // image, even when the order is then refused below.
                chickTag = 1;
                orderId = mAdapter.list.get(position).getId();
                iv_chick_img.setImageResource(R.mipmap.moodcard_nochick);
                // Only orders with an empty room order get highlighted; others show a toast
                // instead.
                if (TextUtils.isEmpty(mAdapter.list.get(position).getRoomOrder())) {
                    mAdapter.setSelectIndex(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext,"已预订",Toast.LENGTH_SHORT).show();
                }
            }
        });

        getIntentData();
    }

    /**
     * The room id from the launching intent is later sent to the check request or passed on to the
     * calendar screen.
     */
    private void getIntentData() {
        roomId = getIntent().getStringExtra("roomId");
    }

    /**
     * 查询控件
     */
    ScrollView mScrollView;
    PullToRefreshScrollView mRefreshScrollView;

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // reBack drops the adapter, so the page-1 response builds a new adapter instead of
                // merging into the old one.
                pageNo = 1;
                reBack();
                getIsHaveOrder(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The next page is asked for and appended to the list.
                pageNo++;
                getIsHaveOrder(String.valueOf(pageNo));
            }
        });
        // Turns on loading by pulling up and by scrolling to the end, both of which reach
        // onPullUpToRefresh.
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // Inflated without a parent because it is added to the ScrollView by hand a few lines
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        // Keeps the list from taking focus inside the ScrollView.
        all_order.setFocusable(false);
    }

    /**
     * 显示最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    private List<MathOrderItemBean> mItemBeen;
    /**
     * 0 means the "no order" option is chosen (the default), 1 means an order row was tapped;
     * tv_go_next branches on it.
     */
    private int chickTag = 0;

    /**
     * 是否有订单匹配到该个案师
     */
    private void getIsHaveOrder(final String pageNo) {
        // The counselor id comes from the stored user info and, together with pageNo, chooses
        // which orders come back.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.<String>post(AllUrl.DEBUG + "/room_order/select_aorder")
                .tag(this)
                .params("counselorId", counselorId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    String data = jsonObject.getJSONArray("data").toString();
                                    mItemBeen = JsonUtils.getListFromJSON(MathOrderItemBean.class, data);
                                    // Merge rules: with no adapter yet, one is built from this
                                    // page; otherwise a page above 1 is appended and page 1
                                    // replaces the list. For example, pull-up to page 2 with 10
                                    // items already shown and 10 returned leaves 20 rows.
                                    if (mAdapter == null) {
                                        mAdapter = new MathOrderListAdapter(mContext, mItemBeen);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.list.addAll(mItemBeen);
                                        } else {
                                            mAdapter.list = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // An empty page shows the placeholder only when the whole list
                                    // is empty; otherwise it means the end was reached. For
                                    // example, an empty page 3 under 20 rows keeps the list and
                                    // shows a toast.
                                    if (mItemBeen.size() != 0) {
                                        include_lovelist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mAdapter.list.size() == 0) {
                                            include_lovelist_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("您还沒有喜欢哦!");
                                        } else {
                                            include_lovelist_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Any other code shows the server's own message text.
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
                        closeDialog();
                    }

                    // onAfter runs after both success and error, so the label is stamped and both
                    // refresh animations end whatever the result.
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    //检查该订单能否预定房间
    private void getIsHaveYuding() {
        // Sends the room and the picked order id. The dialog opened before this call is closed in
        // both onSuccess and onError, and a "2000" code opens AssociationOrderActivity with the
        // shared mIntent.
        OkGo.<String>post(AllUrl.DEBUG + "/api_room/check_room_ext")
                .tag(this)
                .params("roomId", roomId)
                .params("aorderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    mIntent.setClass(mContext, AssociationOrderActivity.class);
                                    startActivity(mIntent);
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
                        closeDialog();
                    }
                });
    }


    /**
     * Clears the last fetched page and drops the adapter, so the next successful fetch creates and
     * attaches a new one.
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

    private String roomId = "";
    private String orderId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            // Choosing "no order" resets chickTag, clears any highlighted row and ticks the image.
            case R.id.ll_no_chick_layout:
                chickTag = 0;
                if (mAdapter != null) {
                    mAdapter.setSelectIndex(-1);
                    mAdapter.notifyDataSetChanged();
                }
                iv_chick_img.setImageResource(R.mipmap.moodcard_chick);
                break;
            case R.id.tv_go_next:
                // With chickTag 0 the calendar opens straight away. Otherwise a dialog is shown
                // and the screen waits for getIsHaveYuding's check.
                if (chickTag == 0) {
                    mIntent.setClass(mContext, ConselorRoomCalendarActivity.class);
                    mIntent.putExtra("roomId", roomId);
                    startActivity(mIntent);
                } else {
                    showDialog(mContext, "");
                    getIsHaveYuding();
                }
                break;
        }
    }
}
