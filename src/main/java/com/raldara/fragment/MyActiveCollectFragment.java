/*
 * Shows the current user's favorited events in a paged list with pull-to-refresh and load-more.
 * initData fetches page one and replaces the adapter's contents. onLoadMoreRequested advances
 * pageNo and getMoreData appends the next page, stepping pageNo back when that request fails so
 * the same page is retried. Each row can unfavorite itself, open the event detail screen, or open
 * a bottom popup that offers three map options for navigating to the address.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.bean.MyCollectBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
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

public class MyActiveCollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private Context mContext;
    private String userId;

    /**
     * Page number sent with every list request; 1 is the first page, and onRefresh resets it to 1.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        mContext = getActivity();

        // The user id is read once here and reused by both list requests; the delete request reads
        // it again at click time.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated once and reused as the adapter's empty view whenever a load returns no rows or
        // fails the success check.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {
        // This runs with pageNo at 1, both at first and from onRefresh, so the response replaces
        // the list rather than extending it.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active_favorite/favorite_list")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // unbind nulls mSwipeRefreshLayout when the view is destroyed, so a
                        // response that arrives afterwards is dropped here instead of touching
                        // views that no longer exist.
                        if (mSwipeRefreshLayout == null) return;
                        try {
                            // This parse only feeds the log; a JSONException is printed and the
                            // Gson parse below still runs on the same text.
                            JSONObject jsonObject = new JSONObject(s);
                            Log.e("info", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MyCollectBean myCollectBean = new Gson().fromJson(s, MyCollectBean.class);
                        if (myCollectBean.isSuccess()) {
                            if (myCollectBean.getData() != null && myCollectBean.getData().size() > 0) {
                                // A new list is built on each load, so rows from an earlier load
                                // never survive a refresh.
                                mList = new ArrayList<>();
                                mList.addAll(myCollectBean.getData());

                                mBaseQuickAdapter.setNewData(mList);
                                // Turns load-more off when the first page does not fill the
                                // screen, so a short page does not at once request page 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // Clearing the data on an empty page lets the empty view become
                                // visible.
                                mBaseQuickAdapter.setNewData(null);
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            // When the success flag is false the current rows stay, and the empty
                            // view shows only if the adapter has none.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Stops the refresh spinner on every success path, including the empty and
                        // failed ones.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout == null) return;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Shares frag_my_answer with MyAnswerFragment; both hide its tv_num view in initView.
        return R.layout.frag_my_answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates the layout, using the inflated view as the search
        // root; unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound view fields, which the null checks in initData's callbacks use to
        // drop late responses.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo before initData makes a refresh fetch page 1 even after several
        // load-more rounds.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is incremented before the request. With page 1 shown, page 2 is requested; if
        // that fails, getMoreData steps back to 1 so the next scroll asks for page 2 again.
        pageNo += 1;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active_favorite/favorite_list")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // There is no view null check here; this callback touches only the
                        // adapter, which lives as long as the fragment.
                        MyCollectBean myCollectBean = new Gson().fromJson(s, MyCollectBean.class);
                        if (myCollectBean.isSuccess()) {
                            if (myCollectBean.getData() != null && myCollectBean.getData().size() > 0) {
                                // mList is the adapter's backing list, so addData extends it as well
                                mBaseQuickAdapter.addData(myCollectBean.getData());
                                // loadMoreComplete re-arms load-more for the following page, while
                                // loadMoreEnd below marks that no pages remain once a page comes
                                // back empty.
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undoes the increment from onLoadMoreRequested so a retry asks for
                            // the same page.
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

    /**
     * Holds the rows from the latest first-page load; the adapter is given this list, and the
     * delete handler removes rows from it.
     */
    private List<MyCollectBean.DataEntity> mList;
    private View noDataView;
    /**
     * Created with the fragment and reused across view recreations; convert fills one row from one
     * favorited event.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyCollectBean.DataEntity, BaseViewHolder>(R.layout.item_active_collect) {
        @Override
        protected void convert(final BaseViewHolder helper, final MyCollectBean.DataEntity item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageView ivImgDelete = helper.getView(R.id.iv_img_delete);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvAddress = helper.getView(R.id.tv_address);

            YeWuBaseUtil.getInstance().loadPic(mContext, item.getActiveImg(), ivImg, 5);
            tvName.setText(item.getActiveName());
            // createDate is read as epoch milliseconds and shown in yyyy.MM.dd HH:mm form in the
            // device's default time zone.
            tvTime.setText("日期：" + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(item.getCreateDate())));
            // Concatenating with an empty string turns the value into a String, so a null address
            // appears as the text "null".
            tvAddress.setText(item.getAddress() + "");
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click passes this row's coordinates and address, so the popup always
                    // targets the row that was tapped.
                    gpsPopwindow(item.getLat(), item.getLng(), item.getAddress());
                }
            });
            ivImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unfavorites by the event id (sourceId). On success the row is removed locally without
                    // reloading the list.
                    OkGo.<String>post(AllUrl.ACTIVE_COLLECT_DELETE_URL)
                            .tag(this)
                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .params("sourceId", item.getSourceId())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // The row is removed by its item, and only when the server
                                    // reports success.
                                    try {
                                        if (new JSONObject(s).optBoolean("success") && mList.remove(item)) {
                                            mBaseQuickAdapter.notifyDataSetChanged();
                                            Utils.showToast(mContext, "取消收藏");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the event's sourceId as "id", the same id that
                    // the unfavorite request sends.
                    startActivity(new Intent(mContext, ActiveDetailActivity.class)
                            .putExtra("id", item.getSourceId()));
                }
            });
        }
    };

    /**
     * Created on first use and reused for later taps; only its content view is replaced each time.
     */
    private PopupWindow popupWindow;

    private void gpsPopwindow(final String lat, final String lng, final String address) {
        // A new content view is built on each call, so the map listeners below capture the current
        // lat, lng and address, not those of an earlier row.
        View view = getLayoutInflater().inflate(R.layout.pop_room_gps_list, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // These window settings are applied only when the popup is first built.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            Drawable drawable = Drawable.createFromPath("#55000000");
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvBaiDuMap = view.findViewById(R.id.tv_bai_du_map);
        TextView tvGoogleMap = view.findViewById(R.id.tv_google_map);
        TextView tvGaoDeMap = view.findViewById(R.id.tv_gao_de_map);

        // Each of the three map options passes the same three values to its Utils helper; only
        // tvCancel dismisses the popup here.
        tvBaiDuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.baiduMapDaoHang(mContext, lat, lng, address);
            }
        });
        tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.googleMapDaoHang(mContext, lat, lng, address);
            }
        });
        tvGaoDeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gaodeMapDaoHang(mContext, lat, lng, address);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        // mRecyclerView is used as the anchor to reach its window; BOTTOM gravity with zero
        // offsets places the full-screen popup against the bottom edge.
        popupWindow.showAtLocation(mRecyclerView,
                Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }
}
