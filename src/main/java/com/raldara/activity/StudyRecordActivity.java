/*
 * Shows the signed-in user's study record: a list header with daily-minute bars and totals, then a
 * paged list of the courses the user joined. onCreate binds the views, initView sets up the course
 * adapter with an inflated header and the share card's horizontal bar list, and initData starts
 * the requests. The statistics request comes first, and its success callback chains the totals
 * request. That callback fills both the header texts and the share card texts, and only then
 * enables the share button. The share button saves a snapshot of scroll_view, and each share
 * target in the dialog reuses that image path, while the course list starts at page 1 and appends
 * further pages through onLoadMoreRequested.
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

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.JoinSeriesBean;
import com.raldara.bean.StudyRecordBean;
import com.raldara.bean.StudyRecordTongJiBean;
import com.raldara.contants.AllUrl;
import com.raldara.globals.MyApplication;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements the load-more listener so the course adapter calls onLoadMoreRequested when the user
 * reaches the end of the list.
 */
public class StudyRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The views from here through mClvImg have no access modifier because
     * StudyRecordActivity_ViewBinding, in the same package, assigns them when ButterKnife.bind
     * runs in onCreate.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRightTwo;
    ImageView mIvHeaderRight;
    RecyclerView mRecyclerView;
    /**
     * Header views, assigned in getHeadView; they stay null until initView has added the header.
     */
    private LinearLayout ll_layout_data_null;
    private TextView tv_all_record;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    /**
     * Last parsed totals response; stays null until the chained request in initData returns, and
     * the "all record" tap does nothing while it is null.
     */
    private StudyRecordBean entity;
    private String userId;
    private Context mContext;
    /**
     * One list shared by both bar adapters, so the header chart and the share card chart always
     * show the same days.
     */
    private List<StudyRecordTongJiBean.DataEntity> tongList;
    private List<JoinSeriesBean> mList;
    ScrollView scroll_view;
    RecyclerView mRecyclerViewTongJi;
    /**
     * Path of the most recent snapshot, set by the share button before the dialog opens and read
     * by every share callback below.
     */
    private String imagePath;
    ShareImgDiaog shareImgDiaog;
    private String bitName;
    /**
     * Each share target sends the already-saved imagePath with platformActionListener; saveToPhone
     * only shows a toast because the bitmap was written to storage when the dialog was opened.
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
     * Reports the outcome of any share target to the user with a toast.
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
     * Share card views, filled by the totals callback in initData so the snapshot of scroll_view
     * contains the user's name, avatar and figures.
     */
    TextView mTvName;
    TextView mTvTime;
    TextView mTv2;
    TextView mTv3;
    TextView tv_content;
    CircleImageView mClvImg;
    /**
     * Page of the course list last requested; starts at 1, is raised before each load-more request
     * and lowered again on failure, so the same page is retried next time.
     */
    private int pageNo = 1;

    /**
     * Bar chart shown in the list header, one column per day: sumTime is whole minutes as a string
     * and becomes both the bar value and the label, and pushDate (epoch milliseconds) is shown as
     * day of month, e.g. sumTime "45" gives a bar at 45 and the label "45分钟".
     */
    private BaseQuickAdapter tongJiBaseAdapter = new BaseQuickAdapter<StudyRecordTongJiBean.DataEntity, BaseViewHolder>(R.layout.item_new_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordTongJiBean.DataEntity item) {
            LinearLayout llLayoutY = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tvCount = helper.getView(R.id.tv_count);
            tvCount.setVisibility(View.VISIBLE);
            // Only the first column shows ll_layout_y, so that block appears once at the start of
            // the horizontal list.
            if (helper.getAdapterPosition() == 0) {
                llLayoutY.setVisibility(View.VISIBLE);
            } else {
                llLayoutY.setVisibility(View.GONE);
            }
            TextView tvDate = helper.getView(R.id.tv_date);
            // Integer.parseInt needs sumTime to be a plain integer string, such as "45".
            progressBar.setProgress(Integer.parseInt(item.getSumTime()));
            SimpleDateFormat format = new SimpleDateFormat("dd");
            tvDate.setText(format.format(new Date(item.getPushDate())));
            tvCount.setText(item.getSumTime() + "分钟");
        }
    };
    /**
     * Same binding as tongJiBaseAdapter, but attached to mRecyclerViewTongJi in the share card so
     * the snapshot shows the same bars.
     */
    private BaseQuickAdapter tongBaseAdapter = new BaseQuickAdapter<StudyRecordTongJiBean.DataEntity, BaseViewHolder>(R.layout.item_new_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRecordTongJiBean.DataEntity item) {
            LinearLayout llLayoutY = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tvCount = helper.getView(R.id.tv_count);
            tvCount.setVisibility(View.VISIBLE);
            if (helper.getAdapterPosition() == 0) {
                llLayoutY.setVisibility(View.VISIBLE);
            } else {
                llLayoutY.setVisibility(View.GONE);
            }
            TextView tvDate = helper.getView(R.id.tv_date);
            progressBar.setProgress(Integer.parseInt(item.getSumTime()));
            SimpleDateFormat format = new SimpleDateFormat("dd");
            tvDate.setText(format.format(new Date(item.getPushDate())));
            tvCount.setText(item.getSumTime() + "分钟");
        }
    };

    /**
     * Views must be bound before initView uses them, and initView must run before initData because
     * the request callbacks write into header views created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("我的学习");

        // userId is read here, before initData, because every request in initData sends it.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The header is adapter position 0 of the course list, so the statistics and totals scroll
        // together with the courses.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //只有一页或者数据不满一页，隐藏上拉加载更多
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Share card chart, kept separate from the header chart so it can be captured inside
        // scroll_view.
        mRecyclerViewTongJi.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTongJi.setAdapter(tongBaseAdapter);
    }

    /**
     * Renders the full scroll content rather than only the visible part: height is the sum of the
     * children's heights and width is the ScrollView's own, e.g. a 1080-wide view with one child
     * 2400 tall yields a 1080x2400 ARGB_8888 bitmap drawn through a Canvas.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 我的课程
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<JoinSeriesBean, BaseViewHolder>(R.layout.item_new_line_course_search) {
        // Binds one joined course: studyComplete "1" picks the finished text with the blue tag,
        // and any other value the in-progress text with the red tag.
        @Override
        protected void convert(BaseViewHolder helper, JoinSeriesBean item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvCount = helper.getView(R.id.tv_count);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvType = helper.getView(R.id.tv_type);
            TextView tvDesc = helper.getView(R.id.tv_desc);
            LabelsView labelsView = helper.getView(R.id.labels_view);

            if ("1".equals(item.studyComplete)) {
                //是否学习完成 :1.完成
                tvType.setText("已学完");
                tvType.setBackgroundResource(R.mipmap.icon_line_course_service_tag_blue);
            } else {
                tvType.setText("学习中");
                tvType.setBackgroundResource(R.mipmap.icon_line_course_red_tag);
            }
            // Shows the total lesson count of the course.
            tvDesc.setText("共" + item.totalLess + "节");

            YeWuBaseUtil.getInstance().loadPic(mContext, item.imgUrl, ivImg, 5);
            ImageView ivImgYinYing = helper.getView(R.id.iv_img_yin_yin);
            // Draws the shadow overlay image over the cover, using the same value 5 as the cover
            // load.
            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, ivImgYinYing, 5, true, true, false, false);
            tvCount.setText("" +
                    YeWuUtil.readNum(item.buyCount));
            tvTitle.setText("" + item.seriesName);
            // With no tag string the labels view is hidden; otherwise tags are split on ';' and at
            // most three are shown, e.g. "a;b;c;d" shows a, b and c.
            if (Utils.isNullAndEmpty(item.tag)) {
                labelsView.setVisibility(View.GONE);
            } else {
                labelsView.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                String[] split = item.tag.split(";");
                if (split.length > 3) {
                    list.add(split[0]);
                    list.add(split[1]);
                    list.add(split[2]);
                } else {
                    //添加所有数据
                    list.addAll(Arrays.asList(split));
                }
                labelsView.setLabels(list);
            }
            //点击
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                // Opens the course detail with the course id and the sceId this activity was
                // started with.
                @Override
                public void onClick(View v) {
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.id, getIntent().getStringExtra("sceId"));
                }
            });
        }
    };

    /**
     * Inflates the list header and keeps its views in fields that the request callbacks fill
     * later; it also wires the header's two buttons and attaches tongJiBaseAdapter to the header's
     * own bar list.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_study_record_head_view, null);
        ll_layout_data_null = headView.findViewById(R.id.ll_layout_data_null);
        TextView tvNowJoin = headView.findViewById(R.id.tv_now_join);
        tv_all_record = headView.findViewById(R.id.tv_all_record);

        tv_all_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a totals response has been parsed, since the values passed on
                // come from texts set in that callback.
                if (entity == null) {
                    return;
                }
                // Passes the three figures exactly as displayed, including a capped "999+", as
                // extras s1, s2 and s3.
                startActivity(new Intent(mContext, LookMoreStudyRecordActivity.class)
                        .putExtra("s1", mTvTime.getText().toString())
                        .putExtra("s2", mTv2.getText().toString())
                        .putExtra("s3", mTv3.getText().toString())
                );
            }
        });

        tvNowJoin.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#FFE26566", 11));
        tvNowJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the incoming sceId to the join screen.
                startActivity(new Intent(mContext, WanXinStudyActivity.class).putExtra("sceId", getIntent().getStringExtra("sceId")));
            }
        });
        tv_1 = headView.findViewById(R.id.tv_1);
        tv_2 = headView.findViewById(R.id.tv_2);
        tv_3 = headView.findViewById(R.id.tv_3);
        RecyclerView recyclerViewTongJi = headView.findViewById(R.id.recycler_view_tong_ji);
        recyclerViewTongJi.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTongJi.setAdapter(tongJiBaseAdapter);
        return headView;
    }

    private void initData() {
        // Sharing stays disabled until the totals callback has filled the share card.
        mIvHeaderRight.setEnabled(false);
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/amb_serise/series_log_date_list")
                .params("userId", userId);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                StudyRecordTongJiBean bean = new Gson().fromJson(s, StudyRecordTongJiBean.class);
                if (bean.isSuccess()) {
                    // A null or empty day list leaves both charts unchanged.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        tongList = new ArrayList<>();
                        tongList.addAll(bean.getData());
                        tongJiBaseAdapter.setNewData(tongList);
                        tongBaseAdapter.setNewData(tongList);
                        // Scrolls the card chart to its last day so that day is visible when the
                        // card is captured.
                        mRecyclerViewTongJi.scrollToPosition(tongList.size() - 1);
                    }
                }

                // The name is set whatever the statistics response says, before the totals request
                // is sent.
                mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
                // Sent only after the statistics response arrives, so the two responses are always
                // handled in this order.
                PostRequest request = OkGo.post(AllUrl.DEBUG + "/amb_serise/time_day_detail")
                        .params("userId", userId);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        entity = new Gson().fromJson(s, StudyRecordBean.class);
                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {

                                // An empty _$1 shows "0", a value above 1000 shows "999+", and
                                // anything else is shown as is, e.g. "1200" gives "999+" and "500"
                                // gives "500"; the same text goes to the header and to the card.
                                if (Utils.isNullAndEmpty(entity.getData().get_$1())) {
                                    tv_1.setText("0");
                                    mTvTime.setText("0");
                                } else {
                                    if (Integer.parseInt(entity.getData().get_$1()) > 1000) {
                                        tv_1.setText("999+");
                                        mTvTime.setText("999+");
                                    } else {
                                        tv_1.setText(entity.getData().get_$1());
                                        mTvTime.setText(entity.getData().get_$1());
                                    }
                                }

                                // _$4 fills the second slot and _$3 the third, in both the header
                                // and the share card.
                                tv_2.setText(entity.getData().get_$4());
                                tv_3.setText(entity.getData().get_$3());

                                mTv2.setText(entity.getData().get_$4());
                                mTv3.setText(entity.getData().get_$3());

                                // Loads the avatar with the application context into the card's
                                // round image.
                                Glide.with(MyApplication.instance).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl)
                                        .apply(Utils.glideLoadApplyYuanJiao())
                                        .into(mClvImg);
                                tv_content.setText(YeWuBaseUtil.getInstance().getUserInfo().name + "邀请你加入万心社，做更好的自己！");
                                // Enabled only after the card texts and avatar load are set, so a
                                // snapshot taken after this contains the figures.
                                mIvHeaderRight.setEnabled(true);
                            }
                        }

                    }
                });
            }
        });

        // On each tap, captures scroll_view, saves it as bitName, opens a new share dialog and
        // attaches shareClickListener to it.
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitName = "WanXinShePhotoShare.jpg";
                Bitmap scrollViewBitmap = getScrollViewBitmap(scroll_view);
                imagePath = ImageUtils.saveBitmap(scrollViewBitmap, mContext, bitName);
                shareImgDiaog = new ShareImgDiaog(mContext);
                shareImgDiaog.builder().show();
                shareImgDiaog.setShareClickListener(shareClickListener);
            }
        });

        //获取用户加入万心社课程列表
        getJoinSeries();
    }

    /**
     * 获取用户加入万心社课程列表
     */
    private void getJoinSeries() {
        // Loads the page held in pageNo and replaces the whole course list; the items are read
        // from data.dataList in the JSON response.
        AllModel.getInstance().selectUserJoinSeries(mContext, getIntent().getStringExtra("sceId"), pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                mList = new ArrayList<>();
                mList.addAll(GsonUtils.getListFromJSON(JoinSeriesBean.class, new JSONObject(result).getJSONObject("data").getJSONArray("dataList").toString()));
                mBaseQuickAdapter.setNewData(mList);
                // The empty-state block in the header is shown when the page has no courses.
                if (mList != null && mList.size() > 0) {
                    ll_layout_data_null.setVisibility(View.GONE);
                } else {
                    ll_layout_data_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String result, String msg) {
                // On failure the list is cleared and the empty state shown, as if the user had
                // joined no course.
                mBaseQuickAdapter.setNewData(new ArrayList<JoinSeriesBean>());
                ll_layout_data_null.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called by the binding's click listener on the back icon.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so the callback below can undo it if the page fails.
        pageNo++;
        AllModel.getInstance().selectUserJoinSeries(mContext, getIntent().getStringExtra("sceId"), pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                // A page with courses is appended and loading continues; an empty page ends
                // loading and shows the no-more state.
                List<JoinSeriesBean> listFromJSON = GsonUtils.getListFromJSON(JoinSeriesBean.class, new JSONObject(result).getJSONObject("data").getJSONArray("dataList").toString());
                if (listFromJSON != null && listFromJSON.size() > 0) {
                    mBaseQuickAdapter.addData(listFromJSON);
                    //完成本次上拉加载
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    //完成上拉加载并显示没有更多
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String result, String msg) {
                //上拉加载失败
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }
}
