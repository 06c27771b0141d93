/*
 * Hosts the online course detail screen: a header bar with back, share, download and comment
 * buttons, a video player, a talk bar, a lottery panel and a pay or join button, over a detail
 * fragment that fills the frame. The course data, the lesson list and play, pause and close
 * requests all arrive as OnlineCourseEvent messages on EventBus, which onMessageEvent stores in
 * fields and turns into view changes. Until a "getCourseDataEntity" event sets mDataEntity, the
 * share, download, comment and certificate actions return without doing anything. The player
 * controller reports back through mVideoResultCallBack, which posts further events or reuses the
 * same header actions.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.contants.AllUrl;
import com.raldara.dialog.alertDialog.AlertDiaogJieKeZhengShu;
import com.raldara.dialog.dialogFragment.SendAndReplyCourseTalkDialogFragment;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.fragment.OnlineCourseTrainDetailFragment;
import com.raldara.fragment.ZhengNianPayActivity;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.xiao.nicevideoplayer.Clarity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class NewOnlineCourseTrainDetailActivity extends BaseMoodActivity {

    View include_head_layout;
    ImageView mIvHeaderLeft;
    ImageView mIvHeaderRight;
    ImageView mIvHeaderRightTwo;
    ImageView mIvHeaderRightThree;
    TextView mTvCenter;
    TextView mTvCenterLeft;
    NiceVideoPlayer mNiceVideoPlayer;
    TextView mTvSendTalk;
    LinearLayout mLlLayoutTalk;
    private FragmentManager manager;
    private ShareUrlDiaog shareDiaog;
    /**
     * Becomes true only in visibleBuyCourse, when the course is free, already paid or has a zero
     * discount price; no shown code sets it back to false.
     */
    private boolean isCanDownload = false;
    /**
     * Null until the first "getCourseDataEntity" event; later events change its extChance,
     * extComment and extJoin fields in place.
     */
    private OnlineCourseBean.DataEntity mDataEntity;
    /**
     * Set in the same event branch that sets mDataEntity, so they are filled by the time
     * shareCourse can open the dialog.
     */
    private String title, shareurl, text, imageUrl;
    LinearLayout mLlLayoutLuckDraw;
    TextView mTvLuckDrawCount;
    TextView mTvPay;
    /**
     * The lesson loaded into the player, compared by id to tell a toggle from a new lesson;
     * cleared by "closeCourseVideo".
     */
    private OnlineCourseVideoListBean.DataEntity courseItem;
    /**
     * Filled only by the "getCourseList" event and handed to the download screen as a parcelable
     * list.
     */
    private List<OnlineCourseVideoListBean.DataEntity> courseList;
    /**
     * Kept so that a new tap cancels the previous certificate dialog before it builds another,
     * leaving one open at a time.
     */
    private AlertDiaogJieKeZhengShu mAlertDiaogJieKeZhengShu;
    ImageView mIvImgJieKe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_online_course_train;
    }

    @Override
    protected void initData() {

    }

    /**
     * Only shows the fragment and hides no other one, so the fragment must already be added;
     * commitAllowingStateLoss lets this run after state is saved, at the cost of losing the change
     * if the state is restored.
     */
    public void switchFragment(Fragment targetFragment) {
        manager
                .beginTransaction()
                .show(targetFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        // Color 0 is fully transparent; the header stays clear until a
        // "changeCourseTitleBackgroundRed" event paints it.
        include_head_layout.setBackgroundColor(0);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvCenter.setText("");
        mTvCenterLeft.setTextColor(getResources().getColor(R.color.white));
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRightThree.setVisibility(View.VISIBLE);
        mIvHeaderRightTwo.setVisibility(View.VISIBLE);
        mIvHeaderLeft.setImageResource(R.mipmap.icon_back_all_lesson_white);
        mIvHeaderRightThree.setImageResource(R.mipmap.icon_ping_lun_all_lesson_white);
        mIvHeaderRightTwo.setImageResource(R.mipmap.icon_download_all_lesson_white);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_all_lesson_white);
        //不用每次都创建fgmentmanager
        manager = getSupportFragmentManager();
        // The fragment gets the "id" and "sceId" extras and "tabIndex", which falls back to 1 when
        // the intent lacks it.
        OnlineCourseTrainDetailFragment detailFragment = OnlineCourseTrainDetailFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("sceId"), getIntent().getIntExtra("tabIndex", 1));
        //默认只需添加一次初始化fragment
        manager.beginTransaction().add(R.id.frame_layout, detailFragment).commit();
        switchFragment(detailFragment);
        mIvHeaderRightTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCourse();
            }
        });
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCourse();
            }
        });
        mIvHeaderRightThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talkCourse();
            }
        });
        mTvSendTalk.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#30BDBDBD", 15));
        mLlLayoutTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendAndReplyCourseTalkDialogFragment dialog = new SendAndReplyCourseTalkDialogFragment();
                dialog.show(getSupportFragmentManager(), "SendAndReplyCourseTalkDialogFragment");
                // Passes the course id and sceId with the other arguments null; both callbacks are
                // empty, so nothing else happens here after the dialog is used.
                dialog.setParms(mDataEntity.getId(), null, null,
                        mDataEntity.getSceId(), null, new CurrencyDialogCallBack() {
                            @Override
                            public void confirm() {
                            }

                            @Override
                            public void close() {

                            }
                        });
            }
        });
        mIvImgJieKe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataEntity == null) {
                    return;
                }
                if (mAlertDiaogJieKeZhengShu != null) {
                    mAlertDiaogJieKeZhengShu.cancle();
                    mAlertDiaogJieKeZhengShu = null;
                }
                mAlertDiaogJieKeZhengShu = new AlertDiaogJieKeZhengShu(mContext, mDataEntity.getSeriesName());
                mAlertDiaogJieKeZhengShu.builder().show();
            }
        });
    }

    private void talkCourse() {
        if (mDataEntity == null) {
            return;
        }
        // extComment "1" opens the comment list for the course; any other value, null included,
        // opens the screen for writing a new comment.
        if ("1".equals(mDataEntity.extComment)) {
            startActivity(new Intent(mContext, MorePingLunListActivity.class)
                    .putExtra("id", mDataEntity.getId()).putExtra("type", "on_course"));
        } else {
            startActivity(new Intent(mContext, NewPushPingLunActivity.class)
                    .putExtra("sourceType", "on_course")
                    .putExtra("sceId", mDataEntity.getSceId())
                    .putExtra("id", mDataEntity.getId()));
        }
    }

    private void downloadCourse() {
        if (mDataEntity == null) {
            return;
        }
        // With no lesson list yet, or an empty one, the tap does nothing and shows no message.
        if (courseList == null || courseList.size() == 0) {
            return;
        }
        if (isCanDownload) {
            // The raw cast needs the list from the "getCourseList" event to be an ArrayList; any
            // other List type throws ClassCastException here.
            startActivity(new Intent(mContext, MoreDownloadOnlineCourseActivity.class).putParcelableArrayListExtra("list", (ArrayList) courseList)
                    .putExtra("id", getIntent().getStringExtra("id"))
                    .putExtra("sceId", getIntent().getStringExtra("sceId"))
                    .putExtra("img", mDataEntity.getImgUrl())
                    .putExtra("type", "onlineVideo"));
        } else {
            Utils.showToast(mContext, "购买成功后即可去下载");
        }
    }

    private void shareCourse() {
        if (mDataEntity == null) {
            return;
        }
        // Builds a fresh dialog on each tap and attaches the listener after it is shown.
        shareDiaog = new ShareUrlDiaog(mContext);
        shareDiaog.builder().show();
        shareDiaog.setShareClickListener(shareClickListener);
    }

    /**
     * Every platform shares the same four fields; saveToPhone copies only the share URL to the
     * clipboard and shows a toast.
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
     * Each share result, success, error or cancel, ends only in a toast; the platform and code
     * arguments are not read.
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
     * Runs on the main thread, so each branch can change views directly; it dispatches on
     * message.type, and a type with no branch here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OnlineCourseEvent message) {
        if ("luckDraw".equals(message.type)) {
            if ("1".equals(message.msg)) {
                mTvLuckDrawCount.setText("已中奖");
            } else {
                // A draw that did not win lowers the local count, e.g. extChance 3 becomes 2 and
                // the label reads two chances left; the server is not asked again.
                mDataEntity.extChance = mDataEntity.extChance - 1;
                mTvLuckDrawCount.setText("今日还有" + mDataEntity.extChance + "次机会");
            }
        } else if ("extComment".equals(message.type) || "extCommentAllUpdate".equals(message.type)) {
            // Both event types store the new flag that talkCourse reads on the next comment tap.
            mDataEntity.extComment = message.msg;
        } else if ("getCourseDataEntity".equals(message.type)) {
            // Replacing the entity also rebuilds the share fields and reruns luckDraw and
            // visibleBuyCourse, so the panels follow the new data.
            mDataEntity = message.courseEntity;
            mTvCenterLeft.setText("" + mDataEntity.getSeriesName());
            title = "我从万心社推荐一门有用的视频宣传给你：" + mDataEntity.getSeriesName();
            // The URL is the AllUrl.DEBUG base plus a fixed path and the course id, e.g. id "42"
            // ends in "videoClass.html?id=42".
            shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/videoClass.html?id=" + mDataEntity.getId();
            imageUrl = mDataEntity.getImgUrl();
            // The description is stripped of HTML tags; if nothing is left, a fixed placeholder
            // becomes the share text.
            if (!Utils.isNullAndEmpty(Utils.delHTMLTag(mDataEntity.getSeriesDesc()))) {
                text = Utils.delHTMLTag(mDataEntity.getSeriesDesc());
            } else {
                text = "暂无介绍";
            }
            if ("1".equals(mDataEntity.studyComplete)) {
                mIvImgJieKe.setVisibility(View.VISIBLE);
            } else {
                mIvImgJieKe.setVisibility(View.GONE);
            }
            //抽奖是否开启
            luckDraw();
            //是否可以加入学习
            visibleBuyCourse();
        } else if ("playCourseVideo".equals(message.type)) {
            //播放视频
            if (mNiceVideoPlayer != null && courseItem != null && courseItem.getId().equals(message.courseItem.getId())) {
                // The same lesson sent again toggles playback: playing or buffering while playing
                // pauses, paused or buffering while paused resumes, and any other state is left
                // alone.
                if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                    mNiceVideoPlayer.pause();
                } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                    mNiceVideoPlayer.restart();
                }
            } else {
                // A different lesson, or none loaded, is stored and gets a new controller through
                // initMusicDetail.
                this.courseItem = message.courseItem;
                initMusicDetail(message.courseItem);
            }
        } else if ("pauseCourseVideo".equals(message.type)) {
            // Only pauses; courseItem is kept, so a later play event for the same lesson resumes
            // instead of reloading.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            }
        } else if ("closeCourseVideo".equals(message.type)) {
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            }
            // With courseItem cleared, the next play event rebuilds the player even for the lesson
            // just closed.
            courseItem = null;
            // INVISIBLE rather than GONE keeps the player's space in the layout; initMusicDetail
            // makes it visible again.
            mNiceVideoPlayer.setVisibility(View.INVISIBLE);
        } else if ("getCourseList".equals(message.type)) {
            courseList = message.courseList;
        } else if ("changeCourseTitleBackgroundRed".equals(message.type)) {
            mTvCenterLeft.setVisibility(View.VISIBLE);
            // The string is ARGB, so the header becomes opaque red while the title text is shown.
            include_head_layout.setBackgroundColor(Color.parseColor("#FFD94546"));
        } else if ("changeCourseTitleBackgroundTranslate".equals(message.type)) {
            mTvCenterLeft.setVisibility(View.GONE);
            include_head_layout.setBackgroundColor(0);
        } else if ("visibleLuckDraw".equals(message.type)) {
            luckDraw();
        } else if ("goneLuckDraw".equals(message.type)) {
            mLlLayoutLuckDraw.setVisibility(View.GONE);
        }
    }

    //购买课程
    private void visibleBuyCourse() {
        // The talk bar needs all three: isSce true, extTalk "1" and extJoin "1".
        if (mDataEntity.isSce() && "1".equals(mDataEntity.extTalk) && "1".equals(mDataEntity.extJoin)) {
            mLlLayoutTalk.setVisibility(View.VISIBLE);
        } else {
            mLlLayoutTalk.setVisibility(View.GONE);
        }
        // Access is granted if any test holds: free, paid, or a discount price that parses to
        // zero, e.g. "0.00" gives 0.0; a price string that is not a number makes parseDouble throw
        // NumberFormatException.
        if ((mDataEntity.isExtFree() != null && mDataEntity.isExtFree()) ||
                (mDataEntity.getPay() != null && mDataEntity.getPay())
                || (mDataEntity.getDiscountTotalPrice() != null && Double.parseDouble(mDataEntity.getDiscountTotalPrice()) == 0)) {
            //是否已加入学习
            if ("1".equals(mDataEntity.extJoin)) {
                // Already joined, so no button is needed.
                mTvPay.setVisibility(View.GONE);
            } else {
                mTvPay.setText("加入学习");
                mTvPay.setVisibility(View.VISIBLE);
                // Each call to visibleBuyCourse replaces the previous click listener rather than
                // adding one.
                mTvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button is hidden and success is shown only in the success callback,
                        // which also updates extJoin and the talk bar.
                        AllModel.getInstance().joinSeriesStudy(mContext, mDataEntity.getId(), mDataEntity.getSceId(), new OkGoCallback() {
                            @Override
                            public void success(String body) throws Exception {
                                mTvPay.setVisibility(View.GONE);
                                Utils.showToast(mContext, "加入学习成功");
                                // Tells other subscribers the user has joined; this activity has
                                // no "extJoin" branch, so it ignores its own post.
                                EventBus.getDefault().post(new OnlineCourseEvent("extJoin", ""));
                                mDataEntity.extJoin = "1";
                                if (mDataEntity.isSce() && "1".equals(mDataEntity.extTalk)) {
                                    mLlLayoutTalk.setVisibility(View.VISIBLE);
                                } else {
                                    mLlLayoutTalk.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void error(String code, String msg) {
                                Utils.showToast(mContext, msg);
                            }
                        });
                    }
                });
            }
            // Download opens for any course that passed the access test, whether or not the user
            // has joined it.
            isCanDownload = true;
        } else {
            mTvPay.setVisibility(View.VISIBLE);
            // The label joins price and lesson count, e.g. "19.9" and 10 give "19.9元/10节".
            mTvPay.setText(mDataEntity.getDiscountTotalPrice() + "元/" + mDataEntity.getTotalLess() + "节");
            mTvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If isNotLogin returns true the tap stops here and no pay screen opens.
                    if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                        return;
                    }
                    startActivityForResult(new Intent(mContext, ZhengNianPayActivity.class)
                            .putExtra("id", getIntent().getStringExtra("id"))
                            .putExtra("name", mDataEntity.getSeriesName())
                            .putExtra("mdseType", "on_course")
                            .putExtra("categoryType", "online")
                            .putExtra("discountPrice", mDataEntity.getDiscountTotalPrice()), 0x100);
                }
            });
        }
    }


    //抽奖是否开启
    private void luckDraw() {
        // Only luckDraw "1" shows the panel; any other value hides it.
        if ("1".equals(mDataEntity.luckDraw)) {
            mLlLayoutLuckDraw.setVisibility(View.VISIBLE);
            // extAward "1" shows the won label in place of the remaining chances.
            if ("1".equals(mDataEntity.extAward)) {
                mTvLuckDrawCount.setText("已中奖");
            } else {
                mTvLuckDrawCount.setText("今日还有" + mDataEntity.extChance + "次机会");
            }
            mLlLayoutLuckDraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the local count, which onMessageEvent lowers after each draw that did
                    // not win.
                    if (mDataEntity.extChance == 0) {
                        Utils.showToast(mContext, "抽奖次数已用完！");
                        return;
                    }
                    // When isNeedFangBaoClick(1000) returns true, the tap is dropped before any
                    // request is sent.
                    if (YeWuBaseUtil.getInstance().isNeedFangBaoClick(1000)) {
                        return;
                    }
                    // The server call comes first; the draw screen opens only on success, and an
                    // error only shows its message.
                    AllModel.getInstance().selectAwardTime(mContext, mDataEntity.getId(), new OkGoCallback() {
                        @Override
                        public void success(String body) throws Exception {
                            startActivity(new Intent(mContext, OnlineCourseLuckDrawActivity.class)
                                    .putExtra("id", mDataEntity.getId()));
                        }

                        @Override
                        public void error(String code, String msg) {
                            Utils.showToast(mContext, msg);
                        }
                    });
                }
            });
        } else {
            mLlLayoutLuckDraw.setVisibility(View.GONE);
        }
    }

    //初始化视频播放器
    private void initMusicDetail(OnlineCourseVideoListBean.DataEntity courseItem) {
        // Turned visible first, since a "closeCourseVideo" event may have left the player
        // invisible.
        mNiceVideoPlayer.setVisibility(View.VISIBLE);
        // Frees whatever player the manager holds before a new controller is attached, so two
        // videos do not run at once.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        // One clarity entry built from the lesson URL, selected at index 0.
        controller.setClarity(getClarites(courseItem.getCUrl()), 0);
        YeWuBaseUtil.getInstance().loadPic(courseItem.getImgUrl(), controller.imageView());
        controller.setTitle(mDataEntity.getSeriesName(), null);
        mNiceVideoPlayer.setController(controller);
        // The controller gets the series access flags, price and ids together with the lesson's
        // own free flag and id.
        controller.playVideo(mDataEntity.isSce(), mDataEntity.getSceId(), mDataEntity.isExtFree(), mDataEntity.getPay(), mDataEntity.getDiscountTotalPrice(),
                courseItem.isExtFree(), mDataEntity.getSeriesName(), getIntent().getStringExtra("id"), courseItem.getId());
        controller.BaoFangVideo(mVideoResultCallBack);
    }

    /**
     * Completion is reposted as "updateCourseState"; the two item-state types are forwarded
     * unchanged; "closeVideo" finishes the activity; the last three reuse the header actions with
     * the same null checks.
     */
    private TxVideoPlayerController.VideoResultCallBack mVideoResultCallBack = new TxVideoPlayerController.VideoResultCallBack() {
        @Override
        public void resultState(String type, String content) {
            if ("videoPlayComplete".equals(type)) {
                EventBus.getDefault().post(new OnlineCourseEvent("updateCourseState", content));
            } else if ("updateCourseItemPlayVideoState".equals(type)) {
                EventBus.getDefault().post(new OnlineCourseEvent(type, content));
            } else if ("updateCourseItemStopState".equals(type)) {
                EventBus.getDefault().post(new OnlineCourseEvent(type, content));
            } else if ("closeVideo".equals(type)) {
                finish();
            } else if ("talkCourse".equals(type)) {
                talkCourse();
            } else if ("downloadCourse".equals(type)) {
                downloadCourse();
            } else if ("shareCourse".equals(type)) {
                shareCourse();
            }
        }
    };

    /**
     * Wraps one URL in a one-entry list with empty labels, the form setClarity takes.
     */
    public List<Clarity> getClarites(String cUrl) {
        List<Clarity> clarities = new ArrayList<>();
        clarities.add(new Clarity("", "", cUrl));
        return clarities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        // Pauses only when isPlaying reports true, so the video does not keep running while the
        // activity is stopped.
        if (null != mNiceVideoPlayer && mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles the back press and returns true, the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity itself is destroyed, so the video does not
        // outlive the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
