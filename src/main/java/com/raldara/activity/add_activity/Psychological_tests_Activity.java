/*
 * Shows a paged list of psychological tests from the server with a banner above it, and opens a
 * test's detail screen when a row, or a banner slide whose media type is "test", is tapped.
 * getInterestTestData loads page 1 of the current channel and replaces the adapter rows.
 * onLoadMoreRequested advances pageNo, and getMoreInterestTestData appends the next page.
 * channeType and pageNo are shared state: the two radio buttons and pull-to-refresh reset pageNo
 * to 1 before reloading, so later load-more requests continue from there. The banner is filled
 * once, from onCreate, by getTestBanner.
 */
package com.raldara.activity.add_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.Psychological_adp;
import com.raldara.bean.InterestAndMajorTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.entity.url_img_list;
import com.raldara.globals.MyApplication;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Psychological_tests_Activity extends BaseActivity implements  View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * These three header views are filled by ButterKnife.bind in onCreate through
     * Psychological_tests_Activity_ViewBinding, so they are null before that call.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    Banner banner;
    /**
     * Holds only the rows of the latest successful first-page load; row taps look up the test id
     * here by adapter position.
     */
    List<InterestAndMajorTestBean.DataEntity> mDataEntityList;
    public Psychological_adp adp;
    private RadioButton f_my_testactivity_rbt1;
    private RadioButton f_In_my_testactivity_rbt2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noDataView;
    /**
     * Page number sent with each list request; 1 means a fresh load, and load-more raises it by
     * one before fetching.
     */
    private int pageNo = 1;
    private RecyclerView recyclerView;
    public List<String> list = new ArrayList<>();
    /**
     * Banner image URLs; getTestBanner appends to this list and hands it to the banner.
     */
    List<String> images = new ArrayList<>();
    private url_img_list bannerList;
    /**
     * Sent as the channeType parameter; the radio buttons switch it between "interest" and
     * "major".
     */
    private String channeType = "interest";

    /**
     * 适配器
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<InterestAndMajorTestBean.DataEntity, BaseViewHolder>(R.layout.psychological_class) {
        @Override
        protected void convert(BaseViewHolder helper, InterestAndMajorTestBean.DataEntity item) {
            // Binds one test row: image, name, detail rendered from HTML, price, tested count and
            // category.
            ImageView mImage = helper.getView(R.id.iv_icon);
            TextView yjtext = helper.getView(R.id.yjtext);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getListImg(), mImage, 5);
            yjtext.setVisibility(View.GONE);
            helper.setText(R.id.zdtest, item.getName());
            helper.setText(R.id.gzuotext, Html.fromHtml(item.getDetail()));
            // Price text depends on discountPrice parsed as a double: "9.90" gives "¥9.90", while
            // "0" or any value not above zero shows the limited-time-free label. A string that is
            // not a number throws NumberFormatException here.
            if (Double.parseDouble(item.getDiscountPrice()) > 0) {
                helper.setText(R.id.jgtext, "¥" + item.getDiscountPrice());
            } else {
                helper.setText(R.id.jgtext, "限时免费");
            }
            helper.setText(R.id.yjtext, "¥" + item.getDiscountPrice());
            helper.setText(R.id.yctext, "已测: " + YeWuUtil.readNum(item.getTestTimes()));
            helper.setText(R.id.jktest, item.getCategoryName());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychological_tests_);
        // Must run right after setContentView so the three header fields are set before the
        // listeners below use them.
        ButterKnife.bind(this);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCenter.setText("心理测试");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_join_team_search);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Psychological_tests_Activity.this, TestSearchActivity.class));
            }
        });
        // Looked up before the first getInterestTestData call, which disables this layout without
        // a null check.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseQuickAdapter);
        // Connects onLoadMoreRequested to the adapter, which calls it when the list is scrolled to
        // its end.
        baseQuickAdapter.setOnLoadMoreListener(this);
        // Inflated once and reused as the adapter's empty view whenever a load yields no rows or
        // fails.
        noDataView = View.inflate(this, R.layout.include_data_null, null);

        getInterestTestData();
        f_my_testactivity_rbt1 = (RadioButton) findViewById(R.id.f_my_testactivity_rbt1);
        f_In_my_testactivity_rbt2 = (RadioButton) findViewById(R.id.f_In_my_testactivity_rbt2);
        // Switching channel resets to page 1 and reloads, replacing the list rather than appending
        // to it.
        f_my_testactivity_rbt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channeType = "interest";
                pageNo = 1;
                getInterestTestData();
            }
        });
        f_In_my_testactivity_rbt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channeType = "major";
                pageNo = 1;
                getInterestTestData();
            }
        });

        banner = (Banner) findViewById(R.id.banner1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // Requested after the image loader is set, because banner.start uses that loader for each
        // image.
        getTestBanner();
        // position is the adapter position and indexes mDataEntityList; that entry's id is passed
        // as the "testId" extra.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(Psychological_tests_Activity.this, Taste_test_Activity.class);

                intent.putExtra("testId",mDataEntityList.get(position).getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Loads page pageNo of the current channel and replaces all adapter rows; every caller sets
     * pageNo to 1 first.
     */
    private void getInterestTestData() {
        // Stops any running spinner and blocks pull-to-refresh while this request is sent.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/fxf_test/getHavingExam")
                .tag(this)
                .params("channeType", channeType)
                .params("type", "ffxl_app")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        InterestAndMajorTestBean bean = new Gson().fromJson(s, InterestAndMajorTestBean.class);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {//判断是否是刷新状态，
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A fresh list replaces mDataEntityList on each successful load
                                // with rows, so row taps see only the newest first page.
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(bean.getData());
                                baseQuickAdapter.setNewData(mDataEntityList);
                                recyclerView.setAdapter(baseQuickAdapter);
                                // Called after the data is set: it turns load-more off when the
                                // first page does not fill the RecyclerView, so a short list does
                                // not trigger an extra page request.
                                baseQuickAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                            } else {
                                baseQuickAdapter.setNewData(new ArrayList<InterestAndMajorTestBean.DataEntity>());
                                baseQuickAdapter.setEmptyView(noDataView);  //必须放在 setNewData 之后
                            }
                        } else {
                            // A response with success false is shown the same way as an empty
                            // list.
                            baseQuickAdapter.setNewData(new ArrayList<InterestAndMajorTestBean.DataEntity>());
                            baseQuickAdapter.setEmptyView(noDataView);  //必须放在 setNewData 之后
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {//判断是否是刷新状态
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // On a request error, the current rows stay in place and only the empty
                        // view is set.
                        if (baseQuickAdapter != null)
                            baseQuickAdapter.setEmptyView(noDataView);
                    }
                });
        // Runs as soon as the request is queued, not when it answers, because execute returns
        // before the callbacks run.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(true);
    }
    /**
     * Fetches banner entries of type "test", appends each entry's image URL to images, attaches
     * the click handler and starts the banner.
     */
    private void getTestBanner() {
        OkGo.post(AllUrl.DEBUG + "/ffxl_banner/list")
                .tag(this)//指定tag为activity
                .params("type", "test")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            bannerList = gson.fromJson(s, new TypeToken<url_img_list>() {
                            }.getType());
                            // Kept final so the click listener below can map a slide position back
                            // to its entry.
                            final List<url_img_list.DataEntity> list = bannerList.getData();
                            for (int i = 0; i < list.size(); i++) {
                                url_img_list.DataEntity bannerItem = list.get(i);
                                images.add(bannerItem.getHrefImg());
                            }
                            banner.setImages(images);
                            banner.setOnBannerClickListener(new OnBannerClickListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    //广告位连接，position 从 1 开始
                                    String mediaType = list.get(position - 1).getMediaType();
                                    String hrefUrl = list.get(position - 1).getHrefUrl();
                                    // Only entries whose mediaType is "test" react, and their
                                    // hrefUrl is used as the testId. For example, tapping the
                                    // first slide (position 1) reads list entry 0.
                                    if ("test".equals(mediaType)) {
                                        Intent intent = new Intent(Psychological_tests_Activity.this, Taste_test_Activity.class);
                                        intent.putExtra("testId", hrefUrl );
                                        startActivity(intent);
                                    }
                                }
                            });
                            banner.start();
                        }
                    }


                });
    }

    /**
     * Banner image loader. Each path must be a String URL; the image is loaded center-cropped
     * through Glide with the application instance rather than the passed context.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MyApplication.instance).load((String) path).apply(Utils.glideLoadApplyZhiJiao()).into(imageView);
        }
    }

    /**
     * Finishes the activity for a click on a view whose id is header_left; the header back icon
     * has its own listener, set in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }
    /**
     * 下拉刷新接口回调
     */
    @Override
    public void onRefresh() {
        // pageNo is reset first so that the request fetches page 1 and replaces the list.
        pageNo = 1;
        getInterestTestData();
    }

    /**
     * 上拉加载接口回调
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the first load-more after page 1 asks for page 2.
        ++pageNo;
        getMoreInterestTestData();
    }

    /**
     * Appends page pageNo of the current channel to the adapter and reports the outcome to the
     * load-more footer.
     */
    private void getMoreInterestTestData() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/fxf_test/getHavingExam")
                .tag(this)
                .params("channeType", channeType)
                .params("type", "ffxl_app")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        InterestAndMajorTestBean bean = new Gson().fromJson(s, InterestAndMajorTestBean.class);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {//判断是否是刷新状态
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (baseQuickAdapter != null) {
                                    // addData appends after the rows already shown;
                                    // loadMoreComplete lets the next scroll to the end request
                                    // another page.
                                    baseQuickAdapter.addData(bean.getData());
                                    baseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page means there is no more data, so loadMoreEnd stops
                                // further load-more calls.
                                if (baseQuickAdapter != null)
                                    baseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // A response with success false marks the load-more footer as failed.
                            if (baseQuickAdapter != null)
                                baseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {//判断是否是刷新状态
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // On error, the empty view is set and the footer is also marked as failed.
                        if (baseQuickAdapter != null)
                            baseQuickAdapter.setEmptyView(noDataView);
                        if (baseQuickAdapter != null)
                            baseQuickAdapter.loadMoreFail();
                    }
                });
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setEnabled(true);
    }

}
