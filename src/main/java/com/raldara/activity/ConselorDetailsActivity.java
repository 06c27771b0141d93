/*
 * Shows one counselor's public profile: detail, reviews, review tags, a three-day schedule preview
 * and bound rooms, with follow, like, share, chat and booking actions. The counselor id comes from
 * the "id" intent extra and keys every request. The profile sits in a header view on top of the
 * paged review list. initData and onRefresh start the detail, first review page and tag requests,
 * and getHeadView starts the schedule request. When the viewer is the counselor, initDetail adds
 * edit entries and the header also exposes reply and training-edit actions.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.BindCellPhoneActivity;
import com.raldara.R;
import com.raldara.activity.consultant.AddToTrainActivity;
import com.raldara.activity.consultant.AdvisoryTypeManagerActivity;
import com.raldara.activity.consultant.MyMessageAdeptTagActivity;
import com.raldara.activity.consultant.MyMessageDetailsActivity;
import com.raldara.activity.consultant.MyScheduleListActivity;
import com.raldara.activity.consultant.VisitorCommentDetailsReplyActivity;
import com.raldara.adapter.ConsultantMainScheduleListAdapter;
import com.raldara.bean.ConselorDetailBean;
import com.raldara.bean.ConselorDetailPingJiaBean;
import com.raldara.bean.ConsultantScheduleBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.BlurTransformation;
import com.raldara.customview.OnVerticalScrollListener;
import com.raldara.customview.RatingBar;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.MyRuleViews;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class ConselorDetailsActivity extends BaseMoodActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    /**
     * Holds the review rows from mBaseQuickAdapter. The whole profile is added to it as a header
     * view, so adapter positions are offset by one.
     */
    @BindView(R.id.recyclerView_wenDa_list)
    RecyclerView mRecyclerViewWenDaList;
    @BindView(R.id.include_top_menu)
    View include_top_menu;
    @BindView(R.id.tv_appointment)
    TextView mTvAppointment;
    /**
     * Private-message entry. loadDetail keeps it disabled until a detail response with data
     * arrives, so onViewClicked can read mDataEntity.
     */
    @BindView(R.id.rl_si_xin)
    RelativeLayout mRlSiXin;
    /**
     * Null until the first detail response with data; replaced on every reload. The follow, like,
     * appointment, chat, share and edit listeners all read it when they fire, not when they are
     * created.
     */
    private ConselorDetailBean.DataEntity mDataEntity;

    /**
     * Starts three independent requests: the detail, the review page numbered by pageNo, and the
     * review tag summary. They can finish in any order. onRefresh resets pageNo to 1 before
     * calling this, so a refresh always fetches the first page.
     */
    @Override
    protected void initData() {
        loadDetail();

        OkGo.post(AllUrl.DEBUG + "/api_counselor/estimate_list").tag(this).params("counselorId", getIntent().getStringExtra("id")).params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A success flag plus a non-empty data list is needed before rows replace the
                // adapter data. Any other outcome only shows the "no reviews" placeholder and
                // leaves the current rows in place.
                ConselorDetailPingJiaBean mConsultantDetailsBean = new Gson().fromJson(s, ConselorDetailPingJiaBean.class);
                if (mConsultantDetailsBean.isSuccess()) {
                    if (mConsultantDetailsBean.getData() != null &&
                            mConsultantDetailsBean.getData().getDataList() != null &&
                            mConsultantDetailsBean.getData().getDataList().size() > 0) {
                        ic_ping_lun_null.setVisibility(View.GONE);
                        // A fresh list is built each time, so a refresh drops rows that load-more
                        // had appended. onMessageEvent searches this list by index.
                        mList = new ArrayList<>();
                        mList.addAll(mConsultantDetailsBean.getData().getDataList());
                        mBaseQuickAdapter.setNewData(mList);
                    } else {
                        ic_ping_lun_null.setVisibility(View.VISIBLE);
                    }
                } else {
                    ic_ping_lun_null.setVisibility(View.VISIBLE);
                }
                // The refresh spinner is stopped in both the success and the error path. The
                // isFinishing check skips the view once the activity is closing.
                if (!isFinishing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!isFinishing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Fetches per-tag review counts for the tag cloud. The response is read as raw JSON rather
        // than through a bean.
        OkGo.post(AllUrl.DEBUG + "/user_center/counselor_estimate_tag").params("counselorId", getIntent().getStringExtra("id")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Only the code string "2000" with a non-null data array counts as
                        // success. On any other code, or an empty array, the tag view keeps
                        // whatever labels it already had.
                        if ("2000".equals(object.getString("code")) && !object.isNull("data")) {
                            if (object.getJSONArray("data").length() > 0) {
                                ArrayList<String> lables = new ArrayList<>();
                                for (int i = 0; i < object.getJSONArray("data").length(); i++) {
                                    // Each label joins the tag name and its count in full-width
                                    // brackets. For example, tName "A" with tCount "3" becomes
                                    // "A（3）".
                                    lables.add(object.getJSONArray("data").getJSONObject(i).getString("tName") + "（" + object.getJSONArray("data").getJSONObject(i).getString("tCount") + "）");
                                }
                                labels_view_ping_jia_tag.setLabels(lables);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private CircleImageView clv_img;
    private ListView my_schedule_pop_list;
    private MyRuleViews my_rule;
    private TextView tv_phone_mehtods;
    private TextView tv_video_mehtods;
    private TextView tv_face_mehtods;
    /**
     * Value passed to both schedule adapters. getHeadView sets it from the header ruler, and
     * phonePopwindow later overwrites it with the popup ruler's full distance, so later getData
     * calls use whichever was set last.
     */
    int distance;
    private RadioGroup mRadioGroup;
    private TextView tv_fans_count;
    private TextView tv_counselor_count;
    private TextView tv_gift_count;
    private TextView tv_personal_experience;
    private CheckBox tv_message;
    private CheckBox tv_send_gift;
    private My_ListView my_schedule_list;
    private ImageView iv_img_head;
    private ImageView iv_img_sex;
    private LabelsView labels_view;
    private LabelsView labels_view_ping_jia_tag;
    private RecyclerView recycler_view_shi_ke;
    private RadioButton rd_phone;
    private RadioButton rd_video;
    private RadioButton rd_face_to;
    private TextView tv_personal_word;
    private TextView tv_style;
    private TextView tv_way;
    private TextView tv_zhi_wei;
    /**
     * First page of reviews as set by initData. onMessageEvent scans it to find the row whose
     * reply changed.
     */
    private List<ConselorDetailPingJiaBean.DataEntity.DataListEntity> mList;
    /**
     * Copy of the "line" intent extra. getConsultantSchedule uses it to choose which service radio
     * buttons appear and which schedule array is shown first.
     */
    private String line;
    /**
     * Three-day schedule shown in the header list. getData rebuilds it on every service switch.
     */
    private List<ConsultantScheduleBean> mScheduleBeen;
    private TextView tv_conselor_send_word;
    private TextView tv_conselor_style;
    private TextView tv_conselor_method;
    private TextView tv_conselor_job;
    private TextView tv_conselor_add_train;
    private TextView tv_conselor_type;
    private TextView tv_conselor_time_manage;
    private TextView tv_shan_chang;
    private TextView tv_conselor_detail_info;
    /**
     * title, shareurl, imageUrl and text are filled by loadDetail and read by shareClickListener
     * when a share target is picked.
     */
    private String title;
    private String shareurl;
    private String imageUrl;
    private String text;
    private TextView tv_conselor_bind_room;
    /**
     * Full schedule for the selected service, shown in the seven-day popup list. getPopData
     * rebuilds it.
     */
    private List<ConsultantScheduleBean> mpopScheduleBeen;
    private ConsultantMainScheduleListAdapter mpopScheduleListAdapter;
    private View ic_ping_lun_null;
    private TextView tv_bind_room_no_data;
    private RecyclerView pingJiaRecycleView;
    private ConsultantMainScheduleListAdapter mMainScheduleListAdapter;

    /**
     * Requests the counselor detail for the current user, the "sceId" extra and the counselor id,
     * then fills every profile part of the header. It ends with initDetail. Both initData and the
     * "conselorInfoModify" event call it.
     */
    private void loadDetail() {
        // Disabled first so the chat entry cannot be tapped before mDataEntity exists. If the
        // response has no data it stays disabled.
        mRlSiXin.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/api_counselor/detail").tag(this).
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                params("sceId", getIntent().getStringExtra("sceId")).
                params("counselorId", getIntent().getStringExtra("id")).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ConselorDetailBean mConselorDetailBean = new Gson().fromJson(s, ConselorDetailBean.class);
                        if (mConselorDetailBean.getData() != null) {
                            mRlSiXin.setEnabled(true);
                            mDataEntity = mConselorDetailBean.getData();
                            mTvCenter.setText(mDataEntity.getName());
                            // The head image is loaded twice. This request draws it blurred as the
                            // header background, passing 100 to BlurTransformation and falling
                            // back to the default icon on error. The next call draws the sharp
                            // avatar.
                            RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(mContext, 100)).error(R.mipmap.mo_ren_icon).diskCacheStrategy(DiskCacheStrategy.ALL);
                            Glide.with(MyApplication.getInstance()).load(mDataEntity.getHeadUrl())
                                    .apply(options)
                                    .into(iv_img_head);
                            YeWuBaseUtil.getInstance().loadPic(mContext, mDataEntity.getHeadUrl(), clv_img);

                            // isFollowYet returns a Boolean, so the null check comes first. A null
                            // value is treated as not following.
                            if (mDataEntity.isFollowYet() != null &&
                                    mDataEntity.isFollowYet()) {
                                tv_message.setText("已收藏");
                                tv_message.setChecked(true);
                            } else {
                                tv_message.setText("收藏");
                                tv_message.setChecked(false);
                            }

                            // Only the exact string "F" selects the woman icon. Any other value,
                            // including null, shows the man icon.
                            if ("F".equals(mDataEntity.getSex())) {
                                iv_img_sex.setImageResource(R.mipmap.icon_home_page_woman);
                            } else {
                                iv_img_sex.setImageResource(R.mipmap.icon_home_page_man);
                            }

                            // On the first load no listener is attached yet, so the setChecked
                            // above only reflects the server state. After this, each user toggle
                            // updates the local fan count and posts the new state through
                            // addAttention.
                            tv_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        tv_message.setText("已收藏");
                                        // The count changes locally before the request is sent and
                                        // is not corrected from the response. For example, 41 fans
                                        // becomes 41 + 1 = 42 on follow, and back to 41 on
                                        // unfollow.
                                        mDataEntity.setFansCount(mDataEntity.getFansCount() + 1);
                                        tv_fans_count.setText("粉丝/" + mDataEntity.getFansCount());
                                        addAttention("1");
                                    } else {
                                        tv_message.setText("收藏");
                                        mDataEntity.setFansCount(mDataEntity.getFansCount() - 1);
                                        tv_fans_count.setText("粉丝/" + mDataEntity.getFansCount());
                                        addAttention("0");
                                    }
                                }
                            });
                            // An extFree value of true hides the notes block. Null or false shows
                            // it.
                            if (mDataEntity.getExtFree() != null && mDataEntity.getExtFree()) {
                                ll_layout_notes.setVisibility(View.GONE);
                            } else {
                                ll_layout_notes.setVisibility(View.VISIBLE);
                            }
                            if (mDataEntity.getLikeYet() != null && mDataEntity.getLikeYet()) {
                                tv_send_gift.setText("已喜欢");
                                tv_send_gift.setChecked(true);
                            } else {
                                tv_send_gift.setText("喜欢");
                                tv_send_gift.setChecked(false);
                            }
                            // Same pattern as the follow box. The local like count moves by one
                            // and addLove sends "1" or "0".
                            tv_send_gift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        tv_send_gift.setText("已喜欢");
                                        mDataEntity.setSupportCount(mDataEntity.getSupportCount() + 1);
                                        tv_gift_count.setText("喜欢/" + mDataEntity.getSupportCount());

                                        addLove("1");
                                    } else {
                                        tv_send_gift.setText("喜欢");
                                        mDataEntity.setSupportCount(mDataEntity.getSupportCount() - 1);
                                        tv_gift_count.setText("喜欢/" + mDataEntity.getSupportCount());
                                        addLove("0");
                                    }
                                }
                            });
                            // These initial counts go through YeWuUtil.readNum. The toggle
                            // listeners above write the raw integer instead.
                            tv_counselor_count.setText("咨询/" + YeWuUtil.readNum(mDataEntity.getConsultCount()));
                            tv_fans_count.setText("粉丝/" + YeWuUtil.readNum(mDataEntity.getFansCount()));
                            tv_gift_count.setText("喜欢/" + YeWuUtil.readNum(mDataEntity.getSupportCount()));

                            // The skill list is copied into an ArrayList for LabelsView. An empty
                            // or null list is replaced by a single placeholder label, so the tag
                            // view is never left blank.
                            if (mDataEntity.getSkillNameList() != null && mDataEntity.getSkillNameList().size() > 0) {
                                ArrayList<String> lables = new ArrayList<>(mDataEntity.getSkillNameList());
                                labels_view.setLabels(lables);
                            } else {
                                ArrayList<String> lables = new ArrayList<>();
                                lables.add("暂未设置标签");
                                labels_view.setLabels(lables);
                            }
                            // Each service entry fills the price row matching its type: "2" for
                            // phone, "3" for video, "4" for face to face. A row whose type never
                            // appears in the list keeps its layout text.
                            if (mDataEntity.getAServiceList() != null) {
                                for (int j = 0; j < mDataEntity.getAServiceList().size(); j++) {
                                    if ("1".equals(mDataEntity.getAServiceList().get(j).getType())) {
                                        // Type "1" has no price row on this page
                                    } else if ("2".equals(mDataEntity.getAServiceList().get(j).getType())) {
                                        // A price shows only when the matching flag is "1". For
                                        // example, price 200 with unit 50 reads "￥200/50分钟", and a
                                        // null unit gives "￥200/0分钟". Otherwise the row says the
                                        // service is not offered.
                                        if ("1".equals(mDataEntity.phoneConselor)) {
                                            tv_phone_mehtods.setText("￥" + mDataEntity.getAServiceList().get(j).getPrice() + "/" + (mDataEntity.getAServiceList().get(j).getUnit() == null ? 0 : mDataEntity.getAServiceList().get(j).getUnit()) + "分钟");
                                        } else {
                                            tv_phone_mehtods.setText("未提供");
                                        }
                                    } else if ("3".equals(mDataEntity.getAServiceList().get(j).getType())) {
                                        if ("1".equals(mDataEntity.videoConselor)) {
                                            tv_video_mehtods.setText("￥" + mDataEntity.getAServiceList().get(j).getPrice() + "/" + (mDataEntity.getAServiceList().get(j).getUnit() == null ? 0 : mDataEntity.getAServiceList().get(j).getUnit()) + "分钟");
                                        } else {
                                            tv_video_mehtods.setText("未提供");
                                        }
                                    } else if ("4".equals(mDataEntity.getAServiceList().get(j).getType())) {
                                        if ("1".equals(mDataEntity.outLineConselor)) {
                                            tv_face_mehtods.setText("￥" + mDataEntity.getAServiceList().get(j).getPrice() + "/" + (mDataEntity.getAServiceList().get(j).getUnit() == null ? 0 : mDataEntity.getAServiceList().get(j).getUnit()) + "分钟");
                                        } else {
                                            tv_face_mehtods.setText("未提供");
                                        }
                                    }
                                }
                            }
                            tv_personal_word.setText(mDataEntity.getSendWord());


                            // The experience, style, method and position texts come from a nested
                            // profile model. When it is null those views keep their previous text.
                            if (mDataEntity.getProfieListModel() != null) {
                                tv_personal_experience.setText(mDataEntity.getProfieListModel().getPersonalExperience());
                                tv_style.setText(mDataEntity.getProfieListModel().getStyle());
                                tv_way.setText(mDataEntity.getProfieListModel().getMethod());
                                tv_zhi_wei.setText(mDataEntity.getProfieListModel().getMentalPosition());
                            }

                            // Checks run in order: the click guard from isNeedFangBaoClick, then
                            // login, then a block on booking oneself, then phone binding. Only
                            // after all of them does the booking screen open.
                            mTvAppointment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (YeWuBaseUtil.getInstance().isNeedFangBaoClick())
                                        return;
                                    if (YeWuBaseUtil.getInstance().isNotLogin(mContext))
                                        return;
                                    // sCounselor is set only when the logged-in user is a
                                    // counselor, so the null check must come before comparing its
                                    // id with the counselor being viewed.
                                    if (YeWuBaseUtil.getInstance().getUserInfo().sCounselor != null && getIntent().getStringExtra("id").equals(YeWuBaseUtil.getInstance().getUserInfo().sCounselor.id)) {
                                        Utils.showToast(mContext, "自己不能预约自己");
                                        return;
                                    }
                                    if (YeWuBaseUtil.getInstance().isBindPhone()) {
                                        Boolean extFree = mDataEntity.getExtFree();
                                        // Request code 256 is the one onActivityResult reacts to.
                                        // A successful booking closes this screen with RESULT_OK.
                                        startActivityForResult(new Intent(mContext, AppointmentCounselorActivity.class).putExtra("id", getIntent().getStringExtra("id")).putExtra("sceId", getIntent().getStringExtra("sceId")).putExtra("extFree", extFree), 256);
                                    } else {
                                        bandPhone();
                                    }
                                }
                            });


                            // Training history rows are drawn by experienceAdapter in the header's
                            // training list.
                            experienceAdapter.setNewData(mDataEntity.getExperienceList());

                            // The share fields are built from the loaded detail. The share link
                            // embeds the counselor id as a query parameter of the share page.
                            title = "我从暖阳坊向你们推荐：" + mDataEntity.getName() + "  " + mDataEntity.getJobName();
                            shareurl = AllUrl.SHARE_URL + "/jsp/ffxl/share/consultantDetail.html?counselorId=" + mDataEntity.getId();
                            imageUrl = mDataEntity.getHeadUrl();
                            text = mDataEntity.getSendWord();
                            mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new dialog is built on each tap. It calls back into
                                    // shareClickListener, which reads the share fields set above.
                                    shareDiaog = new ShareUrlDiaog(mContext);
                                    shareDiaog.builder().show();
                                    shareDiaog.setShareClickListener(shareClickListener);
                                }
                            });

                            // bindRoomList is rebuilt on every load, even when there are no rooms.
                            // bindRoomAdapter compares positions with its size to hide the divider
                            // under the last row.
                            bindRoomList = new ArrayList<>();
                            if (mDataEntity.roomList != null && mDataEntity.roomList.size() > 0) {
                                tv_bind_room_no_data.setVisibility(View.GONE);
                                bindRoomList.addAll(mDataEntity.roomList);
                                bindRoomAdapter.setNewData(mDataEntity.roomList);
                            } else {
                                tv_bind_room_no_data.setVisibility(View.VISIBLE);
                                bindRoomAdapter.setNewData(new ArrayList<ConselorDetailBean.DataEntity.BindRoomListEntity>());
                            }

                            // A userFull value of "1" greys out the booking button and relabels
                            // it. The button stays clickable either way.
                            if ("1".equals(mDataEntity.userFull)) {
                                mTvAppointment.setText("已约满");
                                mTvAppointment.setTextColor(getResources().getColor(R.color.all_six));
                                mTvAppointment.setBackgroundColor(Color.parseColor("#e6e6e6"));
                            } else {
                                mTvAppointment.setTextColor(getResources().getColor(R.color.white));
                                mTvAppointment.setBackgroundColor(getResources().getColor(R.color.app_color));
                                mTvAppointment.setText("立即预约");
                            }

                            // Runs last because it reads mDataEntity's id and profile model, which
                            // were just assigned.
                            initDetail();
                        }

                    }
                });


    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConselorInfoModifyEvent event) {
        if ("conselorInfoModify".equals(event.type)) {
            loadDetail();
        } else if ("conselorInfoCommentSuccess".equals(event.type)) {
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    ConselorDetailPingJiaBean.DataEntity.DataListEntity mSDataListEntity = mList.get(i);
                    // Stops at the first matching id. A review that is only in rows appended by
                    // load-more is not found here, because mList holds the first page. For
                    // example, a match at index 0 refreshes adapter position 1.
                    if (event.msg.equals(mSDataListEntity.getId())) {
                        mSDataListEntity.setReplyText(event.msg1);
                        // +1 accounts for the header view
                        mBaseQuickAdapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only when the loaded counselor is the logged-in user's own counselor profile are edit icons
     * added and each section title made to open its editor. For every other viewer only the
     * add-training entry is hidden.
     */
    private void initDetail() {
        if (mDataEntity.getId().equals(YeWuBaseUtil.getInstance().getUserInfo().counselorId)) {
            Drawable shan_chang = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_shan_chang.setCompoundDrawablesWithIntrinsicBounds(null, null, shan_chang, null);
            tv_shan_chang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyMessageAdeptTagActivity.class).putStringArrayListExtra("tagAry", (ArrayList<String>) mDataEntity.getValueList()));
                }
            });

            Drawable conselor_bind_room = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_bind_room.setCompoundDrawablesWithIntrinsicBounds(null, null, conselor_bind_room, null);
            tv_conselor_bind_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ConselorRoomListActivity.class).putExtra("bindRoomConselor", "bindRoomConselor"));
                }
            });

            Drawable conselor_type = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_type.setCompoundDrawablesWithIntrinsicBounds(null, null, conselor_type, null);
            tv_conselor_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, AdvisoryTypeManagerActivity.class));
                }
            });

            Drawable conselor_time = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_time_manage.setCompoundDrawablesWithIntrinsicBounds(null, null, conselor_time, null);
            tv_conselor_time_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyScheduleListActivity.class));
                }
            });

            // Without a profile model, the sections below would have no summary id to pass. They
            // keep no edit icon or click handler, and the add-training entry's visibility is left
            // unchanged.
            if (mDataEntity.getProfieListModel() == null) {
                return;
            }

            Drawable conselor_detail_info = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_detail_info.setCompoundDrawablesWithIntrinsicBounds(null, null, conselor_detail_info, null);
            tv_conselor_detail_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each profile editor receives the profile id as "summaryId", the current text
                    // as "adContent" and a distinct "adTag" number per section. The text is read
                    // at click time.
                    startActivity(new Intent(mContext, MyMessageDetailsActivity.class)
                            .putExtra("summaryId", mDataEntity.getProfieListModel().getId())
                            .putExtra("adTag", 6)
                            .putExtra("adContent", mDataEntity.getProfieListModel().getPersonalExperience()));
                }
            });

            Drawable label_img = getResources().getDrawable(R.mipmap.icon_introduction_tag);
            Drawable conselor_send_word = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_send_word.setCompoundDrawablesWithIntrinsicBounds(label_img, null, conselor_send_word, null);
            tv_conselor_send_word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyMessageDetailsActivity.class)
                            .putExtra("summaryId", mDataEntity.getProfieListModel().getId())
                            .putExtra("adTag", 1000)
                            .putExtra("adContent", mDataEntity.getSendWord()));
                }
            });

            Drawable label_img1 = getResources().getDrawable(R.mipmap.icon_introduction_tag);
            Drawable conselor_style = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_style.setCompoundDrawablesWithIntrinsicBounds(label_img1, null, conselor_style, null);
            tv_conselor_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyMessageDetailsActivity.class)
                            .putExtra("summaryId", mDataEntity.getProfieListModel().getId())
                            .putExtra("adTag", 1001)
                            .putExtra("adContent", mDataEntity.getProfieListModel().getStyle()));
                }
            });

            Drawable label_img2 = getResources().getDrawable(R.mipmap.icon_introduction_tag);
            Drawable conselor_method = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_method.setCompoundDrawablesWithIntrinsicBounds(label_img2, null, conselor_method, null);
            tv_conselor_method.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyMessageDetailsActivity.class)
                            .putExtra("adTag", 8)
                            .putExtra("adContent", mDataEntity.getProfieListModel().getMethod())
                            .putExtra("summaryId", mDataEntity.getProfieListModel().getId()));
                }
            });

            Drawable label_img3 = getResources().getDrawable(R.mipmap.icon_introduction_tag);
            Drawable conselor_job = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_job.setCompoundDrawablesWithIntrinsicBounds(label_img3, null, conselor_job, null);
            tv_conselor_job.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyMessageDetailsActivity.class)
                            .putExtra("adTag", 5)
                            .putExtra("adContent", mDataEntity.getProfieListModel().getMentalPosition())
                            .putExtra("summaryId", mDataEntity.getProfieListModel().getId()));
                }
            });
            // The add-training entry is shown only for the owner with a profile model. It opens
            // AddToTrainActivity with addTag 1, whereas experience rows use addTag 2.
            tv_conselor_add_train.setVisibility(View.VISIBLE);
            Drawable conselor_add_train = getResources().getDrawable(R.mipmap.icon_conselor_info_edit);
            tv_conselor_add_train.setCompoundDrawablesWithIntrinsicBounds(conselor_add_train, null, null, null);
            tv_conselor_add_train.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, AddToTrainActivity.class).putExtra("addTag", 1));
                }
            });
        } else {
            tv_conselor_add_train.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the follow state ("1" follow, "0" unfollow) for the current user and this counselor.
     * Both callbacks ignore the result, so the locally updated fan count is never rolled back.
     */
    private void addAttention(String nowState) {
        OkGo.post(AllUrl.DEBUG + "/api_follow/follow").tag(this).
                params("followId", YeWuBaseUtil.getInstance().getUserInfo().id).
                params("counselorId", getIntent().getStringExtra("id")).
                params("followYet", nowState).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Posts the like state in the "visible" parameter. As with follow, the response is not
     * inspected and the local like count stays as toggled.
     */
    private void addLove(String nowState) {
        OkGo.post(AllUrl.DEBUG + "/api_counselor/support").tag(this).
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                params("counselorId", getIntent().getStringExtra("id")).
                params("visible", nowState).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void initView() {
        openImmerse("statusBarLightAndInvasion");
        Utils.tongJi(mContext, "咨询师详情页");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_write);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // getHeadView assigns the header views that the detail, tag, schedule and review callbacks
        // write to, so it has to run before those responses are handled.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerViewWenDaList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerViewWenDaList);
        // Keeps load-more from firing when the first page does not fill the screen.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerViewWenDaList);
        mRecyclerViewWenDaList.setAdapter(mBaseQuickAdapter);

        mIvHeaderLeft.setImageResource(R.mipmap.back_white_icon);
        mTvCenter.setTextColor(Color.WHITE);
        // The top bar starts transparent with white icons so the blurred header image shows
        // through it.
        include_top_menu.setBackgroundResource(0);

        // Any scroll up, scroll down or reach-bottom event gives a white bar with dark icons and a
        // dark status bar. Only reaching the top restores the transparent style.
        mRecyclerViewWenDaList.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                mIvHeaderLeft.setImageResource(R.mipmap.back);
                mTvCenter.setTextColor(Color.BLACK);
                mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
                include_top_menu.setBackgroundResource(R.color.white);
                openImmerse("statusBarDarkAndInvasionBackgroundWhite");
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                mIvHeaderLeft.setImageResource(R.mipmap.back);
                mTvCenter.setTextColor(Color.BLACK);
                mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
                include_top_menu.setBackgroundResource(R.color.white);
                openImmerse("statusBarDarkAndInvasionBackgroundWhite");
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                mIvHeaderLeft.setImageResource(R.mipmap.icon_bg_back);
                mTvCenter.setTextColor(Color.WHITE);
                mIvHeaderRight.setImageResource(R.mipmap.icon_share_write);
                include_top_menu.setBackgroundResource(0);
                openImmerse("statusBarLightAndInvasion");
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                mIvHeaderLeft.setImageResource(R.mipmap.back);
                mTvCenter.setTextColor(Color.BLACK);
                mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
                include_top_menu.setBackgroundResource(R.color.white);
                openImmerse("statusBarDarkAndInvasionBackgroundWhite");
            }
        });
    }

    private LinearLayout ll_layout_notes;
    private LinearLayout ll_layout_look_seven_day;

    /**
     * Inflates the profile header and stores its views in fields. It also wires the header's
     * adapters and service radio group, then starts the schedule request, whose result fills the
     * header's three-day list.
     */
    private View getHeadView() {
        View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_head_view_warm_heart_counselor, null);

        line = getIntent().getStringExtra("line");
        tv_conselor_detail_info = mHeaderView.findViewById(R.id.tv_conselor_detail_info);
        tv_conselor_send_word = mHeaderView.findViewById(R.id.tv_conselor_send_word);
        tv_conselor_style = mHeaderView.findViewById(R.id.tv_conselor_style);
        tv_conselor_method = mHeaderView.findViewById(R.id.tv_conselor_method);
        tv_conselor_job = mHeaderView.findViewById(R.id.tv_conselor_job);
        tv_conselor_add_train = mHeaderView.findViewById(R.id.tv_conselor_add_train);
        tv_conselor_type = mHeaderView.findViewById(R.id.tv_conselor_type);
        tv_conselor_time_manage = mHeaderView.findViewById(R.id.tv_conselor_time_manage);
        tv_shan_chang = mHeaderView.findViewById(R.id.tv_shan_chang);
        mRadioGroup = mHeaderView.findViewById(R.id.radio_group);
        iv_img_sex = mHeaderView.findViewById(R.id.iv_img_sex);
        rd_phone = mHeaderView.findViewById(R.id.rd_phone);
        rd_video = mHeaderView.findViewById(R.id.rd_video);
        rd_face_to = mHeaderView.findViewById(R.id.rd_face_to);
        mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        tv_personal_experience = mHeaderView.findViewById(R.id.tv_personal_experience);
        ll_layout_notes = mHeaderView.findViewById(R.id.ll_layout_notes);
        ic_ping_lun_null = mHeaderView.findViewById(R.id.ic_ping_lun_null);
        TextView tv_not_ping_lun_name = mHeaderView.findViewById(R.id.tv_not_ping_lun_name);
        tv_not_ping_lun_name.setText("目前暂无评价");
        tv_personal_word = mHeaderView.findViewById(R.id.tv_personal_word);
        tv_style = mHeaderView.findViewById(R.id.tv_style);
        tv_way = mHeaderView.findViewById(R.id.tv_way);
        tv_zhi_wei = mHeaderView.findViewById(R.id.tv_zhi_wei);
        RecyclerView recycler_view_train = mHeaderView.findViewById(R.id.recycler_view_train);
        recycler_view_train.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_train.setAdapter(experienceAdapter);

        recycler_view_shi_ke = mHeaderView.findViewById(R.id.recycler_view);
        // Nine hour labels, from "00" to "24" in steps of three, in a nine-column grid, so they
        // form exactly one row above the schedule.
        recycler_view_shi_ke.setLayoutManager(new GridLayoutManager(mContext, 9));
        List<String> list = new ArrayList<>();
        list.add("00");
        list.add("03");
        list.add("06");
        list.add("09");
        list.add("12");
        list.add("15");
        list.add("18");
        list.add("21");
        list.add("24");
        shiKeBaseAdapter.setNewData(list);
        recycler_view_shi_ke.setAdapter(shiKeBaseAdapter);


        tv_phone_mehtods = mHeaderView.findViewById(R.id.tv_phone_mehtods);
        tv_video_mehtods = mHeaderView.findViewById(R.id.tv_video_mehtods);
        tv_face_mehtods = mHeaderView.findViewById(R.id.tv_face_mehtods);

        tv_fans_count = mHeaderView.findViewById(R.id.tv_fans_count);
        tv_counselor_count = mHeaderView.findViewById(R.id.tv_counselor_count);
        tv_gift_count = mHeaderView.findViewById(R.id.tv_gift_count);
        tv_message = mHeaderView.findViewById(R.id.tv_message);
        tv_send_gift = mHeaderView.findViewById(R.id.tv_send_gift);
        iv_img_head = mHeaderView.findViewById(R.id.iv_img_head);
        clv_img = mHeaderView.findViewById(R.id.clv_img);
        my_rule = new MyRuleViews(mContext);
        my_rule = mHeaderView.findViewById(R.id.rulerView);
        my_schedule_list = mHeaderView.findViewById(R.id.my_schedule_list);
        // Integer division trims one eighth of the ruler distance. For example, a distance of 800
        // gives 800 - 800 / 8 = 700. The popup later uses its ruler's distance untrimmed.
        distance = my_rule.getDistance() - my_rule.getDistance() / 8;
        ll_layout_look_seven_day = mHeaderView.findViewById(R.id.ll_layout_look_seven_day);
        // Tapping the "seven days" row opens the popup with the full schedule.
        ll_layout_look_seven_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePopwindow();
            }
        });
        labels_view = mHeaderView.findViewById(R.id.labels_view);
        labels_view_ping_jia_tag = mHeaderView.findViewById(R.id.labels_view_ping_jia_tag);

        tv_bind_room_no_data = mHeaderView.findViewById(R.id.tv_bind_room_no_data);
        tv_conselor_bind_room = mHeaderView.findViewById(R.id.tv_conselor_bind_room);
        RecyclerView recycler_view_bind_room = mHeaderView.findViewById(R.id.recycler_view_bind_room);
        recycler_view_bind_room.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_bind_room.setAdapter(bindRoomAdapter);


        // The intent id is compared with the user's counselorId, so the owner cannot follow or
        // like their own profile. INVISIBLE keeps the layout spacing.
        if (getIntent().getStringExtra("id").equals(YeWuBaseUtil.getInstance().getUserInfo().counselorId)) {
            tv_send_gift.setVisibility(View.INVISIBLE);
            tv_message.setVisibility(View.INVISIBLE);
        } else {
            tv_send_gift.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
        }

        getConsultantSchedule(getIntent().getStringExtra("id"));

        return mHeaderView;
    }

    @OnClick({R.id.iv_header_left, R.id.rl_si_xin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.rl_si_xin:
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext))
                    return;
                AllUrl.consultantName = mDataEntity.getName();
                if (YeWuBaseUtil.getInstance().isBindPhone()) {
                    if (mDataEntity != null && !Utils.isNullAndEmpty(mDataEntity.getParentId())) {
                        // The private chat starts only after the user confirms this
                        // audio-permission dialog. Cancelling does nothing.
                        Utils.showNormalDialog(mContext, "是否允许暖阳坊使用您的录音权限？", "取消", "确定", new CurrencyDialogCallBack() {
                            @Override
                            public void confirm() {
                                RongIM.getInstance().startPrivateChat(mContext, mDataEntity.getParentId(), mDataEntity.getName() + "");
                            }

                            @Override
                            public void close() {

                            }
                        });


                    } else {
                        Utils.showToast(mContext, "TA暂不支持聊天");
                    }
                } else {
                    bandPhone();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultant_details;
    }

    /**
     * Draws one review row: star rating, content, reply, avatar and name. The reply button appears
     * only to the profile owner and only while no reply exists yet.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ConselorDetailPingJiaBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_ping_jia_view) {
        @Override
        protected void convert(BaseViewHolder helper, final ConselorDetailPingJiaBean.DataEntity.DataListEntity item) {

            LinearLayout ll_ping_jia_bottom = helper.getView(R.id.ll_ping_jia_bottom);
            // The row's bottom area is always hidden on this screen.
            ll_ping_jia_bottom.setVisibility(View.GONE);
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_reply = helper.getView(R.id.tv_reply);
            TextView tv_reply_button = helper.getView(R.id.tv_reply_button);
            ImageView iv_img_more = helper.getView(R.id.iv_img_more);
            RatingBar rb_star = helper.getView(R.id.rb_star);
            rb_star.setStar(item.getServiceLevel());

            // The button background is a rounded shape built from the app color, converted to a
            // hex string, with 14 as its size argument.
            tv_reply_button.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext,
                    Integer.toHexString(ContextCompat.getColor(mContext, R.color.app_color)), 14));

            tv_reply_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, VisitorCommentDetailsReplyActivity.class).
                            putExtra("commentTag", 1).
                            putExtra("estimateId", item.getId()).
                            putExtra("counselorId", item.getCounselorId()));
                }
            });


            // Both conditions are needed. For example, an unanswered review seen by a visitor
            // shows no button, and the same review seen by the owner does.
            if (Utils.isNullAndEmpty(item.getReplyText()) && getIntent().getStringExtra("id").equals(YeWuBaseUtil.getInstance().getUserInfo().counselorId)) {
                tv_reply_button.setVisibility(View.VISIBLE);
            } else {
                tv_reply_button.setVisibility(View.GONE);
            }

            if (!Utils.isNullAndEmpty(item.getReplyText())) {
                tv_reply.setVisibility(View.VISIBLE);
                tv_reply.setText("咨询师回复：\n" + item.getReplyText());
            } else {
                tv_reply.setVisibility(View.GONE);
            }


            // An empty review text is replaced with a fixed filler sentence rather than left
            // blank.
            if (Utils.isNullAndEmpty(item.getContent())) {
                tv_content.setText("该用户去拯救世界去了，还未来得及评价");
            } else {
                tv_content.setText("" + item.getContent());
            }

            // Either the isSee flag or a user name equal to the anonymous label hides the
            // reviewer's avatar and name behind the default icon and "匿名用户".
            if (item.isSee() || "匿名用户".equals(item.getUserName())) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, clv_img);
                tv_name.setText("匿名用户");
            } else {
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getHeadUrl(), clv_img);
                tv_name.setText("" + item.getUserName());
            }
        }
    };

    /**
     * Draws the hour labels in the time-axis grid.
     */
    private BaseQuickAdapter shiKeBaseAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shi_ke) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_num = helper.getView(R.id.tv_num);
            tv_num.setText(item);
        }
    };


    /**
     * Copy of the rooms list from the latest detail. It is only used for the last-row divider
     * check.
     */
    private List<ConselorDetailBean.DataEntity.BindRoomListEntity> bindRoomList;
    /**
     * Draws a numbered room row. A tap opens the room page only when both name and address are
     * present; otherwise it shows an error toast.
     */
    private BaseQuickAdapter bindRoomAdapter = new BaseQuickAdapter<ConselorDetailBean.DataEntity.BindRoomListEntity, BaseViewHolder>(R.layout.item_bind_room_list) {
        @Override
        protected void convert(BaseViewHolder helper, final ConselorDetailBean.DataEntity.BindRoomListEntity item) {
            TextView tv_num = helper.getView(R.id.tv_num);
            TextView tv_room_name = helper.getView(R.id.tv_room_name);
            View view_line = helper.getView(R.id.view_line);
            TextView tv_room_address = helper.getView(R.id.tv_room_address);
            tv_num.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext, "e6e6e6", "ffffff", 1, 30));
            // Numbers start at one. For example, adapter position 0 shows "1".
            tv_num.setText("" + (helper.getAdapterPosition() + 1));

            if (item != null && !Utils.isNullAndEmpty(item.name)) {
                tv_room_name.setText("名称：" + item.name);
            } else {
                tv_room_name.setText("名称：暂无");
            }

            if (item != null && !Utils.isNullAndEmpty(item.address)) {
                tv_room_address.setText("地址：" + item.address);
            } else {
                tv_room_address.setText("地址：暂无");
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null || Utils.isNullAndEmpty(item.name) || Utils.isNullAndEmpty(item.address)) {
                        Utils.showToast(mContext, "咨询室名称或地址绑定异常！");
                    } else {
                        YeWuBaseUtil.getInstance().startNewAdvisoryRoomMainActivity(mContext, item.id, getIntent().getStringExtra("sceId"), "bindRoomConselor");
                    }
                }
            });
            // The row at position size - 1 hides its divider. For example, with three rooms only
            // position 2 hides it.
            if (helper.getAdapterPosition() == bindRoomList.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Draws one training record as a date range, organization and content. Only the owner gets the
     * arrow and an enabled, clickable row.
     */
    private BaseQuickAdapter experienceAdapter = new BaseQuickAdapter<ConselorDetailBean.DataEntity.ExperienceListEntity, BaseViewHolder>(R.layout.item_conselor_experience) {
        @Override
        protected void convert(BaseViewHolder helper, final ConselorDetailBean.DataEntity.ExperienceListEntity item) {
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_train_ji_gou = helper.getView(R.id.tv_train_ji_gou);
            TextView tv_train_content = helper.getView(R.id.tv_train_content);
            ImageView iv_img_jian_tou = helper.getView(R.id.iv_img_jian_tou);
            // Start and end dates are joined with "~" as returned, without formatting.
            tv_date.setText(item.getStartDate() + "~" + item.getEndDate());
            if (!Utils.isNullAndEmpty(item.getOrganization())) {
                tv_train_ji_gou.setText(item.getOrganization());
            } else {
                tv_train_ji_gou.setText("暂无");
            }
            tv_train_content.setText(item.getContent());

            if (getIntent().getStringExtra("id").equals(YeWuBaseUtil.getInstance().getUserInfo().counselorId)) {
                iv_img_jian_tou.setVisibility(View.VISIBLE);
                helper.itemView.setEnabled(true);
            } else {
                iv_img_jian_tou.setVisibility(View.GONE);
                helper.itemView.setEnabled(false);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the training editor with addTag 2 and the record itself, so the editor
                    // works on this entry rather than a new one.
                    startActivity(new Intent(mContext, AddToTrainActivity.class).putExtra("addTag", 2).putExtra("toTrainBean", item));
                }
            });

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Shows the full-screen popup with the complete schedule. Its own radio group reloads the list
     * through getPopData. It starts with the phone schedule whatever the header has selected.
     */
    private void phonePopwindow() {
        View popupView = this.getLayoutInflater().inflate(R.layout.pop_consultant_look_seven_day, null);
        // The PopupWindow is created once and kept. Each call inflates and sets a fresh content
        // view, so views from the previous opening are discarded.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            //设置弹出窗体的宽和高
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置弹出窗体的动画效果
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }

        MyRuleViews mri = popupView.findViewById(R.id.rulerView);

        ImageView iv_close;
        iv_close = popupView.findViewById(R.id.iv_close);
        my_schedule_pop_list = popupView.findViewById(R.id.my_schedule_list);
        RadioGroup rg_pop_radiogroup = popupView.findViewById(R.id.rg_pop_radiogroup);
        RadioButton rd_pop_phone = popupView.findViewById(R.id.rd_pop_phone);
        RadioButton rd_pop_video = popupView.findViewById(R.id.rd_pop_video);
        RadioButton rd_pop_face_to = popupView.findViewById(R.id.rd_pop_face_to);

        rg_pop_radiogroup.setOnCheckedChangeListener(checkedPopChangeListener);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // This overwrites the shared distance field with the popup ruler's distance. Later header
        // getData calls then use this value instead of the trimmed one from getHeadView.
        distance = mri.getDistance();

        popupWindow.setContentView(popupView);

        popupWindow.showAtLocation(ll_layout_look_seven_day, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        try {
            // A missing "phone" array, or a call made before the schedule response has arrived,
            // raises a JSONException that is only logged, leaving the popup list empty.
            getPopData(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built lazily by phonePopwindow and reused across openings. The close icon dismisses it.
     */
    PopupWindow popupWindow;

    private ShareUrlDiaog shareDiaog;

    /**
     * Passes the share fields built in loadDetail to each platform share. Saving to phone only
     * shows a success toast.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {

        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };
    /**
     * Reports the outcome of each platform share as a toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext, "分享取消");
        }
    };

    /**
     * Header radio group: phone, video and face to face map to getData indexes 0, 1 and 2.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rd_phone:
                    try {
                        getData(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_video:
                    try {
                        getData(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_face_to:
                    try {
                        getData(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Popup radio group: the same three services map to getPopData indexes 0, 1 and 2.
     */
    RadioGroup.OnCheckedChangeListener checkedPopChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rd_pop_phone:
                    try {
                        getPopData(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_pop_video:
                    try {
                        getPopData(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_pop_face_to:
                    try {
                        getPopData(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Holds the "data" object of the schedule response, with "phone", "video" and "line" arrays.
     * It starts empty, so getData and getPopData throw JSONException until the response has
     * arrived.
     */
    JSONObject object = new JSONObject();

    /**
     * Fetches the schedule with pageSize 3 and stores it in object. It then picks the visible
     * service buttons from the "line" extra and shows the first allowed service in the header
     * list.
     */
    private void getConsultantSchedule(String counselorId) {
        OkGo.post(AllUrl.DEBUG + "/api_counselor/all_schedule").params("counselorId", counselorId).params("pageSize", 3).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int mServiceCode = Integer.parseInt(jsonObject.getString("code"));
                        if (mServiceCode == 2000) {
                            // Everything after this depends on line. For example, "outline" shows
                            // only face to face and loads index 2. A value other than empty,
                            // "online" or "outline" changes nothing and loads no schedule.
                            object = jsonObject.getJSONObject("data");
                            if (Utils.isNullAndEmpty(line)) {
                                rd_phone.setVisibility(View.VISIBLE);
                                rd_video.setVisibility(View.VISIBLE);
                                rd_face_to.setVisibility(View.VISIBLE);
                                try {
                                    getData(0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("online".equals(line)) {
                                rd_phone.setVisibility(View.VISIBLE);
                                rd_video.setVisibility(View.VISIBLE);
                                rd_face_to.setVisibility(View.GONE);
                                try {
                                    getData(0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("outline".equals(line)) {
                                rd_phone.setVisibility(View.GONE);
                                rd_video.setVisibility(View.GONE);
                                rd_face_to.setVisibility(View.VISIBLE);
                                try {
                                    getData(2);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // For any code other than 2000 the server message is shown as a toast,
                            // and object stays as it was.
                            String message = jsonObject.getString("message");
                            Utils.showToast(mContext, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissDialog();
            }
        });
    }


    /**
     * Copies the first three days of the chosen array: 0 for phone, 1 for video, anything else for
     * the "line" array. It then builds a new header adapter with the current distance. An array
     * with fewer than three entries throws JSONException to the caller.
     */
    private void getData(int indext) throws JSONException {
        JSONArray mJSONArray = new JSONArray();
        if (indext == 0) {
            for (int i = 0; i < 3; i++) {
                mJSONArray.put(object.getJSONArray("phone").get(i));
            }
        } else if (indext == 1) {
            for (int i = 0; i < 3; i++) {
                mJSONArray.put(object.getJSONArray("video").get(i));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                mJSONArray.put(object.getJSONArray("line").get(i));
            }
        }

        mScheduleBeen = new ArrayList<>();
        mScheduleBeen = JsonUtils.getListFromJSON(ConsultantScheduleBean.class, mJSONArray.toString());
        if (mScheduleBeen.size() > 0) {
            // The third day's name is replaced with the word for "day after tomorrow". Day names
            // from the server are kept for the other two entries.
            mScheduleBeen.get(2).setDayName("后天");
            mMainScheduleListAdapter = new ConsultantMainScheduleListAdapter(mScheduleBeen, mContext, R.layout.item_consultant_schedule_list, distance);
            my_schedule_list.setAdapter(mMainScheduleListAdapter);
        }

    }

    /**
     * Like getData, but it uses the whole array for the chosen service instead of the first three
     * days, and it fills the popup list.
     */
    private void getPopData(int index) throws JSONException {
        String scheduleJson = "";
        if (index == 0) {
            scheduleJson = object.getJSONArray("phone").toString();
        } else if (index == 1) {
            scheduleJson = object.getJSONArray("video").toString();
        } else {
            scheduleJson = object.getJSONArray("line").toString();
        }
        mpopScheduleBeen = JsonUtils.getListFromJSON(ConsultantScheduleBean.class, scheduleJson);
        mpopScheduleListAdapter = new ConsultantMainScheduleListAdapter(mpopScheduleBeen, mContext, R.layout.item_consultant_schedule_list, distance);
        my_schedule_pop_list.setAdapter(mpopScheduleListAdapter);
    }

    /**
     * Asks the user to bind a phone. On confirmation it opens the binding screen with
     * changPhoneTag "3" under request code 50.
     */
    private void bandPhone() {
        Utils.showNormalDialog(mContext, "您还未绑定手机号", "取消", "前去绑定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                startActivityForResult(new Intent(mContext, BindCellPhoneActivity.class).putExtra("changPhoneTag", "3"), 50);

            }

            @Override
            public void close() {

            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMorePingJia();
    }

    /**
     * Page number shared by initData, which always sends the current value, and load-more, which
     * advances it. onRefresh resets it to 1.
     */
    private int pageNo = 1;

    /**
     * Appends the next review page. A non-empty page completes the load, an empty page ends
     * paging, and a failure or error restores pageNo and marks the load as failed.
     */
    private void getMorePingJia() {
        OkGo.post(AllUrl.DEBUG + "/api_counselor/estimate_list").tag(this).params("counselorId", getIntent().getStringExtra("id")).params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ConselorDetailPingJiaBean mConsultantDetailsBean = new Gson().fromJson(s, ConselorDetailPingJiaBean.class);
                if (mConsultantDetailsBean.isSuccess()) {
                    if (mConsultantDetailsBean.getData() != null &&
                            mConsultantDetailsBean.getData().getDataList() != null &&
                            mConsultantDetailsBean.getData().getDataList().size() > 0) {
                        // addData appends after the existing rows, so the header offset and the
                        // earlier rows stay in place.
                        mBaseQuickAdapter.addData(mConsultantDetailsBean.getData().getDataList());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        // An empty page is treated as the end of the list, so the adapter stops
                        // requesting more.
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // A response without success is handled like a network error: the page counter
                    // is stepped back so the next attempt fetches the same page.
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
