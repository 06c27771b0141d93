/*
 * Shows one user's birthday blessing page: a header with that person's profile, a row of preset
 * text-blessing tags, a voice recorder, and below it a paged list of the blessings sent so far.
 * initView reads the page owner's id from the intent and the viewer's id from the cached user
 * info, then builds the header and adapters, and initData loads the profile, the tags and page one
 * of the list. A tag, custom text, voice clip or red packet is each posted to the server; on a
 * 2000 code the page shows a success popup, resets pageNo to 1 and reloads the list. Red packets
 * go through a chooser popup and then a payment popup for Alipay, WeChat Pay or the in-app wallet,
 * while recorded audio and a cropped head image are uploaded to OSS before their URL is posted.
 * Many branches compare userId with id, so the same screen serves as the owner's own wish page or
 * as a visitor's blessing page.
 */
package com.raldara.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.RechargeActivity;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.bean.ShouXDetailBean;
import com.raldara.bean.UserInfoBean;
import com.raldara.bean.WenZiZhuFuBean;
import com.raldara.bean.WishZhuFuBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.controller.Controller3010Version;
import com.raldara.customview.CustomDialog;
import com.raldara.customview.RecordImageView;
import com.raldara.event.MainEventBean;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.interfaceCallBack.GanXieCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.MyTools;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestLoadMoreListener so the list adapter calls onLoadMoreRequested when the user
 * scrolls to the end; the paging position lives in pageNo.
 */
public class ShouXHomePageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Set to this in initView, so anything that runs before initView must not read it.
     */
    private Context mContext;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_xing_zuo;
    private TextView tv_where_birthday;
    private ImageView iv_img_send;
    private RecordImageView iv_img_audio;
    private TextView tv_time;
    private ImageView iv_img_huang_guan;
    private NestedRecyclerView shouXRecyclerView;
    private CircleImageView clv_img;
    /**
     * Mirror of the rows in the blessing list. Item callbacks index it with the adapter position
     * minus one, because the header view takes position 0. updateWishZhuFuData replaces it
     * whenever page one reloads.
     */
    private List<WishZhuFuBean.DataEntity.DataListEntity> mList;
    /**
     * User id of the page owner, read from the intent extra "id"; it is compared with userId to
     * tell the owner from a visitor.
     */
    private String id;
    /**
     * Id of the signed-in viewer, taken from the cached user info.
     */
    private String userId;
    private TextView tv_send_red_packet;
    /**
     * Preset text-blessing tags shown in the flow layout; a tap on one bumps its num locally after
     * the server accepts it.
     */
    private List<WenZiZhuFuBean.DataEntity> shouXTagList;
    /**
     * Preset red-packet amounts for the chooser. It stays null until the first redPacket
     * queryTypeList reply arrives, and the send button checks for that.
     */
    private List<WenZiZhuFuBean.DataEntity> sendRedPacketList;
    /**
     * Each popup is rebuilt every time it is shown; these fields hold the newest one, so dismiss
     * calls made inside listeners reach the popup that is showing.
     */
    private PopupWindow zhuFuSuccessPopupWindow;
    private PopupWindow chaiRedPacketPopupWindow;
    private PopupWindow payRedPacketPopupWindow;
    private PopupWindow sendRedPacketPopupWindow;
    private TextView tv_zhi_fu_bao;
    private TextView tv_we_chat;
    private TextView tv_wan_xin_she;
    private TextView tv_biao_yu;
    private TextView tv_content;
    private RecyclerView sendRecycleView;
    private TextView mTvRedPacketYu;
    private CircleImageView mClvImg;
    private TextView mTvName;
    private TextView mTvMoney;
    private TextView mTvZhuFuYuSmall;
    private ImageView mIvImgOpen;
    private TextView mTvZhuFuYuBig;
    private LinearLayout mLlLayout;
    private LinearLayout mLlLayoutOpened;
    private ImageView mIvImgDelete;
    /**
     * Profile from the userBirthDayDetail reply; it stays null until that reply succeeds.
     */
    private ShouXDetailBean.DataEntity mDataEntity;
    private ReceiveBroadCast receiveBroadCast;
    private ShareUrlDiaog shareDiaog;
    /**
     * The share link, text, image and title are filled in by initData's reply and read by
     * shareClickListener; the share button gets its listener only after they are set.
     */
    private String shareurl;
    private String text;
    private String imageUrl;
    private String title;
    /**
     * Progress dialog shared by the voice and head-image uploads. It is shown before each upload
     * and dismissed when the upload chain succeeds or fails.
     */
    CustomDialog customDialog;

    /**
     * Order matters here: ButterKnife must bind the header views before initView uses them, and
     * initView sets mContext, id and userId before Utils.tongJi and initData read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_x_home_page);
        ButterKnife.bind(this);
        initView();
        Utils.tongJi(mContext,"寿星祝福详情页");
        initData();
    }

    /**
     * Runs on the main thread for EventBus events. Only the event whose msg matches the
     * header-refresh text reloads clv_img from the cached user's headUrl; other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEventBean event) {
        if ("刷新头像".equals(event.msg)){
            YeWuUtil.loadPic(YeWuBaseUtil.getInstance().getUserInfo().headUrl, clv_img);
        }
    }

    /**
     * Starts three independent requests: the owner's profile, the text tags and page one of the
     * blessing list. They are not chained, so the tag and list calls go out before the profile
     * reply and may finish in any order.
     */
    private void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/userBirthDayDetail").params("beUserId", id).params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ShouXDetailBean bean = gson.fromJson(s, ShouXDetailBean.class);
                        // A failed flag or null data leaves the header fields blank and the share
                        // icon without a click listener.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                mDataEntity = bean.getData();
                                // The share fields are set before the click listener below is
                                // attached, so a share started from the header always finds them
                                // filled.
                                title = "来给" + mDataEntity.getName() + "送上生日祝福吧！";
                                shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/birthDayBlessing.html?beUserId=" + id;
                                imageUrl = AllUrl.SHARE_LOGO_IMG;
                                text = mDataEntity.getName() + "会在生日当天收到祝福";
                                mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareDiaog = new ShareUrlDiaog(mContext);
                                        shareDiaog.builder().show();
                                        shareDiaog.setShareClickListener(shareClickListener);
                                    }
                                });
                                Controller3010Version.uploadHeadImg(mContext, id, mDataEntity.getHeadUrl(), clv_img);
                                // isBirthday "1" shows the crown icon; any other value, null
                                // included, hides it.
                                if ("1".equals(mDataEntity.getIsBirthday())) {
                                    iv_img_huang_guan.setVisibility(View.VISIBLE);
                                } else {
                                    iv_img_huang_guan.setVisibility(View.GONE);
                                }
                                tv_name.setText(mDataEntity.getName());
                                tv_date.setText(mDataEntity.getBDay());
                                tv_xing_zuo.setText(mDataEntity.getStar());
                                // birthdayCode holds the days left until the birthday, and "0"
                                // means today. For example "5" makes the line read five days
                                // ahead, worded in the second person when viewer and owner are the
                                // same user and in the third person otherwise.
                                if ("0".equals(mDataEntity.getBirthdayCode())) {
                                    if (userId.equals(id)) {
                                        tv_where_birthday.setText("今天是你的生日");
                                    } else {
                                        tv_where_birthday.setText("今天是TA的生日");
                                    }
                                } else {
                                    if (userId.equals(id)) {
                                        tv_where_birthday.setText(mDataEntity.getBirthdayCode() + "天后是你的生日");
                                    } else {
                                        tv_where_birthday.setText(mDataEntity.getBirthdayCode() + "天后是TA的生日");
                                    }
                                }
                            }
                        }
                    }
                });
        updateSearchTextZhuFuData();
        updateWishZhuFuData();
    }

    /**
     * Every share target passes the same four fields set in initData and reports through
     * platformActionListener; the save option copies the link instead of sharing it.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            //微信
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void sharePyq() {
            //朋友圈
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            // QQ
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);

        }

        @Override
        public void shareQzone() {
            // QQ空间
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * Shared by all share calls; it only shows a toast for success, error or cancel.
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
     * Page number of the blessing list, starting at 1. Load-more raises it before its request and
     * lowers it again on failure. Any new blessing resets it to 1 before updateWishZhuFuData
     * reloads page one.
     */
    private int pageNo = 1;

    /**
     * Loads page pageNo and replaces the adapter data with it. Only a non-empty page reaches the
     * adapter; an empty, null or failed reply just resets mList to an empty list and leaves the
     * rows already shown.
     */
    private void updateWishZhuFuData() {
        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/queryBUserWishList").params("userId", userId).params("beUserId", id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        WishZhuFuBean bean = gson.fromJson(s, WishZhuFuBean.class);
                        // This JSON parse only logs the raw reply; a parse error is printed and
                        // the Gson result is used anyway.
                        try {
                            JSONObject object = new JSONObject(s);
                            Utils.loge(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    mList = new ArrayList<>();
                                    mList.addAll(bean.getData().getDataList());
                                    mBaseQuickAdapter.setNewData(mList);
                                    // Turns load-more off when the first page does not fill the
                                    // RecyclerView, so a short list never triggers
                                    // onLoadMoreRequested.
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mList = new ArrayList<>();
                                }
                            } else {
                                mList = new ArrayList<>();
                            }
                        } else {
                            mList = new ArrayList<>();
                        }
                    }
                });
    }

    /**
     * Fetches the text-blessing tags for this owner; the header's change button calls it again to
     * fetch a new set. The birthday param is sent empty here, while the red-packet query sends the
     * intent's birthday extra.
     */
    private void updateSearchTextZhuFuData() {
        OkGo.<String>post(AllUrl.DEBUG + "/bwish/queryTypeList").params("userId", userId).params("beUserId", id).params("type", "text")
                .params("birthday", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        WenZiZhuFuBean bean = gson.fromJson(s, WenZiZhuFuBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                shouXTagList = new ArrayList<>();
                                shouXTagList = bean.getData();
                                shouXAdapter.setNewData(shouXTagList);
                                shouXRecyclerView.setAdapter(shouXAdapter);
                            } else {
                                shouXTagList = new ArrayList<>();
                            }
                        }
                    }
                });
    }

    /**
     * id and userId must be set before getHeadView runs, because it branches on userId.equals(id),
     * and mBaseQuickAdapter gets its header before it is attached to mRecyclerView. onDestroy
     * undoes the EventBus and broadcast registrations made here.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        mContext = this;
        id = getIntent().getStringExtra("id");
        sceId = getIntent().getStringExtra("sceId");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvCenter.setText("祝福");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        customDialog = new CustomDialog(mContext, "正在上传...");
        oss = MyApplication.oss;
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mBaseQuickAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Asks up front for the recording, storage, wake-lock and camera permissions under request
        // code 100; the recorder and head-image flows depend on them.
        PermissionGen.with(ShouXHomePageActivity.this)
                .addRequestCode(100)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();

        // Listens for the payment broadcast action. ReceiveBroadCast shows the red-packet success
        // popup when the result extra matches the value stored before a WeChat payment.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wanxinshe.pay");
        registerReceiver(receiveBroadCast, intentFilter);
    }

    /**
     * Builds the list header: the profile area, the text-tag flow list, the custom-text button, a
     * voice recorder with its own state machine, and two checkboxes that feed see and listenSee.
     * Views that later replies write to, such as tv_name and clv_img, are kept in fields; the rest
     * stay local to their listeners.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_view_shou_x, null);
        LinearLayout ll_layout_audio = headView.findViewById(R.id.ll_layout_audio);
        clv_img = headView.findViewById(R.id.clv_img);
        iv_img_huang_guan = headView.findViewById(R.id.iv_img_huang_guan);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_date = headView.findViewById(R.id.tv_date);
        TextView tv_change = headView.findViewById(R.id.tv_change);
        TextView tv_custom_text = headView.findViewById(R.id.tv_custom_text);
        tv_xing_zuo = headView.findViewById(R.id.tv_xing_zuo);
        tv_where_birthday = headView.findViewById(R.id.tv_where_birthday);
        iv_img_send = headView.findViewById(R.id.iv_img_send);
        TextView tv_wen_zi_title = headView.findViewById(R.id.tv_wen_zi_title);
        TextView tv_wen_zi = headView.findViewById(R.id.tv_wen_zi);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSearchTextZhuFuData();
            }
        });
        tv_custom_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInputDialog("", true);
            }
        });

        // On the owner's own page the audio section is hidden and the send image becomes a
        // birthday icon with no click listener, so no red packet can be sent to oneself.
        if (userId.equals(id)) {
            ll_layout_audio.setVisibility(View.GONE);
            iv_img_send.setImageResource(R.mipmap.icon_happy_birthday);
            tv_wen_zi_title.setText("许下心愿");
            tv_wen_zi.setText("许下一个愿望，今年一定能实现");
        } else {
            tv_wen_zi_title.setText("送文字祝福");
            tv_wen_zi.setText("点击你想送出的祝福语即可");
            ll_layout_audio.setVisibility(View.VISIBLE);
            iv_img_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.tongJi(mContext, "点击发送红包祝福");
                    sendRedPacketPopupWindow(v);
                }
            });
        }
        iv_img_audio = headView.findViewById(R.id.iv_img_audio);
        TextView tv_audio_content = headView.findViewById(R.id.tv_audio_content);
        tv_time = headView.findViewById(R.id.tv_time);
        TextView tv_re_start = headView.findViewById(R.id.tv_re_start);
        TextView tv_send = headView.findViewById(R.id.tv_send);
        LinearLayout ll_layout_audio_re_start_send = headView.findViewById(R.id.ll_layout_audio_re_start_send);

        ll_layout_audio_re_start_send.setVisibility(View.GONE);
        tv_audio_content.setText("点击图标开始录音");
        iv_img_audio.setImageResource(R.mipmap.icon_shou_x_audio_start);
        tv_time.setText("录音最长3分钟");
        // The recorder reports the start and then the elapsed seconds. tv_send later splits
        // tv_time to get voiceTime, so the text must start with the seconds count in the format
        // set here.
        iv_img_audio.setOnStartRecordListener(new RecordImageView.OnStartRecordListener() {
            @Override
            public void onStartRecord() {
                tv_audio_content.setText("正在录音，点击图标完成录音...");
                iv_img_audio.setImageResource(R.mipmap.icon_audioing);
                tv_time.setText("0秒/180秒");
            }

            @Override
            public void onRecordTime(String timeStr) {
                tv_time.setText(timeStr + "秒/180秒");
            }
        });

        // Sets audioType to 3 so the next tap plays the clip back; audioPathString keeps the last
        // non-null path, which is the file tv_send uploads.
        iv_img_audio.setOnFinishedRecordListener(new RecordImageView.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, String timeStr) {
                audioType = "3";
                tv_audio_content.setText("点击图标可播放");
                iv_img_audio.setImageResource(R.mipmap.icon_play_audio);
                ll_layout_audio_re_start_send.setVisibility(View.VISIBLE);
                if (audioPath != null) {
                    Utils.loge(audioPath);
                    audioPathString = audioPath;
                }
            }
        });
        // audioType drives the recorder icon. 1 starts recording and moves to 2; 2 stops
        // recording, and the finish callback then moves it to 3; 3 starts playback and moves to 4;
        // 4 stops playback and returns to 3.
        iv_img_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(audioType)) {
                    Utils.tongJi(mContext, "点击录音按钮");
                    audioType = "2";
                    iv_img_audio.startAudio();
                } else if ("2".equals(audioType)) {
                    Utils.tongJi(mContext, "点击停止录音按钮");
                    iv_img_audio.stopAudio();
                } else if ("3".equals(audioType)) {
                    audioType = "4";
                    iv_img_audio.setImageResource(R.mipmap.icon_audioing);
                    // Any earlier clip is stopped first because AudioPlayManager is a shared
                    // singleton that also plays list items.
                    AudioPlayManager.getInstance().stopPlay();
                    // The icon stays disabled until playback actually starts, so a second tap
                    // cannot start another play in between.
                    iv_img_audio.setEnabled(false);
                    AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(audioPathString), new IAudioPlayListener() {
                        @Override
                        public void onStart(Uri uri) {
                            iv_img_audio.setEnabled(true);
                        }

                        @Override
                        public void onStop(Uri uri) {

                        }

                        // Only the icon is reset on completion; audioType stays 4, so the next tap
                        // takes the stop branch back to 3 and the tap after that replays.
                        @Override
                        public void onComplete(Uri uri) {
                            iv_img_audio.setImageResource(R.mipmap.icon_play_audio);
                        }
                    });
                } else if ("4".equals(audioType)) {
                    audioType = "3";
                    iv_img_audio.setImageResource(R.mipmap.icon_play_audio);
                    AudioPlayManager.getInstance().stopPlay();
                }
            }
        });

        // Re-recording hides the retry and send row, stops any playback and starts recording again
        // in state 2; the new clip overwrites audioPathString when it finishes.
        tv_re_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.tongJi(mContext, "点击重新录音按钮");
                ll_layout_audio_re_start_send.setVisibility(View.GONE);
                AudioPlayManager.getInstance().stopPlay();
                audioType = "2";
                iv_img_audio.startAudio();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.tongJi(mContext, "点击发送录音按钮");
                // Takes the text before the first seconds marker in tv_time; a counter showing 42
                // of 180 seconds gives "42". The recorder UI is then reset to state 1 before the
                // upload starts.
                voiceTime = tv_time.getText().toString().split("秒")[0];
                ll_layout_audio_re_start_send.setVisibility(View.GONE);
                tv_audio_content.setText("点击图标开始录音");
                iv_img_audio.setImageResource(R.mipmap.icon_shou_x_audio_start);
                tv_time.setText("录音最长3分钟");
                audioType = "1";
                AudioPlayManager.getInstance().stopPlay();
                // The dialog stays up until sendVoiceZhuFu gets its reply or the upload fails.
                customDialog.show();
                ossUpload(audioPathString);
            }
        });

        // The tags use a FlowLayoutManager so they wrap like chips; shouXAdapter is attached here
        // and attached again when tag data arrives.
        shouXRecyclerView = headView.findViewById(R.id.recycler_view_shou_x);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        shouXRecyclerView.setLayoutManager(flowLayoutManager);
        shouXRecyclerView.setAdapter(shouXAdapter);

        CheckBox cb_public = headView.findViewById(R.id.cb_public);
        CheckBox cb_ni_ming = headView.findViewById(R.id.cb_ni_ming);

        // see is sent as extSee with voice blessings: checked gives "1", unchecked "0", and it
        // starts at "0".
        cb_public.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    see = "1";
                } else {
                    see = "0";
                }
            }
        });
        // listenSee is sent as userSee; a voice item whose userSee is true can be played only by
        // its sender or its recipient.
        cb_ni_ming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listenSee = "1";
                } else {
                    listenSee = "0";
                }
            }
        });
        return headView;
    }

    /**
     * Stops any recording and playback, then undoes the receiver and EventBus registrations made
     * in initView; super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (iv_img_audio != null) {
            iv_img_audio.stopAudio();
        }
        AudioPlayManager.getInstance().stopPlay();
        unregisterReceiver(receiveBroadCast);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Draws each received blessing by wishType: text shows a colored tag, voice a playable bar,
     * and redPacket an envelope that can be opened. Positions from helper.getAdapterPosition()
     * drop by one before they touch mList or a delete, because the header sits at position 0; the
     * first row is adapter position 1 and mList index 0. A wishType outside the three cases leaves
     * the row as the recycled holder had it.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WishZhuFuBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_zhu_fu) {
        @Override
        protected void convert(BaseViewHolder helper, WishZhuFuBean.DataEntity.DataListEntity item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_delete_text = helper.getView(R.id.tv_delete_text);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            TextView tv_delete_voice = helper.getView(R.id.tv_delete_voice);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_date = helper.getView(R.id.tv_date);
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            ImageView iv_img_red_packet = helper.getView(R.id.iv_img_red_packet);
            TextView tv_audio_duration = helper.getView(R.id.tv_audio_duration);
            ProgressBar progress_bar = helper.getView(R.id.progress_bar);
            ImageView iv_img_play = helper.getView(R.id.iv_img_play);
            RelativeLayout rl_layout_progress = helper.getView(R.id.rl_layout_progress);
            RelativeLayout rl_layout_tag = helper.getView(R.id.rl_layout_tag);
            RelativeLayout rl_layout_red_packet = helper.getView(R.id.rl_layout_red_packet);

            //textview
            TextView tv_content_text = helper.getView(R.id.content);
            TextView tv_circle_count = helper.getView(R.id.tv_circle_count);
            TextView tv_bg = helper.getView(R.id.tv_bg);
            // sendDate is epoch milliseconds; a new SimpleDateFormat formats it on each bind in
            // the device's default time zone.
            Long time = item.getSendDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tv_date.setText(format.format(new Date(time)));
            ImageView iv_img_packet = helper.getView(R.id.iv_img_packet);
            ImageView iv_img_voice = helper.getView(R.id.iv_img_voice);
            ImageView iv_img_text = helper.getView(R.id.iv_img_text);
            switch (item.getWishType()) {
                case "text":
                    rl_layout_progress.setVisibility(View.GONE);
                    rl_layout_tag.setVisibility(View.VISIBLE);
                    rl_layout_red_packet.setVisibility(View.GONE);
                    // ganXieTa binds the thanks icon; on success the item is flagged extBless
                    // "true" and written back into mList, so a rebind keeps the flag.
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), iv_img_text, new GanXieCallBack() {
                        @Override
                        public void success() {
                            item.extBless = "true";
                            mList.set(helper.getAdapterPosition() - 1, item);
                        }
                    });
                    // Only the sender sees the delete button; deleteZHuFu receives the adapter and
                    // the header-adjusted mList index.
                    if (item.getFromUserId().equals(userId)) {
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Controller3010Version.deleteZHuFu(mContext, item.getId(), item.getFromUserId(), mBaseQuickAdapter, helper.getAdapterPosition() - 1);
                            }
                        });
                    } else {
                        tv_delete.setVisibility(View.GONE);
                    }
                    tv_content.setText("送上文字祝福");
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(dp2px(15));
                    // A missing color falls back to the default hex; otherwise the server value
                    // gets a leading #, so FF8800 becomes #FF8800. The same drawable backs tv_bg
                    // and tv_circle_count.
                    gradientDrawable.setColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));
                    tv_content_text.setTextColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));
                    tv_bg.setBackgroundDrawable(gradientDrawable);
                    tv_bg.setText(item.getWishContent());

                    tv_circle_count.setBackgroundDrawable(gradientDrawable);
                    tv_content_text.setText(item.getWishContent());
                    tv_circle_count.setVisibility(View.GONE);
                    Controller3010Version.setAdmissionNickName(mContext, false, item.getExtSee(), item.getFromUserName(), item.getFromUserheadUrl(), tv_name, clv_img, "");
                    break;
                case "voice":
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), iv_img_voice, new GanXieCallBack() {
                        @Override
                        public void success() {
                            item.extBless = "true";
                            mList.set(helper.getAdapterPosition() - 1, item);
                        }
                    });
                    rl_layout_red_packet.setVisibility(View.GONE);
                    rl_layout_progress.setVisibility(View.VISIBLE);
                    rl_layout_tag.setVisibility(View.GONE);
                    tv_content.setText("送上语音祝福");
                    tv_audio_duration.setText(item.getVoiceTime() + "''");
                    // The bar never drops below 50: a 12-second clip draws 50 and a 120-second
                    // clip draws 120.
                    if (50 < Integer.parseInt(item.getVoiceTime())) {
                        progress_bar.setProgress(Integer.parseInt(item.getVoiceTime()));
                    } else {
                        progress_bar.setProgress(50);
                    }
                    Controller3010Version.setAdmissionNickName(mContext, false, item.getExtSee(), item.getFromUserName(), item.getFromUserheadUrl(), tv_name, clv_img, "");
                    if (item.getFromUserId().equals(userId)) {
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Controller3010Version.deleteZHuFu(mContext, item.getId(), item.getFromUserId(), mBaseQuickAdapter, helper.getAdapterPosition() - 1);
                            }
                        });
                    } else {
                        tv_delete.setVisibility(View.GONE);
                    }
                    // userSee null or false means public, and any viewer can play the clip. true
                    // limits playback to the sender and the recipient; everyone else gets the
                    // private-message toast.
                    if (item.getUserSee() == null || !item.getUserSee()) {//false 或者 null
                        rl_layout_progress.setEnabled(true);
                        rl_layout_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is disabled while playing and enabled again in onStop or
                                // onComplete, so taps cannot stack plays of the same clip.
                                rl_layout_progress.setEnabled(false);
                                AudioPlayManager.getInstance().stopPlay();
                                AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(item.getWishMediaUrl()), new IAudioPlayListener() {
                                    @Override
                                    public void onStart(Uri uri) {
                                        // The animation runs only if the play icon's background is
                                        // an AnimationDrawable; selectDrawable(0) on stop puts it
                                        // back on its first frame.
                                        if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                            animationDrawable.start();
                                        }
                                    }

                                    @Override
                                    public void onStop(Uri uri) {
                                        if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                            animationDrawable.stop();
                                            animationDrawable.selectDrawable(0);
                                            rl_layout_progress.setEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onComplete(Uri uri) {
                                        if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                            animationDrawable.stop();
                                            animationDrawable.selectDrawable(0);
                                            rl_layout_progress.setEnabled(true);
                                        }
                                    }
                                });
                            }
                        });
                    } else {//true
                        // The sender and the recipient get the same playback handler as a public
                        // clip.
                        if (userId.equals(item.getFromUserId())) {
                            rl_layout_progress.setEnabled(true);
                            rl_layout_progress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rl_layout_progress.setEnabled(false);
                                    AudioPlayManager.getInstance().stopPlay();
                                    AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(item.getWishMediaUrl()), new IAudioPlayListener() {
                                        @Override
                                        public void onStart(Uri uri) {
                                            if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                                animationDrawable.start();
                                            }
                                        }

                                        @Override
                                        public void onStop(Uri uri) {
                                            if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                                animationDrawable.stop();
                                                animationDrawable.selectDrawable(0);
                                                rl_layout_progress.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onComplete(Uri uri) {
                                            if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                                animationDrawable.stop();
                                                animationDrawable.selectDrawable(0);
                                                rl_layout_progress.setEnabled(true);
                                            }
                                        }
                                    });
                                }
                            });

                        } else if (userId.equals(item.getToUserId())) {
                            rl_layout_progress.setEnabled(true);
                            rl_layout_progress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rl_layout_progress.setEnabled(false);
                                    AudioPlayManager.getInstance().stopPlay();
                                    AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(item.getWishMediaUrl()), new IAudioPlayListener() {
                                        @Override
                                        public void onStart(Uri uri) {
                                            if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                                animationDrawable.start();
                                            }
                                        }

                                        @Override
                                        public void onStop(Uri uri) {
                                            if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                                animationDrawable.stop();
                                                animationDrawable.selectDrawable(0);
                                                rl_layout_progress.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onComplete(Uri uri) {
                                            if (iv_img_play != null && iv_img_play.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_img_play.getBackground();
                                                animationDrawable.stop();
                                                animationDrawable.selectDrawable(0);
                                                rl_layout_progress.setEnabled(true);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // Any other viewer keeps a clickable row that only shows a toast, so
                            // the clip URL is never played for them.
                            rl_layout_progress.setEnabled(true);
                            rl_layout_progress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.showToast(mContext, "这是悄悄话，不可以偷听哦");
                                }
                            });
                        }
                    }
                    break;
                case "redPacket":
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), iv_img_packet, new GanXieCallBack() {
                        @Override
                        public void success() {
                            item.extBless = "true";
                            mList.set(helper.getAdapterPosition() - 1, item);
                        }
                    });
                    rl_layout_red_packet.setVisibility(View.VISIBLE);
                    iv_img_red_packet.setVisibility(View.VISIBLE);
                    // Red-packet rows never show the delete button.
                    tv_delete.setVisibility(View.GONE);
                    rl_layout_progress.setVisibility(View.GONE);
                    rl_layout_tag.setVisibility(View.GONE);
                    // Only the sender or the recipient can open the envelope popup; for everyone
                    // else the icon is disabled.
                    if (userId.equals(item.getFromUserId()) || userId.equals(item.getToUserId())) {
                        iv_img_red_packet.setEnabled(true);
                        iv_img_red_packet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setChaiRedPacket(v, item, helper.getAdapterPosition() - 1);
                            }
                        });
                    } else {
                        iv_img_red_packet.setEnabled(false);
                    }
                    tv_content.setText("送上红包祝福");
                    Controller3010Version.setAdmissionNickName(mContext, false, item.getExtSee(), item.getFromUserName(), item.getFromUserheadUrl(), tv_name, clv_img, "");
                    break;
            }

        }
    };

    /**
     * Draws the preset text tags with a rounded colored background and a count badge; tapping a
     * tag sends it as a text blessing. This adapter has no header, so adapter positions index
     * shouXTagList directly.
     */
    private BaseQuickAdapter shouXAdapter = new BaseQuickAdapter<WenZiZhuFuBean.DataEntity, BaseViewHolder>(R.layout.item_shou_x_tag) {
        @Override
        protected void convert(BaseViewHolder helper, WenZiZhuFuBean.DataEntity item) {
            //textview
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_bg = helper.getView(R.id.tv_bg);
            TextView tv_circle_count = helper.getView(R.id.tv_circle_count);
            GradientDrawable gradientDrawable = new GradientDrawable();

            gradientDrawable.setCornerRadius(dp2px(15));
            gradientDrawable.setColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));
            tv_content.setTextColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));
            tv_bg.setBackgroundDrawable(gradientDrawable);
            tv_bg.setText(item.getWishContent());

            GradientDrawable gradientDrawable1 = new GradientDrawable();
            // The badge is a 13dp square with a 13dp corner radius, which draws it as a circle.
            gradientDrawable1.setCornerRadius(dp2px(13));
            gradientDrawable1.setSize(dp2px(13), dp2px(13));
            gradientDrawable1.setColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));

            tv_circle_count.setBackgroundDrawable(gradientDrawable1);

            tv_content.setText(item.getWishContent());
            // The badge is hidden at 0 and shows the count otherwise; num 3 shows 3.
            if (item.getNum() == 0) {
                tv_circle_count.setVisibility(View.GONE);
            } else {
                tv_circle_count.setVisibility(View.VISIBLE);
                tv_circle_count.setText("" + item.getNum());
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.tongJi(mContext, "点击发送文字祝福标签");
                    // The color param is sent with its # prefix, unlike the raw value the tag
                    // arrived with; sceId is the intent extra read in initView.
                    OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/insertBUserWishList").params("wishId", item.getId()).params("fromUserId", userId)
                            .params("toUserId", id).params("wishType", "text").params("wishContent", item.getWishContent())
                            .params("color", (item.getColor() == null ? "#F7C67D" : "#" + item.getColor())).params("sceId", sceId)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        if (s != null) {
                                            JSONObject object = new JSONObject(s);
                                            if ("2000".equals(object.getString("code"))) {
                                                // Any success popup already showing is dismissed
                                                // before the new one, so only one shows at a time.
                                                // The wording differs when the viewer is the owner
                                                // (a wish) or a visitor (a blessing).
                                                if (id.equals(userId)) {
                                                    if (zhuFuSuccessPopupWindow != null && zhuFuSuccessPopupWindow.isShowing()) {
                                                        zhuFuSuccessPopupWindow.dismiss();
                                                    }
                                                    setZhuFuSuccess(mRecyclerView, "许愿成功", "今年一定能实现哦");
                                                } else {
                                                    if (zhuFuSuccessPopupWindow != null && zhuFuSuccessPopupWindow.isShowing()) {
                                                        zhuFuSuccessPopupWindow.dismiss();
                                                    }
                                                    setZhuFuSuccess(mRecyclerView, "祝福成功", "我们会在生日当天送上您的祝福");
                                                }
                                                // Bumps the tag's count by one locally, for example
                                                // 3 to 4, then reloads page one of the list so the
                                                // new blessing appears.
                                                shouXTagList.get(helper.getAdapterPosition()).setNum(item.getNum() + 1);
                                                Utils.loge("" + item.getNum());
                                                tv_circle_count.setText("" + item.getNum());
                                                pageNo = 1;
                                                updateWishZhuFuData();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            });
        }
    };

    /**
     * Recorder state read by the icon click handler in getHeadView; it starts at 1, which is idle.
     */
    private String audioType = "1";
    private String see = "0";
    private String listenSee = "0";
    /**
     * Intent extra passed through on every blessing and payment request.
     */
    private String sceId;
    private String audioPathString;
    private String voiceTime;
    /**
     * Index of the selected preset in the red-packet chooser. It starts at 0, so the first preset
     * counts as selected until the user taps another.
     */
    private int setIndex = 0;
    private EditText et_money;
    /**
     * true when the amount comes from the selected preset, false after the user edits et_money.
     * The send button and setPayPopupWindow both read it to choose between preset and typed
     * values.
     */
    private boolean editOrSelectorFlag = true;

    /**
     * Shows the red-packet presets in a 3-column grid; the row at setIndex is drawn red with white
     * text and every other row white with grey text.
     */
    private BaseQuickAdapter sendAdapter = new BaseQuickAdapter<WenZiZhuFuBean.DataEntity, BaseViewHolder>(R.layout.item_selector_money) {
        @Override
        protected void convert(BaseViewHolder helper, WenZiZhuFuBean.DataEntity item) {
            LinearLayout ll_layout_bg = helper.getView(R.id.ll_layout_bg);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView tv_text = helper.getView(R.id.tv_text);
            tv_money.setText(item.getWishAmount() + "元");
            tv_text.setText(item.getWishContent());
            if (setIndex == helper.getAdapterPosition()) {
                ll_layout_bg.setBackgroundResource(R.drawable.shape_circle_button_red);
                tv_money.setTextColor(getResources().getColor(R.color.white));
                tv_text.setTextColor(getResources().getColor(R.color.white));
            } else {
                ll_layout_bg.setBackgroundResource(R.drawable.shape_circle_button_white);
                tv_money.setTextColor(getResources().getColor(R.color.all_three));
                tv_text.setTextColor(getResources().getColor(R.color.all_three));
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectorIndex(helper.getAdapterPosition());
                    et_money.setText("" + item.getWishAmount());
                    et_money.setSelection(et_money.length());
                    // Set after setText because setText fires the TextWatcher, which clears the
                    // flag; in the other order a tapped preset would be treated as a typed amount.
                    editOrSelectorFlag = true;
                }
            });
        }
    };

    /**
     * Visibility flag sent with red-packet payments; the chooser's checkbox sets it to "1" when
     * checked and "0" when unchecked.
     */
    private String extSee = "0";

    /**
     * Stores the index and redraws every preset, so the old highlight is cleared.
     */
    private void setSelectorIndex(int setIndex) {
        this.setIndex = setIndex;
        sendAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the red-packet chooser each time it opens. The presets load asynchronously; the user
     * picks one or types an amount, and a valid amount closes this popup and opens
     * setPayPopupWindow.
     */
    private void sendRedPacketPopupWindow(View view) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_send_red_packet, null);
        et_money = inflate.findViewById(R.id.et_money);
        CheckBox rb_public = inflate.findViewById(R.id.rb_public);
        rb_public.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    extSee = "1";
                } else {
                    extSee = "0";
                }
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editOrSelectorFlag = false;
            }
        });
        ImageView imageView = inflate.findViewById(R.id.iv_img_delete);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedPacketPopupWindow.dismiss();
            }
        });

        tv_send_red_packet = inflate.findViewById(R.id.tv_send_red_packet);
        tv_send_red_packet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.tongJi(mContext, "点击塞钱进红包");
                if (editOrSelectorFlag) {
                    // The preset path fails when the presets have not loaded yet or setIndex is
                    // past their end.
                    if (sendRedPacketList == null || setIndex >= sendRedPacketList.size()) {
                        Utils.showToast(mContext, "请输入或选择红包金额");
                        return;
                    }
                    double wishAmount = sendRedPacketList.get(setIndex).getWishAmount();
                    // The amount must be above 0 and at most 200: 200 passes, while 200.5 and 0
                    // are each rejected with their own toast.
                    if (wishAmount > 0) {
                        if (wishAmount > 200) {
                            Utils.showToast(mContext, "红包不能设置大于200的金额");
                        } else {
                            sendRedPacketPopupWindow.dismiss();
                            setPayPopupWindow(mRecyclerView);
                        }
                    } else {
                        Utils.showToast(mContext, "红包金额不能设置为0");
                    }
                } else {
                    // The typed path rejects a blank field before parsing, then applies the same
                    // bounds above 0 and up to 200.
                    String trim = et_money.getText().toString().trim();
                    if (Utils.isNullAndEmpty(trim)) {
                        Utils.showToast(mContext, "请输入或选择红包金额");
                    } else {
                        double money = Double.parseDouble(et_money.getText().toString().trim());
                        if (money > 0) {
                            if (money > 200) {
                                Utils.showToast(mContext, "红包不能设置大于200的金额");
                            } else {
                                sendRedPacketPopupWindow.dismiss();
                                setPayPopupWindow(mRecyclerView);
                            }
                        } else {
                            Utils.showToast(mContext, "红包金额不能设置为0");
                        }
                    }
                }
            }
        });
        sendRecycleView = inflate.findViewById(R.id.recycler_view);
        sendRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        sendRecycleView.addItemDecoration(new SpaceItemDecoration(20));
        sendRecycleView.setAdapter(sendAdapter);
        // This request sends the intent's birthday extra; until it returns, sendRedPacketList
        // keeps its old value, which is null on the first open.
        OkGo.<String>post(AllUrl.DEBUG + "/bwish/queryTypeList").params("userId", userId).params("beUserId", id)
                .params("type", "redPacket").params("birthday", getIntent().getStringExtra("birthday")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                WenZiZhuFuBean bean = gson.fromJson(s, WenZiZhuFuBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        sendRedPacketList = new ArrayList<>();
                        sendRedPacketList = bean.getData();
                        sendAdapter.setNewData(sendRedPacketList);
                    } else {
                        sendRedPacketList = new ArrayList<>();
                    }
                }
            }
        });
        // Focusable full-screen popup. Utils.beijing is called with 0.3f when it shows and with 1f
        // on dismiss, a pairing that every popup in this class repeats.
        sendRedPacketPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sendRedPacketPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        sendRedPacketPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }

    /**
     * Opens the payment chooser for the amount picked in the red-packet popup. It fetches the
     * wallet balance for display and fixes the wish id, content and amount now, from either the
     * preset or the typed field; all three payment buttons reuse those values.
     */
    private void setPayPopupWindow(View view) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_pay_red_packet, null);
        tv_zhi_fu_bao = inflate.findViewById(R.id.tv_zhi_fu_bao);
        tv_we_chat = inflate.findViewById(R.id.tv_we_chat);
        tv_wan_xin_she = inflate.findViewById(R.id.tv_wan_xin_she);
        Model3010Version.isMoney(mContext, new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                if ("2000".equals(jsonObject.getString("code"))) {
                    // A positive module value shows the balance; zero or less shows the
                    // insufficient-balance text in the alert color.
                    if (jsonObject.getDouble("module") > 0) {
                        tv_wan_xin_she.setText("万心社钱包  ¥" + jsonObject.getDouble("module"));
                        tv_wan_xin_she.setTextColor(getResources().getColor(R.color.all_three));
                    } else {
                        tv_wan_xin_she.setText("万心社钱包 余额不足：¥0.00");
                        tv_wan_xin_she.setTextColor(getResources().getColor(R.color.all_nice));
                    }
                }
            }

            @Override
            public void error(String code, String message) {

            }
        });
        String wishContent;
        // This local id shadows the owner-id field, which is why the wallet request below uses
        // ShouXHomePageActivity.this.id for toUserId.
        String id;
        String wishAmount;

        // A typed amount sends an empty wish id and a fixed birthday text as its content; typing
        // 8.8 sends the amount "8.8".
        if (editOrSelectorFlag) {
            wishContent = sendRedPacketList.get(setIndex).getWishContent();
            id = sendRedPacketList.get(setIndex).getId();
            wishAmount = String.valueOf(sendRedPacketList.get(setIndex).getWishAmount());
        } else {
            wishAmount = et_money.getText().toString().trim();
            wishContent = "生日快乐";
            id = "";
        }
        // Copied into effectively final locals so the click listeners can capture them.
        String wishId = id;
        String content = wishContent;
        String toString = wishAmount;
        tv_zhi_fu_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubaoPay(wishId, content, toString);

            }
        });
        tv_we_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payRedPacketPopupWindow.dismiss();
                // Stores the payment purpose before handing off to WeChat; ReceiveBroadCast
                // matches this same value in its result extra.
                MyTools.putSharePre(mContext, "USER_DATE", "wechat_pay_type", "shou_x_send_red_packet");
                weixinPay(wishId, content, toString);
            }
        });
        tv_wan_xin_she.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payRedPacketPopupWindow.dismiss();
                Utils.showNormalDialog(mContext, "是否使用钱包余额支付", "取消", "立即支付", new CurrencyDialogCallBack() {
                    @Override
                    public void confirm() {
                        // Wallet payment posts directly with payState account and no payment SDK;
                        // on success it shows the success popup and reloads page one.
                        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/sendRedPacket").params("wishId", wishId).params("fromUserId", userId).params("toUserId", ShouXHomePageActivity.this.id).params("wishType", "redPacket").params("wishContent", content)
                                .params("wishAmount", toString).params("sceId", sceId).params("payState", "account").params("extSee", extSee).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (s != null) {
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        if ("2000".equals(object.getString("code"))) {
                                            setZhuFuSuccess(mRecyclerView, "祝福成功", "寿星收到你的祝福肯定很开心");
                                            pageNo = 1;
                                            updateWishZhuFuData();
                                        } else {
                                            // If the message reports an insufficient balance, the
                                            // recharge screen opens, and the message is still
                                            // shown as a toast.
                                            if (object.getString("message").contains("余额不足")) {
                                                startActivity(new Intent(mContext, RechargeActivity.class));
                                            }
                                            Utils.showToast(mContext, object.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void close() {

                    }
                });
            }
        });
        payRedPacketPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        payRedPacketPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        payRedPacketPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        Utils.beijing(mContext, 0.3f);
        ImageView imageView = inflate.findViewById(R.id.iv_img_delete);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payRedPacketPopupWindow.dismiss();
            }
        });
    }

    //微信支付
    private void weixinPay(String wishId, String wishContent, String toString) {
        // Creates a WeChat order on the server. When the reply has code 2000 and payStatus is not
        // paid, the returned signing fields go to payWeixin; a network error calls closeDialog.
        OkGo.<String>post(AllUrl.DEBUG + "/wechat_redPacket_order/save_order").tag(this).params("toUserId", id)
                .params("fromUserId", userId).params("wishContent", wishContent)
                .params("sceId", sceId).params("payAmount", toString).params("extSee", extSee).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // An order the server already marks as paid is not sent to the SDK
                            // again.
                            if (!"paid".equals(data.getString("payStatus"))) {
                                payWeixin(data.getString("appId"), data.getString("nonceStr"), data.getString("timeStamp"),
                                        data.getString("prepayId"), data.getString("paySign"), data.getString("partnerId"));
                            }
                        } else {
                            Utils.showToast(mContext, jsonObject.getString("message"));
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

    protected void payWeixin(String appId, String nonceStr, String timeStamp, String prepayId, String paySign, String partnerId) {
        // Initialises WXPay with the appId from the server and pays with the six signing fields;
        // success closes the payment popup, shows the blessing popup and reloads page one.
        WXPay.init(getApplicationContext(), appId);
        WXPay.getInstance().doPay(Utils.weChatPayParmEncapsulation(appId, nonceStr, timeStamp, prepayId, paySign, partnerId), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                payRedPacketPopupWindow.dismiss();
                setZhuFuSuccess(mRecyclerView, "祝福成功", "寿星收到你的祝福肯定很开心");
                pageNo = 1;
                updateWishZhuFuData();
                Utils.showToast(mContext, "支付成功");
            }

            @Override
            public void onError(int error_code) {
                // Each known error code maps to its own toast; any other code shows nothing.
                switch (error_code) {
                    case 1:
                        Utils.showToast(mContext, "未安装微信或微信版本过低");
                        break;
                    case 2:
                        Utils.showToast(mContext, "参数错误");
                        break;
                    case 3:
                        Utils.showToast(mContext, "支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
            }
        });
    }

    //支付宝支付
    private void zhifubaoPay(String wishId, String wishContent, String toString) {
        // Creates an Alipay order on the server; a successful reply whose payStatus is not paid
        // passes its orderStr to payV2, and a failure flag or null data ends silently.
        OkGo.<String>post(AllUrl.DEBUG + "/ali_redPacket_order/save_order").tag(this).params("toUserId", id)
                .params("fromUserId", userId).params("wishContent", wishContent)
                .params("sceId", sceId).params("payAmount", toString).params("extSee", extSee).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                PayZhiFuBaoBean bean = gson.fromJson(s, PayZhiFuBaoBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        PayZhiFuBaoBean.DataEntity data = bean.getData();
                        if (!"paid".equals(data.getPayStatus())) {
                            String orderInfo = data.getOrderStr();
                            payV2(orderInfo);
                        }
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

    /**
     * 支付宝支付业务
     */
    private void payV2(String orderStringInfo) {
        // Runs the Alipay SDK on the signed order string. Success repeats the WeChat success
        // steps, and an unknown error code falls through to a generic toast.
        Alipay alipay = new Alipay(this, orderStringInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                payRedPacketPopupWindow.dismiss();
                setZhuFuSuccess(mRecyclerView, "祝福成功", "寿星收到你的祝福肯定很开心");
                pageNo = 1;
                updateWishZhuFuData();
                Utils.showToast(mContext, "支付成功");
            }


            @Override
            public void onDealing() {
                Utils.showToast(mContext, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        Utils.showToast(mContext, "支付失败:支付结果解析错误");
                        break;
                    case 2:
                        Utils.showToast(mContext, "支付错误:支付码支付失败");
                        break;
                    case 3:
                        Utils.showToast(mContext, "支付失败:网络连接错误");
                        break;
                    default:
                        Utils.showToast(mContext, "支付错误");
                }
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
            }
        });

        alipay.doPay();
    }

    /**
     * Shows the full-screen success popup with the given title and body. The field tracks only the
     * newest popup, so callers that may already show one dismiss it first.
     */
    private void setZhuFuSuccess(View view, String biao_yu, String content_yu) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_zhu_fu_success, null);
        tv_content = inflate.findViewById(R.id.tv_content);
        tv_biao_yu = inflate.findViewById(R.id.tv_biao_yu);
        tv_biao_yu.setText(biao_yu);
        tv_content.setText(content_yu);
        zhuFuSuccessPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        zhuFuSuccessPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        zhuFuSuccessPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        Utils.beijing(mContext, 0.3f);
        ImageView imageView = inflate.findViewById(R.id.iv_img_delete);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuFuSuccessPopupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the envelope for one red packet. The sender always sees it opened; the recipient sees
     * it opened once isopen is "1", and otherwise gets an open button that asks the server to open
     * it. position is the mList index, already shifted for the header.
     */
    private void setChaiRedPacket(View view, WishZhuFuBean.DataEntity.DataListEntity item, int position) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_chai_red_packet, null);
        mClvImg = inflate.findViewById(R.id.clv_img);
        mTvName = inflate.findViewById(R.id.tv_name);
        mTvRedPacketYu = inflate.findViewById(R.id.tv_red_packet_yu);
        mTvMoney = inflate.findViewById(R.id.tv_money);
        mTvZhuFuYuSmall = inflate.findViewById(R.id.tv_zhu_fu_yu_small);
        mLlLayoutOpened = inflate.findViewById(R.id.ll_layout_opened);
        mTvZhuFuYuBig = inflate.findViewById(R.id.tv_zhu_fu_yu_big);
        mIvImgOpen = inflate.findViewById(R.id.iv_img_open);
        mLlLayout = inflate.findViewById(R.id.ll_layout);
        mIvImgDelete = inflate.findViewById(R.id.iv_img_delete);
        mIvImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chaiRedPacketPopupWindow.dismiss();
            }
        });
        // && binds tighter than ||, so the name and photo show when extSee is true or when the
        // viewer is the sender; otherwise an anonymous name and the default head image are shown.
        if (item.getExtSee() != null && item.getExtSee() || userId.equals(item.getFromUserId())) {
            mTvName.setText(item.getFromUserName());
            Glide.with(MyApplication.instance).load(item.getFromUserheadUrl()).into(mClvImg);
        } else {//false
            mTvName.setText("匿名用户");
            Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(mClvImg);
        }
        if (userId.equals(item.getFromUserId())) {//赠送人
            mIvImgOpen.setVisibility(View.GONE);
            mTvZhuFuYuBig.setVisibility(View.INVISIBLE);
            mLlLayoutOpened.setVisibility(View.VISIBLE);
            mTvZhuFuYuSmall.setText(item.getWishContent());
            mTvMoney.setText(item.getWishAmount());
        } else if (userId.equals(item.getToUserId())) {//被赠送人
            // isopen "1" means the packet is already opened; null or any other value shows the
            // unopened envelope.
            if (item.getIsopen() != null && "1".equals(item.getIsopen())) {
                mIvImgOpen.setVisibility(View.GONE);
                mTvZhuFuYuBig.setVisibility(View.INVISIBLE);
                mLlLayoutOpened.setVisibility(View.VISIBLE);
                mTvZhuFuYuSmall.setText(item.getWishContent());
                mTvMoney.setText(item.getWishAmount());
            } else {
                mIvImgOpen.setVisibility(View.VISIBLE);
                mTvZhuFuYuBig.setVisibility(View.VISIBLE);
                mLlLayoutOpened.setVisibility(View.GONE);
                mTvZhuFuYuBig.setText(item.getWishContent());
                mIvImgOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/selectOpenMoney").params("id", item.getId()).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (s != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if ("2000".equals(jsonObject.getString("code"))) {
                                            mIvImgOpen.setVisibility(View.GONE);
                                            mTvZhuFuYuBig.setVisibility(View.INVISIBLE);
                                            mLlLayoutOpened.setVisibility(View.VISIBLE);
                                            mTvZhuFuYuSmall.setText(item.getWishContent());
                                            mTvMoney.setText(item.getWishAmount());
                                            // Marks the cached row as opened, so a later tap on
                                            // the same row shows the opened envelope without
                                            // asking the server again.
                                            mList.get(position).setIsopen("1");
                                        } else {
                                            Utils.showToast(mContext, jsonObject.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }
                });
            }
        }
        chaiRedPacketPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chaiRedPacketPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        chaiRedPacketPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }

    //dp转像素的转换
    private int dp2px(float dp) {
        // Converts dp with the display density and truncates the result: 15dp gives 30px at
        // density 2.0 and 22px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Only the header back icon is bound here; tapping it finishes the activity.
     */
    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }
    /**
     * Assigned from MyApplication.oss in initView, while both upload methods call
     * MyApplication.oss directly.
     */
    private OSS oss;

    /**
     * Uploads a recorded clip under the media prefix plus the file's own name, so a path ending in
     * /clip becomes the key ffxl/android/media/clip. Success hands the public URL to
     * sendVoiceZhuFu; failure calls initOssStsToken, closes the dialog and shows a toast, all
     * inside runOnUiThread.
     */
    public void ossUpload(final String strPath) {
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName, "ffxl/android/media/" + strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length()), strPath);
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is built from the same key the file was uploaded under.
                String url = Constants.oss_url + "ffxl/android/media/" + strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length());
                Utils.loge(url);
                sendVoiceZhuFu(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });
            }
        });

    }

    /**
     * Posts the voice blessing. extSee comes from see, userSee from listenSee, and voiceTime is
     * the seconds string parsed from the counter. The dialog closes on any reply or error.
     */
    private void sendVoiceZhuFu(String voiceUrl) {
        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/insertBUserWishList").params("fromUserId", userId).params("toUserId", id).params("wishType", "voice").params("wishMediaUrl", voiceUrl).params("sceId", sceId).params("extSee", see).params("userSee", listenSee).params("voiceTime", voiceTime).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                customDialog.dismiss();
                try {
                    if (s != null) {
                        JSONObject object = new JSONObject(s);
                        // Only code 2000 resets paging, reloads page one and shows the success
                        // popup; any other code, or a JSON error, shows the failure toast.
                        if ("2000".equals(object.getString("code"))) {
                            pageNo = 1;
                            updateWishZhuFuData();
                            setZhuFuSuccess(mRecyclerView, "祝福成功", "我们会在生日当天送上您的祝福");
                        } else {
                            Utils.showToast(mContext, "上传失败请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(mContext, "上传失败请稍后重试");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                customDialog.dismiss();
                Utils.showToast(mContext, "上传失败请稍后重试");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreWishZhuFuData();
    }

    /**
     * Appends one page to the adapter. A non-empty page ends the spinner with loadMoreComplete,
     * and an empty or null page calls loadMoreEnd so no more pages are requested. A failure flag
     * or network error lowers pageNo and calls loadMoreFail, so a failed page 3 leaves pageNo at 2
     * and the retry asks for 3 again.
     */
    private void getMoreWishZhuFuData() {
        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/queryBUserWishList").params("userId", userId).params("beUserId", id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        WishZhuFuBean bean = gson.fromJson(s, WishZhuFuBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    if (mBaseQuickAdapter != null) {
                                        mBaseQuickAdapter.addData(bean.getData().getDataList());
                                        mBaseQuickAdapter.loadMoreComplete();
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        mBaseQuickAdapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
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
     * Registered in initView for the payment broadcast action; only a result extra of
     * shou_x_send_red_packet shows the success popup, and the list is not reloaded here.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                if ("shou_x_send_red_packet".equals(intent.getExtras().getString("result"))) {
                    setZhuFuSuccess(mRecyclerView, "祝福成功", "寿星收到你的祝福肯定很开心");
                }
            }
        }
    }

    // == == == == == == == == == == == == == == == == == == 上传头像 == == == == == == == == == == == == == == == == == ==
    private static final int OUTPUT_X = 480;// 输出文件的宽高
    /**
     * The crop output is 480 by 480 pixels at a 1:1 aspect.
     */
    private static final int OUTPUT_Y = 480;// 输出文件的宽高
    /**
     * Dialog choices: index 0 picks a local image and 1 takes a photo, matching the switch in
     * showImgDialog.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * Set from fileCropUri when a pick or photo result arrives, then read again once the crop
     * result comes back.
     */
    private Uri cropImageUri;
    /**
     * Camera output URI: a file URI before Android N and a FileProvider content URI from N on;
     * under code 161 it is reused as the crop source.
     */
    private Uri imageUri;
    /**
     * Fixed camera output file; fileCropUri instead gets a fresh timestamped name for each choice.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri;
    private String headUrl;
    /**
     * Handles the custom-text dialog. A blank or whitespace-only entry is rejected; otherwise it
     * posts a text blessing with extSee "1" when shangLa is true, and on code 2000 it replaces any
     * success popup and reloads page one.
     */
    private SendLiuYanCommentDialogFragment.CommentDialogSendListener mCommentDialogSendListener = new SendLiuYanCommentDialogFragment.CommentDialogSendListener() {
        @Override
        public void sendComment(SendLiuYanCommentDialogFragment dialog, String contentDesc, boolean shangLa) {
            if (Utils.isNullAndEmpty(contentDesc.trim())) {
                Utils.showToast(mContext, "输入内容不能为空");
            } else {
                Utils.tongJi(mContext, "点击发送自定义文字祝福标签");
                String extSeeStr = "";
                if (shangLa) {
                    extSeeStr = "1";
                } else {
                    extSeeStr = "0";
                }
                OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/insertBUserWishList").params("fromUserId", userId).params("toUserId", id).params("wishType", "text").params("wishContent", contentDesc).params("sceId", sceId).params("extSee", extSeeStr).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                JSONObject object = new JSONObject(s);
                                if ("2000".equals(object.getString("code"))) {
                                    if (id.equals(userId)) {
                                        if (zhuFuSuccessPopupWindow != null && zhuFuSuccessPopupWindow.isShowing()) {
                                            zhuFuSuccessPopupWindow.dismiss();
                                        }
                                        setZhuFuSuccess(mRecyclerView, "许愿成功", "今年一定能实现哦");
                                    } else {
                                        if (zhuFuSuccessPopupWindow != null && zhuFuSuccessPopupWindow.isShowing()) {
                                            zhuFuSuccessPopupWindow.dismiss();
                                        }
                                        setZhuFuSuccess(mRecyclerView, "祝福成功", "我们会在生日当天送上您的祝福");
                                    }
                                    pageNo = 1;
                                    updateWishZhuFuData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    private void showCommentInputDialog(String hintText, boolean cancel) {
        // Removes any fragment already under the InputDialogFragment tag in the same transaction
        // before showing the new one, so only one input dialog exists; an empty hint falls back to
        // the default text.
        if (TextUtils.isEmpty(hintText)) {
            hintText = "自定义祝福文本(15字以内)...";
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("InputDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        SendLiuYanCommentDialogFragment inputDialogFragment = SendLiuYanCommentDialogFragment.newInstance(hintText, cancel);
        inputDialogFragment.setDialogListener(mCommentDialogSendListener);
        inputDialogFragment.show(ft, "InputDialogFragment");
    }

    // 选择头像来源：本地图片或拍照
    private void showImgDialog() {
        // Both choices create a new timestamped crop file before asking for permission, so each
        // pick crops into its own file.
        new AlertDialog.Builder(this, R.style.DialogStyle_1).setTitle("设置头像")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                                autoObtainStoragePermission();
                                break;
                            case 1:
                                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                                autoObtainCameraPermission();
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * With camera and read-storage permission and mounted storage, launches the camera under
     * request code 161, writing to fileUri. From Android N the URI goes through FileProvider,
     * because handing a file URI to another app can throw there. Without permission it requests
     * both under code 3.
     */
    private void autoObtainCameraPermission() {
        // 检查是否有相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { //有调起相机拍照。

            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.raldara.FileProvider", fileUri);
                }

                PhotoUtils.takePicture(ShouXHomePageActivity.this, imageUri, 161);
            } else {
                Utils.showToast(ShouXHomePageActivity.this, "设备没有SD卡！");
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Utils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);//3.传递参数请求码。
        }
    }

    /**
     * True only for the mounted state; a read-only mount reports a different state and returns
     * false.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Opens the gallery under request code 160 when read permission is held; otherwise it requests
     * that permission under code 4.
     */
    private void autoObtainStoragePermission() {
        // 检查是否有存储权限，有权限会直接返回 PackageManager.PERMISSION_GRANTED
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openPic(ShouXHomePageActivity.this, 160);
        }
    }

    /**
     * Chains the head-image steps by request code: a 160 gallery pick and a 161 camera shot both
     * crop into fileCropUri under code 162, and 162 uploads the crop. Results other than RESULT_OK
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 160:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked content URI is resolved to a file path, then wrapped by
                        // FileProvider from Android N before it is handed to the crop app.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                    } else {
                        Utils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                case 161:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera branch crops the photo written to imageUri, while the gallery
                    // branch uses the URI returned in data.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                    break;
                case 162:
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    // The dialog is shown and the upload started even when the bitmap could not be
                    // decoded.
                    customDialog.show();
                    ossUpload(cropImageUri.getPath(), "");
                    Utils.loge(cropImageUri.getPath() + "//path");
                    break;
            }
        }
    }

    private void showImages(Bitmap bitmap) {


    }

    /**
     * Uploads the cropped head image under Constants.objectKey plus its file name. Success builds
     * the public URL from the same key and calls commitPhotoData; failure calls initOssStsToken,
     * closes the dialog and shows a toast.
     */
    public void ossUpload(final String strPath, String objectkey) {
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("image/jpeg"); // 设置内容类型
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length()), strPath);
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                headUrl = Constants.oss_url + Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1);
                commitPhotoData(headUrl);
                Utils.loge(headUrl + "//url");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传成功");
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });
            }
        });

    }

    /**
     * Updates the header image and the cached user's headUrl right away, then posts the new URL to
     * the server; the local change happens before, and independent of, the server's reply.
     */
    private void commitPhotoData(final String headUrl) {
        final String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        Utils.showToast(mContext, "头像修改成功");
        Glide.with(mContext).load(headUrl).into(clv_img);
        UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
        userInfo.headUrl = headUrl;
        YeWuBaseUtil.getInstance().setUserInfo(userInfo);
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update").tag(this).params("id", userId).params("headUrl", headUrl).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


}
