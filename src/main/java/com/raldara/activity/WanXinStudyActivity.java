/*
 * Shows a course catalogue screen: a fixed header of four shortcut buttons above a vertical list
 * of course genres, each genre row holding its own nested list of courses. onCreate binds the
 * views, initView wires the header and the outer adapter, then initData requests the genre list
 * for the sceId intent extra and hands it to the outer adapter. The outer adapter's convert builds
 * a fresh inner adapter for every genre row it binds. The sceId extra is read from the launching
 * intent wherever it is needed and forwarded to each screen opened from here.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.WanXinStudyListBean;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WanXinStudyActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    private String userId;
    /**
     * Holds the last genre list received; each successful load replaces it rather than adding to
     * it.
     */
    private List<WanXinStudyListBean.DataEntity> mList;
    /**
     * Kept as a field so the header's study-record button stays reachable after getHeadView
     * returns.
     */
    private TextView tv_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wan_xin_study);
        // Must run before initView, which dereferences the bound header and list views.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        // Set first because getHeadView and both adapters read mContext.
        mContext = this;
        // getUserInfo must return a non-null object here, or this line throws a
        // NullPointerException.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvCenter.setText("万心学堂");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adding the header before attaching the adapter means the first layout already shows it
        // ahead of the genre rows.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private View getHeadView() {
        // Inflated with a null parent, so any layout_* attributes on the root of the header XML
        // are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wan_xin_study_head_view, null);
        tv_test = view.findViewById(R.id.tv_test);
        TextView tv_zhuan_jia = view.findViewById(R.id.tv_zhuan_jia);
        TextView tv_jian_ya = view.findViewById(R.id.tv_jian_ya);
        TextView tv_article = view.findViewById(R.id.tv_article);
        // This shortcut opens the course list with only sceId and no genre id, unlike the
        // per-genre button in the list rows.
        tv_jian_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, AllLineCourseActivity.class).putExtra("sceId", getIntent().getStringExtra("sceId")));
            }
        });
        tv_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article and ranking shortcuts return early when isNotLogin reports true; the
                // record and course shortcuts open without that check.
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                startActivity(new Intent(mContext, NewRiQianActivity.class));
            }
        });
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, StudyRecordActivity.class).putExtra("sceId", getIntent().getStringExtra("sceId")));
            }
        });
        tv_zhuan_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                startActivity(new Intent(mContext, WanXinStudyRankActivity.class).putExtra("sceId", getIntent().getStringExtra("sceId")));
            }
        });
        return view;
    }

    /**
     * Created during field initialisation, before onCreate runs, so initView can attach it; each
     * outer row is one DataEntity genre.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WanXinStudyListBean.DataEntity, BaseViewHolder>(R.layout.item_wan_xin_study) {
        @Override
        protected void convert(BaseViewHolder helper, WanXinStudyListBean.DataEntity item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_look_more = helper.getView(R.id.tv_look_more);
            tv_name.setText(item.getGenreName());
            // A new listener is set on every bind, so a recycled row never keeps the previous
            // genre's target.
            tv_look_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A genre named 最近学习 is handled specially: its button reads 我的 and opens the
                    // study record screen, while every other genre shows 更多 and opens the course
                    // list filtered by that genre's id.
                    if ("最近学习".equals(item.getGenreName())) {
                        startActivity(new Intent(mContext, StudyRecordActivity.class).putExtra("sceId", getIntent().getStringExtra("sceId")));
                    } else {
                        startActivity(new Intent(mContext, AllLineCourseActivity.class).putExtra("id", item.getGenreId()).putExtra("sceId",  getIntent().getStringExtra("sceId")));
                    }
                }
            });
            if ("最近学习".equals(item.getGenreName())) {
                tv_look_more.setText("我的");
            } else {
                tv_look_more.setText("更多");
            }

            // Each bind creates a new layout manager and inner adapter, so a recycled row drops
            // the previous genre's courses instead of showing them.
            RecyclerView recycler_view_grid = helper.getView(R.id.recycler_view_grid);
            recycler_view_grid.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            BaseQuickAdapter<WanXinStudyListBean.DataEntity.CourseListEntity, BaseViewHolder> courseAdaper = new BaseQuickAdapter<WanXinStudyListBean.DataEntity.CourseListEntity, BaseViewHolder>(R.layout.item_new_line_course_tui_jian) {
                @Override
                protected void convert(BaseViewHolder helper, WanXinStudyListBean.DataEntity.CourseListEntity course) {
                    ImageView my_image_view = helper.getView(R.id.my_image_view);
                    TextView tv_classname = helper.getView(R.id.tv_classname);
                    TextView tv_yulan = helper.getView(R.id.tv_yulan);
                    TextView tv_desc = helper.getView(R.id.tv_desc);
                    TextView tv_lesson_num = helper.getView(R.id.tv_lesson_num);
                    View viewzhe = helper.getView(R.id.view_zhe);
                    //设置一个半透明图层盖在ImageView上，既能显示图片又能显示文字
                    viewzhe.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#30000000", 6, 6, 6, 6, 0, 0, 0, 0));
                    YeWuBaseUtil.getInstance().loadPic(mContext, course.getImgUrl(), my_image_view, 6, false, false, true, true);
                    tv_yulan.setText("共" + course.totalLess + "节");
                    tv_classname.setText(course.getSeriesName() + "");
                    // HTML tags are stripped before the emptiness test, so a description made only
                    // of markup falls back to the placeholder text.
                    if (!Utils.isNullAndEmpty(Utils.delHTMLTag(course.getSeriesDesc()))) {
                        tv_desc.setText(Utils.delHTMLTag(course.getSeriesDesc()) + "");
                    } else {
                        tv_desc.setText("暂无介绍");
                    }
                    tv_lesson_num.setText(YeWuUtil.readNum(Integer.valueOf(course.getBuyCount())) + "");
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the course detail through the shared helper, passing the
                            // course id and this screen's sceId.
                            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, course.getId(), getIntent().getStringExtra("sceId"));
                        }
                    });
                }
            };
            recycler_view_grid.setAdapter(courseAdaper);
            // Data is set only for a non-empty course list; otherwise the new inner adapter has no
            // rows and the genre shows just its title bar.
            if (item.getCourseList() != null && item.getCourseList().size() > 0) {
                courseAdaper.setNewData(item.getCourseList());
            }
        }
    };

    private void initData() {

        // Requests the genre list for the intent's sceId; the callback below fills the outer
        // adapter.
        AllModel.getInstance().serise_list(mContext, getIntent().getStringExtra("sceId"), new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                // success is declared to throw Exception, so a Gson parse failure propagates out
                // to OkGoCallback instead of being handled here.
                WanXinStudyListBean wanXinStudyListBean = new Gson().fromJson(response, WanXinStudyListBean.class);
                // A missing or empty data array leaves the adapter as it was, which on first load
                // is the header alone.
                if (wanXinStudyListBean.getData() != null && wanXinStudyListBean.getData().size() > 0) {
                    // A new list each time, so setNewData replaces the rows rather than appending
                    // to them.
                    mList = new ArrayList<>();
                    mList.addAll(wanXinStudyListBean.getData());
                    mBaseQuickAdapter.setNewData(mList);
                }
            }

            @Override
            public void error(String errorMessage, String exceptionMessage) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
