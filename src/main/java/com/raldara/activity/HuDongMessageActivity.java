/*
 * Shows the signed-in user's interaction messages as a paged list, loaded by POSTing userId and
 * pageNo to the vici_message endpoint. onCreate binds the four view fields through ButterKnife,
 * then initView wires the header, pull-to-refresh and load-more, and initData fetches the first
 * page. A refresh resets pageNo to 1 and replaces the list. Load-more raises pageNo and appends
 * the next page, stepping pageNo back when the request fails. The adapter draws each message and
 * sends a tap to a detail screen chosen by the message type.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.HuDongMessageBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HuDongMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * These four views are set by ButterKnife.bind in onCreate through
     * HuDongMessageActivity_ViewBinding, so they are null until that call.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Assigned in initView and used by the adapter for Glide and toasts, so rows must not bind
     * before initView runs.
     */
    private Context mContext;
    /**
     * Read once in initView from the current user info and sent with every page request.
     */
    private String userId;
    /**
     * One-based page cursor: onRefresh resets it to 1, onLoadMoreRequested adds 1, and getMoreData
     * subtracts 1 again when that page fails, so the same page is asked for next time.
     */
    private int pageNo = 1;
    private View noDataView;
    /**
     * Holds only the first page; each successful initData builds a new list, so earlier pages are
     * dropped on refresh.
     */
    private List<HuDongMessageBean.DataEntity> mList;


    /**
     * Each row inflates item_hu_dong_message, and convert fills it from one message entity.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HuDongMessageBean.DataEntity, BaseViewHolder>(R.layout.item_hu_dong_message) {

        @Override
        protected void convert(BaseViewHolder helper, final HuDongMessageBean.DataEntity item) {

            CircleImageView clv_img = helper.getView(R.id.clv_img);//头像
            TextView tv_name = helper.getView(R.id.tv_name);//用户名
            TextView tv_type = helper.getView(R.id.tv_type);//提示是有类型
            TextView tv_time = helper.getView(R.id.tv_time);//时间显示
            TextView tv_content1 = helper.getView(R.id.tv_content1);
            TextView tv_content2 = helper.getView(R.id.tv_content2);
            TextView tv_delete_info = helper.getView(R.id.tv_delete_info);


            //提问的信息是否是匿名
            if (item.getExtSee() != null && item.getExtSee()) {
                Glide.with(mContext).load(R.mipmap.icon_app_log).apply(Utils.glideLoadApplyYuanJiao()).into(clv_img);
                tv_name.setText("匿名用户");
            } else {
                //加载头像，判断拿到的用户头像是否为空
                if (!Utils.isNullAndEmpty(item.getHeadUrl())) {
                    Glide.with(mContext).load(item.getHeadUrl()).into(clv_img);
                    tv_name.setText(item.getuName());
                } else {
                    Glide.with(mContext).load(R.mipmap.mo_ren_icon).apply(Utils.glideLoadApplyYuanJiao()).into(clv_img);
                    tv_name.setText(item.getuName());
                }
            }

            //时间显示，拿到后台的后一直接显示
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createDate is taken as epoch milliseconds and formatted in the device time zone, so
            // 0 shows as "1970-01-01 08:00" at UTC+8.
            tv_time.setText(simpleDateFormat.format(new Date(item.getCreateDate())));

            // content1 is hidden when it is empty and also for every thx_blessing message, even
            // when it has text.
            if (Utils.isNullAndEmpty(item.getContent1()) || "thx_blessing".equals(item.getType())) {
                tv_content1.setVisibility(View.GONE);
            } else {
                tv_content1.setVisibility(View.VISIBLE);
                tv_content1.setText(item.getContent1());
            }

            if (Utils.isNullAndEmpty(item.getContent2())) {
                tv_content2.setVisibility(View.GONE);
            } else {
                tv_content2.setVisibility(View.VISIBLE);
                tv_content2.setText(item.getContent2());
            }
            // The value is compared through its string form, so an extDelete of 1 or "1" shows the
            // deleted notice, and null (which becomes "null") hides it.
            if ("1".equals(item.getExtDelete() + "")) {
                tv_delete_info.setVisibility(View.VISIBLE);
            } else {
                tv_delete_info.setVisibility(View.GONE);
            }

            //提问的类型等等显示
            int i = -1;
            // The type string maps to an index first, then the index maps to a label. A type that
            // matches no case leaves i at -1, so tv_type is not set for that row. getType() must
            // not be null here, because a switch on a null String throws NullPointerException.
            switch (item.getType()) {
                case "inv_answer"://邀请你回答
                    i = 0;
                    break;
                case "parise"://点赞了你的回答
                    i = 1;
                    break;
                case "answer"://回答了你的提问
                    i = 2;
                    break;
                case "answer_answer"://评论了你的回答
                    i = 3;
                    break;
                case "holidayBlessings"://送上了节日祝福
                    i = 4;
                    break;
                case "thx_blessing"://感谢了你
                    i = 5;
                    break;
                case "talk"://回复你的讨论
                    i = 6;
                    break;
            }
            switch (i) {
                case 0:
                    tv_type.setText("邀请你回答");
                    break;
                case 1:
                    tv_type.setText("点赞了你的回答");
                    break;
                case 2:
                    tv_type.setText("回答了你的提问");
                    break;
                case 3:
                    tv_type.setText("评论了你的回答");
                    break;
                case 4:
                    tv_type.setText("送上了节日祝福");
                    break;
                case 5:
                    tv_type.setText("感谢了你");
                    break;
                case 6:
                    tv_type.setText("回复了你的讨论");
                    break;
            }

            // Blessing types ignore taps, and deleted messages only show a toast. A "talk" message
            // opens the course train detail with questionId, sceId and 2. Any other type opens
            // WenDaDetailActivity with questionId under "id".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("thx_blessing".equals(item.getType()) || "holidayBlessings".equals(item.getType())) {

                    } else {
                        if ("1".equals(item.getExtDelete() + "")) {
                            Utils.showToast(mContext, "该数据已被删除");
                        } else {

                            if ("talk".equals(item.getType())) {
                                YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getQuestionId(), item.sceId, 2);
                            } else {
                                Intent intent = new Intent(mContext, WenDaDetailActivity.class).putExtra("id", item.getQuestionId());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });


        }
    };

    /**
     * Binding must come before initView, which uses the bound views. initData must come after,
     * because its callbacks use the adapter, noDataView and the refresh layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("互动消息");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated with no parent and set as the adapter's empty view when the first page is empty
        // or not successful.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null,null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more is tied to the RecyclerView, and disableLoadMoreIfNotFullPage keeps it from
        // firing when the first page does not fill the screen.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Fetches page pageNo (1 on first load and after refresh) and replaces the adapter data when
     * the page has entries.
     */
    private void initData() {
        // The loading dialog and the refresh indicator are both cleared in onSuccess and onError.
        showDialog(mContext,"");
        OkGo.<String>post(AllUrl.DEBUG + "/SceCourseController/vici_message")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HuDongMessageBean huDongMessageBean = new Gson().fromJson(s, HuDongMessageBean.class);
                        if (huDongMessageBean.isSuccess()) {
                            if (huDongMessageBean.getData()!=null&& huDongMessageBean.getData().size()>0) {
                                // A fresh list is built each time, so a refresh replaces rather
                                // than extends what is shown.
                                mList=new ArrayList<>();
                                mList.addAll(huDongMessageBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        closeDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                        closeDialog();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting first makes initData ask for page 1 instead of the last loaded page.
        pageNo = 1;
        initData();
    }



    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; getMoreData rolls it back on failure. For example,
        // pageNo 3 becomes 4, an error sets it back to 3, and the next load-more asks for 4 again.
        pageNo += 1;
        getMoreData();
    }


    private void getMoreData() {
        // Uses the same endpoint and parameters as initData but appends results and shows no
        // loading dialog.
        OkGo.<String>post(AllUrl.DEBUG + "/SceCourseController/vici_message")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HuDongMessageBean huDongMessageBean1 = new Gson().fromJson(s, HuDongMessageBean.class);
                        if (huDongMessageBean1.isSuccess()) {

                            if (huDongMessageBean1.getData()!=null&&huDongMessageBean1.getData().size()>0) {
                                // loadMoreComplete allows the next load-more, while an empty page
                                // calls loadMoreEnd to mark that no more data exists.
                                mBaseQuickAdapter.addData(huDongMessageBean1.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undoes the increment from onLoadMoreRequested so the failed page is
                            // retried.
                            pageNo -= 1;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo -= 1;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
