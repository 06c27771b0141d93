/*
 * Builds a course detail page whose whole content is one header view inside a RecyclerView: a
 * video player, a tab pair that switches between the video list and the description (with slides
 * and comments), a recommendation grid and a comment list. initView inflates the header, binds its
 * views, registers the pay broadcast receiver and the download listener. initData then fetches the
 * course record, and from its reply derives access (free, bought, zero price or per-item free),
 * sharing data, slides, recommendations and the video list with local download states. The course
 * record (mDataEntity), courseList, mList, downloadInfos, position and index are shared by the
 * callbacks, adapters and receiver, so the header must exist before any reply arrives.
 */
package com.raldara.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.androidev.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.AllLineCourseListBean;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.dialog.alertDialog.AlertDiaogJieKeZhengShu;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.fragment.CoursePPTFragment;
import com.raldara.fragment.ZhengNianHtmlMoreActivity;
import com.raldara.fragment.ZhengNianPayActivity;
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
import com.xiao.nicevideoplayer.Clarity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Overrides the base activity's getLayoutId, initView and initData hooks. Fields without the
 * private modifier, such as include_top_menu, tv_pay, mRecyclerView, mTvCenter and the four header
 * icons, are read but never assigned in this class, so they must already be bound when initView
 * runs.
 */
public class OnlineCourseVideoDetailActivity extends BaseMoodActivity {
    private View view_1;
    private View view_2;
    /**
     * Empty-comments placeholder; shown only when the description tab is active and there are no
     * comments, or when the comments request reports success with no data.
     */
    private View ic_ping_lun_null;
    View include_top_menu;
    /**
     * Pay button; made visible only when the course is neither free nor bought and its discount
     * price parses to a value above zero.
     */
    TextView tv_pay;
    private TextView tv_jie_shao_name;
    private TextView tv_jie_shao;
    private TextView tv_huan_huan;
    private TextView tv_look_more;
    private TextView tv_ppt;
    private TextView tv_look_more_ping_lun;
    private TextView tv_look_more_all_course;
    private RelativeLayout rl_layout_ppt;
    RecyclerView mRecyclerView;
    private ImageView iv_img_jie_ke;
    private ImageView iv_img_left;
    private ImageView iv_img_right;
    private TextView tv_page;
    private ViewPager mViewPager;
    /**
     * The three lists that live inside the header view; they are bound in getHeadView, not from
     * the activity layout.
     */
    private RecyclerView recycler_view_course, recycler_view_ping_lun, recycler_view_course_tui_jian;
    private AlertDiaogJieKeZhengShu mAlertDiaogJieKeZhengShu;
    private Context mContext;
    /**
     * Download manager singleton and the tasks this page created; download() appends to tasks and
     * scans them to start or resume the matching one.
     */
    private DownloadManager downloadController;
    private List<DownloadTask> tasks;
    private TxVideoPlayerController controller;
    private ShareUrlDiaog shareDiaog;
    /**
     * Set to true when the course is free, bought, or has a discount price that is null or not
     * above zero. It is never set back to false, so after a pay broadcast reloads the page it
     * keeps its last value. It gates the header download icon and the per-row download icon.
     */
    private boolean isCanDownload = false;
    ImageView mIvHeaderLeft, mIvHeaderRight, mIvHeaderRightTwo, mIvHeaderRightThree;
    TextView mTvCenter;
    /**
     * Share callbacks. Each reads title, shareurl, text and imageUrl, which are filled only in
     * initData's success path, and the dialog that uses this listener is also created only there,
     * so the fields are set before any share can be chosen.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl,platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text, imageUrl,platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text, imageUrl,platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl,platformActionListener);
        }

        @Override
        public void saveToPhone() {
            // The last option copies the share link to the clipboard instead of opening a
            // platform, then confirms with a toast.
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * Share payload, built from the course record once it is loaded.
     */
    private String shareurl;
    private String imageUrl;
    private String text;
    private String title;

    @Override
    protected void initData() {
        // Loads the course record with the user id and the sceId and id intent extras. This
        // request and the video-list request below run at the same time, and their replies can
        // arrive in either order.
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_course")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Proceeds only when data is non-null, non-empty and its first element is
                        // non-null. Otherwise the reply is ignored, and the tabs, pay button,
                        // slides and nested video-list request are never set up.
                        OnlineCourseBean onlineCourseBean = new Gson().fromJson(body, OnlineCourseBean.class);
                        if (onlineCourseBean.getData() != null && onlineCourseBean.getData().size() > 0 && onlineCourseBean.getData().get(0) != null) {
                            // This record is read later by almost every listener and adapter bind,
                            // including the course adapter's access checks and the receiver's
                            // next-video rules.
                            mDataEntity = onlineCourseBean.getData().get(0);
                            // The list tab: shows the video list and hides description, slides and
                            // comments. Only the adapter's data is replaced with an empty list;
                            // mList is kept, so the description tab can restore the comments
                            // without a new request.
                            ll_layout_course_introduction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view_1.setVisibility(View.INVISIBLE);
                                    view_2.setVisibility(View.VISIBLE);
                                    tv_course.setText("宣传列表");
                                    tv_jie_shao.setVisibility(View.GONE);
                                    recycler_view_course.setVisibility(View.VISIBLE);
                                    tv_jie_shao_name.setTextColor(getResources().getColor(R.color.all_three));
                                    tv_introduction.setTextColor(getResources().getColor(R.color.app_color));
                                    ll_layout_ping_lun.setVisibility(View.GONE);
                                    tv_ppt.setVisibility(View.GONE);
                                    rl_layout_ppt.setVisibility(View.GONE);
                                    tv_look_more.setVisibility(View.GONE);
                                    ic_ping_lun_null.setVisibility(View.GONE);
                                    List<HomePageActivePingLunListBean.DataEntity> list = new ArrayList<>();
                                    mBaseQuickAdapter.setNewData(list);
                                }
                            });
                            // The description tab: shows the text, the slides only when pptUrl is
                            // non-empty, and the comments from mList. If mList is null or empty,
                            // the empty-comments placeholder is shown instead.
                            ll_layout_course_jie_shao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view_1.setVisibility(View.VISIBLE);
                                    view_2.setVisibility(View.INVISIBLE);
                                    tv_course.setText("宣传介绍");
                                    tv_jie_shao.setVisibility(View.VISIBLE);
                                    recycler_view_course.setVisibility(View.GONE);
                                    tv_introduction.setTextColor(getResources().getColor(R.color.all_three));
                                    tv_jie_shao_name.setTextColor(getResources().getColor(R.color.app_color));
                                    ll_layout_ping_lun.setVisibility(View.VISIBLE);
                                    // The more link is only ever made visible here, when the
                                    // description stripped of HTML tags is non-empty; the list tab
                                    // hides it again.
                                    if (!Utils.isNullAndEmpty(Utils.delHTMLTag(mDataEntity.getSeriesDesc()))) {
                                        tv_look_more.setVisibility(View.VISIBLE);
                                    }
                                    if (Utils.isNullAndEmpty(mDataEntity.getPptUrl())) {
                                        tv_ppt.setVisibility(View.GONE);
                                        rl_layout_ppt.setVisibility(View.GONE);
                                    } else {
                                        tv_ppt.setVisibility(View.VISIBLE);
                                        rl_layout_ppt.setVisibility(View.VISIBLE);
                                    }
                                    if (mList != null && mList.size() > 0) {
                                        ic_ping_lun_null.setVisibility(View.GONE);
                                        mBaseQuickAdapter.setNewData(mList);
                                    } else {
                                        ic_ping_lun_null.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // Counts pass through readNum and get a unit suffix appended.
                            tv_course_count.setText(YeWuUtil.readNum(mDataEntity.getTotalLess()) + "个");
                            tv_course_time.setText(YeWuUtil.readNum(mDataEntity.getTotalDuration()) + "分钟");
                            tv_course_people_count.setText(YeWuUtil.readNum(mDataEntity.getBuyCount()) + "人");
                            // The description is shown without HTML tags. If stripping leaves
                            // nothing, a fixed placeholder text is shown instead.
                            if (!Utils.isNullAndEmpty(Utils.delHTMLTag(mDataEntity.getSeriesDesc()))) {
                                tv_jie_shao.setText(Utils.delHTMLTag(mDataEntity.getSeriesDesc()));
                            } else {
                                tv_jie_shao.setText("暂无介绍");
                            }
                            tv_look_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The full page receives the raw HTML description, not the
                                    // stripped text used in tv_jie_shao.
                                    startActivity(new Intent(mContext, ZhengNianHtmlMoreActivity.class).putExtra("detail", mDataEntity.getSeriesDesc()));
                                }
                            });
                            // Share title is a fixed prefix plus the series name; the share text
                            // is the tag-stripped description.
                            title = "我从万心社推荐一门有用的视频宣传给你：" + mDataEntity.getSeriesName();
                            // Share link is the debug host plus a fixed page path with the course
                            // id as the query value.
                            shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/videoClass.html?id=" + mDataEntity.getId();
                            imageUrl = mDataEntity.getImgUrl();
                            text = Utils.delHTMLTag(mDataEntity.getSeriesDesc());
                            // A new dialog is built on each tap, and the share listener is
                            // attached after show().
                            mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDiaog = new ShareUrlDiaog(mContext);
                                    shareDiaog.builder().show();
                                    shareDiaog.setShareClickListener(shareClickListener);
                                }
                            });
                            // Access decision. Free course: no pay button, downloads allowed. Else
                            // bought: same. Else a price of "19.9" parses to 19.9 > 0, so the pay
                            // button appears with the price and lesson count. A price of "0" or a
                            // null price means no pay button and downloads allowed. The price
                            // string must parse as a double, because parseDouble throws on
                            // anything else. The header download icon becomes visible in every
                            // branch.
                            if (mDataEntity.isExtFree() != null && mDataEntity.isExtFree()) {
                                tv_pay.setVisibility(View.GONE);
                                isCanDownload = true;
                                mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                            } else {
                                if (mDataEntity.getPay() != null && mDataEntity.getPay()) {
                                    tv_pay.setVisibility(View.GONE);
                                    isCanDownload = true;
                                    mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                                } else {
                                    if (mDataEntity.getDiscountTotalPrice() != null && Double.parseDouble(mDataEntity.getDiscountTotalPrice()) > 0) {
                                        tv_pay.setVisibility(View.VISIBLE);
                                        mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                                        tv_pay.setText(mDataEntity.getDiscountTotalPrice() + "元/" + mDataEntity.getTotalLess() + "节");
                                        tv_pay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // If the user is not logged in, the check returns
                                                // true and the tap stops here.
                                                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                                                    return;
                                                }
                                                // Opens payment with request code 256, passing the
                                                // course id, name, fixed type keys and the discount
                                                // price string.
                                                startActivityForResult(new Intent(mContext, ZhengNianPayActivity.class)
                                                        .putExtra("id", getIntent().getStringExtra("id"))
                                                        .putExtra("name", mDataEntity.getSeriesName())
                                                        .putExtra("mdseType", "on_course")
                                                        .putExtra("categoryType", "online")
                                                        .putExtra("discountPrice", mDataEntity.getDiscountTotalPrice()), 256);
                                            }
                                        });
                                    } else {
                                        tv_pay.setVisibility(View.GONE);
                                        isCanDownload = true;
                                        mIvHeaderRightTwo.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // pptUrl is a comma-separated list of slide addresses. Each slide
                            // becomes one fragment that also gets the whole array, the course id,
                            // series name and pptPptxUrl.
                            String str = mDataEntity.getPptUrl();
                            if (Utils.isNullAndEmpty(str)) {
                                tv_ppt.setVisibility(View.GONE);
                                rl_layout_ppt.setVisibility(View.GONE);
                            } else {
                                tv_ppt.setVisibility(View.VISIBLE);
                                rl_layout_ppt.setVisibility(View.VISIBLE);
                                fragmentList = new ArrayList<>();
                                // For "a,b" the split gives two fragments and the label shows
                                // "1/2". String.split drops trailing empty pieces, so "a,b," also
                                // gives two. A value without commas becomes one fragment with a
                                // one-element array.
                                if (str.contains(",")) {
                                    String[] split = str.split(",");
                                    for (String s : split) {
                                        fragmentList.add(new CoursePPTFragment(s, split, "line", getIntent().getStringExtra("id"), mDataEntity.getSeriesName(), mDataEntity.pptPptxUrl));
                                    }
                                } else {
                                    fragmentList.add(new CoursePPTFragment(str, new String[]{str}, "line", getIntent().getStringExtra("id"), mDataEntity.getSeriesName(), mDataEntity.pptPptxUrl));
                                }
                                tv_page.setText("1/" + fragmentList.size());
                                mViewPager.setCurrentItem(0);
                                iv_img_left.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Arrow taps at the first page show a toast instead of
                                        // moving.
                                        if (mViewPager.getCurrentItem() == 0) {
                                            Utils.showToast(mContext, "当前已是第一页");
                                        } else {
                                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                                        }
                                    }
                                });
                                iv_img_right.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // At the last page (index size - 1), the right arrow shows
                                        // a toast instead of moving.
                                        if (mViewPager.getCurrentItem() == fragmentList.size() - 1) {
                                            Utils.showToast(mContext, "当前已是最后一页");
                                        } else {
                                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                        }
                                    }
                                });
                                // The cast holds because fragmentList was just created as an
                                // ArrayList.
                                mViewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), (ArrayList<CoursePPTFragment>) fragmentList));
                                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The page label is 1-based: selecting index 2 of 5 shows
                                        // "3/5".
                                        tv_page.setText((position + 1) + "/" + fragmentList.size());
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                            // Resets to the list tab, matching the list-tab click, so the slides
                            // made visible above stay hidden until the description tab is chosen.
                            tv_jie_shao.setVisibility(View.GONE);
                            recycler_view_course.setVisibility(View.VISIBLE);
                            tv_jie_shao_name.setTextColor(getResources().getColor(R.color.all_three));
                            tv_introduction.setTextColor(getResources().getColor(R.color.app_color));
                            ll_layout_ping_lun.setVisibility(View.GONE);
                            tv_ppt.setVisibility(View.GONE);
                            rl_layout_ppt.setVisibility(View.GONE);
                            tv_look_more.setVisibility(View.GONE);
                            ic_ping_lun_null.setVisibility(View.GONE);
                            List<HomePageActivePingLunListBean.DataEntity> list = new ArrayList<>();
                            mBaseQuickAdapter.setNewData(list);
                            // tag的点击事件
                            tag = mDataEntity.getTag();
                            tv_huan_huan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getTuiJianData();
                                }
                            });
                            getTuiJianData();
                            // Nested video-list request, issued only after the course record is
                            // known. It gives each item its download state, looked up by URL in
                            // downloadInfos. checkFlag becomes false for states 0, 3 and 4 and
                            // null for 1, 2 and 5. Any other state leaves checkFlag as parsed.
                            OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_list")
                                    .params("sourceId", getIntent().getStringExtra("id"))
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String body, Call call, Response response) {
                                            OnlineCourseVideoListBean onlineCourseBean = new Gson().fromJson(body, OnlineCourseVideoListBean.class);
                                            if (onlineCourseBean.isSuccess()) {
                                                if (onlineCourseBean.getData() != null && onlineCourseBean.getData().size() > 0) {
                                                    courseList = new ArrayList<>();
                                                    for (int i = 0; i < onlineCourseBean.getData().size(); i++) {
                                                        courseList.add(onlineCourseBean.getData().get(i));
                                                        courseList.get(i).setDownloadState(Utils.getDownloadState(onlineCourseBean.getData().get(i).getCUrl(), downloadInfos).state);
                                                        if (courseList.get(i).getDownloadState() != 0 &&
                                                                4 != courseList.get(i).getDownloadState() &&
                                                                3 != courseList.get(i).getDownloadState()) {
                                                            if (2 == courseList.get(i).getDownloadState()) {
                                                                courseList.get(i).setCheckFlag(null);
                                                            } else if (1 == courseList.get(i).getDownloadState() || 5 == courseList.get(i).getDownloadState()) {
                                                                courseList.get(i).setCheckFlag(null);
                                                            }
                                                        } else {
                                                            courseList.get(i).setCheckFlag(false);
                                                        }

                                                    }
                                                    // The download icon passes the whole list to the
                                                    // batch download page, which needs the entries to be
                                                    // Parcelable. The page opens only when isCanDownload
                                                    // is true; otherwise a toast is shown.
                                                    mIvHeaderRightTwo.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (isCanDownload) {
                                                                startActivity(new Intent(mContext, MoreDownloadOnlineCourseActivity.class)
                                                                        .putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) courseList)
                                                                        .putExtra("id", getIntent().getStringExtra("id"))
                                                                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                                                        .putExtra("img", mDataEntity.getImgUrl())
                                                                        .putExtra("type", "onlineVideo"));
                                                            } else {
                                                                Utils.showToast(mContext, "购买成功后即可去下载");
                                                            }
                                                        }
                                                    });
                                                    courseBaseQuickAdapter.setNewData(courseList);
                                                    // The local mDataEntity is the video at the current
                                                    // position (0 on first load) and shadows the course
                                                    // field. That is why course-level values are read
                                                    // through OnlineCourseVideoDetailActivity.this.
                                                    final OnlineCourseVideoListBean.DataEntity mDataEntity = courseList.get(position);
                                                    controller = new TxVideoPlayerController(mContext);
                                                    if (2 == mDataEntity.getDownloadState()) {
                                                        DownloadInfo downloadInfo = Utils.getDownloadState(mDataEntity.getCUrl(), downloadInfos);
                                                        controller.setClarity(getClarites("file://" + downloadInfo.path), 0);
                                                    } else {
                                                        controller.setClarity(getClarites(mDataEntity.getCUrl()), 0);
                                                    }
                                                    YeWuBaseUtil.getInstance().loadPic(mContext, mDataEntity.getImgUrl(), controller.imageView());
                                                    controller.setTitle(OnlineCourseVideoDetailActivity.this.mDataEntity.getSeriesName(), null);
                                                    mNiceVideoPlayer.setController(controller);
                                                    // playVideo gets the course-level flags and price
                                                    // plus this video's own free flag and id. Unlike
                                                    // initMusicDetail, this first setup does not call
                                                    // BaoFangVideo, so no completion callback is
                                                    // registered for it.
                                                    controller.playVideo(OnlineCourseVideoDetailActivity.this.mDataEntity.isSce(), getIntent().getStringExtra("sceId"),
                                                            OnlineCourseVideoDetailActivity.this.mDataEntity.isExtFree(),
                                                            OnlineCourseVideoDetailActivity.this.mDataEntity.getPay(),
                                                            OnlineCourseVideoDetailActivity.this.mDataEntity.getDiscountTotalPrice(),
                                                            mDataEntity.isExtFree(),
                                                            OnlineCourseVideoDetailActivity.this.mDataEntity.getSeriesName(),
                                                            getIntent().getStringExtra("id"),
                                                            mDataEntity.getId());
                                                } else {
                                                    // An empty reply still leaves courseList as a
                                                    // non-null empty list.
                                                    courseList = new ArrayList<>();
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
        // 获取课程的接口
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Parallel video-list request. Its reply is used only when the course
                        // record is already loaded. Both this and the nested request replace
                        // courseList and the adapter data, so whichever reply arrives last decides
                        // the list shown. Items here keep their download state exactly as parsed
                        // from the reply.
                        OnlineCourseVideoListBean onlineCourseBean = new Gson().fromJson(body, OnlineCourseVideoListBean.class);
                        if (onlineCourseBean.isSuccess() && mDataEntity != null) {
                            if (onlineCourseBean.getData() != null && onlineCourseBean.getData().size() > 0) {
                                courseList = new ArrayList<>();
                                courseList.addAll(onlineCourseBean.getData());
                                courseBaseQuickAdapter.setNewData(courseList);
                                recycler_view_course.setAdapter(courseBaseQuickAdapter);
                            }
                        }
                    }
                });

        // Comments always start from the first page here.
        pageNo = 1;
        getPingLunData();
        // Records a page-view statistic keyed by sceId, the user id and a fixed event name.
        Utils.sceDataTongJi(getIntent().getStringExtra("sceId"), YeWuBaseUtil.getInstance().getUserInfo().id, "line_learn");
    }

    /**
     * Recommended courses for the current tag. The grid is replaced only when the reply has data;
     * an empty reply leaves the previous items in place.
     */
    private void getTuiJianData() {
        // 推荐
        OkGo.<String>post(AllUrl.DEBUG + "/amb_serise/red_serise")
                .params("tags", tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        AllLineCourseListBean allLineCourseListBean = new Gson().fromJson(body, AllLineCourseListBean.class);
                        if (allLineCourseListBean.getData() != null && allLineCourseListBean.getData().size() > 0) {
                            List<AllLineCourseListBean.DataEntity> list = new ArrayList<>();
                            list.addAll(allLineCourseListBean.getData());
                            gridBaseAdapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * Fetches the current comment page and replaces mList and the adapter data with it.
     */
    private void getPingLunData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", "on_course")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(body, HomePageActivePingLunListBean.class);
                        if (homePageActivePingLunListBean.isSuccess()) {
                            if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(homePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // Three or more comments show the view-more link: a page of 3
                                // shows it, a page of 2 hides it.
                                if (homePageActivePingLunListBean.getData().size() >= 3) {
                                    tv_look_more_ping_lun.setVisibility(View.VISIBLE);
                                } else {
                                    tv_look_more_ping_lun.setVisibility(View.GONE);
                                }
                            } else {
                                // On success with no data, the placeholder shows and mList keeps
                                // whatever it held before.
                                ic_ping_lun_null.setVisibility(View.VISIBLE);
                                tv_look_more_ping_lun.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed reply, both the placeholder and the view-more link are
                            // hidden.
                            ic_ping_lun_null.setVisibility(View.GONE);
                            tv_look_more_ping_lun.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Likes optimistically: the count and the liked flag in mList change and the checkbox text
     * updates before the request is sent. The reply body is not read, so the local values stay
     * changed whatever the server returns. position must index mList.
     */
    private void addLove(String id, final int position, CheckBox cb_love) {
        mList.get(position).setPCount(mList.get(position).getPCount() + 1);
        mList.get(position).setExtPraise(true);
        cb_love.setText(mList.get(position).getPCount() + "");
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/estimate_praise")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {

                    }
                });
    }

    @Override
    protected void initView() {
        // mContext is set before anything else here, because the download setup, the header
        // inflation and the adapters' binds all use it.
        openImmerse("");
        mContext = this;
        Utils.TongJiBegin(mContext, "线上宣传详情页");
        downloadController = DownloadManager.getInstance();
        tasks = new ArrayList<>();
        // Snapshot of every known download, used to look up a video's state and local path by URL;
        // onCompleted refreshes it.
        downloadInfos = DownloadManager.getInstance().getAllInfo();
        // Registered here and removed in onDestroy, so completion events reach courseList only
        // while the page exists.
        DownloadManager.getInstance().addDownloadJobListener(jobListener);
        mTvCenter.setText("");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRightThree.setVisibility(View.VISIBLE);
        mIvHeaderLeft.setImageResource(R.mipmap.icon_back_all_lesson_white);
        mIvHeaderRightThree.setImageResource(R.mipmap.icon_ping_lun_all_lesson_white);
        mIvHeaderRightTwo.setImageResource(R.mipmap.icon_download_all_lesson_white);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_all_lesson_white);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // headerAdapter holds no items in this class, so the main list consists only of the header
        // view.
        headerAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(headerAdapter);
        include_top_menu.setBackgroundColor(Color.TRANSPARENT);
        // The receiver listens for the pay action and is unregistered in onDestroy.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wanxinshe.pay");
        registerReceiver(receiveBroadCast, filter);
    }

    /**
     * Handles broadcasts with a result extra: "pay" reloads the page through initData,
     * "goHomePage" closes it, and "nextVideo" advances playback under the same access rules as the
     * list rows.
     */
    private ReceiveBroadCast receiveBroadCast;

    //广播接受者
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no extras, or with an empty result, are ignored.
            if (intent.getExtras() != null) {
                String result = intent.getExtras().getString("result");
                if (!Utils.isNullAndEmpty(result)) {
                    if ("pay".equals(result)) {
                        // Reloading reruns both requests and reattaches all the listeners, so
                        // bought access takes effect without restarting the page.
                        initData();
                    } else if ("goHomePage".equals(result)) {
                        // 结束当前的页面
                        finish();
                    } else if ("nextVideo".equals(result)) {
                        // 自动播放下一个
                        if ((position + 1) <= courseList.size() - 1) {
                            // With 3 videos and position 1, next is index 2 ≤ 2, so it plays. At
                            // position 2, index 3 > 2, so playback wraps to 0. To advance, one of
                            // these must hold, checked in this order: the course is free, bought,
                            // has a price parsing to exactly 0, or the next video is free.
                            // Otherwise playback pauses and the pay prompt opens.
                            OnlineCourseVideoListBean.DataEntity dataEntity = courseList.get(position + 1);
                            if (mDataEntity.isExtFree() != null && mDataEntity.isExtFree()) {
                                position = position + 1;
                                initMusicDetail(dataEntity);
                                setIndex(position);
                            } else {
                                if (mDataEntity.getPay() != null && mDataEntity.getPay()) {
                                    position = position + 1;
                                    initMusicDetail(dataEntity);
                                    setIndex(position);
                                } else {
                                    // 是0而且免费 直接播放
                                    if (mDataEntity.getDiscountTotalPrice() != null && Double.parseDouble(mDataEntity.getDiscountTotalPrice()) == 0) {
                                        position = position + 1;
                                        initMusicDetail(dataEntity);
                                        setIndex(position);
                                    }else {
                                        if (dataEntity.isExtFree() != null && dataEntity.isExtFree()) {
                                            position = position + 1;
                                            initMusicDetail(dataEntity);
                                            setIndex(position);
                                        } else {
                                            notJieSuoDialog();
                                        }
                                    }
                                }
                            }
                        } else {
                            // 从头开始播放
                            position = 0;
                            // Wrapping to the first video skips the access checks; the row
                            // highlight is updated before playback starts.
                            setIndex(position);
                            OnlineCourseVideoListBean.DataEntity dataEntity = courseList.get(position);
                            initMusicDetail(dataEntity);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Receiver and download listener are removed before super.onDestroy; the shared player is
        // released after it.
        unregisterReceiver(receiveBroadCast);
        DownloadManager.getInstance().removeDownloadJobListener(jobListener);
        Utils.TongJiEnd(mContext, "线上宣传详情页");
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Wraps one URL as a single unlabeled quality option; callers pass index 0 to select it.
     */
    public List<Clarity> getClarites(String url) {
        List<Clarity> clarities = new ArrayList<>();
        clarities.add(new Clarity("", "", url));
        return clarities;
    }

    /**
     * Header-view fields, assigned in getHeadView.
     */
    private LinearLayout ll_layout_course_introduction, ll_layout_ping_lun_head, ll_layout_ping_lun, ll_layout_tui_jian;
    private TextView tv_course_count;
    private TextView tv_course_time;
    private TextView tv_course_people_count;
    private TextView tv_introduction;
    private NiceVideoPlayer mNiceVideoPlayer;

    /**
     * Inflates the header without a parent and binds every header field used by initData. It sets
     * the listeners that don't depend on course data, shows the list tab by default and attaches
     * the three header adapters. initData's callbacks dereference these fields, so this must run
     * first.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_line_course_video_detail, null);
        ll_layout_course_introduction = view.findViewById(R.id.ll_layout_course_introduction);
        ic_ping_lun_null = view.findViewById(R.id.ic_ping_lun_null);
        tv_huan_huan = view.findViewById(R.id.tv_huan_huan);
        rl_layout_ppt = view.findViewById(R.id.rl_layout_ppt);
        tv_ppt = view.findViewById(R.id.tv_ppt);
        tv_look_more = view.findViewById(R.id.tv_look_more);
        iv_img_jie_ke = view.findViewById(R.id.iv_img_jie_ke);
        tv_look_more_ping_lun = view.findViewById(R.id.tv_look_more_ping_lun);
        tv_look_more_all_course = view.findViewById(R.id.tv_look_more_all_course);
        ll_layout_ping_lun = view.findViewById(R.id.ll_layout_ping_lun);
        ll_layout_ping_lun_head = view.findViewById(R.id.ll_layout_ping_lun_head);
        ll_layout_tui_jian = view.findViewById(R.id.ll_layout_tui_jian);
        recycler_view_ping_lun = view.findViewById(R.id.recycler_view_ping_lun);
        recycler_view_course_tui_jian = view.findViewById(R.id.recycler_view_course_tui_jian);
        tv_look_more_ping_lun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full comment list for this course, with the same source type used by the comment
                // requests.
                startActivity(new Intent(mContext, MorePingLunListActivity.class)
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("type", "on_course"));
            }
        });
        tv_look_more_all_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AllLineCourseActivity.class));
            }
        });
        view.findViewById(R.id.tv_edit_ping_lun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment editor with request code 16. onActivityResult reloads the first comment
                // page when it returns RESULT_OK.
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class)
                        .putExtra("sourceType", "on_course")
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("id", getIntent().getStringExtra("id")), 16);
            }
        });
        mIvHeaderRightThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header comment icon opens the same editor with the same extras and request
                // code, so both entry points share one result path.
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class)
                        .putExtra("sourceType", "on_course")
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("id", getIntent().getStringExtra("id")), 16);
            }
        });
        tv_course_count = view.findViewById(R.id.tv_course_count);
        tv_course_time = view.findViewById(R.id.tv_course_time);
        tv_course_people_count = view.findViewById(R.id.tv_course_people_count);
        tv_introduction = view.findViewById(R.id.tv_introduction);
        tv_jie_shao_name = view.findViewById(R.id.tv_jie_shao_name);
        mNiceVideoPlayer = view.findViewById(R.id.nice_video_player);
        // 切换的点击事件
        view_1 = view.findViewById(R.id.view_1);
        view_2 = view.findViewById(R.id.view_2);
        ll_layout_course_jie_shao = view.findViewById(R.id.ll_layout_course_jie_shao);
        tv_course = view.findViewById(R.id.tv_course);
        tv_jie_shao = view.findViewById(R.id.tv_jie_shao);
        // 默认的显示课程列表
        view_1.setVisibility(View.INVISIBLE);
        view_2.setVisibility(View.VISIBLE);
        // Default tab state; initData applies the full list-tab state once the course arrives.
        tv_course.setText("宣传列表");
        recycler_view_course = view.findViewById(R.id.recycler_view_course);
        // ppt的左右左右滑动
        iv_img_left = view.findViewById(R.id.iv_img_left);
        iv_img_right = view.findViewById(R.id.iv_img_right);
        tv_page = view.findViewById(R.id.tv_page);
        mViewPager = view.findViewById(R.id.view_pager);
        recycler_view_course.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The course adapter is attached now, while it is still empty; the video-list replies fill
        // it later.
        recycler_view_course.setAdapter(courseBaseQuickAdapter);
//        写入每条的内容
        recycler_view_ping_lun.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_ping_lun.setAdapter(mBaseQuickAdapter);

//         推荐列表
        recycler_view_course_tui_jian.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two-column grid for recommended courses.
        recycler_view_course_tui_jian.setAdapter(gridBaseAdapter);
        return view;
    }

    /**
     * Adapter for the outer list; its bind does nothing because it only carries the header.
     */
    private BaseQuickAdapter headerAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_line_course_tui_jian) {

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    };
    /**
     * Recommended course cells. A tap opens that course's detail page by id with an empty second
     * argument.
     */
    private BaseQuickAdapter gridBaseAdapter = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder>(R.layout.item_line_course_tui_jian) {
        @Override
        protected void convert(BaseViewHolder helper, final AllLineCourseListBean.DataEntity item) {
            ImageView iv_audio_video = helper.getView(R.id.iv_audio_video);
            ImageView my_image_view = helper.getView(R.id.my_image_view);
            TextView yulang = helper.getView(R.id.yulang);
            TextView tv_classname = helper.getView(R.id.tv_classname);
            TextView tv_date = helper.getView(R.id.tv_date);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), my_image_view, 6);
            // Appending an empty string makes each value a String, so a numeric count is never
            // read as a resource id and a null prints as "null".
            yulang.setText(item.getBuyCount() + "");
            tv_classname.setText(item.getSeriesName() + "");
            tv_date.setText(item.getShortDesc() + "");
            iv_audio_video.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(), "");
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        // Layout holding the top menu and the outer list.
        return R.layout.activity_line_course;
    }

    @Override
    public void onBackPressed() {
        // The player manager handles back first, for example to leave full screen; only if it
        // declines does the page close.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    private TextView tv_course;
    /**
     * Slide fragments, one per comma-separated URL.
     */
    private List<CoursePPTFragment> fragmentList;
    /**
     * Current comment page; the description tab restores it into the adapter.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {
        @Override
        protected void convert(final BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setText(item.getContent());
            // A new formatter is made on every bind. estimateDatetime is read as epoch
            // milliseconds and shown as year.month.day followed by a space.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd ");
            tv_time.setText(format.format(new Date(item.getEstimateDatetime())));
            // Comments with the see flag set show the default avatar and an anonymous name instead
            // of the author's.
            if (item.getSee() != null && item.getSee()) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, clv_img);
                tv_name.setText("匿名用户");
            } else {
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getUHeadUrl(), clv_img);
                tv_name.setText(item.getUName());
            }
            TextView tv_delete = helper.getView(R.id.tv_delete);
            // Delete is wired per row with the row's adapter position and this adapter. After a
            // successful delete, the placeholder and view-more link are recomputed from mList's
            // size with the same threshold of 3.
            YeWuUtil.deletePingLun(mContext, item.getId(), item.getUserId(), tv_delete, helper.getAdapterPosition(), mBaseQuickAdapter, new ResultCallBack() {
                @Override
                public void success(Object object) {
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
                public void fail(Object object) {

                }
            });
            final CheckBox cb_love = helper.getView(R.id.cb_love);
            // The old listener is detached before setChecked, so rebinding a recycled row cannot
            // fire the previous item's like.
            cb_love.setOnCheckedChangeListener(null);
            cb_love.setText(item.getPCount() + "");
            // Liked comments are shown checked and disabled, so they can't be liked twice from
            // this screen.
            if (item.getExtPraise() != null && item.getExtPraise()) {
                cb_love.setChecked(true);
                cb_love.setEnabled(false);
            } else {
                cb_love.setChecked(false);
                cb_love.setEnabled(true);
            }
            cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any change disables the box; only a change to checked sends the like.
                    cb_love.setEnabled(false);
                    if (isChecked) {
                        addLove(item.getId(), helper.getAdapterPosition(), cb_love);
                    }
                }
            });
        }
    };
    /**
     * Videos of the course, in server order; position and index both point into it.
     */
    private List<OnlineCourseVideoListBean.DataEntity> courseList;
    /**
     * Video rows: the access icon, download icon and play highlight, plus tap-to-play that follows
     * the course record's flags.
     */
    private BaseQuickAdapter courseBaseQuickAdapter = new BaseQuickAdapter<OnlineCourseVideoListBean.DataEntity, BaseViewHolder>(R.layout.item_line_course_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final OnlineCourseVideoListBean.DataEntity item) {
            TextView tv_count = helper.getView(R.id.tv_count);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_duration = helper.getView(R.id.tv_duration);
            TextView tv_exam_tag = helper.getView(R.id.tv_exam_tag);
            final ImageView iv_img = helper.getView(R.id.iv_img);
            final ImageView iv_img_download = helper.getView(R.id.iv_img_download);
            tv_title.setText(item.getTitle() + "");
            // A sceId is present and the course is an sce course that isn't free: the rows only
            // show a no-permission toast on tap. No play or lock icon is set in this branch.
            if (!Utils.isNullAndEmpty(getIntent().getStringExtra("sceId")) &&
                    (mDataEntity.isSce() != null && mDataEntity.isSce()) &&
                            (mDataEntity.isSce() != null && mDataEntity.isSce()) &&
                            !(mDataEntity.isExtFree() != null && mDataEntity.isExtFree())
                    ) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showToast(mContext, "您没有权限播放该视频");
                    }
                });
            } else {
                // 如果免费,也是免费播放
                if ((mDataEntity.isExtFree() != null && mDataEntity.isExtFree()) ||
                        (mDataEntity.getPay() != null && mDataEntity.getPay()) ||
                        (mDataEntity.getDiscountTotalPrice() != null && Double.parseDouble(mDataEntity.getDiscountTotalPrice()) == 0) ||
                        (item.isExtFree() != null && item.isExtFree())) {
                    // Rotation used as a spinner for downloads in progress; it is loaded on each
                    // bind.
                    Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.imageview_xuan_zhuan_dong_hua);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    // States 0, 3 and 4 show the start icon, whose tap only shows a toast. State 2
                    // shows the done icon. States 1 and 5 show the spinning icon.
                    if (item.getDownloadState() == 0 || 4 == item.getDownloadState() || 3 == item.getDownloadState()) {
                        iv_img_download.clearAnimation();
                        iv_img_download.setImageResource(R.mipmap.icon_download_load_start);
                        iv_img_download.setVisibility(View.VISIBLE);
                        iv_img_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.showInstanceToast(mContext, "暂不支持下载");
                            }
                        });
                    } else if (2 == item.getDownloadState()) {
                        iv_img_download.clearAnimation();
                        iv_img_download.setVisibility(View.VISIBLE);
                        iv_img_download.setImageResource(R.mipmap.icon_download_success);
                    } else if (1 == item.getDownloadState() || 5 == item.getDownloadState()) {
                        iv_img_download.setVisibility(View.VISIBLE);
                        iv_img_download.setImageResource(R.mipmap.icon_donwload_loading);
                        iv_img_download.startAnimation(operatingAnim);
                    }
                    // The row at index is marked as playing; all the others show the normal play
                    // icon.
                    if (OnlineCourseVideoDetailActivity.this.index == helper.getAdapterPosition()) {
                        iv_img.setImageResource(R.mipmap.icon_shi_pin_play);
                    } else {
                        iv_img.setImageResource(R.mipmap.icon_zheng_nian_play);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the playing row pauses it and sets index to -1, so no row is
                            // marked. Tapping another row stops floating music if it is playing,
                            // starts that video, and records its position for the next-video
                            // broadcast.
                            if (index == helper.getAdapterPosition()) {
                                if (mNiceVideoPlayer != null && mNiceVideoPlayer.isPlaying()) {
                                    mNiceVideoPlayer.pause();
                                }
                                setIndex(-1);
                            } else {
                                if (MusicFloatBoxView.getInstance().getMusicController() != null && MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
                                    MusicFloatBoxView.getInstance().stopMusic();
                                }
                                initMusicDetail(item);
                                OnlineCourseVideoDetailActivity.this.position = helper.getAdapterPosition();
                                setIndex(helper.getAdapterPosition());
                            }
                        }
                    });
                } else {
                    iv_img.setImageResource(R.mipmap.icon_zheng_nian_lock);
                }
            }
            // This runs after the state-based branches, so when downloads are not allowed, the
            // download icon is hidden even if a branch above made it visible.
            if (isCanDownload) {
                iv_img_download.setVisibility(View.VISIBLE);
            } else {
                iv_img_download.setVisibility(View.GONE);
            }

        }

    };

    /**
     * Tracks downloads started anywhere; only successful completions change this page.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {
        @Override
        public void onCreated(DownloadInfo info) {
        }

        @Override
        public void onCompleted(boolean success, DownloadInfo info) {
            if (success) {
                // 下载成功刷新索引
                Log.e("info", "刷新下载任务");
                // Finds the first video whose URL equals the finished one, marks it state 2 with a
                // null checkFlag and redraws that row. It also refreshes downloadInfos so playback
                // can find the local path, then stops scanning.
                for (int i = 0; i < courseList.size(); i++) {
                    if (courseList.get(i).getCUrl().equals(info.url)) {
                        //此处刷新当前item
                        courseList.get(i).setDownloadState(2);
                        courseList.get(i).setCheckFlag(null);
                        courseBaseQuickAdapter.notifyItemChanged(i);
                        // 下载完成之后刷新本地缓存
                        downloadInfos = DownloadManager.getInstance().getAllInfo();
                        Log.e("info", "下载完成刷新");
                        return;
                    }
                }
            }
        }

        @Override
        public void onStarted(DownloadInfo info) {
        }
    };

    /**
     * A full refresh is used so that both the previously marked row and the newly marked row
     * rebind.
     */
    private void setIndex(int index) {
        this.index = index;
        courseBaseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * -1 means no row is marked as playing.
     */
    private int index = -1;
    private LinearLayout ll_layout_course_jie_shao;

    /**
     * Pay prompt after a trial: pauses playback first, and on confirm requires login, then opens
     * payment with the same extras and request code 256 as the pay button.
     */
    public void notJieSuoDialog() {
        if (mNiceVideoPlayer != null && mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        }
        Utils.showNormalDialog(mContext, "试用宣传已经播完，是否立刻付费", "取消", "去支付", new CurrencyDialogCallBack() {
            @Override
            public void close() {
            }

            @Override
            public void confirm() {
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                startActivityForResult(new Intent(mContext, ZhengNianPayActivity.class)
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("name", mDataEntity.getSeriesName())
                        .putExtra("mdseType", "on_course")
                        .putExtra("categoryType", "online")
                        .putExtra("discountPrice", mDataEntity.getDiscountTotalPrice()), 256);
            }
        });
    }

    /**
     * Query for recommendations; empty until the course record supplies its tag.
     */
    private String tag = "";

    /**
     * Releases the shared player, then builds a new controller for the chosen video, using the
     * local file for state 2 and the URL otherwise. The title is always the series name, not the
     * video title. Course-level flags and the video's own free flag and id go to playVideo.
     * BaoFangVideo then registers the completion callback.
     */
    private void initMusicDetail(OnlineCourseVideoListBean.DataEntity dataEntity) {
        controller = null;
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        controller = new TxVideoPlayerController(mContext);
        if (2 == dataEntity.getDownloadState()) {
            DownloadInfo downloadInfo = Utils.getDownloadState(dataEntity.getCUrl(), downloadInfos);
            controller.setClarity(getClarites("file://" + downloadInfo.path), 0);
        } else {
            controller.setClarity(getClarites(dataEntity.getCUrl()), 0);
        }
        YeWuBaseUtil.getInstance().loadPic(mContext, dataEntity.getImgUrl(), controller.imageView());
        controller.setTitle(mDataEntity.getSeriesName(), null);
        mNiceVideoPlayer.setController(controller);
        controller.playVideo(mDataEntity.isSce(), getIntent().getStringExtra("sceId"),
                mDataEntity.isExtFree(),
                mDataEntity.getPay(),
                mDataEntity.getDiscountTotalPrice(),
                dataEntity.isExtFree(),
                mDataEntity.getSeriesName(),
                getIntent().getStringExtra("id"),
                dataEntity.getId());
        controller.BaoFangVideo(mVideoResultCallBack);
    }

    /**
     * When the player reports "videoPlayComplete", an event with the finished video's id is posted
     * on the EventBus default bus; other states are ignored.
     */
    private TxVideoPlayerController.VideoResultCallBack mVideoResultCallBack = new TxVideoPlayerController.VideoResultCallBack() {
        @Override
        public void resultState(String state, String id) {
            if ("videoPlayComplete".equals(state)) {
                EventBus.getDefault().post(new OnlineCourseEvent("updateCourseState", id));
            }
        }
    };

    /**
     * Queues a video download. The icon's tap listener is cleared first, so a second tap can't
     * queue it again. The task saves the file as title plus ".mp4", with the duration, a fixed
     * type, the course image and both intent ids.
     */
    private void download(OnlineCourseVideoListBean.DataEntity entity, int position, final ImageView iv_img_download, final Animation AngleAnimation) {
        Utils.showToast(mContext, "已添加至下载列表");
        iv_img_download.setOnClickListener(null);
        tasks.add(downloadController
                .newTask(entity.getCUrl(), entity.getTitle() + ".mp4",
                        entity.getDuring(), "onlineVideo", mDataEntity.getImgUrl(),
                        getIntent().getStringExtra("id"), getIntent().getStringExtra("sceId"))
                .extras(mDataEntity.getImgUrl())
                .create());
        // The scan picks the first task with the same URL. States 0 and 3 start it and state 4
        // resumes it, then the row is set to state 1 with a null checkFlag and a spinning icon.
        // Any other state leaves the task as it is.
        for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).url.equals(entity.getCUrl())) {
                    if (entity.getDownloadState() == 0 || entity.getDownloadState() == 3) {
                        tasks.get(i).start();
                        courseList.get(position).setDownloadState(1);
                        iv_img_download.setImageResource(R.mipmap.icon_donwload_loading);
                        iv_img_download.startAnimation(AngleAnimation);
                        courseList.get(position).setCheckFlag(null);
                    } else if (entity.getDownloadState() == 4) {
                        tasks.get(i).resume();
                        courseList.get(position).setDownloadState(1);
                        iv_img_download.setImageResource(R.mipmap.icon_donwload_loading);
                        iv_img_download.startAnimation(AngleAnimation);
                        courseList.get(position).setCheckFlag(null);
                    }
                    break;
                }
            }
    }

    /**
     * Toasts for share completion, error or cancel, passed to every platform share call.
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
     * Download snapshot from the manager; looked up by URL for state and local path.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * Index in courseList of the video last chosen for playback; the next-video broadcast advances
     * it.
     */
    private int position = 0;
    /**
     * Comment page number sent to the comment requests; it is reset to 1 before each reload.
     */
    private int pageNo = 1;
    /**
     * Loaded course record; null until the first detail reply with data.
     */
    private OnlineCourseBean.DataEntity mDataEntity;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment editor's successful return reloads comments; other results, including
        // payment, are not handled here.
        if (resultCode == RESULT_OK && requestCode == 16) {
            pageNo = 1;
            getPingLunData();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Pager adapter over the slide fragments. Returning POSITION_NONE makes ViewPager recreate
     * every page when the adapter is notified, instead of reusing the current ones.
     */
    public class FragmentVPAdapter extends FragmentPagerAdapter {

        private ArrayList<CoursePPTFragment> fragments;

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

    @Override
    protected void onStop() {
        // Playback is paused whenever the page stops, so it doesn't continue in the background.
        if (mNiceVideoPlayer != null && mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        }
        super.onStop();
    }

    /**
     * Closes the page when the tapped view is the left header icon; any other view is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_header_left) {
            finish();
        }
    }

    /**
     * Appends the comment page numbered pageNo to the adapter and reports the load-more state to
     * it: complete when rows arrive, end when the page is empty, fail on an unsuccessful reply.
     * pageNo is not advanced here, so it must be raised before each call.
     */
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", "on_course")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(body, HomePageActivePingLunListBean.class);
                        if (homePageActivePingLunListBean.isSuccess()) {
                            if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                                mBaseQuickAdapter.addData(homePageActivePingLunListBean.getData());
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
}
