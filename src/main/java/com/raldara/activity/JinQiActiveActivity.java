/*
 * Shows a two-column grid of activities fetched page by page over HTTP, with pull-to-refresh at
 * the top and load-more at the bottom. The "sceId" intent extra picks the endpoint: without it the
 * nearby list is requested with userId and pageNo, with it the scene list is requested with sceId
 * as well. getActiveData loads page 1 and replaces the adapter's rows, while getMoreActiveData
 * appends the page held in pageNo; both share that counter, the refresh layout and the adapter.
 * After the activity has been stopped once, each return to the foreground reloads page 1.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.JinQiActiveBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JinQiActiveActivity extends BaseActivity implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private View noDataView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Rows from the latest successful page-1 response; a new list is built each time and handed to
     * the adapter through setNewData.
     */
    private List<JinQiActiveBean.DataEntity>mDataEntityList;
    /**
     * Binds each card from item_home_page_jin_qi_active: cover image loaded by Glide from
     * getActiveImg1, start date, view count and activity name.
     */
    private BaseQuickAdapter mBaseQuickAdapter=new BaseQuickAdapter<JinQiActiveBean.DataEntity,BaseViewHolder>(R.layout.item_home_page_jin_qi_active) {
        @Override
        protected void convert(BaseViewHolder holder, final JinQiActiveBean.DataEntity item) {
            ImageView my_image_view=holder.getView(R.id.my_image_view);
            TextView tv_classname=holder.getView(R.id.tv_classname);
            TextView tv_date=holder.getView(R.id.tv_date);
            final   TextView yulang=holder.getView(R.id.yulang);
            Glide.with(mContext).load(item.getActiveImg1()).into(my_image_view);
            // The Date(long) constructor reads getBeginTime as milliseconds since the epoch, and
            // the pattern turns it into year/month/day separated by slashes in the device's time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            tv_date.setText(format.format(new Date(item.getBeginTime())));
            yulang.setText(""+item.getViewCount());
            tv_classname.setText(item.getActiveName());

            // Tapping a card opens ActiveDetailActivity with the tapped item's id and this
            // screen's own sceId extra, which getStringExtra returns as null when it was absent.
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(JinQiActiveActivity.this, ActiveDetailActivity.class).putExtra("sceId",getIntent().getStringExtra("sceId")).putExtra("id",item.getId()));
                }
            });

        }
    };
    /**
     * Only ever set to true, in onStop, so once the activity has been stopped every later onResume
     * reloads from page 1.
     */
    private boolean wasStopped=false;
    /**
     * Page number sent with every request, starting at 1; refresh and resume reset it to 1,
     * load-more raises it before requesting and the callbacks lower it again when that request
     * fails, so a retry asks for the same page.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_city_active);
        initView();
    }

    private void initView() {
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View qb_ic_audio_ps=findViewById(R.id.qb_ic_audio_ps);
        header_center.setText("推荐活动");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        qb_ic_audio_ps.setBackgroundResource(R.color.white);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns, so each grid row holds two activity cards.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Inflated without a parent so it can be handed to the adapter as its empty view whenever
        // a load returns nothing or fails.
        noDataView= getLayoutInflater().inflate(R.layout.include_data_null,null);

        // Registered before the first load so the adapter can call onLoadMoreRequested as soon as
        // the first page is shown.
        mBaseQuickAdapter.setOnLoadMoreListener(this);

        // Starts the first page-1 load with a progress dialog.
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped=true;

    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate; the flag keeps that first pass from issuing a
        // second page-1 request on top of the one initData already started.
        if(wasStopped) {
            showDialog(this, "");
            pageNo=1;
            getActiveData();
        }
    }

    private void initData() {
        showDialog(this, "");
        getActiveData();

    }

    /**
     * Requests page pageNo and replaces all rows with the result; callers set pageNo to 1 first,
     * and the progress dialog from initData or onResume is closed in both callbacks.
     */
    private void getActiveData() {
        // Any running refresh spinner is stopped and the layout disabled while the request is
        // issued; it is enabled again at the end of this method, right after the asynchronous
        // request is queued rather than when the response arrives.
        if (mSwipeRefreshLayout != null){
            if (mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        // When Utils.isNullAndEmpty reports the sceId extra as missing, the nearby endpoint is
        // called with userId and pageNo only; otherwise the scene endpoint also receives sceId.
        if(Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))){
            OkGo.post(AllUrl.DEBUG+"/ffxl_active/nearby_list_21")
                    .params("userId",getIntent().getStringExtra("userId"))
                    .params("pageNo",pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            closeDialog();
                            if(s!=null){
                                if (mSwipeRefreshLayout != null){
                                    if (mSwipeRefreshLayout.isRefreshing()){
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                // Only code 2000 with a non-empty data list fills the grid; any
                                // other code, or an empty or null list, clears the rows and shows
                                // noDataView. The code string goes through Integer.parseInt, so it
                                // must be numeric.
                                JinQiActiveBean bean = new Gson().fromJson(s,new TypeToken<JinQiActiveBean>() {}.getType());
                                if (Integer.parseInt(bean.getCode())==2000){
                                    if (bean.getData()!=null &&bean.getData().size()>0 ){
                                        // A fresh list replaces earlier rows, so a refresh drops
                                        // pages that load-more had appended.
                                        mDataEntityList=new ArrayList<>();
                                        mDataEntityList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // Turns load-more off when page 1 does not fill the
                                        // visible grid, so a short result does not at once trigger
                                        // onLoadMoreRequested.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }else {
                                        // Replacing the rows with an empty list is what lets the
                                        // adapter display noDataView.
                                        mBaseQuickAdapter.setNewData(new ArrayList<String>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                }else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<String>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            closeDialog();
                            if (mSwipeRefreshLayout != null){
                                if (mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            if (mBaseQuickAdapter!=null){
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    });

        }else {
            // Scene endpoint, handled exactly like the nearby branch above.
            OkGo.post(AllUrl.DEBUG+"/sce_homepage/sce_active_list")
                    .params("sceId",getIntent().getStringExtra("sceId"))
                    .params("userId",getIntent().getStringExtra("userId"))
                    .params("pageNo",pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            closeDialog();
                            if(s!=null){
                                if (mSwipeRefreshLayout != null){
                                    if (mSwipeRefreshLayout.isRefreshing()){
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                JinQiActiveBean bean = new Gson().fromJson(s,new TypeToken<JinQiActiveBean>() {}.getType());
                                if (Integer.parseInt(bean.getCode())==2000){
                                    if (bean.getData()!=null &&bean.getData().size()>0 ){
                                        mDataEntityList=new ArrayList<>();
                                        mDataEntityList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }else {
                                        mBaseQuickAdapter.setNewData(new ArrayList<String>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                }else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<String>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            closeDialog();
                            if (mSwipeRefreshLayout != null){
                                if (mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            if (mBaseQuickAdapter!=null){
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    });
        }
        if (mSwipeRefreshLayout != null){
        mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.header_left){
            this.finish();
        }
    }

    @Override
    public void onRefresh() {
        pageNo=1;
        getActiveData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreActiveData();
    }

    /**
     * Same endpoint choice and parameters as getActiveData, but the result is appended to the
     * existing rows and no progress dialog is shown or closed.
     */
    private void getMoreActiveData() {
        if (mSwipeRefreshLayout != null){
            if (mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        if(Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))){
            OkGo.post(AllUrl.DEBUG+"/ffxl_active/nearby_list_21")
                    .params("userId",getIntent().getStringExtra("userId"))
                    .params("pageNo",pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (mSwipeRefreshLayout != null){
                                if (mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            // Success here is judged by bean.isSuccess, not by the numeric code
                            // check that getActiveData uses for page 1.
                            JinQiActiveBean bean = new Gson().fromJson(s,new TypeToken<JinQiActiveBean>() {}.getType());
                            if (bean.isSuccess()){
                                if (bean.getData()!=null && bean.getData().size()>0){
                                    if (mBaseQuickAdapter!=null){
                                        // Appending and then calling loadMoreComplete lets the
                                        // adapter ask for the following page once the user reaches
                                        // the end again.
                                        mBaseQuickAdapter.addData(bean.getData());
                                        mBaseQuickAdapter.loadMoreComplete();
                                    }
                                }else {
                                    if(mBaseQuickAdapter!=null) {
                                        // An empty page marks the end of the list; loadMoreEnd
                                        // stops further load-more requests and shows the end
                                        // footer.
                                        mBaseQuickAdapter.loadMoreEnd();
                                    }
                                }
                            }else {
                                // Rolls the page back so the next attempt repeats it; loadMoreFail
                                // shows the adapter's failure footer.
                                pageNo--;
                                if(mBaseQuickAdapter!=null) {
                                    mBaseQuickAdapter.loadMoreFail();
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (mSwipeRefreshLayout != null){
                                if (mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            // Same rollback as a rejected response, plus noDataView is set as the
                            // empty view.
                            pageNo--;
                            if (mBaseQuickAdapter!=null){
                                mBaseQuickAdapter.setEmptyView(noDataView);
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    });

        }else {
            // Scene endpoint, handled exactly like the nearby branch above.
            OkGo.post(AllUrl.DEBUG+"/sce_homepage/sce_active_list")
                    .params("sceId",getIntent().getStringExtra("sceId"))
                    .params("userId",getIntent().getStringExtra("userId"))
                    .params("pageNo",pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (mSwipeRefreshLayout != null){
                                if (mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            JinQiActiveBean bean = new Gson().fromJson(s,new TypeToken<JinQiActiveBean>() {}.getType());
                            if (bean.isSuccess()){
                                if (bean.getData()!=null && bean.getData().size()>0){
                                    if (mBaseQuickAdapter!=null){
                                        mBaseQuickAdapter.addData(bean.getData());
                                        mBaseQuickAdapter.loadMoreComplete();
                                    }
                                }else {
                                    if(mBaseQuickAdapter!=null) {
                                        mBaseQuickAdapter.loadMoreEnd();
                                    }
                                }
                            }else {
                                pageNo--;
                                if(mBaseQuickAdapter!=null) {
                                    mBaseQuickAdapter.loadMoreFail();
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (mSwipeRefreshLayout != null){
                                if (mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            pageNo--;
                            if (mBaseQuickAdapter!=null){
                                mBaseQuickAdapter.setEmptyView(noDataView);
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    });
        }
        // Re-enabled right after the request is queued, as in getActiveData.
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
