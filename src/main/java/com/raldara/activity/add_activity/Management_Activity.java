/*
 * Lists the sign-ups for one activity in a paged, pull-to-refresh list. The organizer can filter
 * the list by order status and a search key, scan tickets, and email or copy the sign-up export
 * link. The activity id and the sign-up count come from the launching intent, and initView reads
 * them before initData runs the first query. getManagementData and getMoreManagementData post the
 * same request, built from the shared fields userId, id, status, selectKey and pageNo; the first
 * replaces the adapter data with page one and the second appends the next page. A scan result from
 * the ZXing flow comes back through onActivityResult to inspectTicket, which checks it with the
 * server.
 */
package com.raldara.activity.add_activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.CodeDetailActivity;
import com.raldara.activity.ScanActivity;
import com.raldara.bean.ManagementBean;
import com.raldara.bean.SendEmailBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.weight.SelectPicPopupWindow;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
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
 * 报名管理容器
 */

public class Management_Activity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Static, so it is shared by every instance of this activity. initView sets it from the
     * intent's "id" extra, and the list, email, copy and ticket requests all send it as the
     * activity id.
     */
    public static String id = "";
    private TextView header_center, tv_iv_header_right, management_tv_1;
    private EditText editText;
    private LinearLayout header_left;
    private View llLayout;
    private Button btnSubmit;
    private View ic_audio, noDataView;
    private ImageView iv_header_right;
    private TextView header_center1;
    private LinearLayout header_left1;
    private View ic_audio1;
    private RecyclerView mRecyclerView;
    /**
     * Email dialog popup, rebuilt on each call to sendEmailDialog.
     */
    PopupWindow mPopupWindow;
    /**
     * Filter popup, rebuilt on each call to pu. Closing it is what applies the filter and reloads
     * the list.
     */
    PopupWindow pw;
    //SwipeRefreshLayout的对象
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created only when the export button is tapped, so itemsOnClick runs only after it exists.
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * Read by the row click handler, which indexes it by adapter position. It is replaced with a
     * new list on each non-empty first-page load.
     */
    private List<ManagementBean.DataEntity> mDataEntityList;
    //设置按钮的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    sendEmailDialog(v);
                    break;
                case R.id.btn_take_photo:
                    copyUrl();
                    Toast.makeText(Management_Activity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Filled in initView from the logged-in user and sent as userId with every list query.
     */
    private String userId = "";
    /**
     * Binds one sign-up row: creation time, status label, name, enrollment-type label, price and a
     * rounded avatar loaded by Glide.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ManagementBean.DataEntity, BaseViewHolder>(R.layout.activity_management_adp) {

        @Override
        protected void convert(BaseViewHolder helper, ManagementBean.DataEntity item) {
            TextView tv1 = helper.getView(R.id.management_tv1);
            // createDate is read as epoch milliseconds and formatted in the device's default time
            // zone; for example, 0 shows as 1970-01-01 00:00 on a device set to UTC.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(item.getCreateDate());
            String str = formatter.format(curDate);
            tv1.setText(str);
            // Maps the server status code to a display label, and a code not listed leaves the
            // label empty. For example, "usable" shows the awaiting-check-in label and
            // "wait_refund" the awaiting-refund label.
            String status = "";
            if ("used".equals(item.getStatus())) {
                status = "已完成";
            } else if ("cancle".equals(item.getStatus())) {
                status = "已取消";
            } else if ("refund".equals(item.getStatus())) {
                status = "已退款";
            } else if ("usable".equals(item.getStatus())) {
                status = "待验票";
            } else if ("new".equals(item.getStatus())) {
                status = "待付款";
            } else if ("wait_refund".equals(item.getStatus())) {
                status = "待退票";
            }
            // Each comparison tests a different literal, so at most one can match a given type,
            // and mixing else-if with separate if blocks gives the same result. An unknown type
            // shows an empty label.
            String enrollType = "";
            if ("normal".equals(item.getEnrollType())) {
                enrollType = "正常价格";
            } else if ("gratis".equals(item.getEnrollType())) {
                enrollType = "免费";
            }
            if ("crowdfunding".equals(item.getEnrollType())) {
                enrollType = "众筹";
            }
            if ("with_friend".equals(item.getEnrollType())) {
                enrollType = "约伴";
            }
            if ("early".equals(item.getEnrollType())) {
                enrollType = "早鸟";
            }
            helper.setText(R.id.management_tv2, status);
            helper.setText(R.id.management_tv3, item.getName());
            helper.setText(R.id.management_tv4, enrollType);
            // The price is shown exactly as getPrice returns it, with no formatting.
            helper.setText(R.id.management_tv5, item.getPrice());
            CircleImageView img = helper.getView(R.id.management_img1);
            // Glide ties the load to this activity's lifecycle and applies the shared rounding
            // options from Utils.
            Glide.with(Management_Activity.this).load(item.getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(img);
        }
    };
    /**
     * Created along with the activity, so runnables posted to it run on the thread that built the
     * activity and update the list there.
     */
    private Handler mHandler = new Handler();
    /**
     * Page number sent with each request. getManagementData resets it to 1; it is raised before
     * each load-more request and lowered again if that request errors.
     */
    private int pageNo = 1;
    /**
     * Status filter sent with each request, where empty means no status filter. It is set by the
     * filter popup when the popup closes.
     */
    private String status = "";
    /**
     * Trimmed search text from the filter popup. It is sent with both first-page and load-more
     * requests, so later pages match the same filter.
     */
    private String selectKey = "";
    private TextView mTextView;

    /**
     * Shows a centered, focusable popup asking for an email address and dims the window while it
     * is open. On submit it posts the address, the activity id and the export link to the
     * send_email endpoint.
     */
    private void sendEmailDialog(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_email, null);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // The clicked menu button's view serves only as the anchor to reach the window;
        // Gravity.CENTER with zero offsets centers the popup on screen.
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        //当弹出Popupwindow时，背景变半透明
        beijing(0.5f);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing(1f);
            }
        });

        final EditText etEmail = view.findViewById(R.id.et_email);
        Button btnCancle = view.findViewById(R.id.btn_cancle);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                beijing(1f);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is sent, so the outcome is reported only by
                // the toasts below.
                mPopupWindow.dismiss();
                beijing(1f);
                // The link sent as excelUrl is built from the static id and is the same link
                // copyUrl puts on the clipboard.
                OkGo.post(AllUrl.DEBUG + "/active_manage/send_email").tag(this)
                        .params("emailAccount", etEmail.getText().toString().trim())
                        .params("activeId", id).params("excelUrl", "https://files.example/ffyy_api/active_manage/download_excel_v202?activeId=" + id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Gson parses the body into SendEmailBean, and isSuccess alone picks the
                        // toast: sent, or an email that is wrong or empty.
                        SendEmailBean sendEmailBean = new Gson().fromJson(body, SendEmailBean.class);
                        if (sendEmailBean.isSuccess()) {
                            Toast tos = Toast.makeText(Management_Activity.this, "发送成功", Toast.LENGTH_SHORT);
                            tos.setGravity(Gravity.CENTER, 0, 0);
                            tos.show();
                        } else {
                            Toast tos = Toast.makeText(Management_Activity.this, "邮箱不正确或邮箱账号不能为空", Toast.LENGTH_SHORT);
                            tos.setGravity(Gravity.CENTER, 0, 0);
                            tos.show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Puts the export link for the current activity id on the clipboard. When the clipboard
     * service is absent, it copies nothing.
     */
    private void copyUrl() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setText("https://files.example/ffyy_api/active_manage/download_excel_v202?activeId=" + id);
        }
    }

    /**
     * Sets up the header. Both the scan icon and the right-hand check-in text start a scan through
     * onClick, and the back area finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_);
        header_center = findViewById(R.id.header_center);
        header_left = findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.management_icd);
        tv_iv_header_right = findViewById(R.id.tv_iv_header_right);
        header_center.setText("活动管理");
        tv_iv_header_right.setVisibility(View.VISIBLE);
        tv_iv_header_right.setText("验票");
        tv_iv_header_right.setOnClickListener(this);
        tv_iv_header_right.setTextColor(0xffda4547);
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        iv_header_right = findViewById(R.id.iv_header_right);
        iv_header_right.setImageResource(R.mipmap.saoma_ff);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setOnClickListener(this);
        management_tv_1 = findViewById(R.id.management_tv_1);
        management_tv_1.setOnClickListener(this);
        // initView must run first, because it sets userId, id and mSwipeRefreshLayout. The first
        // query in initData reads them and calls setEnabled on the refresh layout directly.
        initView();
        initData();
        // Tapping the search field opens the filter popup rather than accepting typed text in
        // place.
        mTextView = findViewById(R.id.et_search);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pu(view);
            }
        });

    }

    /**
     * Reads the intent extras and the logged-in user id. It then wires the export button,
     * pull-to-refresh, load-more and row clicks to the methods below.
     */
    private void initView() {
        TextView tvCount = findViewById(R.id.tv_people_count);
        tvCount.setText(getIntent().getStringExtra("enrollCount"));
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // Stored in the static id field, which every request in this class sends as the activity
        // id.
        id = getIntent().getStringExtra("id");
        llLayout = findViewById(R.id.ll_layout);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(Management_Activity.this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }
        });
        // Inflated once with no parent and reused as the adapter's empty view whenever a query
        // returns nothing or fails.
        noDataView = LayoutInflater.from(this).inflate(R.layout.include_data_null, null);
        mRecyclerView = findViewById(R.id.recycler_view);
        //获取SwipeRefreshLayout的对象
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        //给下拉刷新控件添加监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //给下拉刷新控件设置颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        //加载更多
        mBaseQuickAdapter.setOnLoadMoreListener(this);

        // Opens the detail screen for a tapped row. It passes the same status and type labels the
        // row shows, plus pay price, name, phone, order number and creation time. The position is
        // used as an index into mDataEntityList.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String enrollType = "";
                if ("normal".equals(mDataEntityList.get(position).getEnrollType())) {
                    enrollType = "正常价格";
                } else if ("gratis".equals(mDataEntityList.get(position).getEnrollType())) {
                    enrollType = "免费";
                }
                if ("crowdfunding".equals(mDataEntityList.get(position).getEnrollType())) {
                    enrollType = "众筹";
                }
                if ("with_friend".equals(mDataEntityList.get(position).getEnrollType())) {
                    enrollType = "约伴";
                }
                if ("early".equals(mDataEntityList.get(position).getEnrollType())) {
                    enrollType = "早鸟";
                }
                String status = "";
                if ("used".equals(mDataEntityList.get(position).getStatus())) {
                    status = "已完成";
                } else if ("cancle".equals(mDataEntityList.get(position).getStatus())) {
                    status = "已取消";
                } else if ("refund".equals(mDataEntityList.get(position).getStatus())) {
                    status = "已退款";
                } else if ("usable".equals(mDataEntityList.get(position).getStatus())) {
                    status = "待验票";
                } else if ("new".equals(mDataEntityList.get(position).getStatus())) {
                    status = "待付款";
                } else if ("wait_refund".equals(mDataEntityList.get(position).getStatus())) {
                    status = "待退票";
                }
                Intent intent = new Intent(Management_Activity.this, Registration_detailsActivity.class);
                intent.putExtra("enrollType", enrollType);
                intent.putExtra("status", status);
                intent.putExtra("payPrice", mDataEntityList.get(position).getPayPrice());
                intent.putExtra("name", mDataEntityList.get(position).getName());
                intent.putExtra("cellPhone", mDataEntityList.get(position).getCellphone());
                intent.putExtra("orderNo", mDataEntityList.get(position).getOrderNo());
                // Uses the same pattern as the row, so the detail screen gets the time exactly as
                // it is listed.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(mDataEntityList.get(position).getCreateDate());
                String str = formatter.format(curDate);
                intent.putExtra("createDate", str);
                startActivity(intent);

            }
        });
    }

    /**
     * Loads the first page with the filter fields at their starting values: empty status and empty
     * search key.
     */
    private void initData() {
        getManagementData();
    }

    /**
     * 获取活动管理数据
     **/
    private void getManagementData() {
        // Page one is requested every time, so a refresh or a new filter replaces the list rather
        // than appending to it.
        pageNo = 1;
        // The loading dialog opened here is closed in both onSuccess and onError.
        showDialog(this, "");
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            //设置不显示刷新动画
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Pull-to-refresh is disabled while the request is set up and enabled again right after
        // execute returns. Because the reply comes back through the callback, it is re-enabled
        // before the response arrives.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/enroll").tag(this)
                .params("userId", userId)
                .params("activeId", id)
                .params("status", status)
                .params("selectKey", selectKey)
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(final String body, Call call, Response response) {
                closeDialog();
                // Parsing and the adapter update run as a runnable posted to mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Gson maps the body onto ManagementBean; isSuccess and getData then
                        // decide what the list shows.
                        ManagementBean managementBean = new Gson().fromJson(body, ManagementBean.class);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            //设置不显示刷新动画
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (managementBean.isSuccess()) {
                            // A non-empty page becomes a new list that replaces the adapter data.
                            // An empty page or a failed result clears the list and shows
                            // noDataView instead.
                            if (managementBean.getData() != null && managementBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(managementBean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                // If page one does not fill the screen, the adapter turns
                                // load-more off, so a short list never triggers
                                // onLoadMoreRequested.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<ManagementBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<ManagementBean.DataEntity>());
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
                    //设置不显示刷新动画
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }
        });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * A pull-down always restarts from page one with the current status and search key.
     */
    @Override
    public void onRefresh() {
        getManagementData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo rises before the request so the request asks for the next page. After the first
        // load pageNo is 1, so the first load-more asks for page 2.
        pageNo++;
        getMoreManagementData();
    }

    /**
     * Requests page pageNo with the same filter as the first page and appends the result, without
     * showing the loading dialog.
     */
    private void getMoreManagementData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            //设置不显示刷新动画
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/enroll").tag(this).params("userId", userId).params("activeId", id)
                .params("status", status).params("selectKey", selectKey).params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(final String body, Call call, Response response) {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    //设置不显示刷新动画
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ManagementBean managementBean = new Gson().fromJson(body, ManagementBean.class);
                        if (managementBean.isSuccess()) {
                            // Rows that come back are appended, and the footer returns to idle for
                            // the next load. An empty page marks the end, so no further load-more
                            // is requested, and a failed result shows the retry footer.
                            if (managementBean.getData() != null && managementBean.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.addData(managementBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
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
                    //设置不显示刷新动画
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Undoes the increment from onLoadMoreRequested so a retry asks for the same page.
                // For example, a failed request for page 3 leaves pageNo at 2, and the retry
                // raises it back to 3.
                pageNo--;
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * Both header scan controls start the same ZXing scan, with ScanActivity as the capture screen
     * and orientation unlocked, and the result comes back in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_right:
                IntentIntegrator intentIntegrator = new IntentIntegrator(Management_Activity.this);
                intentIntegrator.setOrientationLocked(false)
                        .setCaptureActivity(ScanActivity.class) // 设置自定义的activity是ScanActivity
                        .initiateScan();
                break;
            case R.id.header_left:
                finish();
                break;
            case R.id.tv_iv_header_right:
                IntentIntegrator intentIntegrator2 = new IntentIntegrator(Management_Activity.this);
                intentIntegrator2.setOrientationLocked(false)
                        .setCaptureActivity(ScanActivity.class) // 设置自定义的activity是ScanActivity
                        .initiateScan();
                break;
            case R.id.management_tv_1:
                // Opens the filter popup, the same as tapping the search field.
                pu(v);
                break;
            default:
                break;
        }
    }

    /**
     * parseActivityResult returns null when the result is not from a scan, and that case is passed
     * to the superclass. A scan with no contents, such as a cancelled one, shows the scan-failed
     * toast; otherwise inspectTicket checks the scanned text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {

                Toast tos = Toast.makeText(this, "扫描失败", Toast.LENGTH_LONG);
                tos.setGravity(Gravity.CENTER, 0, 0);
                tos.show();
            } else {
                inspectTicket(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the scanned text as orderId along with the user and activity ids. If the reply's code
     * field equals the string "2000", it confirms and opens CodeDetailActivity with the scanned
     * text as "id"; any other code shows the check-failed toast.
     */
    private void inspectTicket(final String scanResult) {
        OkGo.post(AllUrl.DEBUG + "/ffxl_active_v202/scanning").tag(this).params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("orderId", scanResult).params("activeId", id).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // A null body skips all handling and shows no message.
                if (body != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                        if ("2000".equals(jsonObject.getString("code"))) {
                            Toast tos = Toast.makeText(Management_Activity.this, "扫描成功", Toast.LENGTH_LONG);
                            tos.setGravity(Gravity.CENTER, 0, 0);
                            tos.show();
                            startActivity(new Intent(Management_Activity.this, CodeDetailActivity.class).putExtra("id", scanResult));
                        } else {
                            Toast tos = Toast.makeText(Management_Activity.this, "验票失败", Toast.LENGTH_SHORT);
                            tos.setGravity(Gravity.CENTER, 0, 0);
                            tos.show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or has no code field, ends here; only the stack
                        // trace is printed and no toast is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the filter popup at the top of the window, with a search field, one radio button per
     * status and a submit button. Every way of closing it runs the dismiss listener, which stores
     * the search text and the checked button into selectKey and status and reloads page one.
     */
    public void pu(View v) {
        View vi = LayoutInflater.from(this).inflate(R.layout.activity_management_window, null);
        editText = vi.findViewById(R.id.et_select_key);
        final RadioButton rbUsed = vi.findViewById(R.id.rb_used);
        final RadioButton rbALl = vi.findViewById(R.id.rb_all);
        final RadioButton rbCancle = vi.findViewById(R.id.rb_cancel);
        final RadioButton rbRefund = vi.findViewById(R.id.rb_refund);
        final RadioButton rbUseAble = vi.findViewById(R.id.rb_use_able);
        final RadioButton rbWaitRefund = vi.findViewById(R.id.rb_wait_refund);
        final RadioButton rbNew = vi.findViewById(R.id.rb_new);
        TextView tvSubmit = vi.findViewById(R.id.tv_submit);

        // The last argument makes the popup focusable, so back presses and outside touches dismiss
        // it, and those closings apply the filter too.
        pw = new PopupWindow(vi, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(v, Gravity.TOP, 0, 0);
        pw.getExitTransition();
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复屏幕透明度
                beijing(1f);
                selectKey = editText.getText().toString().trim();
                // Buttons are tested in this order and the first checked one wins. If none is
                // checked, status keeps its previous value.
                if (rbALl.isChecked()) {//如果点击的是全部
                    status = "";
                } else if (rbUsed.isChecked()) {
                    status = "used";
                } else if (rbCancle.isChecked()) {
                    status = "cancle";
                } else if (rbRefund.isChecked()) {
                    status = "refund";
                } else if (rbUseAble.isChecked()) {
                    status = "usable";
                } else if (rbNew.isChecked()) {
                    status = "new";
                } else if (rbWaitRefund.isChecked()) {
                    status = "wait_refund";
                }
                // Reloads from page one. Since this runs on every dismissal, closing the popup
                // without changing anything still requests the list again.
                getManagementData();
            }
        });

        //设置popwindow的动画
        pw.setAnimationStyle(R.style.AnimBottom);

        //选中rbALl时 popwindow消失
        rbALl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Picking a status closes the popup at once, and the dismiss listener then applies
                // the choice. The isShowing check avoids dismissing a popup that has already
                // closed.
                if (rbALl.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                    pw.dismiss();
                    //恢复屏幕透明度
                    beijing(1f);
                }
            }
        };

        rbUsed.setOnCheckedChangeListener(onCheckedChangeListener);

        //选中rbCancle时 popwindow消失
        rbCancle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbCancle.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        //选中rbUsed时 popwindow消失
        rbUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbUsed.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        //选中rbRefund时 popwindow消失
        rbRefund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbRefund.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        rbUseAble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbUseAble.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        rbNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbNew.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        rbWaitRefund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rbWaitRefund.isChecked()) {
                    if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                        pw.dismiss();
                        //恢复屏幕透明度
                        beijing(1f);
                    }
                }
            }
        });

        //当弹出Popupwindow时，背景变半透明
        beijing(0.5f);

        // The popup layout has its own header, which is titled here; its back area only closes the
        // popup, and closing still runs the dismiss listener.
        header_center1 = vi.findViewById(R.id.header_center);
        header_left1 = vi.findViewById(R.id.header_left);
        ic_audio1 = vi.findViewById(R.id.management_icd_1);
        header_center1.setText("报名管理");
        header_center1.setTextColor(Color.BLACK);
        header_left1.setVisibility(View.VISIBLE);
        header_left1.setOnClickListener(this);
        header_left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                    pw.dismiss();
                    //恢复屏幕透明度
                    beijing(1f);
                }
            }
        });

        // Submit only closes the popup; the dismiss listener does the filtering and the reload.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pw != null && pw.isShowing()) {//点击某个button时 popwindow消失
                    pw.dismiss();
                    //恢复屏幕透明度
                    beijing(1f);
                }
            }
        });
        ic_audio1.setBackgroundResource(R.color.white);

    }

    //屏幕颜色透明度
    public void beijing(float f) {
        // Sets the alpha of the whole window, which ranges from 0 (transparent) to 1 (opaque).
        // Callers pass 0.5f to dim the screen behind a popup and 1f to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }
}
