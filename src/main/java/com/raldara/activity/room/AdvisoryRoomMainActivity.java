/*
 * Shows one consultation room's details and a paged list of its comments inside a pull-to-refresh
 * scroll view, and sends taps on to booking, map navigation, the on-duty consultant list or a
 * phone call. onCreate builds the views through findView, which also reads roomId from the
 * launching intent. It then shows a loading dialog and sends two OkGo POSTs keyed by roomId.
 * getRoomDetails fills the banner, address, opening time, price label, on-duty consultant row and
 * facilities row, while getRoomCommentList fills or extends the comment adapter. Both callbacks
 * close the dialog, so the first response to arrive hides it. Pull gestures only re-query
 * comments, while details load once per onCreate, and all navigation reuses the single mIntent
 * field.
 */
package com.raldara.activity.room;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.RoomMainCommintListAdapter;
import com.raldara.bean.AdvisoryRoomMapListBean;
import com.raldara.bean.MainRoomCommintBean;
import com.raldara.bean.MainRoomFacilitiesListBean;
import com.raldara.bean.OnDutyConsultantListBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelroto.rvbanner.lib.RecyclerViewBanner;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click handler for the booking button, contact button, on-duty consultant row
 * and back arrow, all of which are routed through onClick by view id.
 */
public class AdvisoryRoomMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private TextView tv_title_null;
    private RelativeLayout include_attentionlist_data_null;
    private My_ListView all_order;
    private TextView header_right;
    private TextView mTvBooked;
    private ImageView iv_left_img;
    private View ic_match_consultant;

    /**
     * The current comment page, counted from 1: pull-down resets it to 1, and pull-up increments
     * it before each request.
     */
    private int pageNo = 1;
    /**
     * One intent is shared by every navigation in this screen, so extras set by earlier taps stay
     * on it, and callPhone replaces it with a call intent.
     */
    Intent mIntent;
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    private RoomMainCommintListAdapter mAdapter;
    /**
     * Each comment response replaces this with only that page's items; once the adapter exists,
     * pages are accumulated in the adapter's mDatas instead.
     */
    private List<MainRoomCommintBean> mItemBeen;
    private RelativeLayout rl_onduty_consultant;
    private TextView tv_room_address;
    private TextView tv_open_time;
    private LinearLayout ll_facilities;
    private LinearLayout thumbnailLinearLayout;
    /**
     * Created on the first address tap and kept afterwards; later calls to gpsPopwindow only swap
     * its content view.
     */
    private PopupWindow popupWindow;
    private List<OnDutyConsultantListBean> mDutyConsltantListBeen;
    private List<MainRoomFacilitiesListBean> mFacilitiesListBeen;
    /**
     * Set by getRoomDetails and null until that response parses, which makes the booking tap do
     * nothing.
     */
    private AdvisoryRoomMapListBean mMapListBean;
    /**
     * Replaced by the roomId extra in getIntentData before either request is sent; both room
     * requests post it as id, and it is forwarded to every screen opened from here.
     */
    private String roomId = "";
    private Context mContext;
    /**
     * The request code passed along with the CALL_PHONE permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    RecyclerViewBanner mRvBanner;
    /**
     * Re-read from the user info on each onResume and posted as counselorId by getIsHaveOrder.
     */
    String consultant_id = "";//咨询师id
    /**
     * Copied from the user's signing status on resume and left unchanged when that status object
     * is null; getIsHaveOrder treats only the exact value pass as signed.
     */
    String whether_signed = ""; //是否签约

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_consultant_mian);
        ButterKnife.bind(this);
        mContext = this;
        Utils.TongJiBegin(mContext, "咨询室详情页面");
        // findView must run before the requests: it binds the views and, through initView, sets
        // the roomId that both requests post.
        findView();
        // Closed by whichever of the two request callbacks runs first, whether it succeeds or
        // fails.
        showDialog(mContext, "");
        getRoomDetails();
        getRoomCommentList(pageNo + "");
    }

    @Override
    protected void onDestroy() {
        // Paired with the TongJiBegin call in onCreate under the same label.
        Utils.TongJiEnd(mContext, "咨询室详情页面");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so getIsHaveOrder always uses the user info as it stood at the
        // last resume.
        consultant_id = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        if ( YeWuBaseUtil.getInstance().getUserInfo().sCounselor!=null){
            whether_signed = YeWuBaseUtil.getInstance().getUserInfo().sCounselor.status;
        }
    }

    /**
     * Header views are looked up in the activity layout with findViewById, while body views come
     * from the inflated content view. That view is not attached yet when this runs, so body
     * lookups must go through inflate, not the activity.
     */
    private void initView(View inflate) {
        mIntent = new Intent();
        header_center = (TextView)findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant =  findViewById(R.id.ic_match_consultant);
        tv_title_null = (TextView)findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        all_order= (My_ListView) inflate.findViewById(R.id.all_order);
        mRvBanner = (RecyclerViewBanner) inflate.findViewById(R.id.rv_banner);
        thumbnailLinearLayout = (LinearLayout)inflate. findViewById(R.id.thumbnailLinearLayout);
        ll_facilities = (LinearLayout)inflate. findViewById(R.id.ll_facilities);
        rl_onduty_consultant = (RelativeLayout)inflate. findViewById(R.id.rl_onduty_consultant);
        tv_room_address =(TextView)inflate. findViewById(R.id.tv_room_address);
        tv_open_time = (TextView)inflate. findViewById(R.id.tv_open_time);
        rl_onduty_consultant.setOnClickListener(this);
        header_right = (TextView) findViewById(R.id.header_right);
        // Hidden, although its label, colour and click handler are still set below.
        header_right.setVisibility(View.GONE);
        header_right.setText("联系客服");
        header_right.setTextColor(getResources().getColor(R.color.app_color));
        header_right.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        // The title comes from the name extra; if the extra is missing, setText receives null and
        // the header shows no text.
        header_center.setText(getIntent().getStringExtra("name"));
        header_center.setTextColor(getResources().getColor(R.color.app_color));
        // Colour value 0 is fully transparent, which clears this bar's background.
        ic_match_consultant.setBackgroundColor(0);
        iv_left_img.setOnClickListener(this);
        // Must run before the requests in onCreate, because they read roomId.
        getIntentData();
    }

    private void getIntentData() {
        // Becomes null when the extra is missing, which replaces the empty-string default.
        roomId = getIntent().getStringExtra("roomId");
    }

    private void findView() {
        mTvBooked = (TextView)findViewById(R.id.tv_booked);
        mTvBooked.setOnClickListener(this);
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo = 1;//重新赋值
                //清空集合，adapter置为空 ,下拉刷新
                if (mItemBeen != null) {
                    mItemBeen.clear();
                }
                // Nulling the adapter makes the next comment response build a new adapter from
                // page 1 instead of appending to or swapping the old list.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mAdapter = null;
                }
                getRoomCommentList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // For example, after page 1 has loaded, a pull-up sends pageNo 2, and the response
                // is appended to the adapter's list.
                ++pageNo; //上拉加载下一页
                getRoomCommentList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // The room content is a separate layout, inflated without a parent and added as the scroll
        // view's only child.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_advisory_room_main, null);
        initView(inflate);
        mScrollView.addView(inflate);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    /**
     * 系统更新时间
     */
    private void setLastUpdateTime() {
        // Stamps the refresh header with the current time in the yy-MM-dd HH:mm pattern after
        // every comment request.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label rather than an epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));

    }

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");//设置日期格式

    /**
     * 获取咨询室详情
     */
    private void getRoomDetails() {

        Utils.loge("咨询室id" + roomId);
        // The server sends the code field as a string. After parsing, 2000 means success and data
        // holds the room object; any other code shows the server's message field as a toast.
        OkGo.<String>post(AllUrl.DEBUG + "/api_room/getRoomsById")
                .tag(this)
                .params("id", roomId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        if (body != null) {
                            try {
                                JSONObject mObjectJSONObject = new JSONObject(body);
                                int code = Integer.parseInt(mObjectJSONObject.getString("code"));
                                if (code == 2000) {
                                    String data = mObjectJSONObject.getJSONObject("data").toString();
                                    Gson gson = new Gson();
                                    mMapListBean = gson.fromJson(data, new TypeToken<AdvisoryRoomMapListBean>() {
                                    }.getType());
                                    if (mMapListBean != null) {
                                        final List<String> img = new ArrayList<>();
                                        try {
                                            // roomImg is a JSON object encoded inside a string.
                                            // Each of its values is taken as an image URL in key
                                            // order, and a parse failure leaves the banner with an
                                            // empty list.
                                            JSONObject roomImgJson = new JSONObject(mMapListBean.getRoomImg());
                                            Iterator<String> keys = roomImgJson.keys();
                                            while (keys.hasNext()) {
                                                String next = keys.next();
                                                img.add((String)roomImgJson.get(next));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        //滚动图
                                        mRvBanner.setRvBannerData(img);
                                        // The banner asks for each page's image by position, and
                                        // that position indexes img directly, so banner pages map
                                        // one to one onto the roomImg values.
                                        mRvBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                                            @Override
                                            public void switchBanner(int position, AppCompatImageView imageView) {
                                                Glide.with(mContext).load(
                                                        img.get(position)
                                                ).apply(Utils.glideLoadApplyZhiJiao()).into(imageView);
                                            }
                                        });
                                        tv_room_address.setText(mMapListBean.getAddress());
                                        // Latitude, longitude and address are read from the parsed
                                        // bean at tap time and handed to the map popup.
                                        tv_room_address.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                gpsPopwindow(mMapListBean.getLat(),
                                                        mMapListBean.getLng(), mMapListBean.getAddress() + "");
                                            }
                                        });
                                        tv_open_time.setText(mMapListBean.getOpeningTime());
                                        // 显示价格
                                        if ((mMapListBean.getPrice())!= null){
                                            mTvBooked.setText(mMapListBean.getPrice()+"元/小时 立即预定");
                                        }

                                        //当班咨询师
                                        mDutyConsltantListBeen = mMapListBean.getRoomWatches();
                                        for (int i = 0; i < mDutyConsltantListBeen.size(); i++) {
                                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_room_consultant_mian_dangban, null);
                                            inflate.setPadding(0, 0, 20, 0);
                                            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                            CircleImageView my_circleimg = (CircleImageView) inflate.findViewById(R.id.my_circleimg);
                                            tv_title.setText(mDutyConsltantListBeen.get(i).getNickName());
                                            Glide.with(mContext).load(
                                                    mDutyConsltantListBeen.get(i).getHeadUrl()
                                            ).apply(Utils.glideLoadApplyZhiJiao()).into(my_circleimg);
                                            thumbnailLinearLayout.addView(inflate);
                                        }
                                        // Facilities follow the same pattern: one row per entry
                                        // with name and icon, padded 60 px left and 42 px right,
                                        // appended to ll_facilities.
                                        mFacilitiesListBeen = mMapListBean.getsRoomFacilities();
                                        for (int i = 0; i < mFacilitiesListBeen.size(); i++) {
                                            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_room_consultant_mian_facilities, null);
                                            inflate.setPadding(60, 0, 42, 0);
                                            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                            ImageView img_commit = (ImageView) inflate.findViewById(R.id.iv_header_img);
                                            tv_title.setText(mFacilitiesListBeen.get(i).getName());
                                            Glide.with(mContext).load(
                                                    mFacilitiesListBeen.get(i).getIcon()
                                            ).apply(Utils.glideLoadApplyZhiJiao()).into(img_commit);
                                            ll_facilities.addView(inflate);
                                        }
                                    }
                                } else {
                                    // A failed code still closes the dialog above; only the
                                    // server's message is shown.
                                    String message = mObjectJSONObject.getString("message");
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure only the dialog is closed, and the room fields keep
                        // their layout defaults.
                        closeDialog();
                    }
                });
    }

    /**
     * Shows a full-screen popup at the bottom of the window with three map helpers from Utils and
     * a cancel button. Each helper receives this activity and the room's lat, lng and address. A
     * new content view is inflated on every call, so the listeners always capture the coordinates
     * passed in this call, even though the PopupWindow itself is reused.
     */
    private void gpsPopwindow(final String lat, final String lng, final String address) {
        View inflate = getLayoutInflater().inflate(R.layout.pop_room_gps_list, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);//设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);//点击其他地方消失
            popupWindow.setBackgroundDrawable(Drawable.createFromPath("#55000000"));
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_bai_du_map = (TextView) inflate.findViewById(R.id.tv_bai_du_map);
        TextView tv_google_map = (TextView) inflate.findViewById(R.id.tv_google_map);
        TextView tv_gao_de_map = (TextView) inflate.findViewById(R.id.tv_gao_de_map);
        tv_bai_du_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.baiduMapDaoHang(AdvisoryRoomMainActivity.this, lat, lng, address);
            }
        });
        tv_google_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.googleMapDaoHang(AdvisoryRoomMainActivity.this, lat, lng, address);
            }
        });
        tv_gao_de_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gaodeMapDaoHang(AdvisoryRoomMainActivity.this, lat, lng, address);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps the popup instance, which the next address tap shows again with
                // new content.
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(inflate);
        // The address view only anchors the popup to this window; Gravity.BOTTOM places it at the
        // window's bottom edge.
        popupWindow.showAtLocation(tv_room_address,
                Gravity.BOTTOM, 0, 0);
        popupWindow.update();

    }

    /**
     * 获取评论列表
     */
    private void getRoomCommentList(final String pageNo) {
        OkGo.<String>post(AllUrl.DEBUG + "/api_room/getRoomEstimate")
                .tag(this)
                .params("id", roomId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        if (body != null) {
                            try {
                                JSONObject mObjectJSONObject = new JSONObject(body);
                                int code = Integer.parseInt(mObjectJSONObject.getString("code"));
                                if (code == 2000) {
                                    // data is a JSON array holding this page's comments.
                                    String data = mObjectJSONObject.getJSONArray("data").toString();
                                     mItemBeen = JsonUtils.getListFromJSON(MainRoomCommintBean.class, data);
                                    // No adapter means either the first load or a pull-down reset,
                                    // so this page becomes the adapter's initial data.
                                    if (mAdapter==null){
                                        mAdapter = new RoomMainCommintListAdapter(mItemBeen, mContext, R.layout.item_room_mian_commint_list);
                                        all_order.setAdapter(mAdapter);
                                    }else {
                                        // For example, pageNo 3 appends its items to what pages 1
                                        // and 2 built, while pageNo 1 with a live adapter swaps
                                        // the whole list.
                                        if (Integer.parseInt(pageNo) > 1) { //分页
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        }else {
                                            mAdapter.mDatas =  mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // The empty-state view is only ever hidden here, never shown,
                                    // so an empty page leaves its visibility as it was.
                                    if (mItemBeen.size() != 0) {
                                        include_attentionlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    String message = mObjectJSONObject.getString("message");
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();

                    }


                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }


    /**
     * 判断是否有预约订单  存在是跳转  不存在是跳转到预约页面
     *
     */
    private void getIsHaveOrder() {
        // Posts the counselorId read at the last onResume. On code 2000, an empty data array or a
        // status other than pass opens RoomCalendarActivity; otherwise MathOrderListActivity
        // opens. Both receive roomId.
        OkGo.<String>post(AllUrl.DEBUG + "/room_order/select_aorder")
                .tag(this)
                .params("counselorId", consultant_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        if (body != null) {
                            try {
                                JSONObject mObjectJSONObject = new JSONObject(body);
                                int code = Integer.parseInt(mObjectJSONObject.getString("code"));
                                if (code ==2000){
                                    // For example, a user signed as pass with two existing orders
                                    // goes to the order list, while an unsigned user goes to the
                                    // calendar even when orders exist.
                                    if (mObjectJSONObject.getJSONArray("data").length() == 0||!"pass".equals(whether_signed)) { //没预约或未签约
                                        mIntent.setClass(mContext, RoomCalendarActivity.class);
                                        mIntent.putExtra("roomId", roomId);
                                        startActivity(mIntent);
                                    }else {//有预约
                                        mIntent.setClass(mContext, MathOrderListActivity.class);
                                        mIntent.putExtra("roomId", roomId);
                                        startActivity(mIntent);
                                    }
                                }else {
                                    String message = mObjectJSONObject.getString("message");
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_booked:
                // Booking is allowed only when the user is flagged as an expert, and only after
                // room details have loaded, because the price extra is read from mMapListBean.
                Boolean isExpert = Boolean.valueOf(YeWuBaseUtil.getInstance().getExpert());
                if (isExpert){
                if (mMapListBean == null) break;
                mIntent.setClass(this,ConselorRoomCalendarActivity.class);
                mIntent.putExtra("roomId",roomId);
                mIntent.putExtra("address",tv_room_address.getText().toString());
                mIntent.putExtra("price",mMapListBean.getPrice());
                startActivity(mIntent);
                }else {
                    Utils.showToast(mContext, "只有咨询师才能预定咨询室");
                }
                break;
            case R.id.header_right:
                // Without CALL_PHONE, a user who declined before is sent to this app's system
                // settings page; otherwise the system permission prompt appears. callPhone runs
                // only when the permission is already granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) { // 未获得权限

                    // 用户曾拒绝过权限时，引导去设置页授权
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        // 跳到应用详情内（自己手动去设置价APP设置界面 系统权限）
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                        // 第一次询问权限时
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else { // 已获得权限
                    callPhone();
                }
                break;
            case R.id.rl_onduty_consultant:
                // Opens the full on-duty consultant list for this room.
                mIntent.setClass(mContext, OnDutyConsultantListActivity.class);
                mIntent.putExtra("roomId", roomId);
                startActivity(mIntent);
                break;
            case R.id.iv_left_img:
                // The back arrow simply finishes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog titled with the service number that can't be dismissed by tapping
     * outside. Confirming starts ACTION_CALL straight away, which depends on the CALL_PHONE
     * permission that onClick checks before calling here.
     */
    private void callPhone() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext);
        mDialog.setTitle("4001234567");
        mDialog.setCancelable(false);
        mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reassigns the shared mIntent, so later taps call setClass on this call intent,
                // which still carries its action and tel data.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                startActivity(mIntent);
            }
        });
        mDialog.show();
    }

}
