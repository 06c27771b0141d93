/*
 * Shows an employee's psychological tests, or their test results, in a pull-to-refresh list whose
 * pages come from a server. onCreate builds the views through findView and initView, and initView
 * also reads staffId and cardNo from the launching intent, so onStart can then request page 1.
 * getTestList posts staffId, cardNo and pageNo to the test or result endpoint chosen by chickType,
 * then fills the adapter: it appends pages above 1 and replaces the rows for page 1. Pull-down and
 * tab switches reset pageNo and drop the adapter through reBack. Pull-up increments pageNo, and
 * onError steps it back if that page fails.
 */
package com.raldara.activity.enterprise;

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

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.TestResultActivity;
import com.raldara.adapter.EnterpriseTestListAdapter;
import com.raldara.bean.XinliTestListBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseTestListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    Intent mIntent;
    RestTemplate mRestTemplate;
    RequestParams params;
    ScrollView mScrollView;
    PullToRefreshScrollView mRefreshScrollView;
    private LinearLayout header_left;
    private My_ListView all_order;
    private TextView header_center, tv_all_do_test, tv_all_look, tv_title_null;
    private View ic_match_consultant, view_all_do_test, view_look;
    private ImageView iv_left_img;
    private EnterpriseTestListAdapter mAdapter;// 心理测试的适配器
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    private RelativeLayout include_testlist_data_null;// 列表中没有数据的显示

    /**
     * Holds only the most recently fetched page, not the accumulated rows, and the empty-state
     * check in getTestList relies on that to tell an empty last page from an empty list.
     */
    private List<XinliTestListBean> mOderListBeen;// 心理测试，全部，，心理测试结果列表
    /**
     * 1-based page number that the refresh handlers move; getTestList receives it as a string
     * copy, so this field can change while a request is still in flight.
     */
    private int pageNo = 1;
    private int orderTag = 1; // 1：心理测试列表； 2：心理测试结果列表
    private String staffId = "";
    private String cardNo = "";
    /**
     * Selects the endpoint and the item click target: "1" is the test list, and getTestList treats
     * any other value as the result list. It starts at "1" to match the first tab.
     */
    private String chickType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_test_list_scrollview_pulltorefresh);
        mContext = this;
        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the first page of the current type is fetched
        // again and replaces the rows.
        pageNo = 1;
        showDialog(mContext, "");
        getTestList(pageNo + "", chickType);
    }

    /**
     * Binds the header, tab and list views: the list is looked up in the inflated scroll content,
     * and the rest in the activity layout. It reads the intent extras last, so staffId and cardNo
     * are set before onStart sends the first request.
     */
    private void initView(View view) {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_all_do_test = (TextView) findViewById(R.id.tv_all_do_test);
        tv_all_look = (TextView) findViewById(R.id.tv_all_look);
        view_all_do_test = findViewById(R.id.view_all_do_test);
        view_look = findViewById(R.id.view_look);
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_testlist_data_null = (RelativeLayout) findViewById(R.id.include_testlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("心理测试");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);

        tv_all_do_test.setOnClickListener(this);
        tv_all_look.setOnClickListener(this);

        all_order.setBackgroundColor(0xffebebeb);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表显示的是适配器中累积的数据，而不只是最后一页
                if ("1".equals(chickType)) {  // 点击的是获取心理测试数据信息
                    // On the test tab the row's id goes out as testId, while on the result tab the
                    // row's sclId is sent under the same key.
                    mIntent.putExtra("testId", mAdapter.mDatas.get(position).getId());
                    mIntent.putExtra("staffId", staffId);
                    mIntent.setClass(mContext, EnterpriseDetailActivity.class);
                    startActivity(mIntent);
                } else if ("2".equals(chickType)) {  // 点击的是获取取心理测试结果信息
                    mIntent.putExtra("staffId", staffId);
                    mIntent.putExtra("testId", mAdapter.mDatas.get(position).getSclId());
                    mIntent.setClass(mContext, ActivityTestResut.class);
                    mIntent.setClass(mContext, TestResultActivity.class);
                    startActivity(mIntent);
                }

            }
        });
        getIntentData();
    }

    private void getIntentData() {
        staffId = getIntent().getStringExtra("staffId");// 员工ID
        cardNo = getIntent().getStringExtra("cardNo");// 员工身份证号
    }

    /**
     * Sets up pull-to-refresh before calling initView; the inflated content must be initialised
     * before it is added to the scroll view, and all_order only exists once initView has run.
     */
    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.test_scroll);

        mRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-down starts over at page 1; reBack drops the adapter so that the
                        // response builds a new one instead of merging into the old rows.
                        pageNo = 1;
                        reBack(); // 刷新的时候清空原始数据
                        getTestList(pageNo + "", chickType);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Asks for the next page, for example 2 after the first load; if that
                        // request fails, onError returns the field to 1 so the same page is
                        // requested again.
                        pageNo++;
                        getTestList(pageNo + "", chickType);
                    }
                });

        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);

        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_all_pulltorefresh_list, null);

        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);// 让焦点留在根ScrollView上，避免ScrollView跳动
    }

    /**
     * 设置最后更新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * A zero time gives an empty label; any other time is formatted with the two-digit-year
     * pattern in mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The pageNo parameter shadows the field and is the page actually sent. Type picks the
     * endpoint and is also passed to any newly created adapter, and because tab switches discard
     * the adapter, an adapter built for one tab is not reused for the other.
     */
    private void getTestList(final String pageNo, String type) { // 根据不同的类型，获取心理测试列表数据
        String path = "";
        if ("1".equals(type)) {  // 点击的是心理测试列表
            path = "/ep_test_unused/test_list";
        } else {  // 点击的是心理测试结果列表
            path = "/ep_test_unused/result_list";
        }
        OkGo.<String>post(AllUrl.DEBUG + path)
                .tag(this)
                .params("staffId", staffId)
                .params("cardNo", cardNo)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // The code is read as a string and parsed; only 2000 counts as
                                // success, and any other value shows the server's message in a
                                // toast.
                                int code = Integer.parseInt(object.getString("code"));
                                if (code == 2000) {
                                    String json = object.getJSONArray("data").toString();
                                    mOderListBeen = JsonUtils.getListFromJSON(XinliTestListBean.class, json);
                                    // A null adapter, on the first load or after reBack, is built
                                    // from this page. Otherwise page 1 replaces the adapter's rows
                                    // and later pages are appended to them.
                                    if (mAdapter == null) {

                                        mAdapter = new EnterpriseTestListAdapter(mOderListBeen, mContext, R.layout.item_enterprise_test_list, type);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.mDatas.addAll(mOderListBeen);
                                        } else {
                                            mAdapter.mDatas = mOderListBeen;
                                        }

                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // There are three outcomes. A non-empty page shows the list.
                                    // An empty page with no rows at all shows the empty view and
                                    // hides the scroll view. An empty page after earlier rows,
                                    // such as page 3 returning nothing after pages 1 and 2, keeps
                                    // the list and shows an end-of-list toast.
                                    if (mOderListBeen.size() != 0) {
                                        include_testlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else if (mAdapter.mDatas.size() == 0) {
                                        include_testlist_data_null.setVisibility(View.VISIBLE);
                                        mRefreshScrollView.setVisibility(View.GONE);
                                        tv_title_null.setText("您还沒有数据哦!");
                                    } else {
                                        include_testlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                        Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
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
                        // Rolls back a failed pull-up so it can be retried, but only for pages
                        // above 1 and only if the field still equals the failed page. A reset to 1
                        // made in the meantime by a tab switch or pull-down is therefore kept.
                        int failedPage = Integer.parseInt(pageNo);
                        if (failedPage > 1 && EnterpriseTestListActivity.this.pageNo == failedPage) {
                            EnterpriseTestListActivity.this.pageNo--;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Clears the last fetched page, then detaches and discards the adapter, so the next successful
     * response creates a fresh adapter with the current type.
     */
    private void reBack() {
        if (mOderListBeen != null) {
            mOderListBeen.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            all_order.setAdapter(null);
            mAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            // The test tab restores cardNo from the intent because the result tab blanks it, then
            // reloads page 1 of the test list and moves the underline to this tab.
            case R.id.tv_all_do_test:
                cardNo = getIntent().getStringExtra("cardNo");
                chickType = "1";
                pageNo = 1;
                orderTag = 1;
                reBack();// 在获取新数据之前，清空数据
                showDialog(mContext, "");
                getTestList(pageNo + "", chickType);
                view_all_do_test.setVisibility(View.VISIBLE);
                view_look.setVisibility(View.GONE);
                break;
            case R.id.tv_all_look:
                // The result tab requests with an empty cardNo and chickType "2", reloading from
                // page 1 with a fresh adapter.
                cardNo = "";
                chickType = "2";
                pageNo = 1;
                orderTag = 2;
                reBack();// 在获取新数据之前，清空数据
                showDialog(mContext, "");
                getTestList(pageNo + "", chickType);
                view_all_do_test.setVisibility(View.GONE);
                view_look.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
