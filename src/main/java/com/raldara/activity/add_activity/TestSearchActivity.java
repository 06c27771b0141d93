/*
 * Shows a search screen for tests. Each edit to the search box with non-blank trimmed text posts
 * the keyword to the server, parses the JSON reply with Gson and loads the matching entries into a
 * quick adapter on a vertical RecyclerView. onCreate binds the views first, then initView sets up
 * the back button, the empty-state view and the adapter, and only then does initData attach the
 * text watcher, so results can only arrive once the adapter is in place. Tapping a row opens
 * Taste_test_Activity with that row's id and the "sceId" extra this screen was started with.
 */
package com.raldara.activity.add_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.ZhouBianTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TestSearchActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_header_left)
    ImageView iv_header_left;


    private String userId;
    private Context mContext;
    private View noDataView;

    /**
     * Holds the latest non-empty result set; each successful search replaces it with a fresh list
     * rather than appending.
     */
    private List<ZhouBianTestBean.DataEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_search);
        // Binding must happen after setContentView and before initView, because initView uses
        // et_search and the other bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;

        Utils.tongJi(mContext,"心理测试搜索页");

        et_search.setHint("请输入测评名称关键字");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        iv_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Inflated without a parent so the adapter can attach it later as its empty view; it
        // appears only when a search returns no rows or a reply that fails the success check.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        TextView tv_title_null = (TextView) noDataView.findViewById(R.id.tv_title_null);

        tv_title_null.setText("为搜索到相关内容");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter field is created by its initializer when the activity object is constructed,
        // so it already exists here; its convert callback reads mContext, which is set at the top
        // of this method.
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text sends no request, so clearing the box leaves the
                // previous results on screen. The keyword is read again from et_search rather than
                // from s, trimmed the same way.
                if (!Utils.isNullAndEmpty(s.toString().trim())) {
                    // Sends name, a fixed type value and a page size of 20; only this first page
                    // is requested.
                    PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/fxf_test/getHavingExam")
                            .params("name", et_search.getText().toString().trim())
                            .params("type", "ffxl_app")
                            .params("pageSize", 20);
                    postRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            Gson gson = new Gson();
                            ZhouBianTestBean zhouBianTestBean = gson.fromJson(s, ZhouBianTestBean.class);
                            // An unsuccessful reply is handled like an empty one: the list is
                            // cleared and the no-data view is shown.
                            if (zhouBianTestBean.isSuccess()) {
                                if (zhouBianTestBean.getData() != null && zhouBianTestBean.getData().size() > 0) {

                                    mList = new ArrayList<>();

                                    mList.addAll(zhouBianTestBean.getData());

                                    mBaseQuickAdapter.setNewData(mList);
                                    // Turns load-more off when the returned rows do not fill the
                                    // visible list, for example 3 results on a tall screen.
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<ZhouBianTestBean.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<ZhouBianTestBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds one search result per row using the psychological_class layout; rows are recycled, so
     * every field is set again on each call.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhouBianTestBean.DataEntity, BaseViewHolder>(R.layout.psychological_class) {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final ZhouBianTestBean.DataEntity dataEntity) {
            View item_test = baseViewHolder.getView(R.id.iv_icon);
            YeWuBaseUtil.getInstance().loadPic(mContext, dataEntity.getListImg(), (ImageView) item_test, 5);

            baseViewHolder.setText(R.id.zdtest, dataEntity.getName());
            baseViewHolder.setText(R.id.gzuotext, Html.fromHtml(dataEntity.getSummary()));

            // The discount price string is parsed as a number: "9.9" gives 9.9 and shows "¥9.9",
            // while "0" or "0.00" gives 0.0 and shows the free label instead.
            if (Double.parseDouble(dataEntity.getDiscountPrice()) > 0.0) {
                baseViewHolder.setText(R.id.jgtext, "¥" + dataEntity.getDiscountPrice());
            } else {
                baseViewHolder.setText(R.id.jgtext, "免费");
            }


            View tv_yjtest = baseViewHolder.getView(R.id.yjtext);
            ((TextView) tv_yjtest).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            baseViewHolder.setText(R.id.yjtext, "¥" + dataEntity.getOrginalPrice());
            baseViewHolder.setText(R.id.yctext, "已测: " + YeWuUtil.readNum(dataEntity.getBuyCount()));

            baseViewHolder.setText(R.id.jktest, dataEntity.getCategoryName());

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Taste_test_Activity.class);
                    intent.putExtra("testId", dataEntity.getId());
                    // Passes on the sceId extra this activity was launched with, so the detail
                    // screen gets the same value, or null if the launcher gave none.
                    intent.putExtra("sceId", getIntent().getStringExtra("sceId"));
                    startActivity(intent);
                }
            });
        }
    };


}
