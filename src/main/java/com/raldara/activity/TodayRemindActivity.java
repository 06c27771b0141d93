/*
 * Lists today's reminders for the logged-in user. onCreate binds the views; initView then sets the
 * title, the month/day label, the empty-state view and the RecyclerView with mBaseAdapter.
 * initData then posts the user id to the remind endpoint and parses the reply with Gson into
 * SceRemindBean. A non-empty data list goes to the adapter and the field named view is shown,
 * while an empty list or an unsuccessful reply shows noDataView and hides view. mBaseAdapter's
 * convert picks each row's text and click target from the item's type.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceRemindBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayRemindActivity extends BaseActivity {

    /**
     * These fields are assigned by TodayRemindActivity_ViewBinding during ButterKnife.bind.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    TextView mTvDate;
    View view;
    RecyclerView mRecyclerView;

    private Context mContext;
    private String userId;

    private View noDataView;

    private List<SceRemindBean.DataEntity> mList;

    /**
     * convert runs for each bound row. Each of the three known types sets the content text and a
     * click listener. Every listener returns early when isNotLogin reports no login, so navigation
     * happens only for a logged-in user. A row of any other type only gets its time text.
     */
    private BaseQuickAdapter mBaseAdapter = new BaseQuickAdapter<SceRemindBean.DataEntity,BaseViewHolder>(R.layout.item_today_remind) {
        @Override
        protected void convert(BaseViewHolder helper, final SceRemindBean.DataEntity item) {
            TextView tvTo = helper.getView(R.id.tv_to);
            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvTimeText = helper.getView(R.id.tv_time);
            tvTimeText.setText(item.getBeginTime());
            // "consult" rows always open the counsellor list, whatever the item's source.
            if ("consult".equals(item.getType())) {
                tvContent.setText("你预约了与咨询师："+item.getSource()+"的咨询服务");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                            return;
                        }
                        startActivity(new Intent(mContext, NewMyConselorListActivity.class));
                    }
                });
            } else if ("ffxl_active".equals(item.getType())) {
                tvContent.setText("您要去参加："+item.getActiveName());
                // A signUp of exactly "1" shows the view-details label on white and opens
                // ActiveOrderDetailActivity. Null or any other value shows the red sign-up label
                // and opens ActiveDetailActivity. Both pass sourceId as "id".
                if (item.getSignUp()!=null && item.getSignUp().equals("1")) {
                    tvTo.setText("查看详情>");
                    tvTo.setBackgroundColor(Color.WHITE);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                                return;
                            }
                            startActivity(new Intent(mContext, ActiveOrderDetailActivity.class)
                                    .putExtra("id", item.getSourceId()));
                        }
                    });
                } else {
                    tvTo.setText("去报名");
                    tvTo.setBackgroundResource(R.drawable.shape_circle_button_red);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                                return;
                            }
                            startActivity(new Intent(mContext, ActiveDetailActivity.class)
                                    .putExtra("id", item.getSourceId()));
                        }
                    });
                }
            } else if ("sce_active".equals(item.getType())) {
                // Nearby-activity rows also open ActiveDetailActivity with sourceId, but they
                // leave the tv_to label and its background untouched.
                tvContent.setText("你的附近有个活动："+item.getActiveName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                            return;
                        }
                        startActivity(new Intent(mContext, ActiveDetailActivity.class).putExtra("id", item.getSourceId()));
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_remind);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("今日提醒");
        // userId is stored here, while initData reads the id again from YeWuBaseUtil.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取当前系统时间
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        // Shows the month and day from the device clock, each as two digits, in the default time
        // zone.
        mTvDate.setText(format.format(new Date()));

        // The empty-state layout is inflated once with no parent and is reused for both an empty
        // and an unsuccessful reply.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        ImageView ivmull = (ImageView) noDataView.findViewById(R.id.iv_img_mull);
        TextView tvNull = (TextView) noDataView.findViewById(R.id.tv_title_null);
        ivmull.setImageResource(R.mipmap.icon_remind_no_data_bg);
        tvNull.setText("今日暂无安排");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    private void initData() {
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/remind")
                .params("userId",YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson parsing comes first. The JSONObject below only logs the raw reply
                        // under the tag "info", and its JSONException is caught without affecting
                        // the Gson result.
                        SceRemindBean remindBean = new Gson().fromJson(s,SceRemindBean.class);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Log.e("info",jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (remindBean.isSuccess()){
                            // mList is rebuilt as a fresh copy of the data on each reply, and
                            // setNewData replaces the adapter's whole contents.
                            if (remindBean.getData() != null && remindBean.getData().size() > 0){
                                view.setVisibility(View.VISIBLE);
                                mList = new ArrayList<>();
                                mList.addAll(remindBean.getData());
                                mBaseAdapter.setNewData(mList);

                            } else {
                                // An empty list and an unsuccessful reply end in the same state:
                                // the empty view is handed to the adapter and view is hidden.
                                mBaseAdapter.setEmptyView(noDataView);
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            mBaseAdapter.setEmptyView(noDataView);
                            view.setVisibility(View.GONE);
                        }
                    }
                });


    }
}
