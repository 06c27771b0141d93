/*
 * Shows a searchable list of courses for the sceId passed in the launching intent. Each edit to
 * the search box resets paging and posts the text with page 1 to the course endpoint. The reply
 * replaces the list, unless a newer search has started in the meantime. When the user scrolls to
 * the end, onLoadMoreRequested asks for the next page with the same search text and appends it.
 * Tapping a row opens the course detail for that item. The delete icon clears the box, and that
 * clear itself starts a new search.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.raldara.contants.AllUrl;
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
 * Registered as the adapter's load-more listener in initView, so the adapter calls
 * onLoadMoreRequested when the list reaches its end.
 */
public class CourseSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in initView; the adapter's convert and click handler use it, so rows must not be bound
     * before initView has run.
     */
    private Context mContext;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Page to request next; every text change resets it to 1 and each load-more adds one.
     */
    private int pageNo = 1;
    private List<AllLineCourseListBean.DataEntity> mList;
    /**
     * Latest text of the search box. Load-more requests reuse it, and search replies compare
     * against it to detect stale results.
     */
    private String searchCode = "";//搜索
    /**
     * Inflated once with no parent and handed to the adapter whenever a search returns no rows.
     */
    private View noDataView;//数据为空的时候
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder>(R.layout.item_new_line_course_search) {
        @Override
        protected void convert(final BaseViewHolder helper, final AllLineCourseListBean.DataEntity item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvCount = helper.getView(R.id.tv_count);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvType = helper.getView(R.id.tv_type);
            TextView tvDesc = helper.getView(R.id.tv_desc);
            tvType.setVisibility(View.VISIBLE);
            LabelsView labelsView = helper.getView(R.id.labels_view);
            // Picks the corner tag. Dedicated items come first, then the free-card flag, then
            // price: a zero discounted price shows the free label, a paid item shows the bought
            // label, and an unpaid priced item hides the tag.
            if (item.isSce()) {//专属
                tvType.setText("专属宣");
                tvType.setBackgroundResource(R.mipmap.icon_line_course_service_tag);
            } else {//普通
                // Null checks come first because these flags are Boolean objects; unboxing a null
                // would throw.
                if (item.getExtFree() != null && item.getExtFree()) {
                    tvType.setText("万心卡");
                    tvType.setBackgroundResource(R.mipmap.icon_line_course_service_tag);
                } else {
                    tvType.setBackgroundResource(R.mipmap.icon_line_course_red_tag);
                    if (item.getDiscountTotalPrice() == 0) {//免费
                        tvType.setText("免费");
                    } else {//收费的
                        if (item.getPay() != null && item.getPay()) {
                            tvType.setText("已购");
                        } else {
                            tvType.setVisibility(View.GONE);
                        }
                    }
                }
            }
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), ivImg, 5);
            ImageView ivImgYinYin = helper.getView(R.id.iv_img_yin_yin);
            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, ivImgYinYin, 5, true, true, false, false);
            tvCount.setText("" + YeWuUtil.readNum(item.getBuyCount()));
            // A null lesson count shows as 0.
            tvDesc.setText("共" + (item.getTotalLess() == null ? "0" : item.getTotalLess()) + "节");
            tvTitle.setText("" + item.getSeriesName());
            if (Utils.isNullAndEmpty(item.getTag())) {
                labelsView.setVisibility(View.GONE);
            } else {//有值
                labelsView.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                // Only the first three tags are shown: "a;b;c;d" yields a, b, c, while "a;b"
                // yields both. String.split drops trailing empty entries, so "a;b;" gives two
                // labels.
                String[] split = item.getTag().split(";");
                if (split.length > 3) {
                    list.add(split[0]);
                    list.add(split[1]);
                    list.add(split[2]);
                } else {
                    list.addAll(Arrays.asList(split));
                }
                labelsView.setLabels(list);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the item id and the same sceId extra this screen was opened with.
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(), getIntent().getStringExtra("sceId"));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = CourseSearchActivity.this;
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Passing the RecyclerView lets the adapter watch scrolling and fire onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        //输入框搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh search from page 1.
                pageNo = 1;
                searchCode = s.toString();
                // Captures the text this request was sent for, so its reply can be checked against
                // later edits.
                final String code = searchCode;
                mIvDelete.setVisibility(View.VISIBLE);
                OkGo.<String>post(AllUrl.DEBUG + "/ambitus/sce_series_course").params("pageNo", pageNo).
                        params("sceId", getIntent().getStringExtra("sceId")).
                        params("serchCode", searchCode).//搜索
                        params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                        params("pageSize", 10).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Drops replies for superseded text. If "a" and then "ab" are typed and
                        // the reply for "a" arrives after searchCode became "ab", it is ignored
                        // and cannot overwrite the newer results.
                        if (!code.equals(searchCode)) {
                            return;
                        }
                        AllLineCourseListBean allLineCourseListBean = new Gson().fromJson(s, AllLineCourseListBean.class);
                        if (allLineCourseListBean.isSuccess()) {//请求成功
                            // A non-empty first page replaces the whole list with a fresh copy
                            // rather than appending.
                            if (allLineCourseListBean.getData() != null && allLineCourseListBean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(allLineCourseListBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // If the first page does not fill the RecyclerView, load-more is
                                // switched off so it is not triggered immediately.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // A failed or empty search clears the old rows and shows the
                                // no-data view.
                                mBaseQuickAdapter.setNewData(new ArrayList<AllLineCourseListBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<AllLineCourseListBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete://删除输入框内容
                // Setting empty text fires afterTextChanged, which sends a page-1 search with an
                // empty search code.
                mEtSearch.setText("");
                break;
            case R.id.tv_back://返回上个页面
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request, so the call asks for page 2 after a fresh search.
        pageNo++;
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/sce_series_course").
                params("pageNo", pageNo).
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                params("sceId", getIntent().getStringExtra("sceId")).
                params("serchCode", searchCode).//搜索
                params("pageSize", 10).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AllLineCourseListBean allLineCourseListBean = new Gson().fromJson(s, AllLineCourseListBean.class);
                        if (allLineCourseListBean.isSuccess()) {//请求成功
                            if (allLineCourseListBean.getData() != null && allLineCourseListBean.getData().size() > 0) {
                                // Appends to the rows already shown, then lets the adapter accept
                                // further load-more calls.
                                mBaseQuickAdapter.addData(allLineCourseListBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {//说明没有更多的数据
                                // An empty page means no more results, so the adapter stops asking
                                // for more.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // The request succeeded but the server reported failure; the adapter
                            // shows its retry state.
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
