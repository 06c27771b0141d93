/*
 * Shows a study ranking screen in which a radio group switches between two ranking fragments,
 * above a summary of the user's own rank and total time that can be shared as an image. onCreate
 * binds views, initView creates or restores the fragments and wires the header, and initData
 * fetches the first ranking page. When that page has data, the summary views are filled and, one
 * second later, the scroll view content is captured to a file whose path the share callbacks read.
 * The share button gets its listener only after that capture, so taps before it do nothing.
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
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.StudyRankBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.AllStudyRankFragment;
import com.raldara.fragment.QiDayRankFragment;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WanXinStudyRankActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.rg)
    RadioGroup mRadioGroup;
    /**
     * Static, so it is shared by every instance of this activity; each initView reassigns it to
     * the current activity's support fragment manager.
     */
    static FragmentManager manager;
    /**
     * Created in initView, then possibly replaced by a restored instance in initFragment.
     */
    private QiDayRankFragment mQiDayRankFragment;
    private AllStudyRankFragment mAllRankFragment;
    private Context mContext;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    /**
     * File name passed to ImageUtils.saveBitmap on every capture.
     */
    private String bitName;
    ShareImgDiaog shareImgDiaog;
    /**
     * Null until the delayed capture runs; every share target reads it.
     */
    private String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_lin_bang_bang);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("排行榜");
        // Both fragments receive the sceId extra, which is null when the screen is opened without
        // it.
        mQiDayRankFragment = new QiDayRankFragment(getIntent().getStringExtra("sceId"));
        mAllRankFragment = new AllStudyRankFragment(getIntent().getStringExtra("sceId"));
        // Must be assigned before initFragment, which looks up the fragment tags through it.
        manager = getSupportFragmentManager();
        initFragment();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // rb_out_of_account shows the QiDay fragment and rb_admission shows the all-time
                // one; switchFragment takes the fragment to hide first.
                switch (id) {
                    case R.id.rb_out_of_account:

                        switchFragment(mAllRankFragment, mQiDayRankFragment);

                        break;
                    case R.id.rb_admission:

                        switchFragment(mQiDayRankFragment, mAllRankFragment);

                        break;
                }
            }
        });
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The share icon is visible at once, but it has no click listener until the capture in
        // initData finishes.
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        bitName = "WanXinShePhotoShare.jpg";
    }

    /**
     * Sizes the bitmap to the full content height rather than the visible height, so rows scrolled
     * off screen are captured too. For example, a 1080 px wide view whose single child is 3000 px
     * tall gives a 1080×3000 ARGB_8888 bitmap of about 13 MB at 4 bytes per pixel.
     * Bitmap.createBitmap throws IllegalArgumentException when the width or the summed height is
     * zero, so this must run after layout.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {

        // After a configuration change or a process restore, the manager already holds fragments
        // under these tags; reusing them avoids adding a second copy of each to the container.
        Fragment oldQiDay = manager.findFragmentByTag("qiDay");
        Fragment oldAll = manager.findFragmentByTag("all");
        // The restored instances are adopted only when both tags are found, and the ones made in
        // initView are then dropped; if only one tag is found, both new fragments are added.
        if (oldQiDay != null && oldAll != null) {
            mQiDayRankFragment = (QiDayRankFragment) oldQiDay;
            mAllRankFragment = (AllStudyRankFragment) oldAll;
            // Returning here skips the initial hide/show, so the restored fragments keep the
            // visibility they had.
            return;
        }
        manager.beginTransaction().add(R.id.fl_container, mQiDayRankFragment, "qiDay").commit();

        manager.beginTransaction().add(R.id.fl_container, mAllRankFragment, "all").commit();

        // Initial state: the all-time list is hidden and the QiDay list is shown.
        switchFragment(mAllRankFragment, mQiDayRankFragment);

    }

    /**
     * 显示隐藏切换
     *
     * @param hideFragment
     * @param showFragment
     */
    private void switchFragment(Fragment hideFragment, Fragment showFragment) {

        // commit is asynchronous, so the hide/show takes effect on a later pass of the main loop
        // rather than before this method returns.
        getSupportFragmentManager().beginTransaction().hide(hideFragment).show(showFragment).commit();


    }

    private void initData() {

        // Without a sceId the overall ranking endpoint is used; with one, the sce_time endpoint is
        // called with sceId added. Both request page 1 only.
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {

            PostRequest request1 = OkGo.post(AllUrl.DEBUG + "/amb_serise/time_rank_list")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageNo", 1);
            request1.execute(new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response1) {
                    StudyRankBean firstPageBean = new Gson().fromJson(response, StudyRankBean.class);
                    if (firstPageBean.isSuccess()) {
                        if (firstPageBean.getData() != null && firstPageBean.getData().size() > 0) {
                            // Only the first entry of the page is used: its ranking goes to mTv2
                            // and its summed time to mTv1.
                            mTv2.setText(firstPageBean.getData().get(0).getRanking() + "");
                            mTv1.setText(firstPageBean.getData().get(0).getSumTime() + "");
                            mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
                            // Glide is bound to the application instance, so this load is not tied
                            // to the activity's lifecycle.
                            Glide.with(MyApplication.instance).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).apply(Utils.glideLoadApplyYuanJiao()).into((mClvImg));
                            mTvContent.setText("" + YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");
                            // The one-second delay lets the text set above be laid out before the
                            // scroll view is drawn into a bitmap; new Handler() posts to the
                            // looper of the thread running onSuccess.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //截取ScrollView内容并保存为图片用于分享
                                    Bitmap scrollViewBitmap = getScrollViewBitmap(scroll_view);
                                    // The path is stored before the share listener is attached, so
                                    // each share target reads the file just saved.
                                    imagePath = ImageUtils.saveBitmap(scrollViewBitmap, mContext, bitName);
                                    mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each tap builds a new dialog and attaches the same
                                            // shareClickListener to it.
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

        }else{

            // Same flow as the branch above, with sceId added to the request to narrow the
            // ranking.
            PostRequest request1 = OkGo.post(AllUrl.DEBUG + "/amb_serise/sce_time_rank_list")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("pageNo", 1);

            request1.execute(new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response1) {
                    StudyRankBean firstPageBean = new Gson().fromJson(response, StudyRankBean.class);
                    if (firstPageBean.isSuccess()) {
                        if (firstPageBean.getData() != null && firstPageBean.getData().size() > 0) {
                            mTv2.setText(firstPageBean.getData().get(0).getRanking() + "");
                            mTv1.setText(firstPageBean.getData().get(0).getSumTime() + "");
                            mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
                            Glide.with(MyApplication.instance).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).apply(Utils.glideLoadApplyYuanJiao()).into((mClvImg));
                            mTvContent.setText("" + YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //截取ScrollView内容并保存为图片用于分享
                                    Bitmap scrollViewBitmap = getScrollViewBitmap(scroll_view);
                                    imagePath = ImageUtils.saveBitmap(scrollViewBitmap, mContext, bitName);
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

    /**
     * Every share target sends the imagePath captured in initData and reports its result through
     * platformActionListener.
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

        // Only shows a toast; the image was already written to disk by the capture in initData.
        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };
    /**
     * Turns each share outcome into a toast; the platform and action-code arguments are not
     * inspected.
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

}
