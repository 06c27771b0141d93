/*
 * Lists the user's teams in a RecyclerView with swipe-to-refresh and load-more, all pages coming
 * from one endpoint. onCreate binds views with ButterKnife, wires the adapter and loads page 1. A
 * swipe refresh resets pageNo and calls initData, which replaces the adapter's data. Load-more
 * raises pageNo and calls getMoreData, which appends, and lowers pageNo again when the server or
 * network fails. Tapping a row's image opens a centred popup with that team's QR image, name and
 * avatar.
 */
package com.raldara.activity;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.MyTeamListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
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

public class MyTeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext;
    private View noDataView;
    private String userId;
    /**
     * Last page requested: reset to 1 on refresh, raised before each load-more request and lowered
     * when that request fails.
     */
    private int pageNo = 1;
    /**
     * Rebuilt on each successful page-1 load, so a refresh shows only the first page.
     */
    private List<MyTeamListBean.DataEntity> mList;
    /**
     * The popup opened most recently; its close icon dismisses it.
     */
    private PopupWindow mPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        // Binding must come before initView, because the annotated fields are null until then.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("我的团体");
        // Read once here and reused by every page request.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //初始化空布局
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //设置加载更多监听
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //初始化Adapter
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }


    /**
     * Created by a field initializer, so it already exists when onCreate calls initView to
     * register the load-more listener and attach it.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyTeamListBean.DataEntity, BaseViewHolder>(R.layout.item_my_team) {

        @Override
        protected void convert(BaseViewHolder helper, final MyTeamListBean.DataEntity item) {
            CircleImageView avatar = helper.getView(R.id.clv_img);
            TextView name = helper.getView(R.id.tv_name);
            TextView code = helper.getView(R.id.tv_code);
            TextView joinDate = helper.getView(R.id.tv_join_date);

            name.setText(item.getSceName());
            code.setText("团体代码：" + item.getInvCode());
            // createDate is passed to new Date and shown as year.month.day hour:minute.
            String time = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(item.getCreateDate()));
            joinDate.setText("加入时间：" + time);

            // A null or empty image URL falls back to the default head image.
            if (Utils.isNullAndEmpty(item.getImg())) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(avatar);
            } else {
                Glide.with(mContext).load(item.getImg()).into(avatar);
            }
            ImageView imageView = helper.getView(R.id.iv_img);
            // Set on each bind, so a recycled holder opens the popup for the item it currently
            // shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(view, item.getQrImg(), item.getSceName(), item.getImg());

                }
            });
        }
    };

    /**
     * 弹框
     *
     * @param view
     */
    private void setPopupWindow(View view, String qrImg, String sceName, String img) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_er_wei_ma, null);
        CircleImageView avatar = (CircleImageView) contentView.findViewById(R.id.clv_img);
        TextView name = (TextView) contentView.findViewById(R.id.tv_name);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_img);
        Glide.with(mContext).load(img).into(avatar);
        name.setText(sceName);
        Glide.with(mContext).load(qrImg).into(imageView);
        ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv_img_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // The popup is focusable and centred in the window that holds the tapped view.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Utils.beijing is called with 1f on dismiss, undoing the 0.3f call made once the
                // popup is shown.
                Utils.beijing(mContext, 1f);
            }
        });
        Utils.beijing(mContext, 0.3f);

    }

    private void initData() {

        // Requests the page held in pageNo, which is 1 on first load and on refresh.
        PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/user_center/my_sce_list")
                .params("userId", userId)
                .params("pageNo", pageNo);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyTeamListBean myTeamListBean = new Gson().fromJson(s, MyTeamListBean.class);
                // Success with items replaces the adapter data; success with no items, or a failed
                // response, shows noDataView.
                if (myTeamListBean.isSuccess()) {
                    if (myTeamListBean.getData() != null && myTeamListBean.getData().size() > 0) {
                        mList = new ArrayList<>();
                        mList.addAll(myTeamListBean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                    } else {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // The refresh spinner is stopped on both success and error.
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


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes initData replace the data rather than append to it.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request. For example, if page 3 fails, pageNo drops back
        // to 2 and the next load-more asks for 3 again.
        pageNo++;
        getMoreData(); //加载更多
    }

    //加载下一页数据
    private void getMoreData() {
        PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/user_center/my_sce_list")
                .params("userId", userId)
                .params("pageNo", pageNo);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyTeamListBean myTeamListBean = new Gson().fromJson(s, MyTeamListBean.class);
                if (myTeamListBean.isSuccess()) {
                    if (myTeamListBean.getData() != null && myTeamListBean.getData().size() > 0) {
                        // A non-empty page is appended, an empty page ends load-more, and a failed
                        // response restores pageNo and marks the load as failed.
                        mBaseQuickAdapter.addData(myTeamListBean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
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
