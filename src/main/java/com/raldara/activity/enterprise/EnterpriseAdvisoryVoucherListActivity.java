/*
 * Lists a staff member's consultation vouchers in pages, with two tabs: orderTag 1 loads unused
 * vouchers and orderTag 2 loads used ones. onCreate calls findView, which builds the
 * pull-to-refresh scroll view, inflates the list layout and runs initView on it, which reads
 * staffId. onStart then loads page 1, and it runs again each time the screen returns. Pulling down
 * reloads page 1, pulling up requests the next page, and tab clicks reset the page, switch
 * orderTag and drop the adapter through reBack. Every response ends in onAfter, which stamps the
 * refresh time and stops both refresh indicators.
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
import com.raldara.adapter.EnterpriseAdvisoryVoucherListAdapter;
import com.raldara.bean.MyCouponListBean;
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

/**
 * 优惠劵的列表
 */
public class EnterpriseAdvisoryVoucherListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private TextView header_center, tv_all_no_use,tv_all_use,tv_title_null;

    Intent mIntent;
    private View ic_match_consultant,view_all_no_use,view_use;
    private My_ListView all_order;
    private RelativeLayout include_advisory_voucherlist_data_null;
    private List<MyCouponListBean> mCouponListBean;
    private EnterpriseAdvisoryVoucherListAdapter mAdapter;
    PullToRefreshScrollView mRefreshScrollView ;
    ScrollView mScrollView;
    /**
     * Two-digit year, then month, day, hours and minutes; used only for the refresh header's
     * last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    /**
     * pageNo is the last page asked for, starting at 1; orderTag picks both the endpoint and the
     * adapter mode, and only the tab clicks change it.
     */
    private int pageNo = 1,orderTag=1;
    private String staffId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_voucherlist_scrollview_pulltorefresh);
        mContext = this;
        findView();

    }
    /**
     * Runs every time the screen becomes visible, so the list is fetched again from page 1 with the
     * current orderTag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageNo = 1;
        showDialog(mContext,"");
        getAdvisoryVoucherList(""+pageNo,orderTag);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_all_no_use = (TextView) findViewById(R.id.tv_all_no_use);
        tv_all_use = (TextView) findViewById(R.id.tv_all_use);
        view_all_no_use = findViewById(R.id.view_all_no_use);
        view_use = findViewById(R.id.view_use);
        // The list lives in the inflated view, which findView adds to the scroll view only after
        // this method returns, so it must be looked up through view rather than the activity.
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_advisory_voucherlist_data_null = (RelativeLayout) findViewById(R.id.include_advisory_voucherlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("资询券");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        tv_all_no_use.setOnClickListener(this);
        tv_all_use.setOnClickListener(this);
        all_order.setDividerHeight(0);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        getIntentData();
    }
    /**
     * staffId comes from the launching intent; a missing extra leaves it null, and it is sent as
     * it is on every list request.
     */
    private void getIntentData() {
        staffId = getIntent().getStringExtra("staffId");
    }
    /**
     * 上拉刷新
     */
    private void findView(){
        mRefreshScrollView  = (com.raldara.pulltorefresh.PullToRefreshScrollView) findViewById(R.id.advisoy_voucher_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down clears the old rows and the adapter first, so page 1 rebuilds the list
                // instead of being appended to it.
                pageNo=1;
                reBack();
                getAdvisoryVoucherList(String.valueOf(pageNo),orderTag);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances before the request; if it fails, onError steps pageNo back so the same
                // page is asked for again.
                pageNo=pageNo+1;
                getAdvisoryVoucherList(String.valueOf(pageNo),orderTag);
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View layoutView = mInflater.inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(layoutView);
        mScrollView.addView(layoutView);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);

    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted epoch time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取资询券列表
     */
    private void getAdvisoryVoucherList(String pageNo, int tag) {
        // Only tags 1 and 2 map to a path; the pageNo parameter here is the string form and
        // shadows the field of the same name.
        String url = "";
        if(tag==1){
            url = "/staff/ticket";
        }else if(tag==2){
            url = "/staff/ticket_used";
        }
        OkGo.<String>post(AllUrl.DEBUG+url)
                .tag(this)
                .params("staffId", staffId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if(json!=null){
                            try {
                                JSONObject mObject = new JSONObject(json);
                                if (Integer.parseInt(mObject.getString("code")) == 2000) {
                                    String dataList = mObject.getJSONObject("data").getJSONArray("dataList").toString();
                                    // JsonUtils turns dataList into beans; mCouponListBean always
                                    // holds just the latest page, not the accumulated list.
                                    mCouponListBean = JsonUtils.getListFromJSON(MyCouponListBean.class, dataList);
                                    // The first response after creation or after reBack builds a
                                    // new adapter bound to the current orderTag; later ones reuse
                                    // it.
                                    if(mAdapter==null){
                                        mAdapter = new EnterpriseAdvisoryVoucherListAdapter(mCouponListBean, mContext,
                                                R.layout.item_advisoy_voucher_list,orderTag);
                                        all_order.setAdapter(mAdapter);
                                    }else{
                                        // Page 1 replaces the adapter's list and later pages
                                        // append to it: with 10 rows shown, a 10-row page 2 leaves
                                        // 20.
                                        if(Integer.parseInt(pageNo)>1){
                                            mAdapter.mDatas.addAll(mCouponListBean);
                                        }else{
                                            mAdapter.mDatas = mCouponListBean;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // Three outcomes: a non-empty page shows the list; an empty
                                    // page with nothing shown shows the placeholder and hides the
                                    // list; an empty page after earlier rows keeps them and toasts
                                    // that the end was reached.
                                    if(mCouponListBean.size()!=0){
                                        include_advisory_voucherlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    }else if(mAdapter.mDatas.size()==0){
                                        include_advisory_voucherlist_data_null.setVisibility(View.VISIBLE);
                                        mRefreshScrollView.setVisibility(View.GONE);
                                        tv_title_null.setText("您还沒有咨询券哦!");
                                    }else{
                                        include_advisory_voucherlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                        Toast.makeText(mContext, "已经结束了哦" , Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(mContext,
                                            mObject.getString("message"), Toast.LENGTH_SHORT) .show();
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
                        // Undo the pull-up increment only if the field still points at the failed
                        // page. Example: the field is 3 and page 3 fails, so the field becomes 2
                        // and the next pull-up asks for 3 again; if a pull-down had already reset
                        // the field to 1, it stays 1.
                        int failedPage = Integer.parseInt(pageNo);
                        if (failedPage > 1 && EnterpriseAdvisoryVoucherListActivity.this.pageNo == failedPage) {
                            EnterpriseAdvisoryVoucherListActivity.this.pageNo--;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // Called after onSuccess or onError, so the last-updated label and both
                        // refresh indicators reset whatever the outcome.
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        // 结束下拉和上拉刷新状态
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }
    /**切换列表状态时，数据清空*/
    private void reBack() {
        // When page 1 set mDatas to this same list object, clearing it also empties the rows on
        // screen. notify redraws them empty, and nulling mAdapter makes the next response build a
        // fresh adapter with the current orderTag.
        if (mCouponListBean != null) {
            mCouponListBean.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            // Each tab resets to page 1, switches orderTag, clears the old rows and reloads, then
            // moves the underline view to the chosen tab.
            case R.id.tv_all_no_use:
                pageNo=1;
                orderTag=1;
                reBack();
                showDialog(mContext,"");
                getAdvisoryVoucherList(""+pageNo,orderTag);
                view_all_no_use.setVisibility(View.VISIBLE);
                view_use.setVisibility(View.GONE);
                break;
            case R.id.tv_all_use:
                pageNo=1;
                orderTag=2;
                reBack();
                showDialog(mContext,"");
                getAdvisoryVoucherList(""+pageNo,orderTag);
                view_all_no_use.setVisibility(View.GONE);
                view_use.setVisibility(View.VISIBLE);
                break;
        }
    }

}
