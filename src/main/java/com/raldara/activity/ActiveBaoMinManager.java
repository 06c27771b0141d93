/*
 * Shows the sign-up list for one offline activity to its manager and lets the manager check people
 * in and export the list. The activity arrives as a serializable intent extra. Its id is sent with
 * the list and email requests and is embedded in the export link. getData loads page 1 into a
 * RecyclerView topped by a header, pull-to-refresh resets to page 1, and load-more fetches further
 * pages through getMoreData. Each row's check-in button updates the row and the shared check-in
 * counter at once, posts the check-in, and calls undoQianDao to roll both back on failure. The
 * export text opens a popup that either copies the Excel download link or opens a form to email
 * it.
 */
package com.raldara.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.ActiveBaoMinManagerDeatilBean;
import com.raldara.bean.ActiveBaoMinManagerUserBean;
import com.raldara.bean.SendEmailBean;
import com.raldara.contants.AllUrl;
import com.raldara.globals.MyApplication;
import com.raldara.utils.Utils;
import com.raldara.weight.SelectPicPopupWindow;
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
 * Both the pull-to-refresh and the adapter load-more callbacks use pageNo, so a refresh restarts
 * paging at 1 and each load-more advances it by one.
 */
public class ActiveBaoMinManager extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    TextView mTvDaoChuMinDan;
    ImageView mIvHeaderRight;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    private View noDataView;
    /**
     * Page number last requested; getMoreData lowers it again when a page fails so that the same
     * page is retried.
     */
    private int pageNo = 1;
    /**
     * Rows behind the adapter after the first page loads; the check-in click indexes it by adapter
     * position minus one.
     */
    private List<ActiveBaoMinManagerUserBean.DataEntity> mList;
    /**
     * Binds one registrant row: the default avatar when the URL is null or empty, the female icon
     * only for sex "F" and the male icon otherwise, then name with phone and sign-up date.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ActiveBaoMinManagerUserBean.DataEntity, BaseViewHolder>(R.layout.item_bao_ming_manager) {


        @Override
        protected void convert(BaseViewHolder helper, ActiveBaoMinManagerUserBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            ImageView iv_img_sex = helper.getView(R.id.iv_img_sex);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_qian_dao = helper.getView(R.id.tv_qian_dao);
            if (Utils.isNullAndEmpty(item.getHeadUrl())) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);

            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(clv_img);
            }
            if ("F".equals(item.getSex())) {
                iv_img_sex.setImageResource(R.mipmap.icon_home_page_woman);
            } else {
                iv_img_sex.setImageResource(R.mipmap.icon_home_page_man);
            }
            tv_name.setText(item.getUserName() + "   " + item.getCellphone());
            // getPayDatetime is read as epoch milliseconds and shown as a date without a time.
            tv_date.setText("报名时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getPayDatetime())));
            // Only the status "down" counts as checked in; every other value, including null, gets
            // the active button.
            if (!"down".equals(item.getOrderStatus())) {
                tv_qian_dao.setEnabled(true);
                tv_qian_dao.setText("签到");
                tv_qian_dao.setTextColor(getResources().getColor(R.color.app_color));
                tv_qian_dao.setBackgroundResource(R.drawable.bg_my_order_active_red_button);
                tv_qian_dao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved so that undoQianDao can restore exactly the status the row had
                        // before the tap.
                        final String orderStatus = item.getOrderStatus();
                        // The header view sits at adapter position 0, so the first registrant, at
                        // position 1, maps to mList index 0.
                        mList.get(helper.getAdapterPosition() - 1).setOrderStatus("down");
                        tv_qian_dao.setText("已签到");
                        tv_qian_dao.setTextColor(getResources().getColor(R.color.all_nice));
                        tv_qian_dao.setBackgroundResource(R.drawable.bg_my_order_active_gray_button);
                        // The row and the header count change before the request is sent, and are
                        // put back when the server refuses the check-in or cannot be reached.
                        // Disabling the button stops a second tap from counting the same person twice.
                        tv_qian_dao.setEnabled(false);
                        qianDaoCount += 1;
                        tv_qian_dao_count.setText(qianDaoCount + "人已签到");
                        OkGo.post(AllUrl.DEBUG + "/user_center/manage_active_sign")
                                .params("orderId", item.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // A response whose success flag is false is rolled back
                                        // the same way as a network error.
                                        if (new Gson().fromJson(s, SendEmailBean.class).isSuccess()) {
                                            Utils.showToast(mContext, "签到成功");
                                        } else {
                                            undoQianDao(item, orderStatus);
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        undoQianDao(item, orderStatus);
                                    }
                                });

                    }
                });
            } else {
                // Views are recycled, so each branch sets text, color, background and enabled
                // state explicitly rather than relying on what a previous row left.
                tv_qian_dao.setText("已签到");
                tv_qian_dao.setTextColor(getResources().getColor(R.color.all_nice));
                tv_qian_dao.setBackgroundResource(R.drawable.bg_my_order_active_gray_button);
                tv_qian_dao.setEnabled(false);
            }


        }
    };
    /**
     * Holds the export popup so that itemsOnClick can dismiss the one currently shown.
     */
    private SelectPicPopupWindow menuWindow;
    private ImageView iv_img;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_count;
    /**
     * The activity passed in under the "item" extra.
     */
    private ActiveBaoMinManagerDeatilBean.DataEntity mDataEntity;
    PopupWindow mPopupWindow;
    /**
     * Check-in total shown in the header: set from the server when getData's module contains a
     * comma, raised by one on each tap, and lowered by one in undoQianDao.
     */
    private int qianDaoCount = 0;
    private TextView tv_qian_dao_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_bao_min_manager);
        ButterKnife.bind(this);
        // initView must run first, because it creates the header views through getViewHead, and
        // initData writes into them.
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("线下活动报名管理");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveBaoMinManager.this.finish();

            }
        });
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adding the header before the adapter is attached makes it adapter position 0, which the
        // check-in index offset relies on.
        mBaseQuickAdapter.addHeaderView(getViewHead());
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

    }

    /**
     * Inflated once; its views are kept in fields so that later responses can update the title,
     * time and counts directly.
     */
    private View getViewHead() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_active_bao_min, null);
        iv_img = view.findViewById(R.id.iv_img);
        tv_time = view.findViewById(R.id.tv_time);
        tv_title = view.findViewById(R.id.tv_title);
        tv_count = view.findViewById(R.id.tv_count);
        tv_qian_dao_count = view.findViewById(R.id.tv_qian_dao_count);
        return view;
    }

    private void initData() {
        // The extra must be present, since the next lines and every later request dereference it.
        mDataEntity = (ActiveBaoMinManagerDeatilBean.DataEntity) getIntent().getSerializableExtra("item");
        if (Utils.isNullAndEmpty(mDataEntity.getActiveImg1())) {
            Glide.with(MyApplication.instance).load(R.mipmap.mo_ren_icon).into(iv_img);
        } else {
            Glide.with(MyApplication.instance).load(mDataEntity.getActiveImg1()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_img);

        }
        tv_title.setText(mDataEntity.getActiveName());
        // The start time is shown with hours and minutes, unlike the date-only sign-up time in the
        // rows.
        tv_time.setText("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getBeginTime())));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        // First load, with pageNo still at 1.
        getData(mDataEntity.getId());
    }

    private void getData(String activityId) {
        OkGo.post(AllUrl.DEBUG + "/user_center/manage_active_user").params("activeId", activityId)
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ActiveBaoMinManagerUserBean beanData = new Gson().fromJson(s, ActiveBaoMinManagerUserBean.class);
                if (beanData.isSuccess()) {
                    // module holds "signedUpCount,checkedInCount"
                    if (beanData.getModule().toString().contains(",")) {
                        String s1 = beanData.getModule().toString();
                        tv_count.setText("已报名人数：" + s1.split(",")[0]);
                        qianDaoCount = Integer.parseInt(s1.split(",")[1]);
                        tv_qian_dao_count.setText(qianDaoCount + "人已签到");
                    } else {
                        tv_count.setText("已报名人数：" + 0);
                        tv_qian_dao_count.setText(qianDaoCount + "人已签到");


                    }
                    // A fresh list replaces the adapter data only when the page has rows; an empty
                    // response leaves whatever is already shown.
                    if (beanData.getData() != null && beanData.getData().size() > 0) {
                        mList = new ArrayList<>();
                        mList.addAll(beanData.getData());
                        mBaseQuickAdapter.setNewData(mList);
                    }
                }
                // Ends the refresh indicator whether or not the server reported success; onError
                // does the same.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Click target for the back arrow and the export text, wired up by
     * ActiveBaoMinManager_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_min_dan:
                // A new popup is built on each tap, and menuWindow is overwritten so that
                // itemsOnClick dismisses the current one.
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismisses the popup for any choice: btn_take_photo copies the Excel link and shows a
        // toast, and btn_pick_photo opens the email form.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    copyUrl();
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.btn_pick_photo:
                    sendEmailDialog(v);
                    break;
                default:
                    break;
            }
        }

    };

    private void sendEmailDialog(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_email, null);
        // The final true makes the popup focusable, so the EditText can take keyboard input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Utils.beijing is called with 0.3 while the form is open; the dismiss listener and both
        // buttons call it again with 1.
        Utils.beijing(mContext, 0.3f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        EditText et_email = view.findViewById(R.id.et_email);
        Button btn_cancle = view.findViewById(R.id.btn_cancle);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Utils.beijing(mContext, 1f);

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Utils.beijing(mContext, 1f);
                // Sends the typed address trimmed, the activity id, and the same download link
                // that copyUrl puts on the clipboard.
                OkGo.post(AllUrl.DEBUG + "/active_manage/send_email")
                        .tag(this)
                        .params("emailAccount", et_email.getText().toString().trim())
                        .params("activeId", mDataEntity.getId())
                        .params("excelUrl", AllUrl.DEBUG + "/user_center/download_excel?activeId=" + mDataEntity.getId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                SendEmailBean bean = new Gson().fromJson(s, SendEmailBean.class);
                                if (bean.isSuccess()) {
                                    Utils.showToast(mContext, "发送成功");
                                } else {
                                    // Any unsuccessful response shows one message that covers both
                                    // an invalid address and an empty one.
                                    Utils.showToast(mContext, "邮箱不正确或邮箱账号不能为空");
                                }

                            }
                        });
            }
        });
    }


    /**
     * Builds the Excel download link from AllUrl.DEBUG and the activity id; nothing is copied if
     * the clipboard service is unavailable.
     */
    private void copyUrl() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setText(AllUrl.DEBUG + "/user_center/download_excel?activeId=" + mDataEntity.getId());
        }
    }

    /**
     * 签到未被服务器记录：该行恢复签到按钮，已签到人数减回
     */
    private void undoQianDao(ActiveBaoMinManagerUserBean.DataEntity item, String orderStatus) {
        Utils.showToast(mContext, "签到失败");
        item.setOrderStatus(orderStatus);
        qianDaoCount -= 1;
        tv_qian_dao_count.setText(qianDaoCount + "人已签到");
        // The row's views were changed directly, not through the adapter, so a full redraw is
        // needed to show the restored button. For example, a count of 6 after the tap drops back
        // to 5.
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Restarts paging, so the next load-more asks for page 2.
        pageNo = 1;
        getData(mDataEntity.getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request is made; getMoreData undoes this on failure.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.post(AllUrl.DEBUG + "/user_center/manage_active_user").params("activeId", mDataEntity.getId())
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ActiveBaoMinManagerUserBean beanData = new Gson().fromJson(s, ActiveBaoMinManagerUserBean.class);
                if (beanData.isSuccess()) {
                    // An empty page ends load-more; a non-empty page is appended and load-more
                    // stays available.
                    if (beanData.getData() == null || beanData.getData().size() == 0) {
                        mBaseQuickAdapter.loadMoreEnd();
                    } else {
                        mBaseQuickAdapter.addData(beanData.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    }

                } else {
                    // For example, a failed page 3 puts pageNo back to 2, so the retry asks for
                    // page 3 again.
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
