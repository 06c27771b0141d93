/*
 * Shows the signed-in staff member's vouchers of one card type in a pull-to-refresh list and hands
 * the picked voucher back to the caller. onCreate runs findView, which inflates the list layout
 * and wires the refresh listener. findView also calls initView, and through it getIntentData,
 * which reads the card type and the earlier choice from the launching intent. onStart and every
 * pull reset or advance pageNo and call getVoucherList. Its callback creates the adapter or
 * replaces or extends its list, then switches between the list and the empty placeholder. Tapping
 * an item whose present flag is "0" puts its position, id and price in the result intent and
 * finishes.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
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
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRoomVoucherListActivity extends BaseActivity implements View.OnClickListener {

    private My_ListView all_order;
    private TextView header_center;
    private LinearLayout header_left;
    private TextView tv_title_null;
    private ImageView iv_img_mull;
    private View ic_match_consultant;
    private RelativeLayout include_attentionlist_data_null;
    Intent mIntent;
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    private Context mContext;
    /**
     * Holds only the page most recently parsed from the server, not everything the list shows.
     */
    private List<MyCouponListBean> mItemBeen;
    /**
     * Null until the first successful load, and pull-down sets it back to null, so the next
     * response builds a fresh adapter.
     */
    private EnterpriseSeleteVoucherAdapter mAdapter;
    private ImageView iv_left_img;
    private SimpleDateFormat mDateFormat;
    /**
     * Page number sent as pageNo; a value above 1 makes the response append to the adapter's list
     * instead of replacing it.
     */
    private int pageNo = 1;
    private LinearLayout ll_all_layout;
    private int nowPositon=-1;
    /**
     * Overwritten in getIntentData with whatever getStringExtra returns, which is null when the
     * caller passed no cardType, and then sent with every list request.
     */
    private String cardType = "";
    /**
     * Read from the intent, with -1 when absent; after each load this index is marked true in the
     * adapter's selection map.
     */
    private int voucherPosition = -1;   //标记之前选中的位置

    public MyRoomVoucherListActivity() {
        // Pattern for the pull-to-refresh "last updated" label: two-digit year, month, day and
        // 24-hour time.
        mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollview_pulltorefresh);
        mContext = this;

        // Views and intent extras are ready here, before onStart sends the first request.
        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground reloads from page 1, so a list paged to 3 before leaving
        // comes back holding only page 1.
        pageNo = 1;
        showDialog(mContext, "");
        getVoucherList("1");
    }

    /**
     * Header views come from the activity layout, but all_order lives in the inflated convertView
     * and is looked up there because that view is not yet attached.
     */
    private void initView(View convertView) {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        all_order = (My_ListView) convertView.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        iv_img_mull = (ImageView) findViewById(R.id.iv_img_mull);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        ll_all_layout = (LinearLayout) findViewById(R.id.ll_all_layout);
        ll_all_layout.setBackgroundColor(0xFFEBEBEB);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("选择抵用券");
        header_center.setTextColor(0xFFFFFFFF);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        all_order.setDividerHeight(0);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //可以选中
                if (mAdapter == null) {
                    return;
                }
                String cardId = mAdapter.beans.get(position).getId();
                String cardMoney = mAdapter.beans.get(position).getCardPrice();
                // Only items whose present value is exactly "0" can be picked; any other value,
                // null included, shows a toast and keeps the screen open.
                if("0".equals(mAdapter.beans.get(position).getPresent())){
                    nowPositon= position;
                    mIntent.putExtra("voucherPosition", position);
                    mIntent.putExtra("cardId", cardId);
                    mIntent.putExtra("cardMoney", cardMoney);
                    MyRoomVoucherListActivity.this.setResult(RESULT_OK, mIntent);
                    MyRoomVoucherListActivity.this.finish();
                }else{
                    Toast.makeText(mContext,"该抵用券不可用",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs inside onCreate, so cardType and voucherPosition are set before onStart's first
        // request.
        getIntentData();
    }

    private void getIntentData(){
        cardType = this.getIntent().getStringExtra("cardType");
        voucherPosition = this.getIntent().getIntExtra("voucherPosition", -1);
    }

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Clears the old data and drops the adapter, so the page-1 response takes
                        // the mAdapter == null branch and sets a new adapter on the list.
                        pageNo = 1;
                        if (mItemBeen != null)
                            mItemBeen.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter = null;
                        }
                        getVoucherList(String.valueOf(pageNo));
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // The page counter only moves forward here. Pull-down and onStart set it
                        // back to 1.
                        pageNo++;
                        getVoucherList(String.valueOf(pageNo));
                    }
                });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // Inflated without a parent; initView looks up its children before it is added as the
        // ScrollView's content.
        View mConvertView = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(mConvertView);
        mScrollView.addView(mConvertView);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());

        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty label for 0; any other millisecond value is formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void getVoucherList(final String pageNumberString) {
        // The staff id comes from the USER_DATE preferences; the request is tagged with this
        // activity so OkGo can match it by tag.
        String staffId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_staffId");
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/staff/ticket")
                .tag(this)
                .params("staffId", staffId)
                .params("cardType", cardType)
                .params("pageNo", pageNumberString);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closes the dialog opened in onStart before parsing, whatever the body holds.
                closeDialog();
                if (s != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(s);
                        // The code field is read as a string and parsed; only 2000 counts as
                        // success, and any other code shows the server's message.
                        if (Integer.parseInt(json.getString("code")) == 2000) {
                            JSONObject jsonData = json.getJSONObject("data");
                            // Items sit under data.dataList; the array is turned back into a
                            // string for JsonUtils to map onto MyCouponListBean.
                            String data = jsonData.getJSONArray("dataList").toString();
                            mItemBeen = JsonUtils.getListFromJSON(MyCouponListBean.class,
                                    data);
                            if (mAdapter == null) {
                                mAdapter = new EnterpriseSeleteVoucherAdapter(mContext, mItemBeen);
                                all_order.setAdapter(mAdapter);
                            } else {
                                // Example: a pull-up with pageNo 2 appends the new items to beans,
                                // while a page-1 response replaces beans outright.
                                if (Integer.parseInt(pageNumberString) > 1) {
                                    mAdapter.beans.addAll(mItemBeen);
                                } else {
                                    mAdapter.beans = mItemBeen;
                                }

                                mAdapter.notifyDataSetChanged();

                            }
                            // Three cases: this page had items; this page and the whole list are
                            // empty, so the placeholder replaces the list; or a later page came
                            // back empty while earlier items remain, so only the end-of-list toast
                            // appears.
                            if (mItemBeen.size() != 0) {
                                include_attentionlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                            } else if (mAdapter.beans.size() == 0) {
                                include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                mRefreshScrollView.setVisibility(View.GONE);
                                tv_title_null.setText("");
                                iv_img_mull.setImageResource(R.mipmap.icon_enterprise_no_voucher_bg);
                            } else {
                                include_attentionlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                            }
                            mAdapter.initDate(mItemBeen);
                            // Marks the caller's earlier choice after initDate runs on the new
                            // page; with no earlier choice the key put is -1.
                            mAdapter.getIsSelected().put(voucherPosition, true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT)
                                    .show();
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

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered here; it finishes without setting a result, so the
        // caller gets RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.iv_left_img:
                this.finish();
                break;
            default:
                break;
        }

    }
}
