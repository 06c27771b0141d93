/*
 * Shows one counseling room's detail page: a header with an image banner, name, address, opening
 * hours, facilities and on-duty counselors, above a paged list of reviews with pull-to-refresh and
 * load-more. initData sends two independent requests keyed by the "id" intent extra; the room
 * detail is parsed into mBean and drawn by initDetail, and the first review page replaces the
 * adapter rows. onRefresh resets pageNo to 1 and reruns both requests, while onLoadMoreRequested
 * raises pageNo and appends the next page, stepping back on failure. For an expert user launched
 * with the bindRoomConselor extra, a bottom bar toggles room binding, posts EventBus events and
 * then refreshes. The header views come from getHeadView, so initView must have run before either
 * request's callback touches them.
 */
package com.raldara.activity.room;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.AppointmentCounselorActivity;
import com.raldara.activity.BaseMoodActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.bean.AdvisoryRoomMapListBean;
import com.raldara.bean.MainRoomCommintBean;
import com.raldara.bean.MainRoomFacilitiesListBean;
import com.raldara.bean.OnDutyConsultantListBean;
import com.raldara.dialog.alertDialog.AlertDialogGoToMap;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the swipe layout's refresh listener and the review adapter's load-more listener, so
 * both gestures end in onRefresh or onLoadMoreRequested.
 */
public class NewAdvisoryRoomMainActivity extends BaseMoodActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * These seven fields have no modifier because NewAdvisoryRoomMainActivity_ViewBinding assigns
     * them directly from the same package.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    View include_head_layout;
    //绑定咨询室按钮
    TextView mTvBindConselorRoom;
    RelativeLayout mRlLayoutBottom;

    /**
     * Holds the list that initData's review request last handed to the adapter; it is replaced on
     * every successful first-page load.
     */
    private List<MainRoomCommintBean> mList;

    //header
    private Banner mBanner;
    private ImageView mIvImgMap;
    private TextView mTvName;
    private TextView mTvSite;
    private TextView mTvTime;
    private TextView mTvNoData;
    /**
     * Room detail from getRoomsById; it is null until that request succeeds, and initDetail, the
     * map click and the appointment click all read it.
     */
    private AdvisoryRoomMapListBean mBean;
    /**
     * Kept so that a second map tap can cancel the previous dialog before it builds a new one.
     */
    private AlertDialogGoToMap mAlertDialogGoToMap;

    /**
     * Horizontal facility strip inside the header; initDetail fills it from
     * mBean.getsRoomFacilities().
     */
    private BaseQuickAdapter openFacilitiesAdapter = new BaseQuickAdapter<MainRoomFacilitiesListBean, BaseViewHolder>(R.layout.item_open_facilities) {
        @Override
        protected void convert(BaseViewHolder helper, MainRoomFacilitiesListBean item) {
            ImageView mIvImg = helper.getView(R.id.iv_img);
            TextView mTvName = helper.getView(R.id.tv_name);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getIcon(), mIvImg);
            mTvName.setText(item.getName());
        }
    };

    /**
     * Main list adapter: the header from getHeadView sits above its rows, and each row is one
     * review showing nickname, text, formatted date and avatar.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MainRoomCommintBean, BaseViewHolder>(R.layout.item_room_mian_commint_list) {
        @Override
        protected void convert(BaseViewHolder helper, MainRoomCommintBean item) {
            CircleImageView mCli_Img = helper.getView(R.id.my_circleimg);
            TextView mTv_CommintName = helper.getView(R.id.tv_commint_name);
            TextView mTv_Commint_Date = helper.getView(R.id.tv_commint_date);
            TextView mTv_Commint_zhicheng = helper.getView(R.id.tv_commint_zhicheng);

            mTv_CommintName.setText(item.getNickName());
            mTv_Commint_zhicheng.setText(item.getContext());
            mTv_Commint_Date.setText(MyTools.getDateForStr(item.getCreateDate()));

            YeWuBaseUtil.getInstance().loadPic(mContext, item.getHeadUrl(), mCli_Img);

        }
    };
    /**
     * Review page number, starting at 1. onRefresh resets it, onLoadMoreRequested raises it, and a
     * failed load lowers it again so that a retry asks for the same page.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        openImmerse("");
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The header is added before setAdapter, so the room detail appears above the first review
        // row.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing when the first page of reviews does not fill the screen.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mIvHeaderLeft.setImageResource(R.mipmap.icon_bg_back);
        mTvCenter.setVisibility(View.GONE);

        // A color value of 0 is fully transparent, so the included title bar gets no background of
        // its own.
        include_head_layout.setBackgroundColor(0);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private View getHeadView() {
        // The inflated header is kept as the adapter's header view, and its text views are stored
        // in fields for initDetail and the review callbacks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_new_advisory_rooom, null);
        mBanner = view.findViewById(R.id.banner);
        ImageView mIvImgPhone = view.findViewById(R.id.iv_img_call_phone);
        mIvImgMap = view.findViewById(R.id.iv_img_map);
        mTvName = view.findViewById(R.id.tv_name);
        mTvSite = view.findViewById(R.id.tv_site);
        mTvTime = view.findViewById(R.id.tv_time);

        RecyclerView recyclerviewOpenFacilites = view.findViewById(R.id.recycler_view_open_facilities);
        RecyclerView recyclerviewOnDutyConselor = view.findViewById(R.id.recycler_view_on_duty_conselor);
        // The no-data text lives in the header, so it stays visible above an empty review list.
        mTvNoData = ((TextView) view.findViewById(R.id.tv_no_data));
        recyclerviewOpenFacilites.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerviewOpenFacilites.setAdapter(openFacilitiesAdapter);
        recyclerviewOnDutyConselor.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerviewOnDutyConselor.setAdapter(onDutyAdapter);

        mIvImgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials a fixed number through Utils.callPhone; the number is not taken from the
                // room detail.
                Utils.callPhone(mContext, "400-000-0000");
            }
        });
        return view;
    }


    @Override
    protected void initData() {
        // The two requests run independently, and either may finish first. A successful detail
        // response leads to initDetail, and the review response drives the list and the refresh
        // spinner.
        AllModel.getInstance().getRoomsById(mContext, getIntent().getStringExtra("id"), new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                // Expects a body shaped like {"data": {...}}; if "data" is missing or is not an
                // object, getJSONObject throws before mBean is assigned.
                JSONObject object = new JSONObject(response);
                mBean = GsonUtils.fromJson(object.getJSONObject("data").toString(), AdvisoryRoomMapListBean.class);
                initDetail();
            }

            @Override
            public void error(String callbackString, String msg) {

            }
        });
        // Asks for pageNo, which is 1 on first launch and after onRefresh, so this response always
        // replaces the list rather than appending to it.
        AllModel.getInstance().getRoomEstimate(mContext, getIntent().getStringExtra("id"), pageNo, new OkGoCallback() {

            @Override
            public void success(String response) throws Exception {
                mList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response);
                mList = GsonUtils.getListFromJSON(MainRoomCommintBean.class, jsonObject.getJSONArray("data").toString());
                // A null or empty parse result shows the header's no-data text; any rows hide it.
                if (mList != null && mList.size() > 0) {
                    mTvNoData.setVisibility(View.GONE);
                } else {
                    mTvNoData.setVisibility(View.VISIBLE);
                }
                // setNewData replaces every review row, which drops pages added by load-more. The
                // loading dialog and the refresh spinner are then stopped.
                mBaseQuickAdapter.setNewData(mList);
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(String callbackString, String msg) {
                // Once the activity is closing, the error is ignored and no view is touched.
                if (isFinishing()) {
                    return;
                }
                mTvNoData.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();

            }
        });
    }

    /**
     * 初始化详情
     *
     * @throws JSONException
     */
    private void initDetail() throws JSONException {
        if (mBean == null)
            return;

        mTvName.setText(mBean.getName());
        mTvSite.setText(mBean.getAddress());
        mTvTime.setText("开放时间：" + mBean.getOpeningTime());

        // The bind bar is shown only for an expert user whose launching intent carries the extra
        // bindRoomConselor with that same string as its value. Otherwise mRlLayoutBottom keeps the
        // visibility set in the layout. A userBind value of "1" gives the unbind look, and any
        // other value gives the bind look.
        if (YeWuBaseUtil.getInstance().getExpert() && "bindRoomConselor".equals(getIntent().getStringExtra("bindRoomConselor"))) {
            mRlLayoutBottom.setVisibility(View.VISIBLE);
            if ("1".equals(mBean.userBind)) {
                mTvBindConselorRoom.setTextColor(getResources().getColor(R.color.all_six));
                // setCustomStyleBg receives the color as a hex string; an opaque color int
                // 0xFF112233 becomes "ff112233", alpha included.
                mTvBindConselorRoom.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, Integer.toHexString(getResources().getColor(R.color.color_f9e1e1)), 4));
                mTvBindConselorRoom.setText("解除绑定");
            } else {
                mTvBindConselorRoom.setTextColor(getResources().getColor(R.color.all_three));
                mTvBindConselorRoom.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, Integer.toHexString(getResources().getColor(R.color.app_color)), 4));
                mTvBindConselorRoom.setText("绑定咨询室");
            }
            mTvBindConselorRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                        return;
                    }
                    // The button's current text chooses the action. The text set here and by each
                    // success handler therefore acts as the toggle's state.
                    if ("解除绑定".equals(mTvBindConselorRoom.getText().toString())) {
                        AllModel.getInstance().removeBindRoom(mContext, getIntent().getStringExtra("id"), new OkGoCallback() {
                            @Override
                            public void success(String response) throws Exception {
                                mTvBindConselorRoom.setText("绑定咨询室");
                                Utils.showToast(mContext, "解除绑定成功");
                                mTvBindConselorRoom.setTextColor(getResources().getColor(R.color.all_three));
                                mTvBindConselorRoom.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, Integer.toHexString(getResources().getColor(R.color.app_color)), 4));
                                // Both branches post the same two events, but the YeWuBaseEvent
                                // carries "" after an unbind and "1" after a bind. onRefresh then
                                // reloads the detail, which runs initDetail again and redraws the
                                // bar from the new userBind.
                                EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
                                EventBus.getDefault().post(new YeWuBaseEvent("updateConselorRoomList", getIntent().getStringExtra("id"), ""));
                                onRefresh();

                            }

                            @Override
                            public void error(String callbackString, String msg) {
                                Utils.showToast(mContext, msg);

                            }
                        });
                    } else {
                        AllModel.getInstance().bindRoom(mContext, getIntent().getStringExtra("id"), new OkGoCallback() {
                            @Override
                            public void success(String response) throws Exception {
                                mTvBindConselorRoom.setTextColor(getResources().getColor(R.color.all_six));
                                mTvBindConselorRoom.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, Integer.toHexString(getResources().getColor(R.color.color_f9e1e1)), 4));
                                mTvBindConselorRoom.setText("解除绑定");
                                Utils.showToast(mContext, "绑定成功");
                                EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
                                EventBus.getDefault().post(new YeWuBaseEvent("updateConselorRoomList", getIntent().getStringExtra("id"), "1"));
                                onRefresh();
                            }

                            @Override
                            public void error(String callbackString, String msg) {
                                Utils.showToast(mContext, msg);

                            }
                        });
                    }

                }
            });
        }


        //轮播
        List<String> lun = new ArrayList<>();
        // getRoomImg must be a JSON object string whose values are all strings; a null or empty one
        // means no images. A non-string value throws ClassCastException, and an invalid string
        // throws JSONException. Either failure happens after the bind bar is set, so facilities,
        // on-duty counselors and the map click are left unset.
        JSONObject pic = new JSONObject(Utils.isNullAndEmpty(mBean.getRoomImg()) ? "{}" : mBean.getRoomImg());
        // Each value becomes one banner image, in the order that keys() yields; the keys
        // themselves are discarded.
        Iterator it = pic.keys();
        while (it.hasNext()) {
            lun.add((String) pic.get((String) it.next()));
        }
        // With no images, the banner gets no list and is never started.
        if (lun.size() > 0) {
            mBanner.setImages(lun);
            mBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    YeWuBaseUtil.getInstance().loadPic(context, path, imageView);
                }
            });
            mBanner.start();
        }

        // Both nested lists are replaced every time initDetail runs, for example after a refresh
        // or a bind change.
        openFacilitiesAdapter.setNewData(mBean.getsRoomFacilities());

        onDutyAdapter.setNewData(mBean.getRoomWatches());

        //去导航
        mIvImgMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any dialog left from an earlier tap, so only one map dialog exists at a
                // time.
                if (mAlertDialogGoToMap != null) {
                    mAlertDialogGoToMap.cancle();
                    mAlertDialogGoToMap = null;
                }
                // Uses the latitude, longitude and address of mBean as it stands at tap time, so a
                // refreshed detail is picked up.
                mAlertDialogGoToMap = new AlertDialogGoToMap(mContext, mBean.getLat(), mBean.getLng(), mBean.getAddress());
                mAlertDialogGoToMap.builder().show();
            }
        });


    }

    /**
     * On-duty counselor list inside the header. As a field initializer it is set when the activity
     * is constructed, before initView calls getHeadView, even though it is declared further down.
     */
    private BaseQuickAdapter onDutyAdapter = new BaseQuickAdapter<OnDutyConsultantListBean, BaseViewHolder>(R.layout.item_near_consultant) {
        @Override
        protected void convert(BaseViewHolder helper, OnDutyConsultantListBean item) {

            LinearLayout mLl_Layout_Sce = helper.getView(R.id.ll_layout_sce);
            TextView mTv_Sce_Address = helper.getView(R.id.tv_sce_address);
            TextView mTvConselorCount = helper.getView(R.id.tv_conselor_count);
            TextView mTvLove = helper.getView(R.id.tv_love);
            TextView tvFans = helper.getView(R.id.tv_fans);
            ImageView mIvImgAppointment = helper.getView(R.id.iv_img_appointment);
            mIvImgAppointment.setVisibility(View.VISIBLE);

            RelativeLayout mRlLayoutNear = helper.getView(R.id.rl_layout_near);
            // The shared item layout has two info blocks; this list shows ll_layout_sce and hides
            // rl_layout_near.
            mLl_Layout_Sce.setVisibility(View.VISIBLE);
            mRlLayoutNear.setVisibility(View.GONE);

            // A null or empty city falls back to the fixed text "上海".
            if (Utils.isNullAndEmpty(item.cityName)) {
                mTv_Sce_Address.setText("上海");
            } else {
                mTv_Sce_Address.setText(item.cityName);
            }
            // Each count is joined to a suffix; for example, a praiseCount of 98 shows "98%好评".
            mTvConselorCount.setText(item.consultCount + "人咨询");
            mTvLove.setText(item.praiseCount + "%好评");
            tvFans.setText(item.fansCount + "粉丝");

            //内容
            CircleImageView mCli_Img = helper.getView(R.id.clv_img);
            TextView mTv_Name = helper.getView(R.id.tv_name);
            TextView mTv_Level = helper.getView(R.id.tv_level);

            YeWuBaseUtil.getInstance().loadPic(mContext, item.getHeadUrl(), mCli_Img);
            mTv_Name.setText(item.getNickName());
            mTv_Level.setText(item.jobName);

            LabelsView mLabelsView = helper.getView(R.id.labels_view);
            if (Utils.isNullAndEmpty(item.skillName)) {
                mLabelsView.setVisibility(View.GONE);
            } else {
                mLabelsView.setVisibility(View.VISIBLE);
                List<String> labels = new ArrayList<String>();
                // Splits on single spaces and shows at most two labels: "A B C" shows A and B, "A
                // B" shows both, and "A" shows one.
                String[] split = item.skillName.split(" ");
                if (split.length > 2) {
                    labels.add(split[0]);
                    labels.add(split[1]);
                } else {
                    labels.addAll(Arrays.asList(split));
                }
                mLabelsView.setLabels(labels);
            }
            mIvImgAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops signed-in users from booking themselves by comparing their counselorId
                    // with the row's counselor id.
                    if (YeWuBaseUtil.getInstance().getUserInfo().counselorId != null && YeWuBaseUtil.getInstance().getUserInfo().counselorId.equals(item.getCounselorId())) {
                        Utils.showToast(mContext, "自己不能预约自己");
                        return;
                    }
                    // Forwards sceId and the room id from this activity's own intent, together
                    // with the counselor id, the room address and a fixed isOutLineConselor of
                    // "1".
                    startActivity(new Intent(mContext, AppointmentCounselorActivity.class)
                            .putExtra("isOutLineConselor", "1")
                            .putExtra("sceId", getIntent().getStringExtra("sceId"))
                            .putExtra("id", item.getCounselorId())
                            .putExtra("roomId", getIntent().getStringExtra("id"))
                            .putExtra("roomAddress", mBean.getAddress()));
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere else on the row opens the counselor's detail page by
                    // counselor id.
                    startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", item.getCounselorId()));
                }
            });
        }
    };


    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the review callback in initData replace the list, and the room
        // detail is fetched again as well.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; the error handler undoes this so that numbering
        // stays in step with the rows loaded.
        pageNo++;
        AllModel.getInstance().getRoomEstimate(mContext, getIntent().getStringExtra("id"), pageNo, new OkGoCallback() {

            @Override
            public void success(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                List<MainRoomCommintBean> loadMoreList = GsonUtils.getListFromJSON(MainRoomCommintBean.class, jsonObject.getJSONArray("data").toString());
                // A non-empty page is appended and load-more is re-armed. An empty page marks the
                // end, so no further page is requested.
                if (loadMoreList.size() > 0) {
                    mBaseQuickAdapter.loadMoreComplete();
                    mBaseQuickAdapter.addData(loadMoreList);
                } else {
                    mBaseQuickAdapter.loadMoreEnd();

                }
            }

            @Override
            public void error(String callbackString, String msg) {
                // Once the activity is closing, neither pageNo nor the adapter is touched.
                if (isFinishing()) {
                    return;
                }
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_advisory_room;
    }
}
