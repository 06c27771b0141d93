/*
 * Shows a paged list of members for the sceId passed in the intent, lets the user tick members,
 * and posts an SMS push request either for all members or for the ticked members' phone numbers.
 * initData loads the first page, replaces mList and hands it to the adapter. getMoreData appends
 * later pages through the adapter's load-more hooks, and pageNo is shared between refresh and
 * load-more. Checkbox listeners write each row's check flag into mList by adapter position and
 * then recount, which drives the bottom bar and its count text. Both send paths read pushContent
 * and sceId from the intent and report back through pushMessageCallback.
 */
package com.raldara.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.PeopleManagerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.BaseModel;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

public class SelectNotificationObjectsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.ll_layout_bottom)
    LinearLayout mLlLayoutBottom;
    @BindView(R.id.tv_last)
    TextView mTvLast;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private Context mContext;

    /**
     * Page to request next: onRefresh resets it to 1, load-more increments it before each request,
     * and a failed load-more steps it back so the same page is retried.
     */
    private int pageNo = 1;

    /**
     * Empty-state view, inflated once in initView and set on the adapter when the first page
     * returns no rows or the server reports failure.
     */
    private View noDataView;

    /**
     * Rows shown by the list; null until a first page arrives with data. Checkbox listeners,
     * updateCheckedCount and the submit loop all index it by adapter position, so it must stay in
     * step with the adapter's rows.
     */
    private List<PeopleManagerListBean.DataEntity> mList;

    private String userId;

    /**
     * Binds each member row from item_select_notify_objects; convert runs for every bound row,
     * including recycled views, so each view state it touches is set on both branches.
     */
    private BaseQuickAdapter<PeopleManagerListBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<PeopleManagerListBean.DataEntity, BaseViewHolder>(R.layout
            .item_select_notify_objects) {
        @Override
        protected void convert(final BaseViewHolder helper, PeopleManagerListBean.DataEntity item) {

            CheckBox checkBox = helper.getView(R.id.cb_select);
            ImageView ivSex = helper.getView(R.id.iv_img_sex);
            CircleImageView ivHead = helper.getView(R.id.clv_img);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDate = helper.getView(R.id.tv_date);
            TextView tvPhone = helper.getView(R.id.tv_phone);

            // Detach the listener left by whatever row this recycled view showed before, so the
            // setChecked below does not fire it and write this item's state into another position.
            checkBox.setOnCheckedChangeListener(null);

            // A null check flag counts as unchecked, the same as false.
            if (item.getCheck() == null || !item.getCheck()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The position is read when the box is toggled, not captured at bind time,
                        // so it matches the row's current place in mList.
                        mList.get(helper.getAdapterPosition()).setCheck(true);
                    } else {
                        mList.get(helper.getAdapterPosition()).setCheck(false);
                    }
                    // Recount across the whole of mList after each toggle so the bottom bar and
                    // its label follow the change.
                    updateCheckedCount();
                }
            });

            // Only the exact value "F" picks the woman icon; any other value, null included, shows
            // the man icon.
            if ("F".equals(item.getSex())) {
                ivSex.setImageResource(R.mipmap.icon_home_page_woman);
            } else {
                ivSex.setImageResource(R.mipmap.icon_home_page_man);
            }

            // A missing or empty head URL falls back to the bundled default avatar.
            if (Utils.isNullAndEmpty(item.getHeadUrl())) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(ivHead);
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(ivHead);
            }
            tvName.setText(item.getName());

            // Formats createDate as yyyy-MM-dd in the device's default time zone and appends the
            // joined suffix.
            tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getCreateDate())) + "加入");
            tvPhone.setText(item.getCellphone());

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // which uses the bound views.
        setContentView(R.layout.activity_select_notify_objects);
        ButterKnife.bind(this);
        initView();
        // initData runs after initView because its callback uses the adapter, the empty view and
        // the swipe layout that initView sets up.
        initData();
    }

    /**
     * Counts the rows whose flag is true, treating null as unchecked. For example, flags [true,
     * null, false, true] give 2, so the bar is shown with a count of 2; with 0 the whole bottom
     * bar is hidden.
     */
    private void updateCheckedCount() {

        int count = 0;

        for (int i = 0; i < mList.size(); i++) {

            if (mList.get(i).getCheck() != null && mList.get(i).getCheck()) {
                count++;
            }

        }

        if (count == 0) {
            mLlLayoutBottom.setVisibility(View.GONE);
        } else {
            mLlLayoutBottom.setVisibility(View.VISIBLE);
        }

        mTvCount.setText("已选中" + count + "人");

    }


    /**
     * 全选
     */
    private void allCheck() {
        // Sets the flag on every loaded row, then refreshes the whole adapter so the visible boxes
        // redraw. The count written below is mList.size(), the same number updateCheckedCount
        // would give after this loop.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(true);
        }
        mBaseQuickAdapter.notifyDataSetChanged();
        mTvRightText.setText("取消全选");
        mTvRightText.setEnabled(true);
        mLlLayoutBottom.setVisibility(View.VISIBLE);
        mTvCount.setText("已选中" + mList.size() + "人");
    }

    /**
     * 取消全选
     */
    private void cancleAllCheck() {
        // Clears every flag and resets the label, the bar and the count to the same zero state
        // that updateCheckedCount would produce.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(false);
        }
        mBaseQuickAdapter.notifyDataSetChanged();
        mTvRightText.setText("全选");
        mTvRightText.setEnabled(true);
        mLlLayoutBottom.setVisibility(View.GONE);
        mTvCount.setText("已选中0人");
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("选择通知对象");

        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header's right text is the send-to-all action; initData shows it only once the first
        // page returns rows.
        mTvRightText.setText("一键发送");
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext, R.style.DialogStyle_1)
                        .setTitle("温馨提示")
                        .setMessage("是否给所有成员发送短信通知")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirmation, posts the push with extAll set to 1 and no phoneStr,
                        // so no selection is sent; the outcome is handled by pushMessageCallback.
                        dialog.dismiss();

                        //短信通知
                        OkGo.post(AllUrl.DEBUG + "/sce_manage_p6/sce_push_message")
                                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                .params("pushContent", getIntent().getStringExtra("pushContent"))
                                .params("sceId", getIntent().getStringExtra("sceId")).params("extAll", "1")
                                .execute(pushMessageCallback());

                    }
                }).create()
                        .show();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mTvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone list is built when submit is tapped, before the dialog opens, and
                // captured as final, so the confirm handler sends exactly this snapshot.
                final StringBuilder phoneStr = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    if (i == 0) {
                        if (mList.get(i).getCheck() != null && mList.get(i).getCheck() && !Utils.isNullAndEmpty
                                (mList.get(i).getCellphone())) {
                            phoneStr.append(mList.get(i).getCellphone());
                        }
                    } else {
                        if (mList.get(i).getCheck() != null && mList.get(i).getCheck() && !Utils.isNullAndEmpty
                                (mList.get(i).getCellphone())) {

                            // Row 0's phone may be missing, so later rows check whether anything
                            // was written yet before adding a comma. For example, rows [checked
                            // without phone, checked p1, unchecked p2, checked p3] give "p1,p3".
                            if (Utils.isNullAndEmpty(phoneStr.toString())) {
                                phoneStr.append(mList.get(i).getCellphone());
                            } else {
                                phoneStr.append(",");
                                phoneStr.append(mList.get(i).getCellphone());
                            }

                        }
                    }
                }

                new AlertDialog.Builder(mContext, R.style.DialogStyle_1)
                        .setTitle("温馨提示")
                        .setMessage("是否给已选中成员发送短信通知")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Utils.loge(YeWuBaseUtil.getInstance().getUserInfo().id + "//" + phoneStr.toString() + "//" +
                                getIntent().getStringExtra("phoneContent") + "//" + getIntent().getStringExtra("sceId"));
                        // Same endpoint as send-to-all, but with extAll 0 and the comma-separated
                        // phoneStr. An empty phoneStr is still sent when no checked row has a
                        // phone.
                        OkGo.post(AllUrl.DEBUG + "/sce_manage_p6/sce_push_message")
                                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                .params("phoneStr", phoneStr.toString())
                                .params("pushContent", getIntent().getStringExtra("pushContent"))
                                .params("sceId", getIntent().getStringExtra("sceId")).params("extAll", "0")
                                .execute(pushMessageCallback());

                    }
                }).create()
                        .show();
            }
        });

    }

    private void initData() {

        // Loads page pageNo (1 on first open and on refresh) with page size 10, behind a progress
        // dialog that the callback closes on both success and error.
        showDialog(mContext, "");

        OkGo.post(AllUrl.DEBUG + "/user_center/manage_sce_member")
                .params("pageSize", 10).params("sceId", getIntent().getStringExtra("sceId")).params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        PeopleManagerListBean bean = new Gson().fromJson(s, PeopleManagerListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {

                                // A fresh list replaces the old one on every first-page load, so a
                                // refresh drops all check marks and any pages loaded earlier.
                                mList = new ArrayList<>();
                                mList.addAll(bean.getData());

                                mBaseQuickAdapter.setNewData(mList);
                                // If the first page does not fill the screen, load-more is turned
                                // off so the adapter does not page past a short list.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

                                mTvRightText.setVisibility(View.VISIBLE);

                            } else {

                                // No rows, or a failed result, shows the empty view and hides the
                                // send-to-all action.
                                mBaseQuickAdapter.setEmptyView(noDataView);
                                mTvRightText.setVisibility(View.GONE);

                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            mTvRightText.setVisibility(View.GONE);
                        }
                        // The progress dialog and the refresh spinner are cleared here when a
                        // response arrives, and in onError when the request fails.
                        closeDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        // On a failed request the list is left as it was; only the loading
                        // indicators are cleared.
                        closeDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so initData rebuilds the list from the start.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request; getMoreData steps it back if the page fails.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {

        // Same query as initData for the current pageNo, but without the progress dialog; progress
        // shows through the adapter's load-more state instead.
        OkGo.post(AllUrl.DEBUG + "/user_center/manage_sce_member").params("sceId",
                getIntent().getStringExtra("sceId")).params("pageNo", pageNo).params("pageSize",
                10).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                PeopleManagerListBean bean = new Gson().fromJson(s, PeopleManagerListBean
                        .class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mBaseQuickAdapter.addData(bean.getData());
                        // loadMoreComplete re-arms load-more so the next scroll to the end asks
                        // for the following page.
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        // An empty page marks the end of the list, so no further pages are
                        // requested.
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // Undo the increment so the retry asks for the same page. For example, if page
                    // 3 fails, pageNo returns to 2, and the next load-more asks for 3 again.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });

    }



    /** Reports the SMS notice as sent, and closes the screen, only when the server accepted it. */
    private StringCallback pushMessageCallback() {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                BaseModel bean = new Gson().fromJson(s, BaseModel.class);
                if (bean.isSuccess()) {
                    Utils.showToast(mContext, "短信通知已发送");
                    // RESULT_OK tells the calling screen that the notice went out before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A server rejection shows the server's message and keeps the screen open, so
                    // the user can send again.
                    Utils.showToast(mContext, bean.getMessage());
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                // A transport failure only shows a toast; the selection and the screen stay as
                // they were.
                Utils.showToast(mContext, "短信通知发送失败");
            }
        };
    }
}
