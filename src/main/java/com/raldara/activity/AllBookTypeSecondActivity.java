/*
 * Shows a paged list of books for one first-level category passed in the launching Intent, with a
 * strip of second-level category tabs above the list. initData loads those categories, puts a 全部
 * entry in front and then requests the first page of books. The selected tab position (index) and
 * the page counter (pageNo) are shared by the tab strip, the grid picker, pull-to-refresh and
 * load-more. A refresh or tab change replaces the list with page 1, while load-more appends the
 * next page of ten. Each onResume also fetches a study summary and sets the header's right text to
 * open StudyRecordActivity.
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.BookSecondTypeBean;
import com.raldara.bean.DianZiShuBean;
import com.raldara.bean.StudyRecordBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 书籍
 */
public class AllBookTypeSecondActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerViewTag)
    RecyclerView mRecyclerViewTag;
    @BindView(R.id.ib_select)
    ImageButton ib_select;
    @BindView(R.id.recycler_view_select)
    RecyclerView recycler_view_select;
    @BindView(R.id.ll_layout_select)
    LinearLayout ll_layout_select;
    @BindView(R.id.recycler_view_grid_tag)
    RecyclerView recycler_view_grid_tag;
    @BindView(R.id.ll_layout_select_tag)
    LinearLayout mLlLayoutSelectTag;
    @BindView(R.id.tv_select_fen_lei)
    TextView mTvSelectFenLei;
    @BindView(R.id.view1)
    View mView1;
    @BindView(R.id.view2)
    View mView2;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    LabelsView mLabelsView;
    /**
     * Scene id from the Intent, sent with every request here and passed on to BookDetailActivity;
     * it stays empty when the extra is missing or empty.
     */
    private String sceId = "";
    //传递过来的分类
    private String tagId = "";
    //全部:传递"",音频:传递music,视频：传递video
    private String type = "";
    //是否热门推荐
    private boolean extRecommend = false;

    /**
     * One-based page number for search_book: onRefresh sets it back to 1, load-more raises it
     * before asking, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    //无数据
    private View noDataView;
    /**
     * Binds one book row. Clicking the row opens BookDetailActivity with the book id and the
     * current sceId.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_love_book) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, DianZiShuBean.DataEntity item) {
            ImageView mIvImg = baseViewHolder.getView(R.id.iv_img);
            TextView mTvTag = baseViewHolder.getView(R.id.tv_tag);
            TextView mTvTitle = baseViewHolder.getView(R.id.tv_title);
            TextView mTvAuthor = baseViewHolder.getView(R.id.tv_author);
            TextView mTvContent = baseViewHolder.getView(R.id.tv_content);
            TextView mTvReadCount = baseViewHolder.getView(R.id.tv_read_count);

            Glide.with(mContext).load(item.getBookUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(mIvImg);
            mTvTag.setText("" + item.getTwoLvType());
            mTvTitle.setText("" + item.getBookName());
            mTvAuthor.setText("作者：" + item.getAuthor());
            // A null summary is shown as an empty string; a non-null one is trimmed so leading or
            // trailing whitespace from the server does not pad the card.
            mTvContent.setText(item.getSummary() == null ? "" : item.getSummary().trim());
            mTvReadCount.setText("" + YeWuUtil.readNum(Integer.valueOf(item.getReadCount())));
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getId()).putExtra("sceId", sceId));
                }
            });
        }
    };
    private List<DianZiShuBean.DataEntity> mList;
    /**
     * Position of the selected second-level tab in tagList. Position 0 is the 全部 entry added in
     * initData and means no second-level filter. Both tag adapters read it to mark the selection,
     * and getData and getMoreData read it to build twoLvType.
     */
    private int index = 0;
    private List<BookSecondTypeBean.DataEntity> tagList;
    /**
     * Horizontal tab strip. The tab at index gets a visible underline and app_color text, and the
     * other tabs get all_three text with no underline. Tapping a tab moves the selection and
     * reloads page 1 for that tab.
     */
    private BaseQuickAdapter tagAdapter = new BaseQuickAdapter<BookSecondTypeBean.DataEntity, BaseViewHolder>(R.layout.item_all_course_tag) {
        @Override
        protected void convert(BaseViewHolder helper, BookSecondTypeBean.DataEntity item) {
            TextView mTvTag = helper.getView(R.id.tv_tag);
            mTvTag.setText(item.getCategoryName());
            View mViewLine = helper.getView(R.id.view_line);
            if (index == helper.getAdapterPosition()) {
                mViewLine.setVisibility(View.VISIBLE);
                mTvTag.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                mViewLine.setVisibility(View.GONE);
                mTvTag.setTextColor(getResources().getColor(R.color.all_three));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setIndex redraws the strip so the underline moves before the new page
                    // arrives; onRefresh then resets pageNo to 1 and replaces the list.
                    setIndex(helper.getAdapterPosition());
                    AllBookTypeSecondActivity.this.onRefresh();
                }
            });

        }
    };

    /**
     * Grid version of the same categories, shown as check boxes in the panel that ib_select opens.
     */
    private BaseQuickAdapter girdTagAdapter = new BaseQuickAdapter<BookSecondTypeBean.DataEntity, BaseViewHolder>(R.layout.course_tag) {
        @Override
        protected void convert(BaseViewHolder helper, BookSecondTypeBean.DataEntity item) {
            CheckBox cb_tag = helper.getView(R.id.cb_tag);
            cb_tag.setText("" + item.getCategoryName());
            // The listener is removed before setChecked so that rebinding a recycled cell does not
            // fire onCheckedChanged. Without this, each scroll or setNewData would count as a user
            // choice and start a refresh.
            cb_tag.setOnCheckedChangeListener(null);
            if (index == helper.getAdapterPosition()) {
                cb_tag.setChecked(true);
            } else {
                cb_tag.setChecked(false);
            }
            cb_tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any change to a check box closes both panels, makes that cell's position the
                    // selection and reloads page 1.
                    mLlLayoutSelectTag.setVisibility(View.GONE);
                    ll_layout_select.setVisibility(View.GONE);
                    setIndex(helper.getAdapterPosition());
                    AllBookTypeSecondActivity.this.onRefresh();
                }
            });
        }
    };
    /**
     * Rows for the type picker. The row order must match initSelectCourse: position 0 is all (type
     * empty), 1 is music and 2 is video. The tick is shown on the row that matches the current
     * type.
     */
    private BaseQuickAdapter selectCourseAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_type) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvType = helper.getView(R.id.tv_type);
            ImageView ivImgDui = helper.getView(R.id.iv_img_dui);
            tvType.setText(item);
            if (Utils.isNullAndEmpty(type)) {
                if (helper.getAdapterPosition() == 0) {
                    ivImgDui.setVisibility(View.VISIBLE);
                } else {
                    ivImgDui.setVisibility(View.GONE);
                }
            } else {
                if ("music".equals(type)) {
                    if (1 == helper.getAdapterPosition()) {
                        ivImgDui.setVisibility(View.VISIBLE);
                    } else {
                        ivImgDui.setVisibility(View.GONE);
                    }
                } else if ("video".equals(type)) {
                    if (2 == helper.getAdapterPosition()) {
                        ivImgDui.setVisibility(View.VISIBLE);
                    } else {
                        ivImgDui.setVisibility(View.GONE);
                    }
                }
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the picker switches the title arrow back to the down icon. The
                    // chosen row then sets type and the title text before the list is reloaded.
                    ll_layout_select.setVisibility(View.GONE);
                    Drawable rightAll = getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_bottom);
                    rightAll.setBounds(0, 0, rightAll.getMinimumWidth(), rightAll.getMinimumHeight());
                    mTvCenter.setCompoundDrawables(null, null, rightAll, null);
                    if (helper.getAdapterPosition() == 0) {
                        type = "";
                        mTvCenter.setText("全部宣传");
                    } else if (1 == helper.getAdapterPosition()) {
                        type = "music";
                        mTvCenter.setText("音频");
                    } else if (2 == helper.getAdapterPosition()) {
                        type = "video";
                        mTvCenter.setText("视频");
                    }
                    AllBookTypeSecondActivity.this.onRefresh();
                }
            });
        }
    };
    private Context mContext;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_line_course);

        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        // Reads the logged-in user's id once; onResume sends it to time_day_detail.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        if (!Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
            sceId = getIntent().getStringExtra("sceId");
        }

        if (!Utils.isNullAndEmpty(getIntent().getStringExtra("name"))) {
            // The name extra serves as the first-level category: it is the title text and the
            // oneLvType value in both requests.
            tagId = getIntent().getStringExtra("name");
        }
        // The category named 热门推荐 is sent with extRecommend=true, and every other category is sent
        // with false.
        if ("热门推荐".equals(tagId)) {
            extRecommend = true;
        }

        Drawable rightAll = getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_bottom);
        rightAll.setBounds(0, 0, rightAll.getMinimumWidth(), rightAll.getMinimumHeight());
        mTvCenter.setCompoundDrawables(null, null, null, null);
        mTvCenter.setText(tagId);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated with no parent so it can be handed to the books adapter as its empty view when
        // a page comes back empty or fails.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        //书籍
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more is attached to mRecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        //tag标签
        mRecyclerViewTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTag.setAdapter(tagAdapter);
        //选择课程
        recycler_view_select.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_select.setAdapter(selectCourseAdapter);
        //选择分类
        recycler_view_grid_tag.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycler_view_grid_tag.setAdapter(girdTagAdapter);
        //全部课程下空白的点击事件，点击隐藏选择布局
        mView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_layout_select.setVisibility(View.GONE);
                Drawable rightAll = getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_bottom);
                rightAll.setBounds(0, 0, rightAll.getMinimumWidth(), rightAll.getMinimumHeight());
                mTvCenter.setCompoundDrawables(null, null, rightAll, null);
            }
        });
        //tag分类下空的点击事件
        mView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlLayoutSelectTag.setVisibility(View.GONE);
            }
        });

    }

    

    /**
     * Fetches the second-level categories for tagId. The first book request is started only from
     * here, and only when at least one category comes back. On a failed or empty reply the list
     * stays blank until the user pulls to refresh.
     */
    private void initData() {
        PostRequest course = OkGo.post(AllUrl.DEBUG + "/baidu_book_off/two_category_list")
                .params("oneLvType", tagId);
        course.params("sceId",sceId);
        course.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                BookSecondTypeBean bean = new Gson().fromJson(response, BookSecondTypeBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData().size() > 0) {
                            tagList = new ArrayList<>();
                            // Putting 全部 first makes position 0 mean no filter. For example, with
                            // categories A and B, tagList is [全部, A, B] and index 2 sends
                            // twoLvType B.
                            tagList.add(new BookSecondTypeBean.DataEntity("全部"));
                            tagList.addAll(bean.getData());
                            tagAdapter.setNewData(tagList);

                            // The loading dialog opened here is closed in getData's onSuccess or
                            // onError.
                            showDialog(mContext,"");
                            getData();
                        }

                    }
                }
            }
        });
    }

    /**
     * Loads page pageNo (1 after a refresh) and replaces the whole list with it. Whatever the
     * reply, the pull-to-refresh spinner is stopped when the request ends.
     */
    private void getData() {
        // When index is 0 this gives an empty twoLvType without reading tagList, so a
        // pull-to-refresh made before the categories arrive does not touch the still-null list.
        String twoLvType = index == 0 ? "" : tagList.get(index).getCategoryName();
        PostRequest course = OkGo.post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                .params("oneLvType", tagId)
                .params("twoLvType", twoLvType)
                .params("extRecommend", extRecommend);
        course.params("sceId",sceId)
                .params("pageNo", pageNo)
                .params("pageSize", 10);
        course.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                closeDialog();
                DianZiShuBean bean = new Gson().fromJson(response, DianZiShuBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData().size() > 0) {
                            mList = new ArrayList<>();
                            mList.addAll(bean.getData());
                            mBaseQuickAdapter.setNewData(mList);
                            // Turns off load-more when the first page does not fill the screen, so
                            // a short list does not trigger a request for page 2 at once.
                            mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            // A successful reply with an empty list clears the rows and shows
                            // noDataView. A reply with a null list (343) and a failed reply (348)
                            // lead to the same screen.
                            mList = new ArrayList<>();
                            mBaseQuickAdapter.setNewData(new ArrayList<DianZiShuBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    } else {
                        mList = new ArrayList<>();
                        mBaseQuickAdapter.setNewData(new ArrayList<DianZiShuBean.DataEntity>());
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<DianZiShuBean.DataEntity>());
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // 获取完成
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
     * Only tagAdapter is redrawn here. The grid adapter shows the new index the next time
     * initFenLeiTag opens the panel, because its setNewData rebinds every cell.
     */
    private void setIndex(int index) {
        this.index = index;
        tagAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.iv_header_left, R.id.ib_select, R.id.tv_select_fen_lei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;

            // Opens the category grid, filled with the current tagList.
            case R.id.ib_select:
                initFenLeiTag();
                break;
            // Closes the grid panel without changing the selection.
            case R.id.tv_select_fen_lei:
                mLlLayoutSelectTag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the type picker with the up arrow on the title and fills it with three rows whose
     * order selectCourseAdapter depends on.
     */
    private void initSelectCourse() {
        ll_layout_select.setVisibility(View.VISIBLE);
        Drawable rightAll = getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_top);
        rightAll.setBounds(0, 0, rightAll.getMinimumWidth(), rightAll.getMinimumHeight());
        mTvCenter.setCompoundDrawables(null, null, rightAll, null);
        List<String> selectCourseList = new ArrayList<>();
        selectCourseList.add("全部宣传");
        selectCourseList.add("音频");
        selectCourseList.add("视频");
        selectCourseAdapter.setNewData(selectCourseList);
    }

    /**
     * 选择分类标签
     */
    private void initFenLeiTag() {
        mLlLayoutSelectTag.setVisibility(View.VISIBLE);
        girdTagAdapter.setNewData(tagList);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 lets the next load-more continue with page 2 of the current tab.
        pageNo = 1;
        getData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request. For example, after a refresh pageNo is 1, this
        // asks for page 2, and if that fails the callback sets it back to 1, so the next attempt
        // asks for page 2 again.
        pageNo++;
        getMoreData();
    }

    /**
     * Uses the same request as getData with the current pageNo, but appends the rows and reports
     * the result to the load-more footer. It does not replace the list or show the dialog.
     */
    private void getMoreData() {
        String twoLvType = index == 0 ? "" : tagList.get(index).getCategoryName();
        PostRequest course = OkGo.post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                .params("oneLvType", tagId)
                .params("twoLvType", twoLvType)
                .params("extRecommend", extRecommend);
        course.params("sceId",sceId)
                .params("pageNo", pageNo)
                .params("pageSize", 10);
        course.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                DianZiShuBean bean = new Gson().fromJson(response, DianZiShuBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData().size() > 0) {
                            // loadMoreComplete allows the next scroll to the end to ask for
                            // another page.
                            mBaseQuickAdapter.addData(bean.getData());
                            mBaseQuickAdapter.loadMoreComplete();
                        } else {
                            // An empty or null page ends paging, so the footer stops asking until
                            // a refresh starts over at page 1.
                            mBaseQuickAdapter.loadMoreEnd();
                        }
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // loadMoreFail leaves the footer in its retry state. pageNo steps back so the
                    // retry asks for the page that failed.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error also lowers pageNo, so the retry from the failed footer asks for
                // the same page again.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }



    @Override
    public void onResume() {
        // Runs on every resume, including the first one, so the study summary is up to date when
        // the user comes back from a detail screen.
        PostRequest post = OkGo.post(AllUrl.DEBUG + "/baidu_book_off/time_day_detail");
        post.params("userId", userId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                final StudyRecordBean studyRecordBean = new Gson().fromJson(s, StudyRecordBean.class);
                if (studyRecordBean.isSuccess()) {
                    if (studyRecordBean.getData() != null) {
                        // An empty value gives "", and a value above 1000 is capped for display.
                        // For example, "1500" becomes "999+" and "42" stays "42". A non-empty
                        // value must parse as an int, because parseInt reads it first.
                        String s1 = Utils.isNullAndEmpty(studyRecordBean.getData().get_$1()) ? "" : (Integer.parseInt(studyRecordBean.getData().get_$1()) > 1000 ? "999+" : studyRecordBean.getData().get_$1());
                        String s2 = studyRecordBean.getData().get_$2();
                        String s3 = studyRecordBean.getData().get_$3();
                        // The right header text and its click handler are set only after a
                        // successful reply that has data. Until then the text is whatever the
                        // layout sets, and tapping it does nothing from this code.
                        mTvRightText.setText("我的学习");
                        mTvRightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the three values from this reply; a later resume sets a
                                // new listener with newer values.
                                startActivity(new Intent(mContext, StudyRecordActivity.class)
                                        .putExtra("s1", s1)
                                        .putExtra("s2", s2)
                                        .putExtra("s3", s3));
                            }
                        });
                    }
                }
            }
        });
        super.onResume();
    }
}
