/*
 * Runs an online-course exam page in a BridgeWebView and builds a score card the user can share as
 * an image. initView reads the "courseEntity" and "courseItem" extras, loads the exam page with
 * the user and item ids and fills the card's title, name and avatar. Page script then drives the
 * screen through AndroidAndJSInterface. startExam sets flag, examComplete or a confirmed exit
 * clears it, and while it is set finish() asks before leaving. To share, mLlLayoutShareScore is
 * drawn to a bitmap by createViewBitmap and saved to imagePath, and shareClickListener hands that
 * path to ShareImageUtils.
 */
package com.raldara.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OnlineCourseExamActivity extends BaseMoodActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.bridge_web_view)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_center_left)
    TextView mTvCenterLeft;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_layout_share_score)
    LinearLayout mLlLayoutShareScore;
    @BindView(R.id.tv_score_text)
    TextView mTvScoreText;
    @BindView(R.id.iv_img_score_bg)
    ImageView mIvImgScoreBg;
    /**
     * Series from the serializable "courseEntity" extra; its name fills the header and the card
     * text. initView dereferences it directly, so the extra must be present.
     */
    private OnlineCourseBean.DataEntity mDataEntity;
    /**
     * Item from the parcelable "courseItem" extra. Its id goes into the page URL and the update
     * event, and its title goes into the card text. It must be present, like mDataEntity.
     */
    private OnlineCourseVideoListBean.DataEntity courseItem;
    /**
     * Path of the most recently saved card image. It is written both by the header share button
     * and by shareCourse, so each share target sends the latest render.
     */
    private String imagePath;

    /**
     * True while an exam is in progress: set by startExam and cleared by examComplete or by
     * choosing "退出" in courseExamDialog.
     */
    private boolean flag = false;

    @Override
    protected void initView() {
        mDataEntity = (OnlineCourseBean.DataEntity) getIntent().getSerializableExtra("courseEntity");
        courseItem = getIntent().getParcelableExtra("courseItem");
        mTvCenter.setText("");
        mTvCenterLeft.setVisibility(View.VISIBLE);
        mTvCenterLeft.setText("" + mDataEntity.getSeriesName());
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");

        // Example: loadUrl "exam.jsp", user id 7 and item id 12 give DEBUG +
        // "/jsp/ffxl/webview/wxs/exam.jsp?userId=7&seriesDetailId=12".
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/wxs/" + getIntent().getStringExtra("loadUrl") + "?userId=" + YeWuBaseUtil.getInstance().getUserInfo().id + "&seriesDetailId=" + courseItem.getId(), mProgressBar);
        mTvTitle.setText(mDataEntity.getSeriesName());
        mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
        YeWuBaseUtil.getInstance().loadPic(mContext, YeWuBaseUtil.getInstance().getUserInfo().headUrl, mClvImg);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the card as it currently looks; shareCourseCore fills it in before it
                // makes this button visible.
                Bitmap bitmap = createViewBitmap(mLlLayoutShareScore);
                imagePath = ImageUtils.saveBitmap(bitmap, mContext,"WanXinShePhotoShare.jpg");
                ShareImgDiaog shareImgDiaog = new ShareImgDiaog(mContext);
                shareImgDiaog.builder().show();
                shareImgDiaog.setShareClickListener(shareClickListener);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_course_exam;
    }

    @Override
    public void finish() {
        // "退出" is passed as the close label, so close() leaves the screen; the "继续答题" confirm
        // handler does nothing, so the exam stays open.
        if (flag) {
            Utils.showNormalDialog(mContext, "确定要退出答题？退出后作答历史将不会保留", "退出", "继续答题", new CurrencyDialogCallBack() {
                @Override
                public void confirm() {

                }

                @Override
                public void close() {
                    // Calls the superclass directly, because calling finish() here would show this
                    // dialog again.
                    OnlineCourseExamActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * Page script calls these on a WebView background thread. Each method that touches views
     * posts that work to runOnUiThread.
     */
    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void courseExamFinish() {
            // Goes through the overridden finish, so an exam that is still in progress gets the
            // exit prompt.
            finish();
        }

        /**
         * Always uses the pass styling and opens the share dialog straight away, unlike
         * shareCourseCore.
         */
        @JavascriptInterface
        public void shareCourse(String score) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // The score string gets a "分" suffix, so "85" shows as "85分".
            mTvScore.setText(score + "分");
            mTvScore.setTextColor(Color.parseColor("#ffffcf4a"));
            mTvScoreText.setTextColor(Color.parseColor("#fff19849"));
            mTvContent.setText("在【" + mDataEntity.getSeriesName() + "】中，通过了【" + courseItem.getTitle() + "】");
            Bitmap bitmap = createViewBitmap(mLlLayoutShareScore);
            imagePath = ImageUtils.saveBitmap(bitmap, mContext,"WanXinShePhotoShare.jpg");
            ShareImgDiaog shareImgDiaog = new ShareImgDiaog(mContext);
            shareImgDiaog.builder().show();
            shareImgDiaog.setShareClickListener(shareClickListener);
                }
            });
        }

        @JavascriptInterface
        public void shareCourseCore(String isPass, String score) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvScore.setText(score + "分");
                    if ("1".equals(isPass)) {
                        mTvScore.setTextColor(Color.parseColor("#ffffcf4a"));
                        mTvScoreText.setTextColor(Color.parseColor("#fff19849"));
                        mTvContent.setText("在【" + mDataEntity.getSeriesName() + "】中，通过了【" + courseItem.getTitle() + "】");
                        mIvImgScoreBg.setImageResource(R.mipmap.icon_exam_complete_bg);
                    } else {
                        mTvScore.setTextColor(Color.parseColor("#E2E2E2"));
                        mTvScoreText.setTextColor(Color.parseColor("#E2E2E2"));
                        mTvContent.setText("参与了【" + mDataEntity.getSeriesName() + "】的【" + courseItem.getTitle() + "】，好可惜，还差一点就通过了");
                        mIvImgScoreBg.setImageResource(R.mipmap.icon_exam_not_complete_bg);
                    }
                    mIvHeaderRight.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void startExam() {
            // Set directly on the calling thread; from now on finish() asks before leaving.
            flag = true;
        }

        @JavascriptInterface
        public void initShareButton() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvHeaderRight.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void examComplete(String isPass) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so leaving after a finished exam no longer prompts.
                    flag = false;
                    if ("1".equals(isPass)) {
                        // Only a pass ("1") posts the update event carrying the item id; a fail
                        // posts nothing.
                        EventBus.getDefault().post(new OnlineCourseEvent("updateCourseState", courseItem.getId()));
                    }
                }
            });
        }

        @JavascriptInterface
        public void courseExamDialog(String message, String closeMessage) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showNormalDialog(mContext, message, closeMessage, "确认", new CurrencyDialogCallBack() {
                        @Override
                        public void confirm() {
                            // Confirm calls the page's own submitData() function.
                            mBridgeWebView.loadUrl("javascript:submitData()");
                        }

                        @Override
                        public void close() {
                            // The page chooses the close label; only "退出" actually leaves, and the
                            // flag is cleared first so finish() does not prompt a second time.
                            if ("退出".equals(closeMessage)) {
                                flag = false;
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses the view's current laid-out size. Bitmap.createBitmap throws IllegalArgumentException
     * when the width or height is 0, so the card must already be laid out.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Every share target sends imagePath; saveToPhone only shows a toast because the image was
     * already saved when the card was rendered.
     */
    private ShareImgDiaog.ShareClickListener shareClickListener = new ShareImgDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };

    /**
     * Reports the share result from the ShareSDK platform as a toast: completed, failed or
     * cancelled.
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
     * Reached through the generated binding's debounced click listener; calling finish() here
     * applies the exit prompt during an exam.
     */
    @OnClick(R.id.iv_header_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

}
