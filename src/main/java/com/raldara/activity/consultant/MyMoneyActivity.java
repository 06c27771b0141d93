/*
 * Shows a consultant's wallet. On open it shows a loading dialog, posts the logged-in counselor's
 * id to the wallet endpoint and, on a response whose code is "2000", fills three summary figures
 * and a bill list. onCreate must call initView before getMyMoneyList, because the callback writes
 * into the text views and list view that initView looks up. The response's data object is
 * flattened into one row list: each date key becomes a header row followed by its entries, while
 * the "totleDate" key feeds the summary instead. The header's back area closes the activity.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.MyMoneyBillListAdapter;
import com.raldara.bean.AllBean;
import com.raldara.bean.MyMoneyBean;
import com.raldara.contants.AllUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    Intent mIntent;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private TextView tv_money;
    private TextView tv_all_money;
    private TextView tv_all_time;
    private TextView tv_detail_month;
    private ListView lv_my_bill;
    private MyMoneyBillListAdapter mAdapter;
    List<AllBean> mBeen;
    List<MyMoneyBean> myMoneyBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_my_money);
        mContext = this;
        initView();

        // The dialog is closed at the start of onSuccess and in onError, so every finished request
        // clears it, even one whose body is null or fails to parse.
        showDialog(mContext,"");
        getMyMoneyList();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        tv_detail_month = (TextView) findViewById(R.id.tv_detail_month);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我的资金");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(getResources().getColor(R.color.white));
        header_left.setOnClickListener(this);
        lv_my_bill = (ListView) findViewById(R.id.lv_my_bill);
        lv_my_bill.setDividerHeight(0);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, and the expression adds left to right before joining the
        // text. In March, get returns 2, 2+1 gives 3, and the label reads 3 followed by the income
        // suffix.
        tv_detail_month.setText(calendar.get(Calendar.MONTH)+1+"月收入");
    }

    private void getMyMoneyList() {
        // counselorId is read from the stored user info on each call, and the request is tagged
        // with this activity so OkGo can find it by that tag.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.post(AllUrl.DEBUG + "/api_counselor/wallet")
                .tag(this)
                .params("counselorId", counselorId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject responseObj = new JSONObject(s);
                                // The code is compared as a string; any other value skips all view
                                // updates, leaving the summary and list as they were.
                                if ("2000".equals(responseObj.getString("code"))) {
                                    JSONObject data = responseObj.getJSONObject("data");
                                    Iterator<String> sIterator = data.keys();
                                    List<MyMoneyBean> list = new ArrayList<>();
                                    // Rows come out in the order data.keys() yields them. Example:
                                    // data {"k1":[a,b],"totleDate":[s]} gives three list rows (a
                                    // type-0 header carrying "k1" as its date, then type-1 rows
                                    // for a and b), and s goes to the summary views.
                                    while (sIterator.hasNext()) {
                                        String key = sIterator.next();
                                        if (!key.equals("totleDate")) {
                                            MyMoneyBean bean = new MyMoneyBean();
                                            bean.setDate(key);
                                            bean.setType(0);
                                            list.add(bean);

                                            JSONArray jsonArray = data.getJSONArray(key);

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                String date = (String) jsonObject.get("date");
                                                String totalAmount = jsonObject.getString("totalAmount");
                                                String serviceName = jsonObject.getString("serviceName");
                                                 // The bean variable is reassigned for each entry
                                                 // row, and the header bean already added to list
                                                 // keeps its own object.
                                                 bean = new MyMoneyBean();
                                                bean.setDate(date);
                                                bean.setType(1);
                                                bean.setTotalAmount(totalAmount);
                                                bean.setServiceName(serviceName);
                                                list.add(bean);
                                            }

                                        } else {
                                            //"totleDate": [
                                            //            {
                                            //                "thisMonthAmount": "9.00",
                                            //                "amountSum": "9.00",
                                            //                "serviceTime": "24"
                                            //            }
                                            //        ]
                                            JSONArray jsonArray = data.getJSONArray(key);
                                            // When the array holds several objects, each
                                            // overwrites the same three views, so the last one
                                            // stays shown; an empty array leaves them unchanged.
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                String serviceTime = jsonObject.getString("serviceTime");
                                                String thisMonthAmount = jsonObject.getString("thisMonthAmount");
                                                String amountSum = jsonObject.getString("amountSum");
                                                tv_money.setText(thisMonthAmount);
                                                tv_all_money.setText(amountSum);
                                                tv_all_time.setText(serviceTime);
                                            }
                                        }
                                    }
                                    // A fresh adapter built from this response's rows replaces
                                    // whatever the list showed before.
                                    MyMoneyBillListAdapter adapter = new MyMoneyBillListAdapter(mContext, list);
                                    lv_my_bill.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                // A missing key or wrong type anywhere aborts the parse before the
                                // adapter is set, so the list keeps its old rows, though summary
                                // views already written keep their new text.
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors only close the dialog; the views keep their previous contents.
                        closeDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the header's back area is handled here.
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
        }

    }

}
