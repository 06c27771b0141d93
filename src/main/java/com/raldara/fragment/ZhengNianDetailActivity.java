/*
 * Shows one course, chosen by the "id" and "sceId" intent extras, together with its list of audio
 * lessons and a paged list of comments, and offers sharing, purchase and lesson playback. onCreate
 * runs initView first, which builds the comment list with a header view holding the course panel
 * and the lesson list, then runs initData, which fills that header. initData loads the course
 * detail, and only after that succeeds does it load the lesson list, because the request needs the
 * course id and the lesson adapter reads the shared course entity. The comment list uses pageNo
 * and mList, which are shared by the first-page load, the load-more path and the like action.
 * Finished downloads reported by DownloadManager and a payment broadcast update this state while
 * the screen is open.
 */
package com.raldara.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.raldara.activity.BaseActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.MoreDownloadZhengNianActivity;
import com.raldara.activity.PushPingLunActivity;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.bean.SceZhengNianBean;
import com.raldara.bean.ZhengNianDetailZhengNianListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.ToastUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述:正念详情Activity
 */
public class ZhengNianDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_nian_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Set to this activity in initView and used as the Context for Glide, intents, toasts and
     * adapters; it stays null until initView runs.
     */
    private Context mContext;

    View include_top_menu;
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    ImageView mIvHeaderRightTwo;
    private ImageView iv_img;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_look_more;
    private TextView tv_course_count;
    private TextView tv_course_time;
    private TextView tv_course_people_count;
    private TextView tv_all_course;
    /**
     * True while the lesson list shows only its first five entries and false while it shows all of
     * them; tv_all_course toggles it.
     */
    private boolean flag =false;
    /**
     * The first five lessons, built only when there are more than five; the collapsed view shows
     * this list.
     */
    private List<ZhengNianDetailZhengNianListBean.DataEntity> course;
    /**
     * The full lesson list from the last fm_list response; the download listener and the header
     * download button both read it.
     */
    private List<ZhengNianDetailZhengNianListBean.DataEntity> courseList;
    private RecyclerView recycler_view_course;
    /**
     * The course loaded by initData. The lesson adapter reads its free, paid and price fields on
     * every bind, so no lesson row should be bound before it is set.
     */
    private SceZhengNianBean.DataEntity entity;
    TextView tv_pay;
    private TextView tv_star_score;
    private View ic_ping_lun_null;

    ImageView mIvHeaderRightThree;
    RecyclerView mRecyclerView;

    /**
     * Backing list for the comment adapter on page one; addLove indexes into it with positions
     * adjusted for the header.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;

    /**
     * The next comment page to request, starting at 1; getPingLunData always requests page 1 and
     * getMoreData requests later pages.
     */
    private int pageNo=1;

    /**
     * Adapter for comments. initView adds a header view to it, so adapter position 0 is the header
     * and a comment at adapter position p is at data index p - 1.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {
        @Override
        protected void convert(BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            final CheckBox cb_love = helper.getView(R.id.cb_love);

            tv_content.setText(item.getContent());
            // Formats the comment time as year.month.day in the device's default time zone; the
            // value goes through new Date(long), so it is handled as epoch milliseconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            Date curDate = new Date(item.getEstimateDatetime());

            String dateString = formatter.format(curDate);
            tv_time.setText(dateString);
            // Anonymous comments show the default head image and a fixed anonymous label, not the
            // poster's avatar and name; a null flag counts as not anonymous.
            if (item.getSee()!= null && item.getSee()) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img). into(clv_img);
                tv_name.setText("匿名用户");
            } else {
                Glide.with(mContext).load(item.getUHeadUrl()). into(clv_img);
                tv_name.setText(item.getUName());
            }

            cb_love.setText(""+item.getPCount());
            // Removes the listener left from an earlier bind of this recycled view, so the
            // setChecked calls below do not fire it and send a like for this item.
            cb_love.setOnCheckedChangeListener(null);
            // An item the user has already liked shows as checked and disabled, so it cannot be
            // liked again from the list.
            if (item.getExtPraise() != null && item.getExtPraise()) {
                cb_love.setChecked(true);
                cb_love.setEnabled(false);
            } else {
                cb_love.setChecked(false);
                cb_love.setEnabled(true);
            }
            TextView tv_delete = helper.getView(R.id.tv_delete);
            // Gets the comment id, its author id, the delete view, the header-adjusted index and
            // this adapter.
            YeWuUtil.deletePingLun(mContext,item.getId(),item.getUserId(),tv_delete,helper.getAdapterPosition()-1,mBaseQuickAdapter);
            cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Disables the box on any change, so one bind can send at most one like
                    // request; only a change to checked calls addLove.
                    cb_love.setEnabled(false);
                    if (isChecked) {
                        // Passes the adapter position minus one for the header; for example, the
                        // first comment sits at adapter position 1 and maps to mList index 0.
                        addLove(item.getId(),helper.getAdapterPosition()-1 ,cb_love);
                    }
                }
            });
        }
    };

    /**
     * Watches DownloadManager jobs while this screen is registered; only onCompleted changes
     * anything here, and it only marks the matching lesson.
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
            // Failed jobs are ignored, and a job that ends before any lesson list has loaded has
            // nothing to mark.
            if (!isSuccess) return;
            Utils.loge("刷新下载任务");
            if (courseList == null) return;
            for (int i = 0; i < courseList.size(); i++) {
                // Lessons are matched to the job by audio URL; the first match is marked and the
                // loop stops.
                if (courseList.get(i).getFmUrl().equals(info.url)) {
                    // State 2 makes the row show the success icon on its next bind, and a null
                    // check flag matches what initData sets for that state.
                    courseList.get(i).setDownloadState(2);
                    courseList.get(i).setCheckFlag(null);
                    courseBaseQuickAdapter.notifyItemChanged(i);
                    // Refreshes the snapshot of download records, so a later lesson-list load in
                    // initData sees this finished job.
                    downloadInfos = DownloadManager.getInstance().getAllInfo();
                    Utils.loge("下载完成刷新");
                    break;
                }
            }
        }
    };



    /**
     * Adapter for the lesson rows inside the header. It picks a lock or play icon and a download
     * icon from the course entity, the lesson and its download state.
     */
    private BaseQuickAdapter courseBaseQuickAdapter = new BaseQuickAdapter<ZhengNianDetailZhengNianListBean.DataEntity, BaseViewHolder>(R.layout.item_course_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final ZhengNianDetailZhengNianListBean.DataEntity item) {

            TextView tv_count = helper.getView(R.id.tv_count);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_duration = helper.getView(R.id.tv_time);
            ImageView iv_img = helper.getView(R.id.iv_img);
            ImageView iv_img_download = helper.getView(R.id.iv_img_download);

            tv_title.setText("" + item.getTitle());
            // This adapter has no header, so the position is zero-based; the first row shows 1.
            tv_count.setText("" + (helper.getAdapterPosition() + 1));//显示序号
            if (Utils.isNullAndEmpty(item.getDuring())) {
                tv_duration.setVisibility(View.GONE);
            }else {
                tv_duration.setVisibility(View.VISIBLE);
                tv_duration.setText("" + item.getDuring());
            }

            // Clears any click handler left from a recycled row; locked rows must not keep a
            // playable row's handler.
            helper.itemView.setOnClickListener(null);
            // A lesson is playable if the course is free, already paid, the lesson itself is free,
            // or the discount price parses to zero. For example, "0.00" gives 0.0 and unlocks
            // every row, while "9.9" locks a row unless one of the other flags is true.
            if ((entity.getExtFree() != null && entity.getExtFree()) || (entity.isPay()!=null&&entity.isPay())
            || (item.getExtFree()!=null&&item.getExtFree()) || 0.0==Double.parseDouble(entity.getDiscountPrice())) {
                iv_img.setImageResource(R.mipmap.icon_zheng_nian_play);
                // The spin animation is loaded on every bind but only started for rows in state 1
                // or 5.
                final Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.imageview_xuan_zhuan_dong_hua);
                mAnimation.setInterpolator(new LinearInterpolator());
                // States 0, 3 and 4 show the start icon, state 2 shows the success icon, and
                // states 1 and 5 show the spinning loading icon. clearAnimation stops a spin left
                // on a recycled view.
                if (item.getDownloadState() == 0 || 4 == item.getDownloadState() || 3 == item.getDownloadState()) {
                    iv_img_download.clearAnimation();
                    iv_img_download.setImageResource(R.mipmap.icon_download_load_start);
                    iv_img_download.setVisibility(View.VISIBLE);
                    iv_img_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the start icon only shows a toast; no download task is
                            // created from this row.
                            ToastUtils.showInstanceToast(mContext,"暂不支持下载");
                        }
                    });
                } else if (2 == item.getDownloadState()) {
                    iv_img_download.clearAnimation();
                    iv_img_download.setVisibility(View.VISIBLE);
                    iv_img_download.setImageResource(R.mipmap.icon_download_success);
                } else if (1 == item.getDownloadState() || 5 == item.getDownloadState()) {
                    iv_img_download.setVisibility(View.VISIBLE);
                    iv_img_download.setImageResource(R.mipmap.icon_donwload_loading);
                    iv_img_download.startAnimation(mAnimation);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payment and free flags are sent as the strings "true" or "false",
                        // with a null flag treated as "false".
                        String isPay = "false";
                        if (entity.isPay() != null && entity.isPay()) {
                            isPay = "true";
                        }
                        String isExtFrss = "false";
                        if (entity.getExtFree() != null && entity.getExtFree()) {
                            isExtFrss = "true";
                        }
                        startActivity(new Intent(mContext, PlayZhengNianActivity.class)
                                .putExtra("id", entity.getId())
                                .putExtra("name", entity.getCoursesName())
                                .putExtra("seriesId", item.getId())
                                .putExtra("extFree",isExtFrss)
                                .putExtra("discountPrice",entity.getDiscountPrice())
                                .putExtra("position", helper.getAdapterPosition())
                                .putExtra("isPay",isPay));
                    }
                });
            }else {
                // Locked rows hide the download icon, show the lock icon and get no click handler.
                iv_img_download.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_zheng_nian_lock);
            }

            // This check runs after the branches above and overrides their visibility choice, so
            // the download icon shows only when the whole course is unlocked.
            if (isCanDownload) {
                iv_img_download.setVisibility(View.VISIBLE);
            }else {
                iv_img_download.setVisibility(View.GONE);
            }
        }
    };
    /**
     * DownloadManager singleton used by download() to create tasks.
     */
    private DownloadManager controller;
    /**
     * Tasks created by download(); the lifecycle methods pause, resume and clear their listeners.
     */
    private List<DownloadTask> tasks;
    /**
     * Snapshot of all download records; it is taken in initView and refreshed when a job
     * completes.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * Share fields, filled once the course detail loads and read by shareClickListener; the share
     * button gets its click handler only after that, so they are set before any share.
     */
    private String title;
    private String shareurl;
    private String text;
    private String imageUrl;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Set to true when the course is free, paid or priced at zero. Both the lesson rows and the
     * header download button read it.
     */
    private boolean isCanDownload=false;
    private ShareUrlDiaog shareDiaog;

    /**
     * Loads the course detail, then its lesson list, then page 1 of comments, and also runs the
     * statistics call. The comment and statistics calls are sent right away without waiting for
     * the detail response. The payment broadcast calls this method again to reload everything.
     */
    private void initData() {
        String id = getIntent().getStringExtra("id");
        // The user id from the stored user info goes with the request; the tag ties the request to
        // this activity.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_fm_courses").tag(this)
                .params("id", id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("userId",YeWuBaseUtil.getInstance().getUserInfo().id);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Responses that are not successful or have no data leave the screen unchanged;
                // only the first data entry is used.
                SceZhengNianBean scene = new Gson().fromJson(s, SceZhengNianBean.class);
                if (scene.isSuccess()) {
                    if (scene.getData() != null && scene.getData().size()>0) {
                        entity = scene.getData().get(0);
                        Glide.with(MyApplication.instance).load(entity.getImg()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_img);
                        tv_content.setText(Utils.delHTMLTag(entity.getDetail()));
                        tv_title.setText(""+entity.getCoursesName());
                        tv_look_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, ZhengNianHtmlMoreActivity.class)
                                .putExtra("detail",entity.getDetail()));
                            }
                        });
                        // Lesson count, total minutes and read count are passed through
                        // YeWuUtil.readNum before the unit text is appended.
                        tv_course_count.setText(YeWuUtil.readNum(entity.getTotalLess()) + "个");
                        tv_course_time.setText(YeWuUtil.readNum(entity.getTotalDuration()) + "分钟");
                        tv_course_people_count.setText(YeWuUtil.readNum(entity.getReadCount()) + "人");

                        // The share text is the course detail with HTML tags removed, and the link
                        // is built from the course id.
                        title="我从安宁谷推荐一门有用的正念宣传给你："+entity.getCoursesName();
                        shareurl=AllUrl.DEBUG+"/jsp/ffxl/share/relaxDetail.html?id="+entity.getId();
                        imageUrl=entity.getImg();
                        text=Utils.delHTMLTag(entity.getDetail());
                        // Each tap builds a new share dialog and attaches shareClickListener,
                        // which reads the share fields set just above.
                        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDiaog = new ShareUrlDiaog(mContext);
                                shareDiaog.builder().show();
                                shareDiaog.setShareClickListener(shareClickListener);
                            }
                        });

                        // Uses the same unlock rule as the lesson rows but without the per-lesson
                        // free flag. An unlocked course hides the price button and enables
                        // downloading. The download button shows in both branches.
                        if ((entity.getExtFree() != null && entity.getExtFree()) || (entity.isPay()!=null&&entity.isPay())
                                || 0.0==Double.parseDouble(entity.getDiscountPrice())) {
                            tv_pay.setVisibility(View.GONE);
                            isCanDownload=true;
                            mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                        } else {
                            tv_pay.setVisibility(View.VISIBLE);
                            mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                            // Shows price per lesson count; for example, a discount price of "9.9"
                            // with 10 lessons reads "9.9元/10节".
                            tv_pay.setText(entity.getDiscountPrice() + "元/" + entity.getTotalLess() + "节");
                            tv_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without a user id, the tap opens login; otherwise it opens
                                    // payment with request code 256, and onActivityResult finishes
                                    // this screen when that returns RESULT_OK.
                                    if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        startActivityForResult(new Intent(mContext, ZhengNianPayActivity.class)
                                                .putExtra("id", id)
                                                .putExtra("discountPrice", entity.getDiscountPrice())
                                                .putExtra("name",entity.getCoursesName())
                                                .putExtra("mdseType","fm")
                                                .putExtra("categoryType","relax"),256);
                                    }
                                }
                            });
                        }
                        // Sent only after the detail succeeds, because it needs entity's id.
                        PostRequest request = OkGo.post(AllUrl.DEBUG + "/sce_homepage/fm_list").
                                params("coursesId", entity.getId());
                        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                ZhengNianDetailZhengNianListBean sceZhengNian = new Gson().fromJson(s, ZhengNianDetailZhengNianListBean.class);
                                if (sceZhengNian.isSuccess()) {
                                    if (sceZhengNian.getData() != null && sceZhengNian.getData().size()>0) {
                                        courseList =new ArrayList<>();
                                        for (int i = 0; i < sceZhengNian.getData().size(); i++) {
                                            courseList.add(sceZhengNian.getData().get(i));
                                            // Each lesson's download state comes from matching its
                                            // audio URL against the current downloadInfos
                                            // snapshot.
                                            courseList.get(i).setDownloadState(Utils.getDownloadState(sceZhengNian.getData().get(i).getFmUrl(), downloadInfos).state);
                                            // States 0, 3 and 4 get a false check flag, and states
                                            // 1, 2 and 5 get null; the full list with these flags
                                            // goes to the batch download screen.
                                            if (courseList.get(i).getDownloadState() == 0 || 4 == courseList.get(i).getDownloadState() || 3 == courseList.get(i).getDownloadState()) {
                                                courseList.get(i).setCheckFlag(false);
                                            }else if (2 == courseList.get(i).getDownloadState()) {
                                                courseList.get(i).setCheckFlag(null);
                                            }else if (1 == courseList.get(i).getDownloadState() || 5 == courseList.get(i).getDownloadState()) {
                                                courseList.get(i).setCheckFlag(null);
                                            }
                                        }
                                        // With more than five lessons, the list starts collapsed
                                        // to the first five and tv_all_course toggles between the
                                        // two lists. For example, 8 lessons show 5, then 8 after
                                        // one tap, then 5 again. With five or fewer, all are shown
                                        // and the toggle is hidden.
                                        if (courseList.size() > 5) {
                                            course =new ArrayList<>();
                                            flag = true;
                                            for (int i = 0; i < 5; i++) {
                                                course.add(courseList.get(i));
                                            }
                                            courseBaseQuickAdapter.setNewData(course);
                                            tv_all_course.setVisibility(View.VISIBLE);
                                            tv_all_course.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Swaps the whole data set, so rows are rebound
                                                    // against the current entity and download states.
                                                    if (flag) {
                                                        courseBaseQuickAdapter.setNewData(courseList);
                                                        flag = false;
                                                    } else {
                                                        courseBaseQuickAdapter.setNewData(course);
                                                        flag = true;
                                                    }
                                                }
                                            });
                                        }else {
                                            //全部
                                            courseBaseQuickAdapter.setNewData(courseList);
                                            recycler_view_course.setAdapter(courseBaseQuickAdapter);
                                            tv_all_course.setVisibility(View.GONE);
                                        }

                                        // The header download button gets its handler only once a
                                        // non-empty lesson list has loaded; for a locked course it
                                        // shows a toast instead of opening the batch screen.
                                        mIvHeaderRightTwo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!isCanDownload) {
                                                    Utils.showToast(mContext,"购买成功后即可下载");
                                                    return;
                                                }
                                                // Passes the full lesson list, not the collapsed
                                                // one, with the course id, sceId and cover image.
                                                startActivity(new Intent(mContext,MoreDownloadZhengNianActivity.class)
                                                .putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) courseList)
                                                .putExtra("id", getIntent().getStringExtra("id"))
                                                .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                                .putExtra("img", entity.getImg()));
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        // Resets paging so the reload begins again at the first comment page.
        pageNo=1;
        getPingLunData();//获取评论数据

        // Reports a view of this item with type "fm" for the scene id and user id.
        Utils.sceDataTongJi(getIntent().getStringExtra("sceId"),YeWuBaseUtil.getInstance().getUserInfo().id,"fm");
    }

    /**
     * 获取评论数据
     */
    private void getPingLunData() {
        // Requests one page of comments for this course, using the same parameters as getMoreData
        // except that pageNo is 1 here.
        PostRequest  request = OkGo.post(AllUrl.DEBUG+"/ambitus/active_estimate_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType","fm")
                .params("pageNo",pageNo);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                if (homePageActivePingLunListBean.isSuccess()) {
                    // The star score comes from the extra data block and updates whenever the
                    // response succeeds, even when the page holds no comments.
                    tv_star_score.setText(""+homePageActivePingLunListBean.getExtraData().starScore);
                    if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                        ic_ping_lun_null.setVisibility(View.GONE);
                        // Replaces the comment data with a new list instead of appending, so a
                        // reload after posting a comment does not duplicate entries.
                        mList =new ArrayList<>();
                        mList.addAll(homePageActivePingLunListBean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                        // Turns off load-more when the first page does not fill the screen, so
                        // onLoadMoreRequested is not triggered for a short list.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

                    } else {
                        ic_ping_lun_null.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A failed response shows the empty-comment view but leaves any comments
                    // already on screen.
                    ic_ping_lun_null.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * 添加赞数据
     *
     * @param pickId
     */
    private void addLove(String pickId, final int position, final CheckBox cb_love) {
        // Updates the count and the liked flag in mList before the request is sent, and the
        // response is not checked. The next bind of this row then shows it as checked and
        // disabled.
        mList.get(position).setPCount(mList.get(position).getPCount()+1);
        mList.get(position).setExtPraise(true);
        cb_love.setText(""+mList.get(position).getPCount());
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/ambitus/estimate_praise").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).params("sourceId", pickId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }

    /**
     * Must run before initData: it sets mContext, creates the header views that initData fills,
     * and takes the download snapshot that the lesson list is matched against.
     */
    private void initView() {
        mContext = this;

        Utils.tongJi(mContext,"正念宣传详情页");
        Utils.TongJiBegin(mContext,"正念宣传详情页");

        controller = DownloadManager.getInstance();
        tasks = new ArrayList<>();
        //获取所有已经下载任务
        downloadInfos = DownloadManager.getInstance().getAllInfo();
        // Paired with the removal in onDestroy, so completed jobs stop reaching this screen after
        // it is destroyed.
        DownloadManager.getInstance().addDownloadJobListener(jobListener);

        mTvCenter.setText("");
        // Resource 0 removes the header bar's background.
        include_top_menu.setBackgroundResource(0);
        mIvHeaderLeft.setImageResource(R.mipmap.icon_bg_back);
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRightThree.setVisibility(View.VISIBLE);
        mIvHeaderRightThree.setImageResource(R.mipmap.icon_edit_button);
        mIvHeaderRightTwo.setImageResource(R.mipmap.icon_download_button);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registers this activity as the load-more listener, which calls onLoadMoreRequested when
        // the comment list scrolls to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The header must be added here, because getHeadView creates the views that initData and
        // getPingLunData write to.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        receiveBroadCast=new ReceiveBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.wanxinshe.pay");
        // Listens for the payment broadcast, which may reload the screen or close it.
        registerReceiver(receiveBroadCast,intentFilter);
        MusicFloatBoxView.getInstance().stopMusic();
    }

    /**
     * Acts only on a non-empty "result" extra: "pay" reloads all data through initData, and
     * "goHomePage" closes this screen. Other values are ignored.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras=intent.getExtras();
            if (extras!=null){
                String result=extras.getString("result");
                if (!Utils.isNullAndEmpty(result)){
                    if("pay".equals(result)){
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
    protected void onDestroy() {
        // Unregisters the receiver and the download listener so neither calls into this destroyed
        // activity, then clears every task this screen created.
        unregisterReceiver(receiveBroadCast);
        DownloadManager.getInstance().removeDownloadJobListener(jobListener);
        Utils.TongJiEnd(mContext,"正念宣传详情页");
        for (DownloadTask task : tasks) {
            task.clear();
        }
        super.onDestroy();

    }

    /**
     * Inflates the course panel shown above the comments and stores its views in the fields that
     * initData and getPingLunData fill. It also attaches the lesson adapter to the inner list.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_view_zheng_ning_detail, null);
        tv_star_score = headView.findViewById(R.id.tv_star_score);
        ic_ping_lun_null = headView.findViewById(R.id.ic_ping_lun_null);
        TextView tv_edit_ping_lun = headView.findViewById(R.id.tv_edit_ping_lun);
        tv_edit_ping_lun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 16 makes onActivityResult reload the first comment page after a
                // comment is posted with RESULT_OK.
                startActivityForResult(new Intent(mContext,PushPingLunActivity.class)
                        .putExtra("sourceType","fm")
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("id",getIntent().getStringExtra("id")),16);
            }
        });
        // The header edit button opens the same comment screen with the same request code as the
        // link inside the panel.
        mIvHeaderRightThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext,PushPingLunActivity.class)
                        .putExtra("sourceType","fm")
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("id",getIntent().getStringExtra("id")),16);
            }
        });
        iv_img = headView.findViewById(R.id.iv_img);
        tv_title = headView.findViewById(R.id.tv_title);
        tv_content = headView.findViewById(R.id.tv_content);
        tv_look_more = headView.findViewById(R.id.tv_look_more);
        tv_course_count = headView.findViewById(R.id.tv_course_count);
        tv_course_time = headView.findViewById(R.id.tv_course_time);
        tv_course_people_count = headView.findViewById(R.id.tv_course_people_count);
        tv_all_course = headView.findViewById(R.id.tv_all_course);
        recycler_view_course = headView.findViewById(R.id.recycler_view_course);
        recycler_view_course.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_course.setAdapter(courseBaseQuickAdapter);
        return headView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches listeners of this screen's download tasks when it returns to the foreground;
        // onPause detaches them.
        for (DownloadTask task : tasks) {
            task.resumeListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (DownloadTask task : tasks) {
            task.pauseListener();
        }
    }

    /**
     * 下载音频
     *
     * @param item 对象
     */
    private void download(ZhengNianDetailZhengNianListBean.DataEntity item, int position, ImageView iv_download, Animation mAnimation) {
        // Creates a task for the lesson's audio, saved as its title plus ".mp3" with the course
        // image, course id and sceId. It then starts or resumes that task depending on the
        // lesson's current state.
        Utils.showToast(mContext,"已添加至下载列表");
        tasks.add(controller.newTask(item.getFmUrl(),
                item.getTitle() + ".mp3",
                item.getDuring(),
                "ZhengNian",
                entity.getImg(),
                getIntent().getStringExtra("id"),
                getIntent().getStringExtra("sceId")
        ).extras(entity.getImg()).create());
        // Finds the first task with this URL, which may be an earlier task for the same lesson
        // rather than the one just added.
        for (int i=0;i<tasks.size();i++) {
            if (tasks.get(i).url.equals(item.getFmUrl())) {
                // States 0 and 3 start the task and state 4 resumes it. Both move the lesson to
                // state 1 with the spinning icon and a null check flag. Any other state changes
                // nothing.
                if (item.getDownloadState() == 0 || 3 == item.getDownloadState()) {
                    tasks.get(i).start();
                    // position indexes courseList, so it must be the lesson's index in the full
                    // list.
                    courseList.get(position).setDownloadState(1);
                    iv_download.setImageResource(R.mipmap.icon_donwload_loading);
                    iv_download.startAnimation(mAnimation);
                    courseList.get(position).setCheckFlag(null);
                }else if (4 == item.getDownloadState()) {
                    tasks.get(i).resume();
                    courseList.get(position).setDownloadState(1);
                    iv_download.setImageResource(R.mipmap.icon_donwload_loading);
                    iv_download.startAnimation(mAnimation);
                    courseList.get(position).setCheckFlag(null);
                }
                break;
            }
        }
    }

    /**
     * Reports the share outcome to the user as a toast: success, failure or cancel.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext,"分享成功");

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext,"分享失败");

        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext,"分享取消");

        }
    };
    /**
     * Every share target passes the same four share fields set in initData; the save option copies
     * only the link.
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
     * Only the back button in the header is handled; it closes the screen.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_header_left) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 16 from the comment screen reloads
        // comments from page 1, and code 256 from payment closes this screen.
        if (resultCode==RESULT_OK){
            if (requestCode==16){
                pageNo=1;
                getPingLunData();
            }else if (256==requestCode) {
                finish();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request. A failed page is rolled back.
        pageNo++;
        getMoreData();
    }

    /**
     * 获取更多评论数据
     */
    private void getMoreData() {
        // Requests the page given by pageNo and appends it. A successful empty page ends
        // load-more, and a failed response or network error marks the load as failed.
        PostRequest  request = OkGo.post(AllUrl.DEBUG+"/ambitus/active_estimate_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType","fm")
                .params("pageNo",pageNo);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                if (homePageActivePingLunListBean.isSuccess()) {
                    if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {

                        // Appends to the adapter's data, so the new comments follow the ones
                        // already shown.
                        mBaseQuickAdapter.addData(homePageActivePingLunListBean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        // An empty successful page means no more comments, so load-more stops
                        // offering further pages.
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                }else {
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
