/*
 * Lists the activities the signed-in user has published, one page at a time, with pull-to-refresh,
 * load-more and a filter popup. onCreate wires the header, initView binds the RecyclerView, quick
 * adapter and refresh layout, and initData reads the user id and loads page 1.
 * getPublishActiveData replaces the list with a first page, and getMorePublishActiveData appends a
 * later one. Both send the same POST with the shared pageNo, activeStatus and enrollType fields.
 * The filter popup rewrites those two filters on dismiss and reloads from page 1, so every request
 * reflects the last confirmed filter choice.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ActiveBaoMinManager;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.ActiveBaoMinManagerDeatilBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Describe:我发布的活动
 */
public class I_posted_the_eventActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private LinearLayout header_left, header_left1;
    private TextView header_center, header_center1;
    private TextView tv_iv_header_right, tv_iv_header_right1;
    private View ic_audio, ic_audio1;
    private RecyclerView mRecyclerView;
    private View noDataView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based page index sent with every request; refresh and the filter popup reset it to 1,
     * and load-more moves it forward and back.
     */
    private int pageNo = 1;
    private Handler mHandler = new Handler();
    /**
     * Rebuilt from scratch on each successful first-page load; later pages go to the adapter
     * through addData instead.
     */
    private List<ActiveBaoMinManagerDeatilBean.DataEntity> mDataEntityList;
    private String userId = "";

    /**
     * Set only by the filter popup's dismiss listener and sent on every request, with an empty
     * string when no status radio applies.
     */
    private String activeStatus = "";//活动状态  before：报名中 ;begin:进行中;close:已结束;不传该值查询全部

    /**
     * Set alongside activeStatus when the popup closes; an empty string is sent as-is rather than
     * leaving the parameter out.
     */
    private String enrollType = "";//活动类型  charge：收费/赞助;gratis：公益;不传查全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_posted_the_event);


        Utils.tongJi(this, "个人中心-商家管理-列表");
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.posted_the_event_a);

        tv_iv_header_right = findViewById(R.id.tv_iv_header_right);

        header_center.setText("我发布的活动");
        tv_iv_header_right.setVisibility(View.VISIBLE);
        tv_iv_header_right.setText("筛选");
        tv_iv_header_right.setOnClickListener(this);
        tv_iv_header_right.setTextColor(0xffda4547);
        header_center.setTextColor(0xff000000);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        // initView must run before initData, because getPublishActiveData calls setEnabled on
        // mSwipeRefreshLayout without a null check.
        initView();
        initData();
    }


    private void initData() {
        // The user id is cached in a field so that refresh, load-more and filter reloads all reuse
        // it without reading user info again.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        getPublishActiveData();
    }

    private void getPublishActiveData() {
        // The progress dialog is shown only for first-page loads; load-more relies on the
        // adapter's footer instead.
        showDialog(this, "");
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        //禁止下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        // Both this request and the load-more one post the same four parameters, so a change to
        // the endpoint or parameter set must be made in both places.
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/enroll_active")
                .tag(this)
                .params("userId", userId)
                .params("activeStatus", activeStatus)
                .params("enrollType", enrollType)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // mHandler was created while the activity was constructed, which happens
                        // on the main thread, so parsing and adapter updates run there.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ActiveBaoMinManagerDeatilBean activeBaoMinManagerDeatilBean = new Gson().fromJson(s, ActiveBaoMinManagerDeatilBean.class);
                                if (activeBaoMinManagerDeatilBean.isSuccess()) {
                                    // A null or empty data list is treated the same as a failed
                                    // response: the adapter is emptied and the no-data view is
                                    // shown.
                                    if (activeBaoMinManagerDeatilBean.getData() == null || activeBaoMinManagerDeatilBean.getData().size() <= 0) {
                                        mBaseQuickAdapter.setNewData(new ArrayList<ActiveBaoMinManagerDeatilBean.DataEntity>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    } else {
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(activeBaoMinManagerDeatilBean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        // The adapter is attached again before
                                        // disableLoadMoreIfNotFullPage so that the library
                                        // measures the freshly set rows against this RecyclerView.
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // If the first page does not fill the screen, the adapter
                                        // turns load-more off so that no extra page request is
                                        // made.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }

                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<ActiveBaoMinManagerDeatilBean.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // On a network error the rows already shown stay in place; only the empty
                        // view is set, so it appears if the list holds no rows.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // execute returns at once, so pull-to-refresh is enabled again right after the request
        // starts rather than after the reply arrives.
        if (mSwipeRefreshLayout != null) {
            //开启下拉刷新
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Built in the field initializer, before onCreate, so initView and both loaders can use it at
     * once; each row shows image, title, address, time range and a status label.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ActiveBaoMinManagerDeatilBean.DataEntity, BaseViewHolder>(R.layout.activity_i_posted_the_event_adp) {
        @Override
        protected void convert(BaseViewHolder helper, final ActiveBaoMinManagerDeatilBean.DataEntity item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_address = helper.getView(R.id.tv_address);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getActiveImg1(), iv_img, 5);

            tv_title.setText("" + item.getActiveName());
            tv_address.setText("地址：" + item.getAddress());
            // Start and end times go through Date and the same pattern, giving two lines such as
            // "活动开始：2020-05-01 09:00" followed by the end time.
            tv_time.setText("活动开始：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getBeginTime())) + "\n活动结束：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getEndTime())));

            //before、begin、publish：报名中 ;playing:进行中; close：已结束
            switch (item.getStatus()) {
                // Three server values share the 报名中 label; a status matching none of the cases
                // leaves the label's text as it was.
                case "before":
                case "begin":
                case "publish":
                    tv_state.setText("报名中");
                    break;
                case "playing":
                    tv_state.setText("进行中");
                    break;
                case "close":
                    tv_state.setText("已结束");
                    break;
            }


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row's entity is passed whole under the "item" extra to the
                    // enrollment manager screen.
                    startActivity(new Intent(mContext, ActiveBaoMinManager.class).putExtra("item", item));
                }
            });
        }
    };

    private void initView() {
        //recyclerView
        mRecyclerView = findViewById(R.id.recycler_view);
        //        1.设置布局管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //        2.设置adapter
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Inflated once with no parent so that the same view can be handed to setEmptyView on
        // every empty or failed load.
        noDataView = LayoutInflater.from(this).inflate(R.layout.include_data_null, null);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        // Registering this activity as the load-more listener makes the adapter call
        // onLoadMoreRequested when the list scrolls to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the whole list through
        // getPublishActiveData.
        pageNo = 1;
        getPublishActiveData();
    }

    //开启数据加载更多
    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request is sent and is stepped back if the request
        // fails, so a retry asks for the same page again.
        pageNo++;
        getMorePublishActiveData();
    }

    /**
     * Appends the page named by pageNo; it shows no dialog and reports its result through the
     * adapter's load-more footer.
     */
    private void getMorePublishActiveData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        //禁止下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/enroll_active")
                .tag(this)
                .params("userId", userId)
                .params("activeStatus", activeStatus)
                .params("enrollType", enrollType)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ActiveBaoMinManagerDeatilBean activeBaoMinManagerDeatilBean = new Gson().fromJson(s, ActiveBaoMinManagerDeatilBean.class);
                                if (activeBaoMinManagerDeatilBean.isSuccess()) {
                                    // An empty page ends paging: loadMoreEnd stops further
                                    // load-more calls until the data is replaced with a new first
                                    // page.
                                    if (activeBaoMinManagerDeatilBean.getData() == null || activeBaoMinManagerDeatilBean.getData().size() <= 0) {
                                        //设置加载更多状态
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(activeBaoMinManagerDeatilBean.getData());
                                            //设置加载更多状态
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    }

                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        // A reply without success steps pageNo back, just as the
                                        // error path does; for example, a failed page 3 leaves
                                        // pageNo at 2, so the next scroll asks for 3 again.
                                        pageNo--;
                                        mBaseQuickAdapter.loadMoreFail();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            // The error path also sets the empty view, which shows only when the
                            // adapter holds no rows.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            //开启下拉刷新
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.tv_iv_header_right:
                // The filter popup takes the header view, although showAtLocation places the popup
                // at the top of the window.
                pu(ic_audio);
                break;
        }

    }

    /**
     * Holds the popup that is open; the confirm button clears it after dismissing, and each tap on
     * 筛选 builds a new one.
     */
    PopupWindow pw;

    /**
     * The radio buttons are read only in the dismiss listener, so their state is applied once,
     * when the popup closes by any route.
     */
    public void pu(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.activity_i_posted_the_window, null);

        final RadioButton radioAll = v.findViewById(R.id.radio_all);//全部
        final RadioButton radioBegin = v.findViewById(R.id.radio_no_start);//报名中
        final RadioButton radioIng = v.findViewById(R.id.radio_ing);//进行中
        final RadioButton radioEnd = v.findViewById(R.id.radio_end);//已结束
        final RadioButton radioGratis = v.findViewById(R.id.radio_gratis);//收费/赞助
        final RadioButton radioCharge = v.findViewById(R.id.radio_charge);//公益
        final RadioButton radioEmpty = v.findViewById(R.id.radio_empty);//不限类型

        // The third argument makes the popup focusable, so it takes input while it is open.
        pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(anchor, Gravity.TOP, 0, 0);

        //点击弹框dismiss时进行刷新页面
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, which beijing(0.5f) dimmed when the popup opened.
                beijing(1f);

                //before：报名中 ;begin:进行中;close：已结束
                if (radioAll.isChecked()) {
                    activeStatus = "";
                } else if (radioBegin.isChecked()) {
                    activeStatus = "before";
                } else if (radioIng.isChecked()) {
                    activeStatus = "begin";
                } else if (radioEnd.isChecked()) {
                    activeStatus = "close";
                } else {
                    activeStatus = "";
                }

                //charge：收费/赞助;gratis：公益;不传查全部
                if (radioGratis.isChecked()) {
                    enrollType = "charge";
                } else if (radioCharge.isChecked()) {
                    enrollType = "gratis";
                } else if (radioEmpty.isChecked()) {
                    enrollType = "";
                } else {
                    enrollType = "";
                }

                showDialog(I_posted_the_eventActivity.this, "");
                // Any filter change starts again from page 1; for example, checking radio_ing sets
                // activeStatus to "begin" and enrollType to "", and page 1 is requested.
                pageNo = 1;
                getPublishActiveData();
            }
        });

        //背景变暗
        beijing(0.5f);

        // The popup layout carries its own header copy, so these fields point at the popup's
        // views, not the activity's header.
        header_center1 = (TextView) v.findViewById(R.id.header_center);
        header_left1 = (LinearLayout) v.findViewById(R.id.header_left);
        ic_audio1 = v.findViewById(R.id.posted_the_event_a1);
        tv_iv_header_right1 = v.findViewById(R.id.tv_iv_header_right);
        header_center1.setText("我发布的活动");
        tv_iv_header_right1.setVisibility(View.VISIBLE);
        tv_iv_header_right1.setText("确认");
        tv_iv_header_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss calls the dismiss listener, which applies the filters and reloads,
                // before pw is cleared.
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
            }
        });
        tv_iv_header_right1.setTextColor(0xffda4547);
        header_center1.setTextColor(0xff000000);
        header_left1.setVisibility(View.GONE);
        // The listener set here is replaced by the one set on the next line, and this view is GONE
        // anyway.
        header_left1.setOnClickListener(this);
        header_left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }

            }
        });
        ic_audio1.setBackgroundResource(R.color.white);


    }


    /**
     * Sets the whole window's alpha; 0.5f dims the screen behind the popup, and 1f restores it.
     */
    public void beijing(float b) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = b;
        getWindow().setAttributes(lp);
    }

}
