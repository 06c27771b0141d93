/*
 * Shows the members of the sceId passed in the launching intent, one page at a time, and lets the
 * current user remove members, open a member search and, when the server allows it, open SMS
 * notification. onCreate binds the views, then initView wires the header, the swipe refresh,
 * load-more and the adapter, and asks the server whether the SMS entry may appear; initData then
 * loads the first page. Pull-to-refresh resets pageNo to 1 and reloads through initData, which
 * replaces every row, while reaching the list end raises pageNo and getMoreData appends that page.
 * pageNo is the cursor shared by these paths, and getMoreData lowers it again when a page fails.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.PeopleManagerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own swipe-refresh and load-more listener, so onRefresh and
 * onLoadMoreRequested below receive those events.
 */
public class PeopleManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in initView before the adapter is attached; convert uses it for Glide and dialogs, so it
     * must not be null when the first row binds.
     */
    private Context mContext;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before it. They
     * are package-private so that PeopleManagerActivity_ViewBinding can assign them.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvRightText;
    LinearLayout ll_layout;


    /**
     * One-based page sent as pageNo. onRefresh sets it to 1, onLoadMoreRequested adds 1, and a
     * failed load-more subtracts 1.
     */
    private int pageNo = 1;
    /**
     * Rebuilt as a new list on each non-empty first-page response; later pages go to the adapter
     * through addData.
     */
    private List<PeopleManagerListBean.DataEntity> mList;
    /**
     * Inflated once and reused as the adapter's empty view when the first page is empty or fails.
     */
    private View noDataView;
    /**
     * Id of the logged-in user, sent as doUserId when removing a member and as userId in the
     * permission check.
     */
    private String userId;

    /**
     * Every row uses item_people_manager, and convert fills it from one DataEntity each time a row
     * is bound or recycled.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<PeopleManagerListBean.DataEntity, BaseViewHolder>(R.layout.item_people_manager) {
        @Override
        protected void convert(final BaseViewHolder helper, final PeopleManagerListBean.DataEntity item) {
            ImageView iv_img_delete = helper.getView(R.id.iv_img_delete);
            ImageView iv_img_sex = helper.getView(R.id.iv_img_sex);
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_phone = helper.getView(R.id.tv_phone);

            // Only "F" gets the woman icon; any other value, null included, gets the man icon, and
            // calling equals on the literal avoids a NullPointerException.
            if ("F".equals(item.getSex())) {
                iv_img_sex.setImageResource(R.mipmap.icon_home_page_woman);
            } else {
                iv_img_sex.setImageResource(R.mipmap.icon_home_page_man);
            }
            // A null or empty head URL falls back to the default avatar, so a recycled row never
            // keeps the previous member's picture.
            if (Utils.isNullAndEmpty(item.getHeadUrl())) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(clv_img);
            }
            tv_name.setText(item.getName());
            // A new formatter is made for each bound row; it uses the device's default time zone
            // and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // createDate is passed to Date(long), so it is read as epoch milliseconds and shown as
            // year-month-day followed by the "joined" text.
            tv_date.setText(sdf.format(new Date(item.getCreateDate())) + "加入");
            tv_phone.setText(item.getCellphone());

            // The listener is set again on every bind, so a recycled row's button always refers to
            // the item it now shows.
            iv_img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // close does nothing, so cancelling leaves the member in place; only confirm
                    // sends the request.
                    Utils.showNormalDialog(mContext, "确定要把" + item.getName() + "移除团体吗", "取消", "确定", new CurrencyDialogCallBack() {
                        @Override
                        public void close() {

                        }

                        @Override
                        public void confirm() {
                            // userId is the member being removed, sceId comes from the launching
                            // intent, and doUserId is the user who acts.
                            OkGo.<String>post(AllUrl.DEBUG + "/user_center/kick_member")
                                    .params("userId", item.getUserId())
                                    .params("sceId", getIntent().getStringExtra("sceId"))
                                    .params("doUserId", userId)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            // The row goes only once the server has removed the member.
                                            if (new Gson().fromJson(s, PeopleManagerListBean.class).isSuccess()) {
                                                // List.remove(Object) drops the first element equal
                                                // to item, and the whole list is then redrawn.
                                                mBaseQuickAdapter.getData().remove(item);
                                                mBaseQuickAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold all six ids that PeopleManagerActivity_ViewBinding looks up, or
        // bind throws.
        setContentView(R.layout.activity_answer);
        // Must follow setContentView, because the binding searches the window's decor view for the
        // views.
        ButterKnife.bind(this);
        // initView must run before initData, since initData's callback uses the swipe layout, the
        // adapter and noDataView.
        initView();
        initData();

    }

    private void initView() {
        mContext = this;
        ll_layout.setVisibility(View.VISIBLE);
        mTvCenter.setText("成员管理");
        // Read once here and reused by the remove and permission requests.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen gets the same sceId, so it searches the same member set.
                startActivity(new Intent(mContext, PeopleManagerSearchActivity.class)
                        .putExtra("sceId", getIntent().getStringExtra("sceId")));

            }
        });
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent because the adapter attaches it when it is set as the empty
        // view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more is registered against this RecyclerView, so onLoadMoreRequested runs when the
        // list end is reached.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing while the rows do not fill the RecyclerView.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // The text is set now, but the view only becomes visible inside the callback below when
        // permission is granted.
        mTvRightText.setText("短信通知");
        // The SMS notification entry is only shown when the server grants push permission
        OkGo.<String>post(AllUrl.DEBUG + "/sce_manage_p6/sce_admin_auth")
                .params("userId", this.userId)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Android's JSONObject.getString turns a JSON boolean into its text,
                            // so both true and "true" match. A missing "data" or "extPushMessage"
                            // throws JSONException, and the entry stays hidden.
                            if ("true".equals(dataObject.getString("extPushMessage"))) {
                                mTvRightText.setVisibility(View.VISIBLE);
                                mTvRightText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ShortMessageNotifyActivity.class)
                                                .putExtra("sceId", getIntent().getStringExtra("sceId")));

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData() {

        // Sends the current pageNo, which is 1 both at start-up and after onRefresh.
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/manage_sce_member")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PeopleManagerListBean entity = new Gson().fromJson(s, PeopleManagerListBean.class);
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                // A fresh list replaces every row shown, so a refresh does not
                                // duplicate earlier pages.
                                mList = new ArrayList<>();
                                mList.addAll(entity.getData());
                                mBaseQuickAdapter.setNewData(mList);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // The refresh spinner is stopped on every success path, and onError below
                        // stops it too.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so initData replaces the list instead of appending to it.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, since getMoreData reads pageNo when it builds its parameters.
        pageNo += 1;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/manage_sce_member")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PeopleManagerListBean entity = new Gson().fromJson(s, PeopleManagerListBean.class);
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                // loadMoreComplete lets the footer trigger the next page again.
                                mBaseQuickAdapter.addData(entity.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty page means there are no more; loadMoreEnd stops further
                                // load-more requests.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Puts the load-more footer into its failed state; the retry asks
                            // for the page that failed.
                            pageNo -= 1;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failure is undone the same way: if page 3 fails, pageNo goes
                        // back to 2, and the retry raises it to 3 again.
                        pageNo -= 1;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
