/*
 * Shows the current user's teams in a paged, pull-to-refresh list, where each row can open its
 * detail screen or a QR-code popup. ButterKnife fills the view fields through
 * TeamManagerActivity_ViewBinding. initView then wires the header, refresh layout and adapter, and
 * initData loads page 1. Pull-to-refresh resets pageNo to 1 and calls initData, which replaces the
 * adapter data; reaching the list end raises pageNo and calls getMoreData, which appends. Both
 * requests post userId and pageNo to the same endpoint, and pageNo is the only paging state they
 * share.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.TeamManagerDetailActivity;
import com.raldara.bean.MyTeamListBean;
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

/**
 * 团体管理 Activity
 */

public class TeamManagerActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    // SwipeRefresh刷新控件
    SwipeRefreshLayout mSwipeRefreshLayout;
    // RecyclerView
    RecyclerView mRecyclerView;
    // 布局空数据View
    private View noDataView;
    // 标题、返回
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    // 默认数据页数
    private int pageNo = 1;
    /**
     * Built fresh from each non-empty first page and handed to the adapter; later pages are added
     * through addData instead of through this field.
     */
    private List<MyTeamListBean.DataEntity> mList;
    //弹出框
    private PopupWindow mPopupWindow;
    // 全局变量
    private Context mContext;
    /**
     * Read once in initView from YeWuBaseUtil and posted with every list request.
     */
    private String userId;

    /**
     * Row adapter for item_my_team. convert runs only when rows are bound after data arrives, so
     * it can use mContext, which initView sets first.
     */
    private BaseQuickAdapter mBaseQuickAdapter =
            new BaseQuickAdapter<MyTeamListBean.DataEntity, BaseViewHolder>(R.layout.item_my_team) {
                @Override
                protected void convert(BaseViewHolder helper, MyTeamListBean.DataEntity item) {
                    CircleImageView img = helper.getView(R.id.clv_img);
                    // 名字
                    TextView tv_name = helper.getView(R.id.tv_name);
                    // code
                    TextView tv_code = helper.getView(R.id.tv_code);
                    // 加入时间
                    TextView tv_join_date = helper.getView(R.id.tv_join_date);

                    // 赋值
                    tv_name.setText(item.getSceName());
                    tv_code.setText("团体代码：" + item.getInvCode());
                    // getCreateDate is passed to new Date(long), so it is read as milliseconds
                    // since the epoch and shown in the device time zone as year.month.day
                    // hour:minute.
                    tv_join_date.setText("加入时间：" + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(item.getCreateDate())));

                    // A null or empty image falls back to the bundled default avatar; otherwise
                    // the URL is loaded into the circular view.
                    if (Utils.isNullAndEmpty(item.getImg())) {
                        Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(img);
                    } else {
                        Glide.with(mContext).load(item.getImg()).into(img);
                    }

                    ImageView iv_img = helper.getView(R.id.iv_img);
                    // The small QR icon opens the popup with this row's QR image, name and avatar,
                    // instead of the detail screen opened by the row click below.
                    iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 展示 二维码弹框
                            setPopupWindow(v, item.getQrImg(), item.getSceName(), item.getImg());
                        }
                    });

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // TeamManagerDetailActivity receives the team name under "name" and
                            // the team id under "sceId".
                            Intent intent = new Intent(mContext, TeamManagerDetailActivity.class);
                            intent.putExtra("name", item.getSceName()).putExtra("sceId", item.getSceId());
                            startActivity(intent);
                        }
                    });
                }
            };

    // Activity 入口
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        // Must run before initView, because initView uses mTvCenter, mIvHeaderLeft, mRecyclerView
        // and mSwipeRefreshLayout, which TeamManagerActivity_ViewBinding assigns.
        ButterKnife.bind(this);
        initView();
        // Loads page 1, since pageNo starts at 1.
        initData();
    }

    @Override
    public void onRefresh() {
        // 默认加载第一页数据
        pageNo = 1;
        // On a non-empty first page, initData replaces the whole list and drops any pages appended
        // by load-more.
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getMoreData sends the next page. If that request fails,
        // getMoreData lowers it back: for example, page 2 fails, pageNo returns to 1, and the next
        // load-more asks for page 2 again.
        pageNo += 1;
        getMoreData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Set first, because the adapter, the Glide calls, the popup and the toasts all use
        // mContext.
        mContext = this;
        Utils.tongJi(mContext, "个人中心-团体管理");
        mTvCenter.setText("团体管理");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The empty view is inflated once and shown for empty, unsuccessful and failed responses.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registers this activity as the load-more listener for mRecyclerView, so
        // onLoadMoreRequested runs when the end of the list is reached.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * 设置二维码
     */
    private void setPopupWindow(View v, String qrImg, String name, String img) {
        //自定义布局
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_er_wei_ma, null);
        // 图像
        CircleImageView clv_img = (CircleImageView) popupView.findViewById(R.id.clv_img);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        ImageView iv_img = (ImageView) popupView.findViewById(R.id.iv_img);

        // 数据展示
        Glide.with(mContext).load(img).into(clv_img);
        tv_name.setText(name);
        Glide.with(mContext).load(qrImg).into(iv_img);

        // 关闭
        ImageView iv_img_delete = (ImageView) popupView.findViewById(R.id.iv_img_delete);
        iv_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow is assigned below before the window is shown, so when this close
                // button is tapped it refers to this popup.
                mPopupWindow.dismiss();
            }
        });

        //创建PopupWindow对象，要传入：布局、宽、高，这里宽和高的值直接使用了布局参数
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Utils.beijing is called with 0.3f once the popup is showing, and this listener calls it
        // with 1.0f however the popup is dismissed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1.0f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Posts userId and the current pageNo, then replaces the list with the result; getMoreData
        // sends the same request but appends.
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/manage_sce")
                .params("userId", userId)// 用户id
                .params("pageNo", pageNo)// 页数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        MyTeamListBean mine = gson.fromJson(s, MyTeamListBean.class);
                        // When success is false, the server message is toasted and the empty view
                        // is set; the empty view appears only when the adapter holds no items.
                        if (mine.isSuccess()) {
                            if (mine.getData() != null && mine.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(mine.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // Turns off load-more when the first page does not fill the
                                // RecyclerView, so a short list does not request page 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            Utils.showToast(mContext, mine.getMessage());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Stops the refresh spinner on every success outcome; onError does the
                        // same.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取更多数据
     */
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/manage_sce")
                .params("userId", userId)// 用户id
                .params("pageNo", pageNo)// 页数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        MyTeamListBean mine = gson.fromJson(s, MyTeamListBean.class);
                        if (mine.isSuccess()) {
                            if (mine.getData() != null && mine.getData().size() > 0) {
                                mBaseQuickAdapter.addData(mine.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty page ends paging through loadMoreEnd, and pageNo keeps
                                // that page number.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Both failure paths undo the increment from onLoadMoreRequested and
                            // call loadMoreFail, so a retry requests the same page.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
