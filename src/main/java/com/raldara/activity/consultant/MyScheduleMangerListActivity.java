/*
 * Lists the counselor's managed schedules in a pull-to-refresh scroll view, loading pages from the
 * schedule list endpoint. findView builds the refresh container, inflates the list layout into it
 * and calls initView; this must happen before any request, because the callbacks write to the
 * list, the empty-state view and the title text. Pull-down resets pageNo to 1 and reloads, pull-up
 * increments it and requests the next page, and the success callback replaces or appends adapter
 * rows depending on the page number sent. Tapping a row opens its details, and a
 * "deleteMyMangerSchedule" event reloads page 1.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.MyScheduleMangerListAdapter;
import com.raldara.bean.MyScheduleMangerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class MyScheduleMangerListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    Intent mIntent;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private My_ListView all_order;
    private List<MyScheduleMangerListBean> mItemBeen;
    /**
     * Format for the last-updated label: two-digit year, month, day, then 24-hour time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    /**
     * Number of the last requested page, starting at 1. Pull-up advances it before requesting,
     * onError steps it back, and both pull-down and the delete event reset it to 1.
     */
    private int pageNo = 1;
    private TextView tv_title_null;
    private RelativeLayout include_attentionlist_data_null;
    private MyScheduleMangerListAdapter mAdapter;
    private ImageView iv_left_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollview_pulltorefresh);
        mContext = this;
        findView();

        showDialog(mContext, "");
        getMyMangerScheduleList("1");

    }

    /**
     * Header and empty-state views come from the activity via findViewById, but all_order must be
     * looked up in the inflated view passed in, because that view is not yet attached to the
     * scroll view when this runs.
     */
    private void initView(View view) {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("管理日程");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        all_order.setDividerHeight(0);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mIntent.setClass(mContext, LookScheduleDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The click position indexes the rows the list shows. A pull-down drops mAdapter
                // before its response arrives, while those rows stay on screen.
                bundle.putSerializable("mScheduleMangerBean", (MyScheduleMangerListBean) adapterView.getItemAtPosition(i));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

    }

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Setting mAdapter to null makes the page-1 response take the branch that builds a
                // new adapter and sets it on the list, instead of merging into the old one.
                pageNo = 1;
                if (mItemBeen != null) {
                    mItemBeen.clear();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mAdapter = null;
                }
                showDialog(mContext, "");
                getMyMangerScheduleList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // pageNo moves ahead before the request is sent; if that request fails, onError
                // moves it back so the next pull-up asks for the same page again.
                pageNo++;
                showDialog(mContext, "");
                getMyMangerScheduleList(String.valueOf(pageNo));
                // This runnable ends the pull-up indicator and shows the no-more-data toast 400 ms
                // after the request starts, independent of when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshScrollView.onPullUpRefreshComplete();
                        Utils.showToast(mContext, "没有更多数据了！");
                    }
                }, 400);
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);

        // The list layout is inflated without a parent and then added as the scroll view's
        // content, so it scrolls together with the pull-to-refresh container.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_all_pulltorefresh_list, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
//      设置不抢ListView的焦点
        all_order.setFocusable(false);
    }

    /**
     * 设置更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label; setLastUpdateTime always passes the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 咨询师管理日程列表
     *
     * @param num
     */
    private void getMyMangerScheduleList(String num) {
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // The page is sent as the string num; the callbacks parse it back to decide whether rows
        // are appended or replaced and whether pageNo is stepped back.
        OkGo.post(AllUrl.DEBUG + "/api_schedule/list")
                .tag(this)
                .params("counselorId", counselorId)
                .params("pageNo", num)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject responseObj = new JSONObject(s);
                                if ("2000".equals(responseObj.getString("code"))) {
                                    // Empty data on page 1 means no schedules, so any existing
                                    // rows are cleared and the method returns before the
                                    // empty-state view is changed. On a later page, empty data
                                    // makes getJSONArray throw and the catch below leaves the rows
                                    // as they were.
                                    if (responseObj.isNull("data") && Integer.parseInt(num) == 1) {
                                        if (mAdapter != null) {
                                            mAdapter.mDatas.clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        return;
                                    }
                                    String data = responseObj.getJSONArray("data").toString();
                                    // mItemBeen is replaced by just this page's rows, so the size
                                    // check below measures the current page, not the whole list.
                                    mItemBeen = JsonUtils.getListFromJSON(MyScheduleMangerListBean.class, data);
                                    //2.添加适配器
                                    if (mAdapter == null) {
                                        mAdapter = new MyScheduleMangerListAdapter(mContext, mItemBeen);
                                        all_order.setAdapter(mAdapter);
                                    } else {

                                        if (Integer.parseInt(num) > 1) {//大于1:上拉加载追加数据  否则清空后重新填充数据
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        } else {
                                            mAdapter.mDatas.clear();
                                            mAdapter.mDatas.addAll(mItemBeen);
                                            mAdapter.mDatas = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Example: page 3 returns an empty array while 20 rows are
                                    // loaded, so the adapter keeps 20 rows, the list stays visible
                                    // and the no-more-data toast shows. If page 1 returns an empty
                                    // array to an existing adapter, the rows drop to 0 and the
                                    // empty state with its prompt replaces the scroll view.
                                    if (mItemBeen.size() != 0) {
                                        include_attentionlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {//空 或者 底部显示没有更多数据
                                        if (mAdapter.mDatas.size() == 0) {
                                            include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("快去设置你的可预约时间吧!");
                                        } else {
                                            include_attentionlist_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Utils.showToast(mContext, "没有更多数据了！");
                                        }
                                    }
                                } else {
                                    //失败：
                                    Utils.showToast(mContext, responseObj.getString("message"));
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
                        // Example: page 3 fails while pageNo is still 3, so it drops to 2. If a
                        // pull-down has meanwhile reset pageNo to 1, the check fails and pageNo
                        // stays 1. Page 1 is never stepped back.
                        int failedPage = Integer.parseInt(num);
                        if (failedPage > 1 && pageNo == failedPage) {
                            pageNo--;
                        }

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // Runs after the success or error callback, so both refresh indicators
                        // stop and the label updates even after an early return or a failure.
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where showDialog and the later view
     * updates have to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        // Only this event type reloads the list. The reload requests page 1 and resets pageNo.
        if ("deleteMyMangerSchedule".equals(event.type)) {
            pageNo = 1;
            // mAdapter is kept here, so the page-1 response goes through the branch that clears
            // its rows and refills them from the new data.
            showDialog(mContext, "");
            // 刷新页面
            getMyMangerScheduleList("1");
        }
    }

}
