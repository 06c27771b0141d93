/*
 * Shows a paged, pull-to-refresh list of the current staff member's consultation vouchers of one
 * card type and lets the user pick one to hand back to the calling screen. onCreate builds the
 * views through findView and initView, and initView also reads the card type and the earlier
 * chosen position from the launching intent. onStart then requests page 1. getVoucherList posts
 * staffId, cardType and pageNo; its callback either creates the adapter or replaces or extends its
 * list, switches the empty-state layout, and re-marks the earlier selection. Pull gestures reset
 * or advance the shared pageNo field, and a failed later page rolls it back.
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
import com.raldara.adapter.EnterpriseSeleteVoucherAdapter;
import com.raldara.bean.MyCouponListBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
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
 * 可使用的咨询劵
 */
public class MyAvailableVoucherListActivity extends BaseActivity implements View .OnClickListener {
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    /**
     * Page number for the next list request, starting at 1; pull-down resets it, pull-up
     * increments it, and onError undoes a failed increment.
     */
    private int pageNo = 1;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private TextView header_center, tv_title_null;
    private View ic_match_consultant;
    private My_ListView all_order;
    private LinearLayout ll_all_layout;
    private Context mContext;
    private RelativeLayout include_attentionlist_data_null;
    private List<MyCouponListBean> mItemBeen;
    private EnterpriseSeleteVoucherAdapter mAdapter;
    private ImageView iv_img_mull;
    private int nowPositon = -1;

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
        // onStart runs on first display and on every return to this screen, so the list is
        // reloaded from page 1 each time; with an existing adapter, the "1" page string makes the
        // response replace its list instead of appending.
        showDialog(mContext, "");
        pageNo = 1;
        getVoucherList("1");
    }

    Intent mIntent;

    private void initView(View view) {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        // all_order is looked up in the inflated view rather than through the activity, because
        // findView adds that view to the scroll view only after initView returns.
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);

        iv_img_mull = (ImageView) findViewById(R.id.iv_img_mull);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        ll_all_layout = (LinearLayout) findViewById(R.id.ll_all_layout);

        //整体布局颜色
        ll_all_layout.setBackgroundColor(0xffebebeb);
        //title
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("选择咨询券");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);


        //设置分割线
        all_order.setDividerHeight(0);


        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String cardId=mAdapter.beans.get(position).getId();
                String cardprice=mAdapter.beans.get(position).getCardPrice();

                // Only items whose present value is "0" can be chosen; their position, id and
                // price go back through setResult, and the caller can send the position back as
                // voucherPosition so it is pre-marked next time.
                if ("0".equals(mAdapter.beans.get(position).getPresent())) {
                    nowPositon = position;
                    mIntent.putExtra("voucherPosition", position);
                    mIntent.putExtra("cardId", cardId);
                    mIntent.putExtra("cardMoney", cardprice);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }else {
                    Toast.makeText(mContext, "该咨询券不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Called during onCreate, so cardType and voucherPosition are already set when onStart
        // sends the first request.
        getIntentData();
    }


    private String cardType = "";

    private void getIntentData() {
        // If the extra is missing, cardType becomes null instead of the empty-string default and
        // is sent that way.
        cardType = getIntent().getStringExtra("cardType");
        voucherPosition = getIntent().getIntExtra("voucherPosition", -1);
    }

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        // Pull-down clears the current items and drops the adapter; pull-up only advances the
        // page.
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                pageNo = 1;
                if (mItemBeen != null) {
                    mItemBeen.clear();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    // Detaching and nulling the adapter makes the next successful response take
                    // the mAdapter == null branch and build a new adapter around that first page.
                    all_order.setAdapter(null);
                    mAdapter = null;
                }
                getVoucherList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载更多
                pageNo = pageNo + 1;
                getVoucherList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // Inflated without a parent, wired up in initView, then placed inside the pull-to-refresh
        // scroll view as its only content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * Gives an empty string for 0; otherwise formats with the yy-MM-dd HH:mm pattern for the
     * last-updated label shown by the refresh header.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The pageNo parameter shadows the field; the callbacks reach the field through the qualified
     * this to compare the two.
     */
    private void getVoucherList( final String pageNo) {
        String staffId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_staffId");

        OkGo.post(AllUrl.DEBUG + "/staff/ticket")//
                .tag(this)//
                .params("staffId", staffId)//
                .params("cardType", cardType)//
                .params("pageNo", pageNo)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String re, Call call, Response response) {
                        closeDialog();
                        if (re != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(re);

                                // Only code 2000 counts as success; any other code shows the
                                // server's message and leaves the list unchanged.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject result = jsonObject.getJSONObject("data");
                                    String dataList = result.getJSONArray("dataList").toString();
                                    // mItemBeen always holds just the page from this response, not
                                    // the whole list.
                                    mItemBeen = JsonUtils.getListFromJSON(MyCouponListBean.class, dataList);
                                    if (mAdapter == null) {
                                        mAdapter = new EnterpriseSeleteVoucherAdapter (mContext, mItemBeen);

                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        // With pageNo "2" or higher the new page is appended to
                                        // the adapter's list; with "1" the list is replaced by
                                        // this page.
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.beans.addAll(mItemBeen);
                                        } else {
                                            mAdapter.beans = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // An empty page with an empty total list swaps in the
                                    // no-voucher layout and hides the scroll view; an empty page
                                    // after earlier pages keeps the list and only shows the
                                    // end-of-list toast.
                                    if (mItemBeen.size() == 0) {
                                        if (mAdapter.beans.size() == 0) {
                                            include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("");
                                            iv_img_mull.setImageResource(R.mipmap.icon_enterprise_no_voucher_bg);
                                        } else {
                                            include_attentionlist_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        include_attentionlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    }
                                    // initDate receives only this page, then the earlier chosen
                                    // position is marked true; with no earlier choice the key is
                                    // -1.
                                    mAdapter.initDate(mItemBeen);
                                    mAdapter.getIsSelected().put(voucherPosition, true);
                                    mAdapter.notifyDataSetChanged();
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
                        // Example: pulling up from page 2 sets the field to 3; if page 3 fails the
                        // field returns to 2, so the next pull-up asks for 3 again. Page 1 and a
                        // field already moved by another request are left alone.
                        int failedPage = Integer.parseInt(pageNo);
                        if (failedPage > 1 && MyAvailableVoucherListActivity.this.pageNo == failedPage) {
                            MyAvailableVoucherListActivity.this.pageNo--;
                        }
                    }

                    // OkGo calls onAfter after both success and error, so the update time and both
                    // refresh indicators are reset whatever the outcome.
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
     * Position of the voucher chosen earlier, read from the intent; -1 when the caller passed
     * none.
     */
    private int voucherPosition = -1;

    /**
     * Only the header's back arrow is handled; it finishes without calling setResult, so the
     * caller receives the default cancelled result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }

    }


}
