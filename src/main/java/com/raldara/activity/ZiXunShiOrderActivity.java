/*
 * Lists a counselor's consultation orders for one service type at a time and lets the counselor
 * act on them. A radio group sets the type filter, and refresh or load-more posts that type with a
 * page number to the order service endpoint, ten rows per page. The rows feed a quick adapter
 * whose convert step picks each row's buttons from its status name. Those buttons either post a
 * status update and reload, or start a Rong voice or video call after permission checks, storing
 * the order and buyer ids in fields. Call events arriving through EventBus then report each call
 * step for that stored order, and a reported connection reloads the list.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ZiXunShiOrderBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咨询师---我的咨询 订单
 */
@BindEventBus
public class ZiXunShiOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_cell_phone)
    TextView tv_cell_phone;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rb_few)
    RadioButton mRbAdmission;
    @BindView(R.id.rb_consultation)
    RadioButton mRbOutOfAccount;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    /**
     * Set to this activity in initView; the adapter reads it while binding rows, which only
     * happens after initView has run.
     */
    private Context mContext;
    /**
     * One-based page sent to the server: reset to 1 by onRefresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int pageNo = 1;
    /**
     * Rebuilt as a new list on each first-page load; later pages go straight into the adapter
     * through addData.
     */
    private List<ZiXunShiOrderBean.DataEntity.DataListEntity> mList;
    /**
     * Inflated once and reused as the adapter's empty view whenever the first page is empty or not
     * successful.
     */
    private View noDataView;
    /**
     * Service type filter sent with every list request; the radio group sets "2" phone, "3" video
     * or "4" offline, and the page opens on "2".
     */
    private String type = "2";

    /**
     * Binds one order row. Rows are recycled, so convert first resets the action row to visible,
     * hides both buttons, makes the status button enabled in the app colour and redraws both
     * backgrounds. Only then does the status switch turn on what that status needs.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZiXunShiOrderBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_consultant_list) {
        @Override
        protected void convert(BaseViewHolder helper, final ZiXunShiOrderBean.DataEntity.DataListEntity item) {
            ImageView iv_order_image = helper.getView(R.id.iv_order_image);
            TextView tv_order_name = helper.getView(R.id.tv_order_name);
            TextView tv_order_status = helper.getView(R.id.tv_order_status);
            TextView tv_order_all_time = helper.getView(R.id.tv_order_all_time);
            TextView tv_order_money = helper.getView(R.id.tv_order_moneny);
            CircleImageView myCircleImg = helper.getView(R.id.my_circleimg);

            TextView tv_consultant_name = helper.getView(R.id.tv_consultant_name);
            TextView tv_order_time = helper.getView(R.id.tv_order_time);
            TextView tv_status = helper.getView(R.id.tv_status);
            TextView tv_comment_order = helper.getView(R.id.tv_comment_order);
            LinearLayout ll_layout = helper.getView(R.id.ll_layout);
            // The service type sets the title and icon; a value other than "2", "3" or "4" leaves
            // both views as they were.
            String serviceType = item.getServiceType();
            if ("2".equals(serviceType)) {
                tv_order_name.setText("电话咨询");
                iv_order_image.setImageResource(R.mipmap.zixun_shi_phone);
            } else if ("3".equals(serviceType)) {
                tv_order_name.setText("视频咨询");
                iv_order_image.setImageResource(R.mipmap.zixun_shi_xiangshang);
            } else if ("4".equals(serviceType)) {
                tv_order_name.setText("线下咨询");
                iv_order_image.setImageResource(R.mipmap.zixun_shi_xianxia);
            }
            // Loads the buyer's head image into the round avatar through the shared YeWuBaseUtil
            // instance.
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getBuyerUserHeadUrl(), myCircleImg);
            tv_order_status.setText(item.getStatusName());
            tv_order_all_time.setText("咨询时长:" + item.getDuration() + "分钟");
            tv_order_money.setText(item.getTotalAmount() + "元");
            tv_consultant_name.setText(item.getRealName());
            // The appointment day is epoch milliseconds, formatted as year-month-day in the
            // device's default locale and joined to the start and end times, e.g. a day, two
            // spaces, then "09:00~10:00".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // startBespeakDay must not be null, since new Date unboxes it.
            Long startBespeakDay = item.getStartBespeakDay();
            tv_order_time.setText(format.format(new Date(startBespeakDay)) + "  " + item.getStartTime() + "~" + item.getEndTime());
            ll_layout.setVisibility(View.VISIBLE);
            tv_comment_order.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            tv_status.setEnabled(true);
            tv_status.setTextColor(mContext.getResources().getColor(R.color.app_color));

            tv_comment_order.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "#DA4547", "#ffffff", 1, 12));
            tv_status.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "#DA4547", "#ffffff", 1, 12));
            // A string switch, so statusName must not be null. Statuses with an empty case, or not
            // listed at all, keep the reset state: action row visible with both buttons hidden.
            switch (item.getStatusName()) {

                case "待付款":
                    break;
                // Awaiting consultation: offline orders (type "4") get a complete button, while
                // phone and video orders show the status button whose state follows avChatType.
                case "待咨询":

                    if ("4".equals(item.getServiceType())) {
                        tv_comment_order.setVisibility(View.VISIBLE);
                        tv_comment_order.setText("确认完成");
                        tv_comment_order.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Step 2 makes confirmOrder send "onestimate", and the reply
                                // reloads the list.
                                confirmOrder(item.getId(), 2);
                            }
                        });
                    } else {
                        tv_status.setVisibility(View.VISIBLE);
                        int avChatType;
                        // The check runs on the string form of avChatType, built by concatenation,
                        // not on the value itself.
                        if (!Utils.isNullAndEmpty(item.getAvChatType() + "")) {
                            // Labeled block: the -2 and -1 cases leave it as soon as the disabled
                            // grey label is set. Mapping: -2 means no audio or video offered, -1
                            // waiting, 0 enabled so a tap starts the call, and 1 or any other
                            // value hides the whole action row.
                            outstr:
                            {
                                avChatType = item.getAvChatType();
                                if (-2 == avChatType) {
                                    tv_status.setText("不提供音视频");
                                    tv_status.setEnabled(false);
                                    tv_status.setTextColor(mContext.getResources().getColor(R.color.all_six));
                                    break outstr;
                                }
                                if (-1 == avChatType) {
                                    tv_status.setText("等待音视频");
                                    tv_status.setEnabled(false);
                                    tv_status.setTextColor(mContext.getResources().getColor(R.color.all_six));
                                    break outstr;
                                } else if (avChatType == 0) {
                                    //可以接通音视频
                                    tv_status.setText("可拨通音视频");
                                    tv_status.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startVoiceAndVideo(item);
                                        }
                                    });
                                } else if (1 == avChatType) {
                                    ll_layout.setVisibility(View.GONE);

                                } else {
                                    ll_layout.setVisibility(View.GONE);

                                }
                            }
                        } else {
                            // When the check fails, the button takes the same disabled "no audio
                            // or video" state as -2.
                            tv_status.setText("不提供音视频");
                            tv_status.setEnabled(false);
                            tv_status.setTextColor(mContext.getResources().getColor(R.color.all_six));
                        }

                    }
                    break;
                // In consultation: both listeners are set up front. Phone and video orders show
                // both buttons, while offline and any other type show only the complete button.
                case "咨询中":
                    tv_comment_order.setText("确认完成");
                    tv_status.setText("可拨通音视频");
                    tv_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startVoiceAndVideo(item);
                        }
                    });
                    tv_comment_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOrder(item.getId(), 2);
                        }
                    });
                    if ("2".equals(item.getServiceType())) {
                        //电话咨询
                        tv_status.setVisibility(View.VISIBLE);
                        tv_comment_order.setVisibility(View.VISIBLE);
                    } else if ("3".equals(item.getServiceType())) {
                        //视频咨询
                        tv_status.setVisibility(View.VISIBLE);
                        tv_comment_order.setVisibility(View.VISIBLE);
                    } else if ("4".equals(item.getServiceType())) {
                        //线下咨询
                        tv_comment_order.setVisibility(View.VISIBLE);
                    } else {
                        //其他咨询类型
                        tv_comment_order.setVisibility(View.VISIBLE);
                    }
                    break;
                // Cancelled, refunding, completed, refund-complete and awaiting-review rows all
                // hide the whole action row.
                case "已取消":
                    tv_status.setVisibility(View.GONE);
                    tv_comment_order.setVisibility(View.GONE);
                    ll_layout.setVisibility(View.GONE);
                    break;
                case "退款中":
                    tv_status.setVisibility(View.GONE);
                    tv_comment_order.setVisibility(View.GONE);
                    ll_layout.setVisibility(View.GONE);
                    break;
                case "已完成":

                    tv_status.setVisibility(View.GONE);
                    tv_comment_order.setVisibility(View.GONE);
                    ll_layout.setVisibility(View.GONE);
                    break;
                case "退款完成":
                    tv_status.setVisibility(View.GONE);
                    tv_comment_order.setVisibility(View.GONE);
                    ll_layout.setVisibility(View.GONE);
                    break;
                case "待评价":
                    tv_status.setVisibility(View.GONE);
                    tv_comment_order.setVisibility(View.GONE);
                    ll_layout.setVisibility(View.GONE);
                    break;
                case "确认接单":
                    break;
                // Awaiting confirmation: shows a confirm button that posts step 1, which
                // confirmOrder sends as "approved".
                case "待确认":
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("咨询确认");
                    tv_status.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "#DA4547", "#ffffff", 1, 12));

                    tv_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOrder(item.getId(), 1);
                        }
                    });
                    break;
                case "订单反馈":
                    break;
                case "已绑定":
                    break;
                case "咨询未开始":
                    break;
                case "待接单":
                    break;
                case "确认完成":
                    break;
                case "待接单(咨询师)":
                    break;
                case "待咨询(咨询师)":
                    break;
                case "不接":
                    break;
                case "婚恋线下预约流程":
                    break;
            }
            // Tapping anywhere else on the row opens the order detail screen, with the order id
            // under the "id" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(mContext, ConselorOrderDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };


    /**
     * Views must be bound before initView touches them. initView must set mContext, the listeners
     * and the adapter before initData's first-page request comes back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_shi_order);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Delivered on the main thread. Maps Rong call events to report steps: outgoing 1, remote
     * joined 2, error 3, disconnected 4. It reports against the order last stored by
     * startVoiceAndVideo; before any call starts, both ids are still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        if ("rong_onCallOutgoing".equals(event.type)) {//单向音/视频-主叫拨出
            videoRecordingInfo(orderId, orderNo, 1);
        } else if ("rong_onRemoteUserJoined".equals(event.type)) {//单向音/视频-被叫成功加入通话
            videoRecordingInfo(orderId, orderNo, 2);
        } else if ("rong_onCallDisconnected".equals(event.type)) {//单向音/视频-通话完成
            videoRecordingInfo(orderId, orderNo, 4);
        } else if ("rong_onError".equals(event.type)) {//单向音/视频-通话中断
            videoRecordingInfo(orderId, orderNo, 3);
        }
    }

    /**
     * Set by startVoiceAndVideo and read later by onMessageEvent, so they name the order of the
     * most recent call attempt.
     */
    private String orderNo;
    private String orderId;

    /**
     * 可拨通
     */
    private void startVoiceAndVideo(ZiXunShiOrderBean.DataEntity.DataListEntity item) {
        orderNo = item.getOrderNo();
        orderId = item.getId();
        buyParentId = item.getBuyerUserParentId();
        if ("2".equals(item.getServiceType())) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请录音权限
                PermissionGen.with((Activity) mContext)
                        .addRequestCode(MY_PERMISSIONS_REQUEST_CALL_PHONE)
                        .permissions(android.Manifest.permission.RECORD_AUDIO)
                        .request();
            } else {
                startVoice(buyParentId);
            }
        } else if ("3".equals(item.getServiceType())) {
            // Both the audio and the camera permission must be held before the video call starts.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请录音、相机权限
                PermissionGen.with((Activity) mContext)
                        .addRequestCode(MY_PERMISSIONS_REQUEST_CALL_VIDEO)
                        .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .request();
            } else {
                startVideo(buyParentId);
            }

        }
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("咨询订单");

        // Asks for audio and camera on entry under the video request code. buyParentId is still
        // null then, so a grant starts no call, but a denial still opens the app settings page.
        PermissionGen.with((Activity) mContext)
                .addRequestCode(MY_PERMISSIONS_REQUEST_CALL_VIDEO)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .request();
        tv_cell_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed service number through Utils.callPhone.
                Utils.callPhone(mContext, "400-000-0000");
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registers this activity as the load-more listener for this recycler view, which drives
        // onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each change stores the new type and calls onRefresh, which resets to page 1 and reloads
        // that type.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                /**
                 * 按钮定义三种。
                 * 电话 2   视频 3  线下  4
                 */
                switch (checkedId) {
                    case R.id.rb_admission://电话
                        type = "2";
                        onRefresh();
                        break;
                    case R.id.rb_out_of_account://视频
                        type = "3";
                        onRefresh();
                        break;
                    case R.id.rb_line_conselor://线下
                        type = "4";
                        onRefresh();
                        break;
                }
            }
        });
    }

    /**
     * Loads the first page for the current type behind a progress dialog. Callers leave pageNo at
     * 1 first: it starts at 1 and onRefresh resets it. On success the parsed rows replace the
     * adapter data. An empty list, missing data or an unsuccessful response instead replaces it
     * with an empty list and shows the no-data view. Both callbacks close the dialog and stop the
     * refresh spinner.
     */
    private void initData() {
        showDialog(this, "");

        OkGo.<String>post(AllUrl.DEBUG +
                "/api_order/manage_service")
                .params("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId)
                .params("type", type)
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The dialog closes before parsing, so it is gone even if the body cannot
                        // be read.
                        closeDialog();
                        Gson gson = new Gson();
                        ZiXunShiOrderBean ziXunShiOrderBean = gson.fromJson(s, ZiXunShiOrderBean.class);
                        if (ziXunShiOrderBean.isSuccess()) {
                            if (ziXunShiOrderBean.getData() != null && ziXunShiOrderBean.getData().getDataList() != null && ziXunShiOrderBean.getData().getDataList().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(ziXunShiOrderBean.getData().getDataList());
                                mBaseQuickAdapter.setNewData(mList);
                                // When the first page doesn't fill the screen, load-more is
                                // switched off so the adapter doesn't ask for a second page.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mList = new ArrayList<>();
                                mBaseQuickAdapter.setNewData(mList);
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mList = new ArrayList<>();
                            mBaseQuickAdapter.setNewData(mList);
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // On a network error, the rows already shown stay in place.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Also called by the radio group, after a status update and after a reported call connection,
     * so each of these reloads from page 1.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    /**
     * Raises the page before the request. Example: with page 1 shown, this asks for page 2. If
     * that fails, pageNo drops back to 1, so the next attempt asks for page 2 again.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    /**
     * Fetches the next page with the same endpoint and parameters as initData, but with no dialog.
     * Non-empty rows are appended; an empty or missing list marks the end of the list in the
     * adapter footer.
     */
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG +
                "/api_order/manage_service")
                .params("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId)
                .params("type", type)
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ZiXunShiOrderBean ziXunShiOrderBean = gson.fromJson(s, ZiXunShiOrderBean.class);
                        if (ziXunShiOrderBean.isSuccess()) {
                            if (ziXunShiOrderBean.getData() != null && ziXunShiOrderBean.getData().getDataList() != null && ziXunShiOrderBean.getData().getDataList().size() > 0) {

                                // Resets the footer so the next scroll to the end can request
                                // another page.
                                mBaseQuickAdapter.addData(ziXunShiOrderBean.getData().getDataList());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {

                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // A failed page shows the adapter's retry footer instead of ending the
                            // list. The page number steps back so a retry asks for the same page.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network errors take the same step-back-and-retry path as an unsuccessful
                        // response.
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * 2.开始拨打音视频
     *
     * @param buyParentId
     */
    private void startVoice(String buyParentId) {
        // Starts an outgoing one-to-one audio call to buyParentId. A call session with a positive
        // active time means a call is already running, so it shows a toast and returns. With no
        // connected network, it warns and returns.
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        if (callSession != null && callSession.getActiveTime() > 0) {
            callSession.getMediaType();
            Toast.makeText(mContext, "示例应用", Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            Toast.makeText(mContext, "当前网络不可用,请检查你的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        // The Rong call screen is opened by action name, limited to this app's package so the
        // intent resolves only within it.
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
        // Lowercased with Locale.US so the conversation type string doesn't change under locales
        // with different case rules.
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
        intent.putExtra("targetId", buyParentId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        // The activity is started from the application context, not an activity, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(mContext.getPackageName());
        mContext.getApplicationContext().startActivity(intent);
    }

    /**
     * Same checks and launch as startVoice, but with the single-video action, so the buyer
     * receives a video call.
     */
    private void startVideo(String buyParentId) {
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        if (callSession != null && callSession.getActiveTime() > 0) {
            callSession.getMediaType();
            Toast.makeText(mContext, "示例应用", Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            Toast.makeText(mContext, "当前网络不可用,请检查你的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
        intent.putExtra("targetId", buyParentId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(mContext.getPackageName());
        mContext.getApplicationContext().startActivity(intent);
    }

    /**
     * Request codes that route permission results: 1 for the phone-order audio request, 2 for the
     * audio and camera request made on entry and for video orders.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_VIDEO = 2;
    /**
     * Call target taken from the order's buyer parent id; null until startVoiceAndVideo runs.
     */
    private String buyParentId;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The phone request code is only used from `startVoiceAndVideo`, after `buyParentId` has
        // been set, so this branch needs no null check. The video branch needs every result
        // granted (audio and camera).
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {  // 一次请求权限的回调
            // An empty result array, as when the request is interrupted, counts as denied and
            // sends the user to the app's settings page with a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoice(buyParentId);
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);
                Utils.showToast(mContext, "因之前你拒绝音频，相机权限，需要你手动打开");
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CALL_VIDEO) {  // 一次请求权限的回调
            // Starts false for an empty array and ANDs in each result. Example: audio granted and
            // camera denied gives true & true & false = false, so the settings page opens.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // 进入页面时的权限申请还没有选中订单，不发起通话
                if (buyParentId != null) {
                    startVideo(buyParentId);
                }
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);
                Utils.showToast(mContext, "因之前你拒绝音频，相机权限，需要你手动打开");
            }
        }
    }

    /**
     * step   1 拨出  2 接入  3 中断  4正常挂断
     */
    private String code = "";

    /**
     * Reports one call step for an order: 1 "trade_av_request", 2 "trade_av_connect", 3
     * "trade_av_break", 4 "trade_av_accomplish"; any other step keeps the previous code. The code
     * lives in a field that the success callback reads when the response arrives. A reported
     * connection reloads the list so the row's status changes. No error callback is set for this
     * request.
     */
    private void videoRecordingInfo(String orderId, String orderNo, int step) {

        if (step == 1) {
            code = "trade_av_request";
        } else if (step == 2) {
            code = "trade_av_connect";
        } else if (step == 3) {
            code = "trade_av_break";
        } else if (step == 4) {
            code = "trade_av_accomplish";
        }
        OkGo.<String>post(AllUrl.DEBUG + "/api_order/video_record")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("orderId", orderId)
                .params("orderNo", orderNo)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        if ("trade_av_connect".equals(code)) {
                            onRefresh();
                        }
                    }
                });


    }


    /**
     * 提交的订单状态
     */
    private String orderStatus = "";

    /**
     * Posts a new status for an order: step 1 sends "approved" from the confirm button, and step 2
     * sends "onestimate" from the complete buttons. Any other step resends the last status held in
     * the field. A successful response reloads from page 1 whatever its body says; an error leaves
     * the list unchanged.
     */
    private void confirmOrder(String id, int step) {

        if (step == 1) {
            orderStatus = "approved";
        } else if (step == 2) {
            orderStatus = "onestimate";
        }
        OkGo.<String>post(AllUrl.DEBUG + "/api_order/update")
                .tag(this)
                .params("id", id)
                .params("orderStatus", orderStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // s 即为所需要的结果
                        onRefresh();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });


    }
}
