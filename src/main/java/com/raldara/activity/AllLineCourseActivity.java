/*
 * Shows a paged list of online courses filtered by a category tag, optionally scoped to a partner
 * by the "sceId" intent extra. initView reads the extras and wires four RecyclerViews. initData
 * fetches the tag list, picks a default tag when none was passed, then calls getData for the first
 * page. Tag taps in the horizontal strip or the grid set tagId and extBest and call onRefresh,
 * which resets pageNo and reruns initData, so the tags are fetched again before every first page.
 * Load-more increments pageNo and appends through getMoreData. tagId, sceId, extBest and pageNo
 * are shared fields that each request reads at the moment it is sent.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.AllLineCourseListBean;
import com.raldara.bean.AllLineCourseTagBean;
import com.raldara.contants.AllUrl;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部线上课程
 */
public class AllLineCourseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_fen_lei)
    TextView mTvSelectFenLei;
    @BindView(R.id.recyclerView_tag)
    RecyclerView mRecyclerViewTag;
    @BindView(R.id.ll_layout_select_tag)
    LinearLayout mLlLayoutSelectTag;
    @BindView(R.id.view_1)
    View mView1;
    @BindView(R.id.view_2)
    View mView2;
    /**
     * Bound to tv_b; getData fills it either with a link to the user's own partner page or with
     * the server's module text.
     */
    @BindView(R.id.tv_b)
    TextView mTvContent;
    @BindView(R.id.ll_layout_select)
    LinearLayout ll_layout_select;
    @BindView(R.id.recycler_view_select)
    RecyclerView recycler_view_select;
    @BindView(R.id.recycler_view_grid_tag)
    RecyclerView recycler_view_grid_tag;
    @BindView(R.id.ib_select)
    ImageButton ib_select;
    @BindView(R.id.labels_view)
    LabelsView mLabelsView;
    private Context mContext;
    /**
     * Taken from the stored user info in initView and sent as userId with every course request.
     */
    private String userId;

    /**
     * Rebuilt from scratch on each successful first-page load in getData.
     */
    private List<AllLineCourseListBean.DataEntity> mList;
    /**
     * Partner scope; empty means no partner. It decides the title, the default extBest and the
     * sceId sent with every request.
     */
    private String sceId = "";
    /**
     * Sent as genreId. It stays empty until initData picks the first tag, unless the "id" extra
     * supplied one. Both tag adapters compare it with each tag's id to mark the selection.
     */
    private String tagId = "";
    /**
     * Set to "1" only when the first tag is chosen without a partner scope; otherwise it is empty.
     * It is sent as extBest.
     */
    private String extBest = "";
    /**
     * 1-based page index. onRefresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_line_course);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private View noDataView;

    /**
     * Must run after ButterKnife.bind, because every view it touches is a bound field.
     */
    private void initView() {
        mContext = this;
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // Extras only replace the empty defaults when they are non-empty, so a missing or "" extra
        // leaves the field as "".
        if (!Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
            sceId = getIntent().getStringExtra("sceId");
        }
        if (!Utils.isNullAndEmpty(getIntent().getStringExtra("id"))) {
            tagId = getIntent().getStringExtra("id");
        }

        if (!Utils.isNullAndEmpty(sceId)) {//合作商——专属宣传
            mTvCenter.setText("专属宣传");
        } else {
            mTvCenter.setText("全部宣传");
        }
        // Registering this activity makes a pull-down call onRefresh.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));//刷新加载控件颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //空数据
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        // noDataView is inflated once and reused as the empty view whenever a first page comes
        // back empty or fails.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Hooks the adapter's load-more to this recycler; scrolling to the end calls
        // onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mRecyclerViewTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTag.setAdapter(tagAdapter);

        recycler_view_select.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_select.setAdapter(selectCourseAdapter);

        // Three-column grid used by the tag picker panel that initFenLeiTag opens.
        recycler_view_grid_tag.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycler_view_grid_tag.setAdapter(girdTagAdapter);

        // Collapses the type panel and resets the title arrow to point down, undoing
        // initSelectCourse. setBounds is required because setCompoundDrawables draws with the
        // drawable's own bounds.
        mView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//收起课程类型选择
                ll_layout_select.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_bottom);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvCenter.setCompoundDrawables(null, null, drawable, null);
            }
        });
        mView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//收起分类标签选择
                mLlLayoutSelectTag.setVisibility(View.GONE);
            }
        });

        // The search screen gets the raw "sceId" extra, which may be null, rather than the sceId
        // field.
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_serach_lesson);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//打开课程搜索
                startActivity(new Intent(mContext, CourseSearchActivity.class)
                                .putExtra("sceId", getIntent().getStringExtra("sceId"))
                );
            }
        });

    }

    /**
     * Null until the first successful tag fetch; initFenLeiTag hands it to the grid adapter.
     */
    private List<AllLineCourseTagBean.DataEntity> tagList;

    private void initData() {
        // Each call builds a fresh tagList. When the tag response is empty, it returns before
        // getData, so no course request is made.
        AllModel.getInstance().serise_genre(mContext, sceId, new OkGoCallback() {
            @Override
            public void success(String body) throws Exception {
                AllLineCourseTagBean bean = new Gson().fromJson(body, AllLineCourseTagBean.class);
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    return;
                }
                tagList = new ArrayList<>();
                tagList.addAll(bean.getData());
                // A default is chosen only when no tag is set. With no extras, tagId becomes the
                // first tag's id and extBest becomes "1". With only sceId, the first tag is chosen
                // and extBest is "". A tag passed by the extra, or kept from an earlier refresh,
                // leaves extBest as it was.
                if (Utils.isNullAndEmpty(tagId)) {
                    tagId = tagList.get(0).getId();
                    if (Utils.isNullAndEmpty(sceId)) {
                        extBest = "1";
                    } else {
                        extBest = "";
                    }
                }
                // The strip is filled before getData so the highlight already reflects the chosen
                // tagId. The loop then scrolls the strip to that tag; if no id matches, nothing
                // scrolls.
                tagAdapter.setNewData(tagList);
                getData();
                for (int i = 0; i < tagList.size(); i++) {
                    if (tagId.equals(tagList.get(i).getId())) {
                        mRecyclerViewTag.smoothScrollToPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void error(String str1, String str2) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads page pageNo and replaces the whole adapter contents. It is reached only from initData,
     * so pageNo is normally 1.
     */
    private void getData() {
        // Paired with closeDialog in both callbacks.
        showDialog(mContext, "");
        Utils.loge("//genreId==" + tagId + "//type==" + "" + "//sceId==" + sceId + "//userId==" + userId + "//extBest==" + extBest);
        // Same endpoint and parameters as getMoreData, with a page size of 10 and an always-empty
        // type.
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_online_course")
                .params("genreId", tagId)
                .params("type", "")
                .params("extBest", extBest)
                .params("sceId", sceId)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        AllLineCourseListBean bean = new Gson().fromJson(body, AllLineCourseListBean.class);
                        if (bean.isSuccess()) {
                            // The prompt appears only when the activity was opened without a
                            // "sceId" extra and the user has a partner id. Tapping it opens a new
                            // instance of this activity scoped to that partner.
                            if (getIntent().getStringExtra("sceId") == null && !Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
                                mTvContent.setText("点击查看我的" + YeWuBaseUtil.getInstance().getUserInfo().sceName + "专属宣传");
                                mTvContent.setVisibility(View.VISIBLE);
                                mTvContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(mContext, AllLineCourseActivity.class)
                                                .putExtra("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId)
                                        );
                                    }
                                });
                            } else {
                                // Otherwise the label shows the response's module value, or is
                                // hidden.
                                if (Utils.isNullAndEmpty(bean.getModule() + "")) {
                                    mTvContent.setVisibility(View.GONE);
                                } else {
                                    mTvContent.setText(bean.getModule() + "");
                                    mTvContent.setVisibility(View.VISIBLE);
                                }
                            }
                            // disableLoadMoreIfNotFullPage turns load-more off when the first page
                            // does not fill the screen, so a short list never triggers an extra
                            // request.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // An empty page or a failed response clears the list and shows
                                // noDataView.
                                mList = new ArrayList<>();
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // The dialog and the refresh indicator are cleared in onSuccess and onError.
                        closeDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Stores the id and redraws the strip, so only the matching tag gets the underline and the app
     * color.
     */
    private void setIndex(String id) {
        tagId = id;
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Back finishes the activity, the category text hides the tag panel, and the select button
     * opens the tag grid.
     */
    @OnClick({R.id.iv_header_left, R.id.tv_select_fen_lei, R.id.ib_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_select_fen_lei://课程分类
                mLlLayoutSelectTag.setVisibility(View.GONE);
                break;
            case R.id.ib_select://选择分类标签
                initFenLeiTag();
                break;
        }
    }

    /**
     * Shows the type panel with three fixed options and flips the title arrow upward; mView1
     * reverses this.
     */
    private void initSelectCourse() {
        ll_layout_select.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_top);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCenter.setCompoundDrawables(null, null, drawable, null);
        List<String> selects = new ArrayList<>();
        selects.add("全部宣传");
        selects.add("音频");
        selects.add("视频");
        selectCourseAdapter.setNewData(selects);
    }

    /**
     * Opens the tag grid, filled from tagList as last fetched by initData.
     */
    private void initFenLeiTag() {
        mLlLayoutSelectTag.setVisibility(View.VISIBLE);
        girdTagAdapter.setNewData(tagList);
    }

    /**
     * Binds one course row. Badge precedence: partner-exclusive, then free-card, then a price of
     * exactly 0 shown as free, then purchased; any other row hides the badge. For example, a row
     * with isSce false, extFree null, price 0 shows "免费".
     */
    private BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder>(R.layout.item_new_line_course_search) {
        @Override
        protected void convert(BaseViewHolder helper, AllLineCourseListBean.DataEntity item) {
            ImageView mImg = helper.getView(R.id.iv_img);
            TextView mTvCount=helper.getView(R.id.tv_count);
            TextView mTitle = helper.getView(R.id.tv_title);
            TextView tv_type = helper.getView(R.id.tv_type);
            TextView mTvDesc=helper.getView(R.id.tv_desc);
            // Reset on every bind because a recycled row may still be GONE from a previous paid,
            // unbought item.
            tv_type.setVisibility(View.VISIBLE);
            if (item.isSce()) {//专属
                tv_type.setText("专属宣");
                tv_type.setBackgroundResource(R.mipmap.icon_line_course_service_tag);
            } else if (item.getExtFree() != null && item.getExtFree()) {//万心卡免费
                tv_type.setText("万心卡");
                tv_type.setBackgroundResource(R.mipmap.icon_line_course_service_tag);
            } else {
                tv_type.setBackgroundResource(R.mipmap.icon_line_course_red_tag);
                if (item.getDiscountTotalPrice() == 0d) {
                    tv_type.setText("免费");
                } else {
                    if (item.getPay() != null && item.getPay()) {
                        tv_type.setText("已购");
                    } else {
                        tv_type.setVisibility(View.GONE);
                    }
                }
            }
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), mImg, 5);
            ImageView mImgYin = helper.getView(R.id.iv_img_yin_yin);
            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, mImgYin, 5, true, true, false, false);
            // The buy count is formatted by YeWuUtil.readNum; a null lesson total is shown as 0.
            mTvCount.setText(""+ YeWuUtil.readNum(item.getBuyCount()));
            mTvDesc.setText("共"+ (item.getTotalLess()==null?"0":item.getTotalLess())+"节");
            mTitle.setText(item.getSeriesName()+"");
            //标签
            LabelsView labelsView = helper.getView(R.id.labels_view);
            // Tags are split on ';' and at most the first two are shown, so "a;b;c" shows a and b.
            // INVISIBLE keeps the row height when there are none.
            if (Utils.isNullAndEmpty(item.getTag())) {
                labelsView.setVisibility(View.INVISIBLE);
            } else {
                labelsView.setVisibility(View.VISIBLE);
                List<String> labelLst = new ArrayList<>();
                String[] split = item.getTag().split(";");
                if (split.length <= 2) {
                    labelLst.addAll(Arrays.asList(split));
                } else {
                    labelLst.add(split[0]);
                    labelLst.add(split[1]);
                }
                labelsView.setLabels(labelLst);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the course detail with the course id and the current partner scope.
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(), sceId);
                }
            });
        }
    };

    /**
     * Horizontal tag strip; the selected state is recomputed from tagId on every bind.
     */
    private BaseQuickAdapter tagAdapter = new BaseQuickAdapter<AllLineCourseTagBean.DataEntity, BaseViewHolder>(R.layout.item_all_course_tag) {
        @Override
        protected void convert(BaseViewHolder helper, AllLineCourseTagBean.DataEntity bean) {
            TextView mTitle = helper.getView(R.id.tv_tag);
            mTitle.setText(bean.getName());
            View mView = helper.getView(R.id.view_line);
            mView.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext,"#FFEE5456", 2));
            if (tagId.equals(bean.getId())){
                mView.setVisibility(View.VISIBLE);
                mTitle.setTextColor(getResources().getColor(R.color.app_color));
            }else {
                mView.setVisibility(View.GONE);
                mTitle.setTextColor(getResources().getColor(R.color.all_three));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors initData's default: extBest is "1" only for position 0 without a
                    // partner scope.
                    if (helper.getAdapterPosition() ==0&&Utils.isNullAndEmpty(sceId)){
                        extBest = "1";
                    }else {
                        extBest = "";
                    }
                    // tagId is set before onRefresh, and initData keeps a non-empty tagId, so the
                    // tapped tag stays selected after the tags are fetched again.
                    tagId = bean.getId();
                    mRecyclerViewTag.smoothScrollToPosition(helper.getAdapterPosition());
                    setIndex(bean.getId());
                    onRefresh();
                }
            });

        }
    };

    /**
     * Grid version of the tag picker.
     */
    private BaseQuickAdapter girdTagAdapter = new BaseQuickAdapter<AllLineCourseTagBean.DataEntity, BaseViewHolder>(R.layout.course_tag) {
        @Override
        protected void convert(BaseViewHolder helper, AllLineCourseTagBean.DataEntity bean) {
            CheckBox checkBox = helper.getView(R.id.cb_tag);
            checkBox.setText(bean.getName() + "");
            // The listener is cleared before setChecked so that syncing the box to tagId does not
            // fire a selection and refresh while binding.
            checkBox.setOnCheckedChangeListener(null);
            if (tagId.equals(bean.getId())){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            // Any user toggle, check or uncheck, selects this tag, closes both panels and reloads
            // from page 1.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (helper.getAdapterPosition() ==0&&Utils.isNullAndEmpty(sceId)){
                        extBest = "1";
                    }else {
                        extBest = "";
                    }
                    mLlLayoutSelectTag.setVisibility(View.GONE);
                    ll_layout_select.setVisibility(View.GONE);
                    tagId = bean.getId();
                    setIndex(bean.getId());
                    onRefresh();
                }
            });
        }
    };
    /**
     * Rows of the type panel. A tap closes the panel and refreshes, but the chosen text is not
     * stored, so the reload uses the same tagId and extBest.
     */
    private BaseQuickAdapter selectCourseAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_type) {
        @Override
        protected void convert(BaseViewHolder helper, String s) {
            TextView mTvType = helper.getView(R.id.tv_type);
            ImageView mImgDui = helper.getView(R.id.iv_img_dui);
            mTvType.setText(s);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_layout_select.setVisibility(View.GONE);
                    onRefresh();
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    /**
     * Appends the next page without a loading dialog. A non-empty page calls loadMoreComplete,
     * while an empty or unsuccessful one calls loadMoreEnd and stops further loads.
     */
    private void getMoreData() {
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_online_course")
                .params("genreId", tagId)
                .params("type", "")
                .params("extBest", extBest)
                .params("sceId", sceId)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        AllLineCourseListBean bean = new Gson().fromJson(body, AllLineCourseListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mBaseQuickAdapter.addData(bean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            mBaseQuickAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Steps the page back so a retry asks for the same page: a failed page 2
                        // sets pageNo back to 1, and the next load-more increments it to 2 again.
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
