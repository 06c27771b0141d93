/*
 * Lists the consultation orders placed with the signed-in consultant and lets the consultant act
 * on them from each row: accept, confirm completion, or place an audio or video call to the buyer.
 * A filter event sets type and orderStatus. onRefresh then resets to page 1, and initData replaces
 * the list, while onLoadMoreRequested and getMoreData append later pages through the same AllModel
 * query. startVoiceAndVideo stores the order and buyer ids in fields, because the permission
 * callback and the call-status events arrive later and read those fields. Call-status events are
 * reported to the server through videoRecordingInfo. Accepting or completing an order goes through
 * confirmOrder, and a successful post reloads the list.
 */
package com.raldara.fragment;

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
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ConselorOrderDetailActivity;
import com.raldara.bean.ZiXunShiOrderBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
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
 * Fragment that subscribes to EventBus and is a pull-to-refresh and load-more listener for its own
 * list. Both subscriber methods run on the main thread, so they can change the list and fields
 * directly.
 */
@BindEventBus
public class ToMeConselorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Holds the rows of the first page only. Each successful refresh builds a new list here;
     * load-more pages go straight into the adapter.
     */
    private List<ZiXunShiOrderBean.DataEntity.DataListEntity> mList;
    /**
     * One-based page number sent with every query. onRefresh sets it back to 1 and
     * onLoadMoreRequested moves it forward.
     */
    private int pageNo = 1;
    /**
     * Adapter for item_consultant_list rows. convert fills one recycled row from one order and
     * chooses which action button to show from the order status.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZiXunShiOrderBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_consultant_list) {
        @Override
        protected void convert(BaseViewHolder helper, ZiXunShiOrderBean.DataEntity.DataListEntity item) {
            ImageView orderImage = helper.getView(R.id.iv_order_image);//订单图片
            TextView orderName = helper.getView(R.id.tv_order_name);//订单名称
            TextView orderStatus = helper.getView(R.id.tv_order_status);//订单状态 取消 拒单
            TextView orderAllTime = helper.getView(R.id.tv_order_all_time);//总时长
            TextView orderMoneny = helper.getView(R.id.tv_order_moneny);//订单总价
            CircleImageView myCircleimg = helper.getView(R.id.my_circleimg);
            TextView consultantName = helper.getView(R.id.tv_consultant_name);//咨询师姓名
            TextView orderTime = helper.getView(R.id.tv_order_time);
            TextView tvStatus = helper.getView(R.id.tv_status);
            TextView tvComment = helper.getView(R.id.tv_comment_order);
            LinearLayout llLayout = helper.getView(R.id.ll_layout);
            // Service type codes used throughout: "2" phone, "3" video, "4" offline.
            String serviceType = item.getServiceType();
            if ("2".equals(serviceType)) {
                orderName.setText("电话咨询");
                orderImage.setImageResource(R.mipmap.zixun_shi_phone);

            } else if ("3".equals(serviceType)) {
                orderName.setText("视频咨询");
                orderImage.setImageResource(R.mipmap.zixun_shi_xiangshang);

            } else if ("4".equals(serviceType)) {
                orderName.setText("线下咨询");
                orderImage.setImageResource(R.mipmap.zixun_shi_xianxia);

            }
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getBuyerUserHeadUrl(), myCircleimg);
            orderStatus.setText(item.getStatusName());
            orderAllTime.setText("咨询时长:" + item.getDuration() + "分钟");
            orderMoneny.setText(item.getTotalAmount() + "元");
            consultantName.setText(item.getRealName());
            // The day comes as epoch milliseconds and is formatted in the device's default time
            // zone. With the zone set to UTC, a value of 0 prints as "1970-01-01", followed by the
            // start and end times from the item.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Long startBespeakDay = item.getStartBespeakDay();
            orderTime.setText(simpleDateFormat.format(new Date(startBespeakDay)) + "  " + item.getStartTime() + "~" + item.getEndTime());
            // Views are recycled, so visibility, enabled state and colour are set back to defaults
            // before the status switch. Otherwise a row could keep a disabled or hidden button
            // from the order it showed before. An order status not matched below keeps these
            // defaults: the button row shows, but both buttons stay hidden.
            llLayout.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            tvStatus.setEnabled(true);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.app_color));
            tvComment.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "#DA4547", "#ffffff", 1, 12));
            tvStatus.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "#DA4547", "#ffffff", 1, 12));
            switch (item.getOrderStatus()) {
                // Orders in any of these states need no action from the consultant, so the whole
                // button row is hidden.
                case "refunding"://已申请退款
                case "onestimate"://待评价
                case "completed"://已经完成
                case "cancelled"://已经取消
                case "refund"://退款订单
                case "refuse"://拒单订单
                    tvStatus.setVisibility(View.GONE);
                    tvComment.setVisibility(View.GONE);
                    llLayout.setVisibility(View.GONE);
                    break;
                // Pending order: the one button accepts it, which is confirmOrder step 1.
                case "pending":
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("咨询确认");
                    tvStatus.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "#DA4547", "#ffffff", 1, 12));

                    tvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOrder(item.getId(), 1);
                        }
                    });
                    break;
                case "approved"://已通过
                    // For offline orders there is no call to place, so the only action is
                    // completing the order (step 2), and it goes through without a confirmation
                    // dialog.
                    if ("4".equals(item.getServiceType())) {//线下咨询 此时租户点击完成 成为待评价，没有拨号事件，进来只许显示确认完成
                        tvComment.setVisibility(View.VISIBLE);
                        tvComment.setText("确认完成");
                        tvComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrder(item.getId(), 2);
                            }
                        });
                    } else {
                        tvStatus.setVisibility(View.VISIBLE);
                        // avChatType decides the call button: -2 and -1 show a disabled grey
                        // label, 0 makes the button start the call, and 1 or any other value hides
                        // the row.
                        if (!Utils.isNullAndEmpty("" + item.getAvChatType())) {
                            int avChatType = item.getAvChatType();
                            if (-2 == avChatType) {//不提供音视频
                                tvStatus.setText("不提供音视频");
                                tvStatus.setEnabled(false);
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.all_six));
                            } else if (-1 == avChatType) {//待提供音视频
                                tvStatus.setText("等待音视频");
                                tvStatus.setEnabled(false);
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.all_six));
                            } else if (0 == avChatType) {//已提供音视频
                                tvStatus.setText("可拨通音视频");
                                tvStatus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startVoiceAndVideo(item);
                                    }
                                });

                            } else if (1 == avChatType) { //执行中
                                llLayout.setVisibility(View.GONE);
                            } else {
                                llLayout.setVisibility(View.GONE);
                            }

                        } else {
                            tvStatus.setText("不提供音视频");
                            tvStatus.setEnabled(false);
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.all_six));


                        }
                    }
                    break;
                // Both listeners are attached first. The service type then decides which buttons
                // show: phone and video show the call button and the complete button, while
                // offline and any other type show only the complete button.
                case "approving"://商家确认完成，待租户点击完成
                    tvComment.setText("确认完成");
                    tvStatus.setText("可拨通音视频");
                    tvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startVoiceAndVideo(item);

                        }
                    });
                    tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Completion here asks for confirmation in a dialog first. Closing the
                            // dialog does nothing; confirming sends step 2.
                            Utils.showNormalDialog(mContext, "请谨慎操作-该咨询订单是否确认完成？", "取消确认", "确认完成", new CurrencyDialogCallBack() {
                                @Override
                                public void confirm() {
                                    confirmOrder(item.getId(), 2);
                                }

                                @Override
                                public void close() {

                                }
                            });
                        }
                    });
                    if ("2".equals(item.getServiceType())) {//2电话 3视频 4线下
                        tvStatus.setVisibility(View.VISIBLE);
                        tvComment.setVisibility(View.VISIBLE);
                    } else if ("3".equals(item.getServiceType()))

                    {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvComment.setVisibility(View.VISIBLE);

                    }

                    else if ("4".equals(item.getServiceType()))

                    {
                        tvComment.setVisibility(View.VISIBLE);


                    } else

                    {
                        tvComment.setVisibility(View.VISIBLE);

                    }
                    break;


            }

            // Tapping anywhere on the row opens the order detail screen, with the order id passed
            // as the "id" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startActivity(new Intent(mContext, ConselorOrderDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };

    /**
     * 咨询类型 （0-全部 2-电话 3-视频 4-线下）
     * 咨询状态 (0-全部 1-待付款 2-待咨询 3-待评价 4-已完成 5-待确认 6-咨询中 7-已取消)
     */
    private String type = "0", orderStatus = "0";

    private String orderNo;
    private String orderId;

    /**
     * Call-state events are reported against the order saved by the last startVoiceAndVideo.
     * Outgoing maps to stage 1, remote user joined to 2, error to 3, and disconnected to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        if ("rong_onCallOutgoing".equals(event.type)) {
            videoRecordingInfo(orderId, orderNo, 1);
        } else if ("rong_onRemoteUserJoined".equals(event.type)) {
            videoRecordingInfo(orderId, orderNo, 2);
        } else if ("rong_onCallDisconnected".equals(event.type)) {
            videoRecordingInfo(orderId, orderNo, 4);
        } else if ("rong_onError".equals(event.type)) {
            videoRecordingInfo(orderId, orderNo, 3);
        }
    }

    /**
     * Buyer account the call is placed to. It is kept here so that a call can start after a
     * permission prompt returns.
     */
    private String buyParentId;

    /**
     * Filter change: msg holds two labels separated by a comma, the service type and then the
     * status. For example "视频咨询,待确认" sets type "3" and orderStatus "5". A label not listed leaves
     * that filter unchanged, and the list then reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConselorInfoModifyEvent event) {
        if ("updateToMeConselor".equals(event.type)) {//刷新
            String[] split = event.msg.split(",");
            String conselorType = split[0];
            String conselorStatus = split[1];
            switch (conselorType) {
                case "全部":
                    type = "0";
                    break;
                case "电话咨询":
                    type = "2";
                    break;
                case "视频咨询":
                    type = "3";
                    break;
                case "线下咨询":
                    type = "4";
                    break;
            }

            switch (conselorStatus) {
                case "全部":
                    orderStatus = "0";
                    break;
                case "待付款":
                    orderStatus = "1";
                    break;
                case "待咨询":
                    orderStatus = "2";
                    break;
                case "待评价":
                    orderStatus = "3";
                    break;
                case "咨询中":
                    orderStatus = "6";
                    break;
                case "待确认":
                    orderStatus = "5";
                    break;
                case "已完成":
                    orderStatus = "4";
                    break;
                case "已取消":
                    orderStatus = "7";
                    break;
            }
            onRefresh();
        }
    }

    /**
     * Saves the order number, order id and buyer id before any permission prompt, because both the
     * permission result and the later call events depend on them. A phone order needs the
     * microphone and a video order needs both microphone and camera. When a permission is missing
     * it is requested and the call waits; otherwise the call starts at once. Offline orders start
     * nothing here.
     */
    private void startVoiceAndVideo(ZiXunShiOrderBean.DataEntity.DataListEntity item) {
        orderNo = item.getOrderNo();
        orderId = item.getId();
        buyParentId = item.getBuyerUserParentId();
        if ("2".equals(item.getServiceType())) {//电话
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // mContext must be an Activity, because PermissionGen asks for the permissions
                // through it.
                PermissionGen.with(((Activity) mContext))
                        .addRequestCode(MY_PERMISSIONS_REQUEST_CALL_PHONE)
                        .permissions(
                                Manifest.permission.RECORD_AUDIO
                        )
                        .request();
            } else {
                startVoice(buyParentId);//开始语音通话
            }
        } else if ("3".equals(item.getServiceType())) {//视频
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(((Activity) mContext))
                        .addRequestCode(MY_PERMISSIONS_REQUEST_CALL_VIDEO)
                        .permissions(
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
                        )
                        .request();
            } else {
                startVideo(buyParentId);//开始视频通话
            }
        }

    }

    /**
     * Request codes that link each permission prompt to its case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_VIDEO = 2;


    @Override
    protected void initView() {
        // Microphone and camera are requested as soon as the view is set up, so a later video call
        // finds them already granted.
        PermissionGen.with(((Activity) mContext))
                .addRequestCode(MY_PERMISSIONS_REQUEST_CALL_VIDEO)
                .permissions(
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
                )
                .request();
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more is attached to the RecyclerView. disableLoadMoreIfNotFullPage must come after
        // it, so that a first page shorter than the screen does not trigger paging right away.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        // This no-data view shows whenever the adapter receives an empty list, on success and on
        // error alike.
        mBaseQuickAdapter.setEmptyView(YeWuBaseUtil.getInstance().getNoDataView(mContext));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {

        // A progress dialog is shown for the first-page load. Both callbacks dismiss it and stop
        // the swipe spinner.
        showDialog();

        AllModel.getInstance().manage_service(mContext, type, orderStatus, pageNo, new OkGoCallback() {
            @Override
            public void success(String s) throws Exception {
                ZiXunShiOrderBean bean = GsonUtils.fromJson(s, ZiXunShiOrderBean.class);
                // A non-empty first page replaces the adapter data. A missing or empty data list
                // clears the adapter instead, so the no-data view shows and no stale rows remain
                // from an earlier filter.
                if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                    mList = new ArrayList<>();
                    mList.addAll(bean.getData().getDataList());
                    mBaseQuickAdapter.setNewData(mList);
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                }
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void error(String s, String t) {
                // The callback can arrive after the host activity has gone, so the views are only
                // touched while an activity is attached and not finishing.
                if (getActivity() != null) {
                    if (!getActivity().isFinishing()) {
                        dismissDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mBaseQuickAdapter.setNewData(new ArrayList<>());
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 is what lets initData replace the rows instead of appending to
        // them.
        pageNo = 1;//刷新
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request goes out. On failure getMoreData lowers it
        // again.
        pageNo++;//加载更多
        getMoreData();
    }

    private void getMoreData() {
        // Same query as initData, with the current filters and the page number just raised.
        AllModel.getInstance().manage_service(mContext, type, orderStatus, pageNo, new OkGoCallback() {
            @Override
            public void success(String s) throws Exception {
                ZiXunShiOrderBean bean = GsonUtils.fromJson(s, ZiXunShiOrderBean.class);
                // A non-empty page is appended and the footer is reset for the next load. An empty
                // or missing page ends paging, and the footer then shows that there is no more
                // data.
                if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {

                    mBaseQuickAdapter.loadMoreComplete();
                    mBaseQuickAdapter.addData(bean.getData().getDataList());
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }

                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void error(String s, String t) {
                if (getActivity() != null) {
                    if (!getActivity().isFinishing()) {
                        // Shows the adapter's failed footer. pageNo steps back so a retry asks for the same page.
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Starts an outgoing audio call to the buyer through the RongCloud call screen. It refuses
     * when a call is already active, whatever its media type, and when no connected network is
     * available.
     */
    private void startVoice(String buyParentId) {

        RongCallSession currentCallSession = RongCallClient.getInstance().getCallSession();

        // A session with an active time above zero is a call already connected, so a second call
        // is not started.
        if (currentCallSession != null && currentCallSession.getActiveTime() > 0) {
            if (RongCallCommon.CallMediaType.VIDEO == currentCallSession.getMediaType()) {
                Toast.makeText(mContext, "示例应用", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(mContext, "示例应用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ConnectivityManager connectivityManager = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected or not available, stops the call with a
        // toast.
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            Toast.makeText(mContext,
                    "当前网络不可用,请检查你的网络设置",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Explicit call intent for a private one-to-one audio call. setPackage keeps it inside
        // this app, and NEW_TASK is needed because the activity is started from the application
        // context, which is not an Activity.
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
        intent.putExtra("targetId", buyParentId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(mContext.getPackageName());
        mContext.getApplicationContext().startActivity(intent);

    }

    /**
     * Same checks and launch as startVoice, but it opens the single-video call screen and sends
     * targetId as the callee.
     */
    private void startVideo(String targetId) {
        RongCallSession currentCallSession = RongCallClient.getInstance().getCallSession();

        if (currentCallSession != null && currentCallSession.getActiveTime() > 0) {
            if (RongCallCommon.CallMediaType.VIDEO == currentCallSession.getMediaType()) {
                Toast.makeText(mContext, "示例应用", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(mContext, "示例应用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ConnectivityManager connectivityManager = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected() || !activeNetInfo.isAvailable()) {
            Toast.makeText(mContext,
                    "当前网络不可用,请检查你的网络设置",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
        intent.putExtra("targetId", targetId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(mContext.getPackageName());
        mContext.getApplicationContext().startActivity(intent);

    }

    /**
     * Resumes the call that was waiting on a permission prompt, using the buyer id saved in
     * startVoiceAndVideo. A denial opens this app's system settings page and a toast asks the user
     * to grant the permission there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // Phone calls only ask for the microphone, so the first result alone decides
                // whether the call starts.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoice(buyParentId);//开始语音通话
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivity(intent);
                    Utils.showToast(mContext, "因之前你拒绝音频，相机权限，需要你手动打开");
                }

                break;
            case MY_PERMISSIONS_REQUEST_CALL_VIDEO:
                // Every permission asked (microphone and camera) must be granted.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    startVideo(buyParentId);//开始视频通话
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivity(intent);
                    Utils.showToast(mContext, "因之前你拒绝音频，相机权限，需要你手动打开");
                }
                break;
        }
    }

    /**
     * Event code from the most recent report. The response callback reads it to decide whether to
     * refresh.
     */
    private String code = "";

    /**
     * 上报音视频通话状态
     */
    private void videoRecordingInfo(String orderId, String orderNo, int stage) {
        // Stage 1 is the call request, 2 connected, 3 broken off, and 4 finished. Any other stage
        // reuses the previous code, which is empty until the first report.
        if (stage == 1) {
            code = "trade_av_request";
        } else if (stage == 2) {
            code = "trade_av_connect";
        } else if (stage == 3) {
            code = "trade_av_break";
        } else if (stage == 4) {
            code = "trade_av_accomplish";
        }
        // Reports the call stage for the order, together with the current user's id, tagged with
        // this fragment.
        OkGo.post(AllUrl.DEBUG + "/api_order/video_record").tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("orderId", orderId)
                .params("orderNo", orderNo)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The list reloads only once the call connects, so the row can pick up the
                        // new call state.
                        if ("trade_av_connect".equals(code)) {
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Order status last sent by confirmOrder. It is kept in a field, so a step other than 1 or 2
     * sends it again.
     */
    private String orderS = "";

    /**
     * 确认订单
     */
    private void confirmOrder(String id, int step) {
        // Step 1 sends "approved" (accepting a pending order). Step 2 sends "onestimate" (marked
        // complete, awaiting review). Any other step resends the previous value.
        if (step == 1) {
            orderS = "approved";
        } else if (step == 2) {
            orderS = "onestimate";
        }
        // Posts the new status for the order id. On success the list reloads from page 1 so the
        // row shows the new status and buttons. An error only goes to the base callback.
        OkGo.post(AllUrl.DEBUG + "/api_order/update").tag(this)
                .params("id", id)
                .params("orderStatus", orderS)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        onRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view, and ButterKnife then fills the @BindView fields from it
        // before anything else uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding once the view is destroyed means the fragment no longer holds the old views.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain swipe_refresh_layout and recycler_view, because ButterKnife
        // binds both ids from the view built from it.
        return R.layout.frag_to_me_conselor;
    }
}
