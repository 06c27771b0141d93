/*
 * Shows the detail page of one online audio course, chosen by the "id" and "sceId" intent extras,
 * as a single header view inside mRecyclerView. initData fetches the course and fills the header.
 * It then sets up the share, pay and download buttons and starts the lesson-list, recommendation
 * and slide setup. The first page of comments is loaded separately. The fields dataEntity,
 * courseList, isCanDownload and index are written by these network callbacks and read later by the
 * adapters and click handlers. Lessons reach their adapter only from the nested lesson request,
 * after dataEntity is set. Playback goes through MusicFloatBoxView, either directly or after an
 * EventBus round trip that starts the player service; download completions arrive through a
 * DownloadManager listener, and a pay broadcast reloads the whole page.
 */
package com.raldara.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.androidev.download.DownloadTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.AllLineCourseActivity;
import com.raldara.activity.BaseMoodActivity;
import com.raldara.activity.MoreDownloadOnlineCourseActivity;
import com.raldara.activity.MorePingLunListActivity;
import com.raldara.activity.PushPingLunActivity;
import com.raldara.bean.AllLineCourseListBean;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.event.MusicOnLineCourseEvent;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.interfaceCallBack.ResultCallBack;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.ToastUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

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

@BindEventBus
public class OnlineCourseDetailActivity extends BaseMoodActivity {
    @BindView(R.id.my_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.include_top_menu)
    View include_top_menu;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    /**
     * Price button: hidden when the course is free, already paid, or discounted to zero; otherwise
     * it shows price per lesson count and opens the pay screen.
     */
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.iv_header_right_three)
    ImageView mIvHeaderRightThree;
    /**
     * Download button: made visible in both branches of the pay check, but it opens the download
     * list only while isCanDownload is true.
     */
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    /**
     * A new dialog is built on every share click rather than reused.
     */
    private ShareUrlDiaog shareDiaog;

    /**
     * Comments shown by mBaseQuickAdapter; replaced by a new list on each non-empty getPingLunData
     * result and changed in place by addLove. Stays null until the first non-empty page arrives.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;
    private TextView tv_look_more_ping_lun, tv_look_more_all_course, tv_all_course, tv_course_count,
            tv_course_time, tv_course_people_count, tv_title, tv_look_more, tv_content, tv_page, tv_ppt, tv_huan_huan;
    private LinearLayout ll_layout_ping_lun, ll_layout_tui_jian;
    private RecyclerView recycler_view_ping_lun, recycler_view_course_tui_jian;
    private View ic_ping_lun_null;
    private ImageView iv_img, iv_img_left, iv_img_right;
    private ViewPager mViewPager;
    private RelativeLayout rl_layout_ppt;
    /**
     * One CoursePPTFragment per slide URL; its size drives the page counter and the right-arrow
     * bound.
     */
    private List<CoursePPTFragment> fragmentList;
    private DownloadManager controller;
    private List<DownloadTask> tasks;
    /**
     * Stored download records, matched by URL to give each lesson its first download state;
     * reloaded after a successful download in jobListener.
     */
    private List<DownloadInfo> downloadInfos;
    private String imgUrl;
    private String content;
    /**
     * Share title, link, image and text, filled in initData just before the share button gets its
     * click listener, so they are set before any share callback can read them.
     */
    private String shareurl, imageUrl, title, text;
    /**
     * First course record from the course request; read by the lesson adapter, the pay button, the
     * download button and the float player, so these paths assume it has been set.
     */
    private OnlineCourseBean.DataEntity dataEntity;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private ReceiveBroadCast receiveBroadCast;
    private Context mContext;
    /**
     * Course tag sent as the recommendation filter; set from the course before getTuiJianData is
     * first called.
     */
    private String tag = "";
    /**
     * Each social target passes the same four share fields and the shared platformActionListener;
     * saveToPhone copies only the link and confirms with a toast at once.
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
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * Reports the share outcome with a toast for success, error and cancel.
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
     * True while the lesson list shows only its first five items; tv_all_course flips it on each
     * tap.
     */
    private boolean flag = false;
    /**
     * Set true in initData when the course is free, paid or discounted to zero; nothing in this
     * class sets it back to false, so a reload after payment can only widen access.
     */
    private boolean isCanDownload = false;
    /**
     * Comment page number, reset to 1 before each fresh comment load.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_course;
    }

    @Override
    protected void initView() {
        openImmerse("");
        // mContext must be set before getHeadView, the adapters and the tracking call use it.
        mContext = this;
        // Starts page tracking; onDestroy ends it with the same page name.
        Utils.TongJiBegin(mContext, "线上宣传音频详情页");
        controller = DownloadManager.getInstance();
        tasks = new ArrayList<>();
        // Read once here so lesson states can be derived when the lesson list arrives.
        downloadInfos = DownloadManager.getInstance().getAllInfo();
        // Paired with removeDownloadJobListener in onDestroy, so the manager stops calling this
        // page once it is gone.
        DownloadManager.getInstance().addDownloadJobListener(jobListener);
        mTvCenter.setText("");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRightThree.setVisibility(View.VISIBLE);
        // Right-side header icons: right is share, right-three is compose comment, right-two is
        // download. Their click handlers are attached later, in getHeadView and initData.
        mIvHeaderRightTwo.setImageResource(R.mipmap.icon_download_button);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mIvHeaderRightThree.setImageResource(R.mipmap.icon_edit_button);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The whole page lives in the header view, and headerAdapter only hosts that header.
        // getHeadView must run after mContext is set and before initData writes into its views.
        headerAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(headerAdapter);

        // Listens for the pay broadcast so a finished payment reloads the page and a home request
        // closes it.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wanxinshe.pay");
        registerReceiver(receiveBroadCast, filter);

        // On Android M and later, asks for the overlay permission used by the floating player,
        // with request code alert_window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.with(this)
                    .addRequestCode(alert_window)
                    .permissions(
                            Manifest.permission.SYSTEM_ALERT_WINDOW
                    )
                    .request();
        }
    }

    /**
     * Inflates the page header, stores its views in fields and wires the three inner lists to
     * their adapters. Both the in-header comment button and the top-right compose icon open
     * PushPingLunActivity with request code 16, which onActivityResult uses to reload comments.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_line_course_detail, null);
        view.findViewById(R.id.tv_edit_ping_lun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class)
                        .putExtra("sourceType", "on_course")
                        .putExtra("id", getIntent().getStringExtra("id")), 16);
            }
        });
        mIvHeaderRightThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class)
                        .putExtra("sourceType", "on_course")
                        .putExtra("id", getIntent().getStringExtra("id")), 16);
            }
        });
        ic_ping_lun_null = view.findViewById(R.id.ic_ping_lun_null);
        tv_huan_huan = (TextView) view.findViewById(R.id.tv_huan_huan);
        tv_look_more_ping_lun = (TextView) view.findViewById(R.id.tv_look_more_ping_lun);
        tv_look_more_all_course = (TextView) view.findViewById(R.id.tv_look_more_all_course);
        ll_layout_ping_lun = (LinearLayout) view.findViewById(R.id.ll_layout_ping_lun);
        ll_layout_tui_jian = (LinearLayout) view.findViewById(R.id.ll_layout_tui_jian);
        recycler_view_ping_lun = (RecyclerView) view.findViewById(R.id.recycler_view_ping_lun);
        recycler_view_course_tui_jian = (RecyclerView) view.findViewById(R.id.recycler_view_course_tui_jian);
        // Opens the full comment list for this course.
        tv_look_more_ping_lun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MorePingLunListActivity.class)
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("type", "on_course"));
            }
        });
        // Opens the list of all online courses, with no filter for this one.
        tv_look_more_all_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, AllLineCourseActivity.class));
            }
        });
        tv_all_course = (TextView) view.findViewById(R.id.tv_all_course);
        rl_layout_ppt = (RelativeLayout) view.findViewById(R.id.rl_layout_ppt);
        tv_ppt = (TextView) view.findViewById(R.id.tv_ppt);
        tv_course_count = (TextView) view.findViewById(R.id.tv_course_count);
        tv_course_time = (TextView) view.findViewById(R.id.tv_course_time);
        tv_course_people_count = (TextView) view.findViewById(R.id.tv_course_people_count);
        tv_look_more = (TextView) view.findViewById(R.id.tv_look_more);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_img_left = (ImageView) view.findViewById(R.id.iv_img_left);
        iv_img_right = (ImageView) view.findViewById(R.id.iv_img_right);
        tv_page = (TextView) view.findViewById(R.id.tv_page);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Lesson list; stays empty until the lesson request in initData fills
        // courseBaseQuickAdapter.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(courseBaseQuickAdapter);

        recycler_view_ping_lun.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_ping_lun.setAdapter(mBaseQuickAdapter);

        // Recommendations show in two columns.
        recycler_view_course_tui_jian.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler_view_course_tui_jian.setAdapter(gridBaseAdapter);
        return view;

    }

    /**
     * Binds one comment row: text, date, author (hidden for anonymous comments), delete control
     * and like box.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {
        @Override
        protected void convert(BaseViewHolder helper, HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setText(item.getContent());
            // Treats getEstimateDatetime as epoch milliseconds and formats it as year.month.day
            // followed by a space, in the device time zone.
            tv_time.setText(new SimpleDateFormat("yyyy.MM.dd ").format(new Date(item.getEstimateDatetime())));
            // Anonymous comments show the default avatar and a fixed name instead of the author's.
            if (item.getSee() != null && item.getSee() == true) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
                tv_name.setText("匿名用户");
            } else {
                Glide.with(mContext).load(item.getUHeadUrl()).into(clv_img);
                tv_name.setText(item.getUName());
            }
            TextView tv_delete = helper.getView(R.id.tv_delete);
            // YeWuUtil sets up the delete control; on success this callback recomputes the empty
            // view and the more link from mList, using the same three-comment threshold as
            // getPingLunData.
            YeWuUtil.deletePingLun(mContext, item.getId(), item.getUserId(), tv_delete, helper.getAdapterPosition(), mBaseQuickAdapter, new ResultCallBack() {
                @Override
                public void success(Object data) {
                    if (mList == null || mList.size() == 0) {
                        ic_ping_lun_null.setVisibility(View.VISIBLE);
                        tv_look_more_ping_lun.setVisibility(View.GONE);
                    } else {
                        ic_ping_lun_null.setVisibility(View.GONE);
                        if (mList.size() >= 3) {
                            tv_look_more_ping_lun.setVisibility(View.VISIBLE);
                        } else {
                            tv_look_more_ping_lun.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void fail(Object data) {

                }
            });
            CheckBox checkBox = helper.getView(R.id.cb_love);
            // The old listener is cleared before the checked state is set, so setting the state of
            // a recycled row cannot trigger a like.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText("" + item.getPCount());
            // Comments already liked are locked checked; the rest start unchecked and enabled.
            if (item.getExtPraise() != null && item.getExtPraise() == true) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setEnabled(true);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Any change disables the box, so a row can be toggled once per binding; only
                    // a check, not an uncheck, sends a like.
                    checkBox.setEnabled(false);
                    if (b == true) {
                        addLove(item.getId(), helper.getAdapterPosition(), checkBox);
                    }
                }
            });
        }
    };
    /**
     * Only completions are handled. On success the first lesson whose URL matches the finished
     * download is set to state 2 and its check flag cleared. That row is then redrawn and
     * downloadInfos reloaded. Failed downloads, or a missing lesson list, change nothing.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {
        @Override
        public void onCreated(DownloadInfo info) {

        }

        @Override
        public void onStarted(DownloadInfo info) {

        }

        @Override
        public void onCompleted(boolean isSuccess, DownloadInfo info) {
            if (isSuccess && courseList != null) {
                Utils.loge("刷新下载任务");
                for (int i = 0; i < courseList.size(); i++) {
                    if (courseList.get(i).getCUrl().equals(info.url)) {
                        courseList.get(i).setDownloadState(2);
                        courseList.get(i).setCheckFlag(null);
                        courseBaseQuickAdapter.notifyItemChanged(i);
                        //更新数据表
                        downloadInfos = DownloadManager.getInstance().getAllInfo();
                        Utils.loge("下载完成刷新");
                        break;
                    }
                }
            }
        }
    };

    /**
     * Updates the comment locally first (count plus one, marked liked, label refreshed), then
     * posts the like and ignores the reply. position is the adapter position, used directly as an
     * index into mList; a comment with 4 likes shows 5 at once.
     */
    private void addLove(String id, int position, CheckBox checkBox) {
        mList.get(position).setPCount(mList.get(position).getPCount() + 1);
        mList.get(position).setExtPraise(true);
        checkBox.setText("" + mList.get(position).getPCount());
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/estimate_praise")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * Request code for the overlay permission request in initView.
     */
    private int alert_window = 500;
    private BaseQuickAdapter headerAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_line_course_tui_jian) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    };
    /**
     * Binds one recommended course card; tapping it opens the detail screen for item.getId().
     */
    private BaseQuickAdapter gridBaseAdapter = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder>(R.layout.item_line_course_tui_jian) {
        @Override
        protected void convert(BaseViewHolder helper, AllLineCourseListBean.DataEntity item) {
            ImageView iv_audio_video = helper.getView(R.id.iv_audio_video);
            ImageView my_image_view = helper.getView(R.id.my_image_view);
            TextView yulang = helper.getView(R.id.yulang);
            TextView tv_classname = helper.getView(R.id.tv_classname);
            TextView tv_date = helper.getView(R.id.tv_date);
            // Loads the cover through the application context rather than the activity.
            Glide.with(MyApplication.instance).load(item.getImgUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(my_image_view);
            yulang.setText("" + item.getBuyCount());
            tv_classname.setText("" + item.getSeriesName());
            tv_date.setText("" + item.getShortDesc());
            iv_audio_video.setVisibility(View.VISIBLE);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(), "");
                }
            });
        }
    };

    @Override
    protected void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_course")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final OnlineCourseBean onlineCourseBean = new Gson().fromJson(s, OnlineCourseBean.class);
                        // Only a success with at least one record is used; a success with no data
                        // shows the delisted toast, and a failed response changes nothing.
                        if (onlineCourseBean.isSuccess() == true) {
                            if (onlineCourseBean.getData() != null && onlineCourseBean.getData().size() > 0) {
                                dataEntity = onlineCourseBean.getData().get(0);
                                YeWuBaseUtil.getInstance().loadPic(onlineCourseBean.getData().get(0).getImgUrl(), iv_img);
                                // The description is stripped of HTML first; if nothing is left, a
                                // placeholder is shown and the read-more link hidden.
                                if (Utils.isNullAndEmpty(Utils.delHTMLTag(dataEntity.getSeriesDesc()))) {
                                    tv_content.setText("暂无介绍");
                                    tv_look_more.setVisibility(View.GONE);
                                } else {
                                    tv_content.setText(Utils.delHTMLTag(dataEntity.getSeriesDesc()));
                                }
                                tv_title.setText(dataEntity.getSeriesName() + "");
                                tv_course_count.setText(dataEntity.getTotalLess() + "个");
                                tv_course_time.setText(dataEntity.getTotalDuration() + "分钟");
                                tv_course_people_count.setText(dataEntity.getBuyCount() + "人");
                                // Read-more passes the raw HTML description, not the stripped text
                                // shown here.
                                tv_look_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ZhengNianHtmlMoreActivity.class).putExtra("detail", dataEntity.getSeriesDesc()));
                                    }
                                });
                                title = "我从万心社推荐一门有用的音频宣传给你：" + dataEntity.getSeriesName();
                                // The share link is built from the base URL and the course id in
                                // the intent.
                                shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/audioClass.html?id=" + getIntent().getStringExtra("id");
                                imageUrl = dataEntity.getImgUrl();
                                text = Utils.delHTMLTag(dataEntity.getSeriesDesc());
                                mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareDiaog = new ShareUrlDiaog(mContext);
                                        shareDiaog.builder().show();
                                        shareDiaog.setShareClickListener(shareClickListener);
                                    }
                                });
                                // Access check: free, already paid, or a discount price that
                                // parses to zero (such as "0" or "0.00") unlocks downloads and
                                // hides the price. Example: price "9.90" with both flags false and
                                // 12 lessons shows "9.90元/12节" and keeps the pay button.
                                if ((dataEntity.isExtFree() != null && dataEntity.isExtFree() == true) || (dataEntity.getPay() != null && dataEntity.getPay() == true)
                                        || (dataEntity.getDiscountTotalPrice() != null && 0.00 == Double.parseDouble(dataEntity.getDiscountTotalPrice()))) {
                                    tv_pay.setVisibility(View.GONE);
                                    mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                                    isCanDownload = true;
                                } else {
                                    tv_pay.setVisibility(View.VISIBLE);
                                    mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                                    tv_pay.setText(dataEntity.getDiscountTotalPrice() + "元/" + dataEntity.getTotalLess() + "节");
                                    tv_pay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                                                return;
                                            }
                                            // Login is checked first; request code 256 has no case
                                            // in onActivityResult, and the page reloads when the
                                            // pay broadcast carries "pay".
                                            startActivityForResult(new Intent(mContext, ZhengNianPayActivity.class)
                                                    .putExtra("id", getIntent().getStringExtra("id"))
                                                    .putExtra("name", dataEntity.getSeriesName())
                                                    .putExtra("mdseType", "on_course")
                                                    .putExtra("categoryType", "online")
                                                    .putExtra("discountPrice", dataEntity.getDiscountTotalPrice()), 256);
                                        }
                                    });
                                }
                                // tag must be set before getTuiJianData reads it; the refresh
                                // button sends the same tag again.
                                tag = dataEntity.getTag();
                                tv_huan_huan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getTuiJianData();
                                    }
                                });
                                getTuiJianData();
                                // The lesson request is nested here so dataEntity is already set
                                // when lessons bind and when the download button reads it.
                                OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_list").params("sourceId", getIntent().getStringExtra("id"))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                final OnlineCourseVideoListBean bean = new Gson().fromJson(s, OnlineCourseVideoListBean.class);
                                                if (bean.isSuccess() == true) {
                                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                                        // Each lesson's download state comes from the stored
                                                        // records matched by URL. States 0, 3 and 4 get
                                                        // check flag false; 1, 2 and 5 get null; any other
                                                        // value keeps the lesson's own flag.
                                                        courseList = new ArrayList<>();
                                                        for (int i = 0; i < bean.getData().size(); i++) {
                                                            courseList.add(bean.getData().get(i));
                                                            courseList.get(i).setDownloadState(Utils.getDownloadState(bean.getData().get(i).getCUrl(), downloadInfos).state);
                                                            if (courseList.get(i).getDownloadState() == 0 || 4 == courseList.get(i).getDownloadState() || 3 == courseList.get(i).getDownloadState()) {
                                                                courseList.get(i).setCheckFlag(false);
                                                            } else {
                                                                if (2 == courseList.get(i).getDownloadState()) {
                                                                    courseList.get(i).setCheckFlag(null);
                                                                } else if (1 == courseList.get(i).getDownloadState() || 5 == courseList.get(i).getDownloadState()) {
                                                                    courseList.get(i).setCheckFlag(null);
                                                                }
                                                            }
                                                        }
                                                        // More than five lessons: show the first five and
                                                        // let tv_all_course toggle between the short and
                                                        // full lists. Example: with 8 lessons the list shows
                                                        // 1 to 5, one tap shows all 8 and the next returns
                                                        // to 5.
                                                        if (courseList.size() > 5) {
                                                            course = new ArrayList<>();
                                                            flag = true;
                                                            for (int i = 0; i < 5; i++) {
                                                                course.add(courseList.get(i));
                                                            }
                                                            courseBaseQuickAdapter.setNewData(course);
                                                            tv_all_course.setVisibility(View.VISIBLE);
                                                            tv_all_course.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    if (flag == true) {
                                                                        courseBaseQuickAdapter.setNewData(courseList);
                                                                        flag = false;
                                                                    } else {
                                                                        courseBaseQuickAdapter.setNewData(course);
                                                                        flag = true;
                                                                    }

                                                                }
                                                            });
                                                        } else {
                                                            // Five or fewer lessons show in full and the toggle
                                                            // is hidden.
                                                            courseBaseQuickAdapter.setNewData(courseList);
                                                            tv_all_course.setVisibility(View.GONE);
                                                        }

                                                        // The download button gets its listener only once
                                                        // lessons exist; it hands the full lesson list to
                                                        // the download screen as Parcelables.
                                                        mIvHeaderRightTwo.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                if (isCanDownload == true) {
                                                                    startActivity(new Intent(mContext, MoreDownloadOnlineCourseActivity.class)
                                                                            .putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) courseList)
                                                                            .putExtra("id", getIntent().getStringExtra("id"))
                                                                            .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                                                            .putExtra("img", dataEntity.getImgUrl())
                                                                            .putExtra("type", "onlineAudio")
                                                                    );
                                                                } else {
                                                                    Utils.showToast(mContext, "购买成功后即可去下载");
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        });

                                // Slides: a comma-separated pptUrl gives one fragment per URL,
                                // each holding the full URL array; a single URL becomes a
                                // one-element array. Example: "a,b,c" gives three pages and the
                                // counter starts at 1/3.
                                final String pptUrl = onlineCourseBean.getData().get(0).getPptUrl();
                                if (Utils.isNullAndEmpty(pptUrl)) {
                                    tv_ppt.setVisibility(View.GONE);
                                    rl_layout_ppt.setVisibility(View.GONE);
                                } else {
                                    tv_ppt.setVisibility(View.VISIBLE);
                                    rl_layout_ppt.setVisibility(View.VISIBLE);
                                    fragmentList = new ArrayList<>();
                                    if (pptUrl.contains(",")) {
                                        String[] pptUrls = pptUrl.split(",");
                                        for (String pptUrlArray : pptUrls) {
                                            fragmentList.add(new CoursePPTFragment(pptUrlArray, pptUrls, "line", getIntent().getStringExtra("id"), dataEntity.getSeriesName(), dataEntity.pptPptxUrl));
                                        }
                                    } else {
                                        fragmentList.add(new CoursePPTFragment(pptUrl, new String[]{pptUrl}, "line", getIntent().getStringExtra("id"), dataEntity.getSeriesName(), dataEntity.pptPptxUrl));
                                    }
                                    tv_page.setText("1/" + fragmentList.size());
                                    mViewPager.setCurrentItem(0);
                                    iv_img_left.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The arrows move one page at a time and show a toast
                                            // at either end instead of wrapping around.
                                            if (mViewPager.getCurrentItem() == 0) {
                                                Utils.showToast(mContext, "当前已是第一页");
                                            } else {
                                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                                            }
                                        }
                                    });

                                    iv_img_right.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mViewPager.getCurrentItem() == fragmentList.size() - 1) {
                                                Utils.showToast(mContext, "当前已是最后一页");

                                            } else {
                                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                            }
                                        }
                                    });
                                    // A fresh adapter is attached each time initData succeeds,
                                    // holding only the fragments just built.
                                    mViewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), (ArrayList<CoursePPTFragment>) fragmentList));

                                    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i1) {
                                        }

                                        @Override
                                        public void onPageSelected(int i) {
                                            // The counter is one-based: selected index 2 of 5
                                            // pages shows 3/5.
                                            tv_page.setText((i + 1) + "/" + fragmentList.size());
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {
                                        }
                                    });
                                }
                            } else {
                                Utils.showToast(mContext, "该宣传已下架");
                            }
                        }
                    }
                });
        // Comments restart from page 1 on every initData call, including the reload after payment.
        pageNo = 1;
        getPingLunData();

        // Records a statistics event for this scene id and the current user.
        Utils.sceDataTongJi(getIntent().getStringExtra("sceId"), YeWuBaseUtil.getInstance().getUserInfo().id, "line_learn");
    }


    /**
     * Fetches recommended courses for the current tag and replaces the grid data. The success flag
     * is not read, and an empty or missing list leaves the previous grid in place.
     */
    private void getTuiJianData() {
        OkGo.<String>post(AllUrl.DEBUG + "/amb_serise/red_serise")
                .params("tags", tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AllLineCourseListBean bean = new Gson().fromJson(s, AllLineCourseListBean.class);
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            List<AllLineCourseListBean.DataEntity> list = new ArrayList<>(bean.getData());
                            gridBaseAdapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * Loads one page of comments and replaces the whole list. The empty view shows when the
     * request fails or returns nothing, and the more link shows only for three or more comments.
     * Example: 2 comments show both rows with the link hidden; 3 show the link.
     */
    private void getPingLunData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", "on_course")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomePageActivePingLunListBean mHomePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                        if (mHomePageActivePingLunListBean.isSuccess() == true) {
                            if (mHomePageActivePingLunListBean.getData() != null && mHomePageActivePingLunListBean.getData().size() > 0) {
                                ic_ping_lun_null.setVisibility(View.GONE);
                                tv_look_more_ping_lun.setVisibility(View.VISIBLE);
                                mList = new ArrayList<>();
                                mList.addAll(mHomePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.setNewData(mList);

                                if (mHomePageActivePingLunListBean.getData().size() >= 3) {
                                    tv_look_more_ping_lun.setVisibility(View.VISIBLE);
                                } else {
                                    tv_look_more_ping_lun.setVisibility(View.GONE);
                                }
                            } else {
                                ic_ping_lun_null.setVisibility(View.VISIBLE);
                                tv_look_more_ping_lun.setVisibility(View.GONE);
                            }
                        } else {
                            ic_ping_lun_null.setVisibility(View.VISIBLE);
                            tv_look_more_ping_lun.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * First five lessons when there are more than five; otherwise not filled.
     */
    private List<OnlineCourseVideoListBean.DataEntity> course;
    /**
     * Full lesson list, also passed to the float player and the download screen.
     */
    private List<OnlineCourseVideoListBean.DataEntity> courseList;
    /**
     * Adapter position of the row marked as playing, or -1 for none; changed through setIndex so
     * the list redraws.
     */
    private int index = -1;

    /**
     * Binds one lesson row: title, optional duration, play or lock icon, download icon and a
     * one-based number.
     */
    private BaseQuickAdapter courseBaseQuickAdapter = new BaseQuickAdapter<OnlineCourseVideoListBean.DataEntity, BaseViewHolder>(R.layout.item_line_course_list) {
        @Override
        protected void convert(BaseViewHolder helper, OnlineCourseVideoListBean.DataEntity item) {
            //序号
            TextView tv_count = helper.getView(R.id.tv_count);
            //时长
            TextView tv_duration = helper.getView(R.id.tv_duration);
            //图片
            ImageView iv_img = helper.getView(R.id.iv_img);
            //主题
            TextView tv_title = helper.getView(R.id.tv_title);
            //下载
            ImageView iv_img_download = helper.getView(R.id.iv_img_download);
            tv_title.setText(item.getTitle() + "");
            if (Utils.isNullAndEmpty(item.getDuring())) {

                tv_duration.setVisibility(View.GONE);
            } else {

                tv_duration.setVisibility(View.VISIBLE);
                tv_duration.setText(item.getDuring() + "");
            }


            // Outer check: with no scene id, a course not marked as scene, or a free course, the
            // row follows the access rules below. Otherwise a tap on the row only shows a toast
            // that playback is not allowed.
            if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId")) || dataEntity.isSce() == null || dataEntity.isSce() == false || ((dataEntity.isExtFree() != null && dataEntity.isExtFree() == true))) {
                // The row unlocks when the course is free, paid or discounted to zero, or when
                // this lesson alone is free; a locked row shows the lock icon.
                if ((dataEntity.isExtFree() != null && dataEntity.isExtFree() == true) || (dataEntity.getPay() != null && dataEntity.getPay() == true) || (dataEntity.getDiscountTotalPrice() != null && Double.parseDouble(dataEntity.getDiscountTotalPrice()) == 0.00) || (item.isExtFree() != null && item.isExtFree() == true)) {
                    Animation operatingAnim_loadDownload = AnimationUtils.loadAnimation(mContext, R.anim.imageview_xuan_zhuan_dong_hua);//旋转动画
                    operatingAnim_loadDownload.setInterpolator(new LinearInterpolator());//匀速输出
                    // Icon by download state: 0, 3 and 4 show the start icon, and tapping it only
                    // shows a toast that download is not supported; 2 shows the done icon; 1 and 5
                    // spin the loading icon.
                    if (item.getDownloadState() == 0 || 4 == item.getDownloadState() || 3 == item.getDownloadState()) {
                        iv_img_download.clearAnimation();
                        iv_img_download.setImageResource(R.mipmap.icon_download_load_start);
                        iv_img_download.setVisibility(View.VISIBLE);
                        iv_img_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtils.showInstanceToast(mContext, "暂不支持下载");
                            }
                        });
                    } else if (2 == item.getDownloadState()) {
                        //下载完成
                        iv_img_download.clearAnimation();
                        iv_img_download.setVisibility(View.VISIBLE);
                        iv_img_download.setImageResource(R.mipmap.icon_download_success);
                    } else if (1 == item.getDownloadState() || 5 == item.getDownloadState()) {
                        iv_img_download.setVisibility(View.VISIBLE);
                        iv_img_download.setImageResource(R.mipmap.icon_donwload_loading);
                        iv_img_download.startAnimation(operatingAnim_loadDownload);
                    }
                    // The row at index shows the playing icon; all other rows show the plain play
                    // icon.
                    if (index == helper.getAdapterPosition()) {
                        iv_img.setImageResource(R.mipmap.icon_yin_pin_play);
                    } else {
                        iv_img.setImageResource(R.mipmap.icon_zheng_nian_play);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (YeWuBaseUtil.getInstance().isNeedFangBaoClick(300)) {
                                return;
                            }
                            // Tapping the playing row stops playback; index goes back to -1 only
                            // when the stop event reaches onMessageEvent.
                            if (index == helper.getAdapterPosition()) {
                                MusicFloatBoxView.getInstance().stopMusic();
                            } else {
                                // Playback goes ahead below Android M, or when both overlay helper
                                // checks return true; otherwise a dialog offers to open the
                                // permission settings.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (YeWuBaseUtil.getInstance().isFloatWindowOpAllowed(mContext) && YeWuBaseUtil.getInstance().lacksPermissions(mContext, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}))) {
                                    //播放
                                    setIndex(helper.getAdapterPosition());
                                    courseItem = item;
                                    // With no player controller yet, an event asks for the player
                                    // service to start, and onMessageEvent opens the float box
                                    // when the bind-success event comes back. Otherwise the float
                                    // box opens at once with the same arguments.
                                    if (MusicFloatBoxView.getInstance().getMusicController() == null) {
                                        EventBus.getDefault().post(new MusicOnLineCourseEvent("startOnLineCoursePlayService", ""));
                                    } else {
                                        MusicFloatBoxView.getInstance().showFloatBox(mContext, index, getIntent().getStringExtra("sceId"), dataEntity, courseList, courseItem, false);
                                    }
                                } else {
                                    Utils.showNormalDialog(mContext, "播放音频宣传需使用悬浮窗功能，请开启：权限管理->万心社->悬浮窗权限！", "取消", "前往设置", new CurrencyDialogCallBack() {
                                        @Override
                                        public void confirm() {
                                            YeWuBaseUtil.getInstance().startSystemPermission(mContext);
                                        }

                                        @Override
                                        public void close() {

                                        }
                                    });
                                }

                            }
                        }

                    });
                } else {
                    iv_img.setImageResource(R.mipmap.icon_zheng_nian_lock);
                }
            } else {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showToast(mContext, "您没有权限播放该音频");
                    }
                });
            }
            // Download icon visibility is decided last by isCanDownload, overriding any visibility
            // set above.
            if (isCanDownload == true) {
                iv_img_download.setVisibility(View.VISIBLE);
            } else {
                iv_img_download.setVisibility(View.GONE);
            }
            // Row number is the one-based adapter position, so the five-item view reads 1 to 5.
            tv_count.setText((helper.getAdapterPosition() + 1) + "");

        }
    };
    private OnlineCourseVideoListBean.DataEntity courseItem;

    /**
     * Redraws the whole lesson list so both the old and the new playing row change their icon.
     */
    private void setIndex(int index) {
        this.index = index;
        courseBaseQuickAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MusicOnLineCourseEvent event) {
        if ("MusicBindServiceStartSuccess".equals(event.type)) {
            MusicFloatBoxView.getInstance().showFloatBox(mContext, index, getIntent().getStringExtra("sceId"), dataEntity, courseList, courseItem, false);
        } else if ("stopOnLineCoursePlayService".equals(event.type)) {
            YeWuBaseUtil.getInstance().Loge("stopOnLineCoursePlayService");
            setIndex(-1);
        }
    }

    /**
     * 下载的方法
     *
     * @param bean
     * @param position
     * @param iv_download
     */
    private void download(OnlineCourseVideoListBean.DataEntity bean, int position, ImageView iv_download, Animation operatingAnim_loadDownload) {
        Utils.showToast(mContext, "已添加至下载列表");
        iv_download.setOnClickListener(null);
        tasks.add(controller.newTask(bean.getCUrl(), bean.getTitle() + ".mp3", bean.getDuring(), "onlineAudio", dataEntity.getImgUrl(), getIntent().getStringExtra("id"), getIntent().getStringExtra("sceId")).extras(dataEntity.getImgUrl()).create());
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).url.equals(bean.getCUrl())) {
                if (bean.getDownloadState() == 0 || bean.getDownloadState() == 3) {
                    tasks.get(i).start();
                    courseList.get(position).setDownloadState(1);
                    iv_download.setImageResource(R.mipmap.icon_donwload_loading);
                    iv_download.startAnimation(operatingAnim_loadDownload);
                    courseList.get(position).setCheckFlag(null);
                } else if (bean.getDownloadState() == 4) {
                    tasks.get(i).resume();
                    courseList.get(position).setDownloadState(1);
                    iv_download.setImageResource(R.mipmap.icon_donwload_loading);
                    iv_download.startAnimation(operatingAnim_loadDownload);
                    courseList.get(position).setCheckFlag(null);
                }
                break;
            }
        }

    }

    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        // Only the back icon is bound here; tapping it closes the page.
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes what initView set up: the pay receiver, the download listener and page tracking.
        unregisterReceiver(receiveBroadCast);
        DownloadManager.getInstance().removeDownloadJobListener(jobListener);
        Utils.TongJiEnd(mContext, "线上宣传音频详情页");
        super.onDestroy();
    }

    /**
     * Handles the pay broadcast: result "pay" reloads everything through initData, "goHomePage"
     * closes the page, and missing or other results are ignored.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String result = intent.getExtras().getString("result");
                if (!Utils.isNullAndEmpty(result)) {
                    if ("pay".equals(result)) {
                        Utils.loge("正念详情刷新");
                        initData();
                    }else if("goHomePage".equals(result)){
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 16, from the comment composer, reloads comments from
        // page 1.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 16:
                        pageNo = 1;
                        getPingLunData();
                        break;
                    default:
                }
        }
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", "on_course")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final HomePageActivePingLunListBean mHomePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                        if (mHomePageActivePingLunListBean.isSuccess() == true) {
                            if (mHomePageActivePingLunListBean.getData() != null && mHomePageActivePingLunListBean.getData().size() > 0) {
                                mBaseQuickAdapter.addData(mHomePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Pages the slide fragments in list order. getItemPosition returns POSITION_NONE, so after a
     * data change the pager drops and rebuilds every page rather than keeping them by position.
     */
    public class FragmentVPAdapter extends FragmentPagerAdapter {
        private ArrayList<CoursePPTFragment> fragments; // 每个Fragment对应一个Page

        FragmentVPAdapter(FragmentManager fm, ArrayList<CoursePPTFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
