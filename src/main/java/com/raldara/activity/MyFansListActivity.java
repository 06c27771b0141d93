/*
 * Shows a paged, pull-to-refresh list of the signed-in account's fans and switches between two
 * lists. Type 1 posts accountId as userId to the my_sc_fans endpoint, and any other type posts it
 * as beFollowId to my_user_fans. onCreate builds the screen through findView, which inflates the
 * list layout, passes it to initView and then places it in the pull-to-refresh ScrollView.
 * onStart, the two pull gestures and the two tab labels each reset or advance the shared pageNo
 * and request a page. The response callback replaces or extends the adapter data, toggles the
 * empty-state view, and steps pageNo back when a later page fails.
 */
package com.raldara.activity;

import android.content.Context;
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
import com.raldara.adapter.MyAttentionListAdapter;
import com.raldara.bean.MyAttentionItemBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFansListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    Intent mIntent;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private TextView tv_consultant_fensi; // 顾问粉丝
    private TextView tv_user_fensi;// 用户粉丝
    private View view_consultant_fensi; // 顾问粉丝
    private View view_user_fensi;// 用户粉丝
    private TextView tv_title_null;
    private View ic_match_consultant; //顾问用户切换
    private String accountId = "";
    private My_ListView all_order;
    private RelativeLayout include_lovelist_data_null;
    /**
     * Chooses the endpoint and whether tapping a row opens a detail screen; the code only tests
     * for 1 versus anything else.
     */
    private int fansType = 1;// 1顾问粉丝;2用户粉丝
    RestTemplate mRestTemplate;
    RequestParams params;
    private MyAttentionListAdapter mAdapter;
    /**
     * Two-digit-year pattern, used only for the pull-to-refresh "last updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    /**
     * Holds the most recently parsed page; the rows shown on screen are the adapter's mDatas.
     */
    private List<MyAttentionItemBean> mItemBeen;
    /**
     * Shared page cursor: set to 1 on start, on pull-down and on a tab switch, incremented on
     * pull-up, and decremented by the callbacks when a later page fails.
     */
    private int pageNo = 1;//一进来就是第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans_scrollview_pulltorefresh);
        mContext = this;
        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again, for example on return from the detail
        // screen, and reloads page 1 of the current tab. With an existing adapter, the success
        // handler replaces its data because pageNo is 1.
        pageNo = 1;
        getFansList(fansType, "1");
    }

    /**
     * view is the inflated list layout, which is not yet added to the window, so all_order has to
     * be looked up on it; the other ids are looked up on the activity's content view.
     */
    private void initView(View view) {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_consultant_fensi = (TextView) findViewById(R.id.tv_consultant_fensi);
        tv_user_fensi = (TextView) findViewById(R.id.tv_user_fensi);
        view_consultant_fensi = findViewById(R.id.view_consultant_fensi);
        view_user_fensi = findViewById(R.id.view_user_fensi);
        view_user_fensi = findViewById(R.id.view_user_fensi);
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_lovelist_data_null = (RelativeLayout) findViewById(R.id.include_lovelist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我的粉丝");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        tv_consultant_fensi.setOnClickListener(this);
        tv_user_fensi.setOnClickListener(this);
        // accountId has to be filled before onStart sends the first request; onCreate reaches this
        // through findView, and onCreate runs first.
        getId();
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 顾问粉丝点击进入顾问详情
                if (fansType == 1 && mAdapter != null) {
                    // mIntent is shared across taps, so putExtra overwrites the previous
                    // counselorId before each launch; position indexes the adapter's current data.
                    mIntent.putExtra("counselorId", mAdapter.mDatas.get(position).getId());
                    mIntent.setClass(mContext, ConselorDetailsActivity.class);
                    startActivity(mIntent);
                }
            }
        });
    }

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1 and discards the adapter through reBack, so the
                // success handler builds a fresh adapter rather than appending.
                pageNo = 1;
                // 清空一下原先的缓存数据
                reBack();
                getFansList(fansType, String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // If this page fails, the callbacks step pageNo back, so the next pull-up asks for
                // the same page again: 2 becomes 3, the request fails, pageNo goes back to 2, and
                // the next pull-up sends 3 again.
                pageNo++;
                // 加载数据
                getFansList(fansType, String.valueOf(pageNo));
            }
        });
        // Enables both the pull-up gesture and loading when the view is scrolled to the bottom.
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);

        mScrollView = mRefreshScrollView.getRefreshableView();
        // 设置垂直滚动条不可见
        mScrollView.setVerticalScrollBarEnabled(false);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_all_pulltorefresh_list, null);

        // initView runs before addView, so the lookups and listeners are in place before the
        // content enters the ScrollView.
        initView(view);
        mScrollView.addView(view);
        // 让ScrollView滚动到初始的位置
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    // 刷新 更新时间
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // 0 is treated as no time and gives an empty label.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void getId() {
        accountId = YeWuBaseUtil.getInstance().getUserInfo().id;
    }

    private void getFansList(int fansType, String pageNo) {
        if (fansType == 1){
            postAllUrl("/api_follow/my_sc_fans", "userId", accountId);
        }else {
            postAllUrl("/api_follow/my_user_fans", "beFollowId", accountId);
        }
    }

    private void postAllUrl(String url, String keyName, String value) {
        // Captures the page this request sends, so the callbacks can tell whether pageNo has
        // changed since; the rollback below applies only when it has not.
        final int sentPage = pageNo;
        // AllUrl.DEBUG is the base prefixed to each path; pageNo and the account key travel as
        // form parameters.
        OkGo.post(AllUrl.DEBUG + url)
                .params("pageNo", pageNo)
                .params(keyName, value)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        try {
                            if (body != null) {
                                JSONObject jsonObject = new JSONObject(body);
                                // code arrives as a string and is parsed to an int; 2000 is
                                // treated as success, and any other value shows the server's
                                // message.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray jsonArray = data.getJSONArray("dataList");
                                    mItemBeen = JsonUtils.getListFromJSON(MyAttentionItemBean.class, jsonArray.toString());
                                    // With no adapter (first load, or after reBack) the parsed
                                    // page becomes the adapter's data. Otherwise page 1 replaces
                                    // the data and later pages are appended. The choice reads
                                    // pageNo as it is when the response arrives.
                                    if (mAdapter == null) {
                                        mAdapter = new MyAttentionListAdapter(mItemBeen, mContext, R.layout.item_my_bean_vermicelli_list);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        if (pageNo > 1) {//加载更多的数据
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        } else {
                                            mAdapter.mDatas = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // A non-empty page shows the list. An empty page shows the
                                    // empty view only when the adapter holds no rows at all;
                                    // otherwise the earlier pages stay and a toast says the list
                                    // has ended.
                                    if (mItemBeen.size() != 0) {
                                        include_lovelist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mAdapter.mDatas.size() == 0) {
                                            include_lovelist_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("您还没有喜欢哦!");
                                        } else {
                                            include_lovelist_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Steps back only when this request was for page 2 or later
                                    // and nothing has changed pageNo since. For example, page 3
                                    // was sent and pageNo is still 3, so it becomes 2; if a
                                    // pull-down reset it to 1 in the meantime, it stays 1.
                                    if (sentPage > 1 && pageNo == sentPage) {
                                        pageNo--;
                                    }
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        // Uses the same rollback rule as a non-2000 response.
                        if (sentPage > 1 && pageNo == sentPage) {
                            pageNo--;
                        }
                        Utils.showToast(mContext, "请求失败");
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        // OkGo calls this after either onSuccess or onError, so both pull
                        // indicators are released and the update label is set, whichever gesture
                        // started the request.
                        super.onAfter(body, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Empties the last parsed page and discards the adapter, so the next successful response
     * creates and sets a new adapter instead of merging into the old one.
     */
    private void reBack() {
        // 重新刷新时,清除缓存信息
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
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            // Each tab switch resets to page 1, sets fansType, discards the adapter, swaps which
            // underline indicator is visible and opens a loading dialog, which the callbacks
            // close.
            case R.id.tv_consultant_fensi:
                pageNo = 1;
                fansType = 1;
                reBack();
                view_consultant_fensi.setVisibility(View.VISIBLE);
                view_user_fensi.setVisibility(View.GONE);
                showDialog(mContext,"");
                getFansList(fansType, ""+pageNo);
                break;
            case R.id.tv_user_fensi:
                pageNo = 1;
                fansType = 2;
                reBack();
                view_consultant_fensi.setVisibility(View.GONE);
                view_user_fensi.setVisibility(View.VISIBLE);
                showDialog(mContext,"");
                getFansList(fansType, ""+pageNo);
                break;
        }
    }
}
