/*
 * Shows one month of study or reading history: summary figures, daily minute bar charts and a
 * per-day list of titles, with a way to share the screen as an image. The "read" intent extra sets
 * the mode. When it is empty the series endpoints and study wording are used, otherwise the book
 * endpoints and reading wording, and each branch reads that extra again. onCreate binds the views,
 * then initView sets up adapters, the list header, labels, month-stepping listeners and
 * searchMonth, and then initData posts two independent requests for that month. Each month button
 * moves searchMonth and calls initData again, and each reply replaces its adapters' data as a
 * whole.
 */
package com.raldara.activity;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LookMoreStudyRecordActivity extends BaseActivity {

    @BindView(R.id.m_iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.m_tv_center)
    TextView mTvCenter;
    @BindView(R.id.m_iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.m_tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.m_iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.tv_title_read)
    TextView mTvTitleRead;
    @BindView(R.id.tv_title) //学习记录标题
    TextView tv_title;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_time_change)
    TextView tv_time_change;

    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;

    /**
     * Chart inside the list header, found through the inflated header view; it is a different view
     * from mRecyclerViewTongJi even though both use the same id, and tongBaseAdapter feeds it.
     */
    private RecyclerView recycler_view_tong_ji;

    /**
     * Rebuilt as a new list on each successful reply with days, so the adapter never keeps a list
     * from an earlier month.
     */
    private List<StudyRecordListBean.DataEntity> mList;

    private Context mContext;
    @BindView(R.id.m_scroll_view)
    ScrollView mScrollView;
    //底部阴影布局
    @BindView(R.id.m_ll_layout_1)
    LinearLayout mLlLayout1;

    @BindView(R.id.recycler_view_tong_ji)
    RecyclerView mRecyclerViewTongJi;

    @BindView(R.id.ll_layout_3)
    LinearLayout ll_layout_3;

    @BindView(R.id.m_iv_img_1)
    ImageView mIvImg1;
    @BindView(R.id.m_tv_text)
    TextView mTvText;
    @BindView(R.id.m_iv_img_mull)
    ImageView mIvImgMull;
    @BindView(R.id.m_iv_img_2)
    ImageView mIvImg2;
    @BindView(R.id.m_iv_img_3)
    ImageView mIvImg3;
    @BindView(R.id.m_tv_time)
    TextView mTvTime;
    @BindView(R.id.m_tv_2)
    TextView mTv2;
    @BindView(R.id.m_tv_3)
    TextView mTv3;
    //头像布局
    @BindView(R.id.m_ll_layout_2)
    LinearLayout mLlLayout2;
    @BindView(R.id.m_clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.m_tv_title)
    TextView mTvTitleNull;
    @BindView(R.id.m_tv_content)
    TextView mTvContent;
    @BindView(R.id.m_tv_name)
    TextView mTvName;
    /**
     * These live in the list header and stay null until getHeadView runs, which is why initView
     * adds the header before it attaches their listeners.
     */
    private TextView tv_previous, tv_date, tv_next;
    private String bitName;
    /**
     * Set on each capture and read by every share callback, so it only holds a path after the
     * right header icon has been tapped.
     */
    private String imagePath;

    /**
     * Assigned at the start of every initData call: url1 gives the daily totals for the charts,
     * url2 the per-day title lists.
     */
    private String url1, url2; //根据是否是阅读记录切换接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_more_study_record);
        // Binding has to come first because initView uses the bound views straight away.
        ButterKnife.bind(this);

        // initView must run before initData: it sets searchMonth, which both requests send, and
        // creates the header views the month buttons depend on.
        initView(); //页面初始化
        initData(); //加载记录数据
    }

    /**
     * Renders the whole scroll content, not only the visible part. The height is the sum of the
     * children's heights and the width is the scroll view's own. It only makes sense after layout,
     * since a zero width or height makes Bitmap.createBitmap throw; here it is only reached from a
     * click.
     */
    private Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Latest daily totals; in study mode both chart adapters are given this same list.
     */
    List<StudyRecordTongJiBean.DataEntity> tongList;

    /**
     * Month on screen as yyyy-MM, the pattern both month helpers parse; each request sends it as
     * is.
     */
    private String searchMonth;

    /**
     * Picks endpoints for the mode, then sends both requests without waiting for either. The
     * replies may arrive in either order, and each callback touches only its own adapters and
     * views.
     */
    private void initData() {
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) {
            url1 = "/amb_serise/series_log_date_list_month";
            url2 = "/amb_serise/series_log_list_month";
        } else {
            url1 = "/baidu_book_off/book_log_date_list_month";
            url2 = "/baidu_book_off/book_log_list_month";
        }

        OkGo.post(AllUrl.DEBUG + url1) //学习记录标签接口
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("searchMonth", searchMonth)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Gson maps the reply body onto the bean; only onSuccess is overridden for
                        // this request.
                        StudyRecordTongJiBean studyRecordTongJiBean = new Gson().fromJson(body, StudyRecordTongJiBean.class);
                        if (studyRecordTongJiBean.isSuccess()) {
                            // A null or empty list clears both charts. A reply that is not
                            // successful leaves both charts as they were.
                            if (studyRecordTongJiBean.getData() != null && studyRecordTongJiBean.getData().size() > 0) {
                                tongList = new ArrayList<>();
                                tongList.addAll(studyRecordTongJiBean.getData());
                                // tongJiBaseAdapter is attached only in study mode (see initView),
                                // so it is fed only then, while the header chart's tongBaseAdapter
                                // is fed in both modes.
                                if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) {
                                    tongJiBaseAdapter.setNewData(tongList);
                                }
                                tongBaseAdapter.setNewData(tongList);
                            } else {
                                tongJiBaseAdapter.setNewData(new ArrayList<>());
                                tongBaseAdapter.setNewData(new ArrayList<>());
                            }
                        }
                    }
                });

        OkGo.post(AllUrl.DEBUG + url2) //拿到学习记录列表
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("searchMonth", searchMonth)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // A successful reply with days hides rl_layout and shows the list. An
                        // empty list or a reply that is not successful clears the list and shows
                        // rl_layout, so the empty view matches the list in every case this
                        // callback handles.
                        StudyRecordListBean studyRecordListBean = new Gson().fromJson(body, StudyRecordListBean.class);
                        if (studyRecordListBean.isSuccess()) {
                            if (studyRecordListBean.getData() != null && studyRecordListBean.getData().size() > 0) {
                                rl_layout.setVisibility(View.GONE);
                                mList = new ArrayList<>();
                                mList.addAll(studyRecordListBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Adds one month to a yyyy-MM string. Calendar carries the year, so a December value becomes
     * January of the following year. Input that does not parse gives an empty string.
     */
    private String monthAddFrist(String mouth) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        try {
            Calendar ca = Calendar.getInstance();
            ca.setTime(f.parse(mouth));
            ca.add(Calendar.MONTH, 1);
            return f.format(ca.getTime());
        } catch (ParseException e) {
            // unparsable month: fall through to empty result
        }
        return "";
    }

    /**
     * Takes one month off a yyyy-MM string, carrying back the year, so a January value becomes
     * December of the year before.
     */
    private String monthMinusOne(String month) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        Date date = null;
        try {
            date = sdf.parse(month);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //calendar 类
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.MONTH, -1);
        date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Order matters here: mContext is set before getHeadView inflates with it, and the header is
     * added before the adapter is attached and before the month buttons get listeners.
     */
    private void initView() {
        mContext = LookMoreStudyRecordActivity.this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mIvImg1.setImageResource(R.mipmap.icon_read_head_icon);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Study mode attaches tongJiBaseAdapter to the layout's own horizontal chart. Reading mode
        // sets no adapter on that chart, hides ll_layout_3 and switches the title and time-unit
        // labels.
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) { //普通学习打开
            mTvCenter.setText("学习记录");
            mRecyclerViewTongJi.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerViewTongJi.setAdapter(tongJiBaseAdapter);
            mTvTitleRead.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);

        } else { //阅读记录打开
            mTvCenter.setText("阅读记录");
            tv_time_change.setText("阅读时长/分");
            mIvImg1.setImageResource(R.mipmap.icon_read_head_icon);
            ll_layout_3.setVisibility(View.GONE);
            mTvTitleRead.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }

        bitName = "WanXinShePhotoShare.jpg";

        mIvHeaderRight.setVisibility(View.VISIBLE);

        // s1 goes through readNum before display, while s2 and s3 are shown as passed in.
        mTvTime.setText(YeWuBaseUtil.getInstance().readNum(getIntent().getStringExtra("s1")));
        mTv2.setText(getIntent().getStringExtra("s2"));
        mTv3.setText(getIntent().getStringExtra("s3"));
        Glide.with(MyApplication.instance).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).apply(Utils.glideLoadApplyYuanJiao()).into(mClvImg);
        // The user's name and avatar fill the invite block, which is part of the scroll content
        // and so appears in the captured image.
        mTvContent.setText(YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");
        mTvName.setText("" + YeWuBaseUtil.getInstance().getUserInfo().name);
        //去生成图片
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every capture uses the same file name. imagePath is replaced before the dialog
                // opens, so a share sends whatever saveBitmap returned for this capture.
                bitName = "WanXinShePhotoShare.jpg";
                Bitmap bitmap = getScrollViewBitmap(mScrollView);
                imagePath = ImageUtils.saveBitmap(bitmap, mContext, bitName);
                // A new dialog is built on each tap, and the field keeps only the latest one.
                shareImgDiaog = new ShareImgDiaog(mContext);
                shareImgDiaog.builder()
                        .show();
                // The listener is set right after show; share actions only fire when the user taps
                // in the dialog later.
                shareImgDiaog.setShareClickListener(shareClickListener);
            }
        });

        //初始化当前日期
        searchMonth = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        tv_date.setText(searchMonth);
        //左右点击
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) {
            tv_title.setText("---  " + searchMonth + "月份学习记录  ---");
            tv_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMonth = monthMinusOne(searchMonth);
                    tv_date.setText(searchMonth);
                    tv_title.setText("---  " + searchMonth + "月份学习记录  ---");
                    initData();
                }
            });
            tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMonth = monthAddFrist(searchMonth);
                    tv_date.setText(searchMonth);
                    tv_title.setText("---  " + searchMonth + "月份学习记录  ---");
                    initData();
                }
            });
        } else {
            mTvTitleRead.setText("---  " + searchMonth + "月份阅读记录  ---");
            tv_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMonth = monthMinusOne(searchMonth);
                    tv_date.setText(searchMonth);
                    mTvTitleRead.setText("---  " + searchMonth + "月份阅读记录  ---");
                    initData();
                }
            });
            tv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchMonth = monthAddFrist(searchMonth);
                    tv_date.setText(searchMonth);
                    mTvTitleRead.setText("---  " + searchMonth + "月份阅读记录  ---");
                    initData();
                }
            });
        }
    }

    ShareImgDiaog shareImgDiaog;
    /**
     * Sends the last captured imagePath to the chosen target through ShareImageUtils, with the
     * common result listener below.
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

        // Only shows the confirmation toast; the bitmap was already passed to
        // ImageUtils.saveBitmap when the dialog opened.
        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };

    /**
     * ShareSDK result callback used by all four share targets; each outcome just shows a toast.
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
     * Inflated without a parent and added as the day list's header, so the month controls and the
     * second chart scroll together with the list.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_view_look_more_study_record, null, false);
        recycler_view_tong_ji = headView.findViewById(R.id.recycler_view_tong_ji);
        recycler_view_tong_ji.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler_view_tong_ji.setAdapter(tongBaseAdapter);
        tv_previous = headView.findViewById(R.id.tv_previous);
        tv_date = headView.findViewById(R.id.tv_date);
        tv_next = headView.findViewById(R.id.tv_next);

        return headView;
    }

    /**
     * Binds one day. It shows the date string, then one line per log entry with the mode's verb.
     * For two entries A and B in study mode the text is 学习了《A》, a newline, then 学习了《B》; reading
     * mode uses the book name instead of the series name.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<StudyRecordListBean.DataEntity, BaseViewHolder>(R.layout.item_study_record) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordListBean.DataEntity item) {
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_to = helper.getView(R.id.tv_to);
            tv_time.setText("" + item.getDateStr());
            if (item.getLogList() != null && item.getLogList().size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < item.getLogList().size(); i++) {
                    // The first entry gets no leading newline; every later one starts with one, so
                    // the text never has a blank first or last line.
                    if (i == 0) {
                        if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) {
                            builder.append("学习了《");
                            builder.append(item.getLogList().get(i).getSeriesName());
                            builder.append("》");
                        } else {
                            builder.append("阅读了《");
                            builder.append(item.getLogList().get(i).getBookName());
                            builder.append("》");
                        }

                    } else {
                        if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) {
                            builder.append("\n");
                            builder.append("学习了《");
                            builder.append(item.getLogList().get(i).getSeriesName());
                            builder.append("》");
                        } else {
                            builder.append("\n");
                            builder.append("阅读了《");
                            builder.append(item.getLogList().get(i).getBookName());
                            builder.append("》");
                        }

                    }
                }
                tv_to.setText(builder.toString());
            } else {
                // A day with a null or empty log list shows the verb with empty brackets.
                if (Utils.isNullAndEmpty(getIntent().getStringExtra("read"))) {
                    tv_to.setText("学习了《》");
                } else {
                    tv_to.setText("阅读了《》");
                }
                // This placeholder replaces the date already set above, so such a day never shows
                // its real date.
                tv_time.setText("00-00");

            }

        }
    };

    /**
     * Binds one daily bar for the study-mode chart. The bar's progress and its label both come
     * from sumTime in minutes, and the date label is the two-digit day of the month of pushDate.
     */
    private BaseQuickAdapter tongJiBaseAdapter = new BaseQuickAdapter<StudyRecordTongJiBean.DataEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordTongJiBean.DataEntity item) {
            LinearLayout ll_layout_y = helper.getView(R.id.ll_layout_y);
            ProgressBar progress_bar = helper.getView(R.id.progress_bar);
            TextView tv_count = helper.getView(R.id.tv_count);
            tv_count.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because rows are recycled; otherwise a reused row
            // could keep ll_layout_y visible. Only the bar at position 0 shows it.
            if (helper.getAdapterPosition() == 0) {
                ll_layout_y.setVisibility(View.VISIBLE);
            } else {
                ll_layout_y.setVisibility(View.GONE);
            }
            TextView tv_date = helper.getView(R.id.tv_date);
            // sumTime must be a whole-number string, because Integer.parseInt throws otherwise;
            // "30" gives progress 30 and the label 30分钟.
            progress_bar.setProgress(Integer.parseInt(item.getSumTime()));
            // A new formatter is made for each bind, in the device's default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            String dateString = formatter.format(new Date(item.getPushDate()));
            tv_date.setText(dateString);
            tv_count.setText(item.getSumTime() + "分钟");
        }
    };

    /**
     * Same binding as tongJiBaseAdapter, but it fills the chart inside the list header, which
     * exists in both modes and so receives the totals in reading mode as well.
     */
    private BaseQuickAdapter tongBaseAdapter = new BaseQuickAdapter<StudyRecordTongJiBean.DataEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordTongJiBean.DataEntity item) {
            LinearLayout ll_layout_y = helper.getView(R.id.ll_layout_y);
            ProgressBar progress_bar = helper.getView(R.id.progress_bar);
            TextView tv_count = helper.getView(R.id.tv_count);
            tv_count.setVisibility(View.VISIBLE);
            // Reset in both branches for the same reason as in tongJiBaseAdapter: rows are
            // recycled, and only the first bar shows ll_layout_y.
            if (helper.getAdapterPosition() == 0) {
                ll_layout_y.setVisibility(View.VISIBLE);
            } else {
                ll_layout_y.setVisibility(View.GONE);
            }
            TextView tv_date = helper.getView(R.id.tv_date);
            // Same rule as the other chart: sumTime must parse as an int, and the same value sets
            // the bar and, with 分钟 appended, the label.
            progress_bar.setProgress(Integer.parseInt(item.getSumTime()));
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            String dateString = formatter.format(new Date(item.getPushDate()));
            tv_date.setText(dateString);
            tv_count.setText(item.getSumTime() + "分钟");
        }
    };
}
