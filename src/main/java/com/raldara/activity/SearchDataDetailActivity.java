/*
 * Shows a per-date breakdown for one statistics category, identified by a type key and a sceId
 * taken from the launching Intent. The screen is titled from the type, then those values are
 * posted with an optional date range, and the returned date/count entries appear twice: as a
 * vertical list and as a horizontal row of progress-bar columns. The first request runs from
 * onCreate with both dates empty. The filter icon opens ShaiSelectActivity for request code 100,
 * and a RESULT_OK reply supplies new dates and triggers a fresh request.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.SearchDataDetailBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  数据统计明细
 */
public class SearchDataDetailActivity extends BaseActivity {

    //return
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    /**
     * Vertical date and count list, driven by mBaseQuickAdapter.
     */
    RecyclerView mRecyclerView;
    //新增用户
    RecyclerView recycler_view_new_user;
    // 筛选
    ImageView mIvHeaderRight;
    /**
     * Second label that receives the same category title as mTvCenter.
     */
    TextView tv_text;

    /**
     * Inflated once in initView and attached to the list adapter whenever a response yields no
     * entries.
     */
    private View noDataView;

    private Context mContext;

    // 日期与人数列表
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<SearchDataDetailBean.DataEntity, BaseViewHolder>(R.layout.item_search_data) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, SearchDataDetailBean.DataEntity item) {
            // Appending "" turns the values into text, so a non-String date or count still works;
            // a null value shows as the word null.
            TextView mTvDate = baseViewHolder.getView(R.id.tv_date);
            TextView mTvCount = baseViewHolder.getView(R.id.tv_count);
            mTvDate.setText(item.getDate() + "");
            mTvCount.setText(item.getCount() + "");
        }
    };
    // 柱状图 1
    private BaseQuickAdapter newUserAdapter = new BaseQuickAdapter<SearchDataDetailBean.DataEntity, BaseViewHolder>(R.layout.item_search_data_zhu_zhuang_tu) {
        @Override
        protected void convert(BaseViewHolder helper, SearchDataDetailBean.DataEntity item) {
            // The y-axis layout is shown only at adapter position 0, so the axis appears once, at
            // the left of the row. For example, with five entries position 0 shows it and
            // positions 1 to 4 hide it.
            LinearLayout ll_layout_y = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            if (helper.getAdapterPosition() == 0) {
                ll_layout_y.setVisibility(View.VISIBLE);
            } else {
                ll_layout_y.setVisibility(View.GONE);
            }
            TextView tv_date = helper.getView(R.id.tv_date);
            // The count arrives as a string and must parse as a decimal integer, or parseInt
            // throws NumberFormatException. ProgressBar clamps the value to its range, so a count
            // above the layout's max shows as a full column.
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
        }
    };

    // 开始时间
    private String beginDate = "";
    // 结束时间
    private String endDate = "";
    // 进入数据统计明细 类型
    private String type = "newLy";

    /**
     * Copy of the response entries given to the list adapter, so the two adapters do not share one
     * list instance.
     */
    private List<SearchDataDetailBean.DataEntity> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data_detail);
        // ButterKnife.bind locates SearchDataDetailActivity_ViewBinding and fills the view fields
        // from the decor view. It must come after setContentView and before initView, which uses
        // those fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mContext = this;
        // Replaces the "newLy" default with the Intent's value; this type is also sent with every
        // request.
        type = getIntent().getStringExtra("type");

        // 得到进入类型
        int mType = -1;
        // Maps the type key to an index. Any other key leaves mType at -1, so neither title text
        // is changed.
        switch (type) {
            case "newLy":  // 新增用户
                mType = 0;
                break;
            case "login": // 活跃用户
                mType = 1;
                break;
            case "line_learn": // 线上学习用户
                mType = 2;
                break;
            case "fm": // 正念学习用户
                mType = 3;
                break;
            case "book": // 电子书阅读用户
                mType = 4;
                break;
            case "test": // 心理测评人数统计
                mType = 5;
                break;
        }
        switch (mType) {
            case 0:
                mTvCenter.setText("新增用户");
                tv_text.setText("新增用户");
                break;
            case 1:
                mTvCenter.setText("活跃用户");
                tv_text.setText("活跃用户");
                break;
            case 2:
                mTvCenter.setText("线上学习用户");
                tv_text.setText("线上学习用户");
                break;
            case 3:
                mTvCenter.setText("正念学习用户");
                tv_text.setText("正念学习用户");
                break;
            case 4:
                mTvCenter.setText("电子书阅读用户");
                tv_text.setText("电子书阅读用户");
                break;
            case 5:
                mTvCenter.setText("心理测评人数统计");
                tv_text.setText("心理测评人数统计");
                break;
        }
        // return
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 筛选
        mIvHeaderRight.setImageResource(R.mipmap.icon_shai_select);
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到 日期选择
                Intent intent = new Intent(mContext, ShaiSelectActivity.class);
                // Request code 100 is the value onActivityResult checks before it reads the chosen
                // dates.
                startActivityForResult(intent, 100);
            }
        });

        // Inflated without a parent so it can later be handed to setEmptyView.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Horizontal layout, so the chart columns sit side by side with one item per date.
        recycler_view_new_user.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler_view_new_user.setAdapter(newUserAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从 日期选择 回来，进行数据获取
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Only a RESULT_OK reply to request 100 reaches here. A cancelled picker keeps the
            // previous dates and sends no request.
            beginDate = data.getStringExtra("beginDate");
            endDate = data.getStringExtra("endDate");
            initData();
        }
    }


    /**
     * 获取数据
     */
    private void initData() {
        // sceId is read from the Intent on every call; beginDate and endDate stay empty until a
        // range is chosen.
        OkGo.post(AllUrl.DEBUG + "/sce_data_statistics/search_data_list")
                .params("sceId", getIntent().getStringExtra("sceId"), new boolean[0])
                .params("beginDate", beginDate, new boolean[0])
                .params("endDate", endDate, new boolean[0])
                .params("type", type, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SearchDataDetailBean mData = new Gson().fromJson(s, SearchDataDetailBean.class);
                        if (mData.isSuccess()) {
                            if (mData.getData() != null && mData.getData().size() > 0) {
                                // The chart adapter receives the response list itself, while the
                                // list adapter receives the copy held in mList.
                                newUserAdapter.setNewData(mData.getData());
                                mList = new ArrayList<>();
                                mList.addAll(mData.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // Turns off load-more when the entries do not fill the
                                // RecyclerView's visible area.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // 空数据
                                newUserAdapter.setNewData(new ArrayList<SearchDataDetailBean.DataEntity>());
                                mBaseQuickAdapter.setNewData(new ArrayList<SearchDataDetailBean.DataEntity>());
                                // Only the list adapter gets the empty view; the chart row is
                                // simply emptied.
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            // 空数据
                            newUserAdapter.setNewData(new ArrayList<SearchDataDetailBean.DataEntity>());
                            // An unsuccessful response is handled exactly like an empty one.
                            mBaseQuickAdapter.setNewData(new ArrayList<SearchDataDetailBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
    }

}
