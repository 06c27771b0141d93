/*
 * Shows reading leaderboards for an optional sceId and builds a shareable image of the current
 * user's own ranking. initView labels the screen and creates a seven-day and a cumulative ranking
 * fragment. The radio group toggles which one is visible in fl_container. initData fetches the
 * user's rank and total reading time and fills a card inside scroll_view. One second later it
 * renders that ScrollView to a bitmap, saves it and enables the share icon. The share dialog's
 * callbacks pass the saved imagePath to ShareImageUtils, and platformActionListener reports the
 * outcome as toasts.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.StudyRankBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.AllBookStudyRankFragment;
import com.raldara.fragment.QiDayBookRankFragment;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ReadBookRankActivity extends BaseActivity {
    ImageView mIvHeaderLeft;
    ImageView iv_img_1;
    TextView mTvCenter;
    RadioGroup mRadioGroup;

    ImageView mIvHeaderRight;
    private Context mContext;
    private AllBookStudyRankFragment mAllRankFragment;
    private QiDayBookRankFragment mQiDayRankFragment;
    /**
     * Static, so it is shared by every instance of this activity and reassigned by each initView.
     */
    static FragmentManager manager;

    ScrollView scroll_view;
    TextView mTv1;
    TextView mTv2;
    CircleImageView mClvImg;
    TextView mTvContent;
    TextView mTvName;
    TextView time_change;

    /**
     * Created anew on each tap of the share icon.
     */
    ShareImgDiaog shareImgDiaog;
    RadioButton rb_out_of_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView overwrites this layout's title, tab labels, header image and time column text.
        setContentView(R.layout.activity_you_lin_bang_bang);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("排行榜");
        // Only rb_out_of_account is bound by ButterKnife, so the other tab is looked up here by
        // id.
        rb_out_of_account.setText("累计阅读榜单");
        ((RadioButton) findViewById(R.id.rb_admission)).setText("七日阅读榜单");
        iv_img_1.setImageResource(R.mipmap.icon_read_rank_head);
        // Both fragments take the intent's sceId, which is null when the screen is opened without
        // one.
        mQiDayRankFragment = new QiDayBookRankFragment(getIntent().getStringExtra("sceId"));
        mAllRankFragment = new AllBookStudyRankFragment(getIntent().getStringExtra("sceId"));
        manager = getSupportFragmentManager();
        // Must run after manager and both fragments are set, since it adds them or swaps in
        // restored ones.
        initFragment();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_admission carries the seven-day label and shows that fragment.
                // rb_out_of_account carries the cumulative label and shows the other.
                switch (i) {
                    case R.id.rb_admission:
                        switchFragment(mAllRankFragment, mQiDayRankFragment);
                        break;
                    case R.id.rb_out_of_account:
                        switchFragment(mQiDayRankFragment, mAllRankFragment);

                        break;
                }
            }
        });
        time_change.setText("七日阅读时长/分");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The icon appears at once, but it gets a click listener only after initData has saved the
        // card image.
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        // File name passed to ImageUtils.saveBitmap for the card image.
        bitName = "WanXinShePhotoShare.jpg";

    }

    private String bitName;

    /**
     * Renders the whole scrollable content, not only the visible part. The height is the sum of
     * the children's heights and the width is the ScrollView's. Example: a 1080-pixel-wide view
     * with one 2400-pixel child gives a 1080 x 2400 ARGB_8888 bitmap of about 10.4 MB at 4 bytes
     * per pixel. The view must already be laid out, because Bitmap.createBitmap rejects a zero
     * width or height.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap
                .createBitmap(scrollView.getWidth(), h,
                        Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private void initFragment() {
        // When the activity is recreated, the FragmentManager restores fragments under these tags.
        // Reusing them avoids stacking duplicates in fl_container and drops the pair just built in
        // initView. Returning early also keeps the restored hidden and shown state.
        Fragment oldQiDay = manager.findFragmentByTag("qiDay");
        Fragment oldAll = manager.findFragmentByTag("all");
        if (oldQiDay != null && oldAll != null) {
            mQiDayRankFragment = (QiDayBookRankFragment) oldQiDay;
            mAllRankFragment = (AllBookStudyRankFragment) oldAll;
            return;
        }
        // The two commits add both fragments, and the switch below hides the cumulative one so the
        // seven-day list shows first.
        manager.beginTransaction().add(R.id.fl_container, mQiDayRankFragment, "qiDay").commit();
        manager.beginTransaction().add(R.id.fl_container, mAllRankFragment, "all").commit();
        switchFragment(mAllRankFragment, mQiDayRankFragment);
    }

    private void switchFragment(Fragment hideFragment, Fragment showFragment) {
        // Hide and show go in one transaction, so the swap is applied together.
        getSupportFragmentManager().beginTransaction().hide(hideFragment).show(showFragment).commit();
    }

    private void initData() {
        // Both branches send the same request and handle the reply the same way. The only
        // difference is that sceId is added when isNullAndEmpty returns false for it.
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
            // There is no onError override, so a failed request or empty data leaves the card
            // unfilled and the share icon without a click action.
            OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/time_rank_list")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageNo", 1)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // The first entry of data is taken as the current user's row:
                                    // ranking goes to mTv2 and sumTime to mTv1. Name and avatar
                                    // come from the locally stored user info, not from the
                                    // response.
                                    mTv2.setText(bean.getData().get(0).getRanking() + "");
                                    mTv1.setText(bean.getData().get(0).getSumTime() + "");
                                    mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
                                    // Loaded with the application instance, so the image request
                                    // is tied to the app's lifecycle rather than this activity's.
                                    Glide.with(MyApplication.instance).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).apply(Utils.glideLoadApplyYuanJiao()).into(mClvImg);
                                    mTvContent.setText("" + YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");

                                    // The capture is posted to run 1 * 1000 = 1000 ms later
                                    // instead of inside this callback.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap mBitmap = getScrollViewBitmap(scroll_view);
                                            // imagePath is written only here, and every share
                                            // action reads it. The listener set next is what makes
                                            // the share icon clickable, so the dialog can't open
                                            // before a path exists.
                                            imagePath = ImageUtils.saveBitmap(mBitmap, mContext, bitName);
                                            mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    shareImgDiaog = new ShareImgDiaog(mContext);
                                                    shareImgDiaog.builder().show();
                                                    shareImgDiaog.setShareClickListener(shareClickListener);
                                                }
                                            });
                                        }
                                    }, 1 * 1000);
                                }
                            }
                        }
                    });
        } else {
            OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/time_rank_list")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("pageNo", 1)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    mTv2.setText(bean.getData().get(0).getRanking() + "");
                                    mTv1.setText(bean.getData().get(0).getSumTime() + "");
                                    mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
                                    Glide.with(MyApplication.instance).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).apply(Utils.glideLoadApplyYuanJiao()).into(mClvImg);
                                    mTvContent.setText("" + YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap mBitmap = getScrollViewBitmap(scroll_view);
                                            imagePath = ImageUtils.saveBitmap(mBitmap, mContext, bitName);
                                            mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    shareImgDiaog = new ShareImgDiaog(mContext);
                                                    shareImgDiaog.builder().show();
                                                    shareImgDiaog.setShareClickListener(shareClickListener);
                                                }
                                            });
                                        }
                                    }, 1 * 1000);
                                }
                            }
                        }
                    });
        }
    }

    private String imagePath;
    /**
     * Each share target passes the saved imagePath and platformActionListener to ShareImageUtils.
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

        // Only shows a confirmation toast. The bitmap was already passed to ImageUtils.saveBitmap
        // when the card was captured.
        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };
    /**
     * Turns the platform's cancel, complete and error callbacks into toasts. It is read only when
     * a share runs, so declaring it after shareClickListener leaves no null reference.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onCancel(Platform platform, int action) {
            Utils.showToast(mContext, "分享取消");
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> result) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
        }
    };
}
