/*
 * Shows the signed-in user's reading record page: a bar chart of daily reading minutes, reading
 * totals, and a list of books read per day, plus a share button that snapshots the page. onCreate
 * binds views, and initView builds the list with an inflated header (totals plus a second copy of
 * the chart) and a footer. initData then posts three requests keyed by userId. The date-list
 * response fills both charts and chains the totals request, which arms sharing. The log-list
 * response fills the list independently. A share click saves the snapshot and stores its path in
 * imagePath, which the share-dialog callbacks then read.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.StudyRecordBean;
import com.raldara.bean.StudyRecordListBean;
import com.raldara.bean.StudyRecordTongJiBean;
import com.raldara.contants.AllUrl;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 阅读记录
 */
public class ReadBookRecordActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.iv_img_1)
    ImageView iv_img_1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.recycler_view_tong_ji)
    RecyclerView mRecyclerViewTongJi;
    @BindView(R.id.tv_name)
    TextView mTvName;//姓名
    @BindView(R.id.tv_time)
    TextView mTvTime;//阅读时间
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_time_change)
    TextView tv_time_change;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.ll_layout_3)
    LinearLayout ll_layout_3;

    /**
     * Read once in initView from the cached user info and sent as the only parameter of all three
     * requests in initData.
     */
    private String userId;//用户id
    /**
     * Replaced by a fresh list on each non-empty successful log-list response and handed to
     * mBaseQuickAdapter.
     */
    private List<StudyRecordListBean.DataEntity> mList;
    /**
     * The same list instance is handed to both chart adapters, so the header chart and the page
     * chart always show identical entries.
     */
    private List<StudyRecordTongJiBean.DataEntity> tongList;
    private Context mContext;
    ShareImgDiaog shareImgDiaog;
    /**
     * Assigned on every share click just before the dialog opens, and read by each
     * shareClickListener method; it is null until the first click.
     */
    private String imagePath;//图片路径
    /**
     * Created in getFootView during initView; the log-list callback makes it visible on every
     * response that reaches onSuccess, whatever its content.
     */
    private View footView;
    private String bitName;
    /**
     * Header views found in getHeadView; tv_1 to tv_3 receive the totals from the time_day_detail
     * response and are forwarded as extras by the footer click.
     */
    private TextView tv_record, tv_1, tv_2, tv_3;
    private LinearLayout llLayoutHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView uses the bound views, and initData's callbacks write to
        // footView and tv_1 to tv_3, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Must be set before getHeadView and getFootView run, because both inflate with mContext.
        mContext = this;
        mTvCenter.setText("阅读记录");
        tv_time_change.setText("阅读时长/分");
        iv_img_1.setImageResource(R.mipmap.icon_read_head_icon);
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        // The page's third stats block is hidden here, and getHeadView hides the header's copy the
        // same way.
        ll_layout_3.setVisibility(View.GONE);
        //阅读记录列表
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The header and footer are attached before setAdapter, so the header takes adapter
        // position 0 and record rows start at position 1.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mBaseQuickAdapter.addFooterView(getFootView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Horizontal layout so the daily bars scroll sideways; the date-list callback later
        // scrolls this view to its last entry.
        RecyclerView.LayoutManager mLayoutManagerTongJi = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewTongJi.setLayoutManager(mLayoutManagerTongJi);
        mRecyclerViewTongJi.setAdapter(tongBaseAdapter);
    }

    private View getFootView() {
        // Inflated with a null parent, so layout params in the footer's root are not applied until
        // the adapter adds it.
        footView = LayoutInflater.from(mContext).inflate(R.layout.include_foot_look_more, null);
        TextView tv_look_more = footView.findViewById(R.id.tv_look_more);
        tv_look_more.setText("查看全部阅读记录 >");
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards whatever the header totals show at tap time; before the totals request
                // answers, they hold the layout's initial text.
                startActivity(new Intent(mContext, LookMoreStudyRecordActivity.class)
                        .putExtra("s1", tv_1.getText().toString())
                        .putExtra("s2", tv_2.getText().toString())
                        .putExtra("s3", tv_3.getText().toString())
                        .putExtra("read", "read"));
            }
        });
        return footView;
    }

    //头部分享控件使用
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // Sums every child's height so the bitmap covers the whole scrollable content, not just
        // the visible part. For example, a 1080-pixel-wide view with a 3000-pixel child gives a
        // 1080×3000 ARGB_8888 bitmap, about 13 MB at 4 bytes per pixel.
        int h = 0;
        Bitmap bitmap;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    private View getHeadView() {
        // Inflated with a null parent, like the footer; the header carries its own chart and
        // totals, separate from the page's bound views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_study_record_head_view, null);
        tv_record = view.findViewById(R.id.tv_record);
        tv_record.setText("阅读记录");
        llLayoutHead = view.findViewById(R.id.ll_layout_3);
        llLayoutHead.setVisibility(View.GONE);
        // This local shadows the bound field of the same name and labels only the header's time
        // axis.
        TextView tv_time_change = view.findViewById(R.id.tv_head_time);
        tv_time_change.setText("阅读时长/分");
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        //本周统计
        RecyclerView recyclerViewTongJi = view.findViewById(R.id.recycler_view_tong_ji);
        RecyclerView.LayoutManager layoutManagerTongJi = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTongJi.setLayoutManager(layoutManagerTongJi);
        // The header chart uses tongJiBaseAdapter while the page chart uses tongBaseAdapter, but
        // both receive the same tongList.
        recyclerViewTongJi.setAdapter(tongJiBaseAdapter);
        return view;
    }

    private void initData() {
        // The share button stays disabled until the second request succeeds and installs its click
        // listener, so it cannot be tapped before the page is filled. If either request fails,
        // the button stays disabled.
        mIvHeaderRight.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/baidu_book_off/book_log_date_list")
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        StudyRecordTongJiBean studyRecordTongJiBean = new Gson().fromJson(data, StudyRecordTongJiBean.class);
                        // Chart data is replaced only for a successful, non-empty response;
                        // otherwise both charts keep their previous contents.
                        if (studyRecordTongJiBean.isSuccess() && studyRecordTongJiBean.getData() != null && studyRecordTongJiBean.getData().size() > 0) {
                            tongList = new ArrayList<>();
                            tongList.addAll(studyRecordTongJiBean.getData());
                            tongJiBaseAdapter.setNewData(tongList);
                            tongBaseAdapter.setNewData(tongList);
                            // Safe because the check above guarantees at least one entry; it
                            // brings the most recent day into view.
                            mRecyclerViewTongJi.scrollToPosition(tongList.size() - 1);
                        }
                        // These three totals come from the extras s1 to s3 of the intent that
                        // opened this screen, not from the response, and are set whenever
                        // onSuccess runs, even if isSuccess is false.
                        mTvTime.setText(YeWuUtil.readNum(getIntent().getStringExtra("s1")));
                        mTv2.setText(YeWuUtil.readNum(getIntent().getStringExtra("s2")));
                        mTv3.setText(YeWuUtil.readNum(getIntent().getStringExtra("s3")));
                        String name = YeWuBaseUtil.getInstance().getUserInfo().name;
                        mTvName.setText(name);
                        //阅读时间统计
                        OkGo.post(AllUrl.DEBUG + "/baidu_book_off/time_day_detail")
                                .params("userId", userId)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String data, Call call, Response response) {
                                        StudyRecordBean studyRecordBean = new Gson().fromJson(data, StudyRecordBean.class);
                                        if (studyRecordBean.isSuccess() && studyRecordBean.getData() != null) {
                                            // An empty count shows "0", anything above 1000 shows
                                            // "999+", and otherwise the raw text is shown; for
                                            // example "1200" becomes "999+" while "1000" stays
                                            // "1000".
                                            if (Utils.isNullAndEmpty(studyRecordBean.getData().get_$1())) {
                                                tv_1.setText("0");
                                            } else {
                                                // Integer.parseInt throws NumberFormatException for
                                                // text that is not a plain integer, such as "12.5".
                                                int i = Integer.parseInt(studyRecordBean.getData().get_$1());
                                                if (i > 1000) {
                                                    tv_1.setText("999+");
                                                } else {
                                                    tv_1.setText(studyRecordBean.getData().get_$1());
                                                }
                                            }

                                            tv_2.setText(YeWuUtil.readNum(studyRecordBean.getData().get_$2()));
                                            tv_3.setText(YeWuUtil.readNum(studyRecordBean.getData().get_$3()));
                                            //glide图片加载
                                            Glide.with(MyApplication.instance)
                                                    .load(YeWuBaseUtil.getInstance().getUserInfo().headUrl)
                                                    .apply(Utils.glideLoadApplyYuanJiao())
                                                    .into(mClvImg);
                                            // The invitation line is built from the cached user
                                            // name at response time and is part of the area
                                            // captured by the share snapshot.
                                            tv_content.setText(YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");
                                            // Each share click takes the snapshot anew, so it
                                            // shows the avatar and the list as drawn by then. The
                                            // ScrollView must already have a nonzero width and
                                            // content height, since Bitmap.createBitmap throws
                                            // IllegalArgumentException on a zero dimension.
                                            mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //分享到什么图片
                                                    bitName = "WanXinShePhotoShare.jpg";
                                                    // The same file name is passed on every click; the
                                                    // returned path replaces imagePath before the dialog
                                                    // can use it.
                                                    imagePath = ImageUtils.saveBitmap(getScrollViewBitmap(scroll_view), mContext, bitName);
                                                    // A new dialog is built on each click, and its
                                                    // listener is attached after show(), so clicks route
                                                    // through shareClickListener using this click's
                                                    // imagePath.
                                                    shareImgDiaog = new ShareImgDiaog(mContext);
                                                    shareImgDiaog.builder().show();
                                                    shareImgDiaog.setShareClickListener(shareClickListener);
                                                }
                                            });
                                            mIvHeaderRight.setEnabled(true);
                                        }
                                    }
                                });
                    }
                });
        // Independent of the first two requests, so the list and the charts may fill in either
        // order.
        OkGo.post(AllUrl.DEBUG + "/baidu_book_off/book_log_list")
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        StudyRecordListBean studyRecordListBean = new Gson().fromJson(data, StudyRecordListBean.class);
                        if (studyRecordListBean.isSuccess()) {
                            if (studyRecordListBean.getData() != null && studyRecordListBean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(studyRecordListBean.getData());
                                // setNewData replaces only the record rows; the header and footer
                                // added in initView stay attached.
                                mBaseQuickAdapter.setNewData(mList);
                                footView.setVisibility(View.VISIBLE);
                            } else {
                                footView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            footView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Only the header's back button is bound here, and it simply closes the screen.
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
     * 头部的数据统计
     */
    private BaseQuickAdapter tongJiBaseAdapter = new BaseQuickAdapter<StudyRecordTongJiBean.DataEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordTongJiBean.DataEntity item) {
            LinearLayout ll_layout_y = helper.getView(R.id.ll_layout_y);
            ProgressBar progress_bar = helper.getView(R.id.progress_bar);
            TextView tv_count = helper.getView(R.id.tv_count);
            tv_count.setVisibility(View.VISIBLE);
            // These chart adapters have no header, so position 0 is the first day, and the axis
            // block ll_layout_y is shown only beside it.
            if (helper.getAdapterPosition() == 0) {
                ll_layout_y.setVisibility(View.VISIBLE);
            } else {
                ll_layout_y.setVisibility(View.GONE);
            }

            TextView tv_date = helper.getView(R.id.tv_date);
            // The minutes string becomes the bar length; ProgressBar clamps values to its range,
            // so totals above the layout's max draw as a full bar.
            progress_bar.setProgress(Integer.parseInt(item.getSumTime()));
            // Formats as month/day in the default locale and time zone; for example, 5 March
            // becomes "03/05".
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
            tv_date.setText(sdf1.format(new Date(item.getPushDate())));
            tv_count.setText(item.getSumTime() + "分钟");
        }
    };
    /**
     * 页面中的数据统计
     */
    private BaseQuickAdapter tongBaseAdapter = new BaseQuickAdapter<StudyRecordTongJiBean.DataEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordTongJiBean.DataEntity item) {
            LinearLayout ll_layout_y = helper.getView(R.id.ll_layout_y);
            ProgressBar progress_bar = helper.getView(R.id.progress_bar);
            TextView tv_count = helper.getView(R.id.tv_count);
            tv_count.setVisibility(View.VISIBLE);
            if (helper.getAdapterPosition() == 0) {
                ll_layout_y.setVisibility(View.VISIBLE);
            } else {
                ll_layout_y.setVisibility(View.GONE);
            }

            TextView tv_date = helper.getView(R.id.tv_date);
            progress_bar.setProgress(Integer.parseInt(item.getSumTime()));
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
            tv_date.setText(sdf1.format(new Date(item.getPushDate())));
            tv_count.setText(item.getSumTime() + "分钟");
        }
    };
    /**
     * 阅读记录列表
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<StudyRecordListBean.DataEntity, BaseViewHolder>(R.layout.item_study_record) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordListBean.DataEntity item) {
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_to = helper.getView(R.id.tv_to);
            tv_time.setText(item.getDateStr() + "");
            // Joins book entries one per line; a day with logs for books A and B gives two lines,
            // "阅读了《A》" then "阅读了《B》".
            if (item.getLogList() != null && item.getLogList().size() > 0) {
                StringBuilder toSb = new StringBuilder();
                for (int i = 0; i < item.getLogList().size(); i++) {
                    if (i == 0) {
                        toSb.append("阅读了《").append(item.getLogList().get(i).getBookName()).append("》");
                    } else {
                        toSb.append("\n").append("阅读了《").append(item.getLogList().get(i).getBookName()).append("》");
                    }
                }
                tv_to.setText(toSb.toString());
            } else {
                // A day with no logs shows an empty title placeholder, and its date is replaced
                // with "00-00".
                tv_to.setText("阅读了《》");
                tv_time.setText("00-00");
            }
        }
    };

    //分享功能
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

        // The snapshot was already passed to ImageUtils.saveBitmap when the share button was
        // clicked; this option only shows a confirmation toast.
        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");

        }
    };

    /**
     * Reports each share outcome (completed, failed or cancelled) with a toast; the platform,
     * action code and result map are not inspected.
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
