/*
 * Shows activity items in a two-column grid, loading them from one of three paged endpoints.
 * getActiveData chooses the endpoint from shared state: the hot/newest list once a tab has set
 * modelSort, otherwise the nearby list when sceId is empty, otherwise the list for that sceId.
 * Each first-page answer replaces the adapter's data. Refresh, a tab change and a resume after
 * onStop each reset pageNo to 1 before reloading. Load-more raises pageNo and getMoreActiveData
 * appends the next page, stepping pageNo back when that page fails.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.BecomeSponsorActivity;
import com.raldara.activity.SearchActivity;
import com.raldara.bean.JinQiActiveBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists activities in a two-column grid, either nearby ones (no sceId) or those of one sceId, or,
 * once the hot or newest tab is chosen, the list in that tab's order, with pull-to-refresh and
 * paged load-more.
 */
public class ActiveFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set to the hosting activity in initView; the adapter uses it to load images, and the nearby
     * requests use it to read the stored location.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Button btnBecomeSponsor;

    /**
     * Holds the items of the last first page shown; an item click looks up the tapped item here by
     * its adapter position.
     */
    private List<JinQiActiveBean.DataEntity> mDataEntityList;
    /**
     * Cached root view: onCreateView inflates and wires it only while this is null, so later calls
     * return the same view without a second first load.
     */
    private View mView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Empty-state view the adapter shows when a list comes back empty, when the code is not a
     * success, or when a request errors.
     */
    private View noDataView;
    /**
     * Chooses both the endpoint and whether the become-sponsor button shows; null or empty means
     * the nearby list.
     */
    private String sceId;

    /**
     * Lists the activities of the given sceId; the no-arg constructor lists nearby activities
     * instead.
     */
    public ActiveFragment(String sceId) {
        this.sceId = sceId;
    }

    /**
     * Android rebuilds fragments through this constructor, so sceId is also saved to and read back
     * from the instance state.
     */
    public ActiveFragment() {
    }

    /**
     * Binds one grid cell per item; its list is replaced by setNewData on a first page and grown
     * by addData on load-more.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<JinQiActiveBean.DataEntity, BaseViewHolder>(R.layout.item_active_fragment) {

        @Override
        protected void convert(BaseViewHolder helper, JinQiActiveBean.DataEntity item) {
            ImageView imageView = helper.getView(R.id.my_image_view);
            ImageView ivState = helper.getView(R.id.iv_state);
            TextView tv_name = helper.getView(R.id.tv_classname);
            TextView tv_time = helper.getView(R.id.tv_date);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView tv_num = helper.getView(R.id.yulang);


            String str = YeWuUtil.readNum(item.getViewCount());
            tv_num.setText("" + str);
            tv_name.setText(item.getActiveName());
            TextView tv_distence = helper.getView(R.id.tv_distance);
            // A null or empty distance hides the label rather than clearing it; the text below is
            // set in both cases.
            if (Utils.isNullAndEmpty(item.getDistance())) {
                tv_distence.setVisibility(View.GONE);
            } else {
                tv_distence.setVisibility(View.VISIBLE);
            }
            tv_distence.setText("" + item.getDistance());
            // beginTime is taken as milliseconds since the epoch and shown as year/month/day, with
            // a new formatter made on each bind.
            String format = new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getBeginTime()));
            tv_time.setText(format);
            // Price label: an item that is not substitute gets the pending text; a substitute item
            // with enroll type gratis gets the free text; any other substitute item shows its
            // price with a suffix, so price 50 becomes ￥50起.
            if (!item.isSubstitute()) {
                //待定
                tv_money.setText("￥待定");
            } else {
                //如果是True  使用这个
                if ("gratis".equals(item.getEnrollType())) {
                    tv_money.setText("￥免费");
                } else {
                    tv_money.setText("￥" + item.getPrice() + "起");
                }
            }
            // Nulls become empty strings so the contains() checks cannot throw; an ended status is
            // checked before the enroll type, and only items that are neither ended nor gratis get
            // the jing_f icon.
            String enrollType = item.getEnrollType() != null ? item.getEnrollType() : "";
            String activeStatus = item.getActiveStatus() != null ? item.getActiveStatus().toString() : "";
            if (activeStatus.contains("end")) {
                ivState.setImageResource(R.mipmap.mian_f);
            } else if (enrollType.contains("gratis")) {
                ivState.setImageResource(R.mipmap.mian_f);
            } else {
                ivState.setImageResource(R.mipmap.jing_f);
            }
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getActiveImg1(), imageView, 5, false, false, true, true);
        }
    };

    /**
     * Each tab sets modelSort and restarts at page 1; from then on getActiveData and
     * getMoreActiveData use the hot/newest endpoint, since nothing shown sets modelSort back to
     * null.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_hot://热门
                    modelSort = "hot";
                    pageNo = 1;
                    getActiveData();
                    break;
                case R.id.rb_new://最新
                    modelSort = "view";
                    pageNo = 1;
                    getActiveData();
                    break;
            }
        }
    };

    /**
     * Page to request next: 1 on every reload, raised by load-more and lowered again when that
     * page fails.
     */
    private int pageNo = 1;
    private String modelSort;//hot 热门，view 最新; null until a tab is chosen
    /**
     * Once onStop sets it, it stays true, so each later onResume reloads page 1.
     */
    private boolean wasStopped = false;//控制回到此页面时是否重新加载数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sceId is read back before initView so that, after the fragment is recreated, the
        // endpoint choice and the sponsor button use it.
        if (savedInstanceState != null) {
            sceId = savedInstanceState.getString("sceId");
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.frag_active, null);
            initView(mView);
        }
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView under the same key.
        outState.putString("sceId", sceId);
    }

    private void initView(View view) {
        // Must be set before initData, since the first nearby request reads the location
        // preferences through it.
        mContext = getActivity();
        btnBecomeSponsor = (Button) view.findViewById(R.id.btn_become_sponsor_text);
        btnBecomeSponsor.setOnClickListener(this);
        RadioButton rbHot = (RadioButton) view.findViewById(R.id.rb_hot);
        RadioButton rbNew = (RadioButton) view.findViewById(R.id.rb_new);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_active);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        ImageView ivHeadLeft = (ImageView) view.findViewById(R.id.iv_img_head_left);
        ivHeadLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //切换颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Two items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Inflated once and reused as the adapter's empty view by every request callback.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.include_data_null, null);

        // Load-more calls onLoadMoreRequested, which pages through getMoreActiveData.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        // Triggers the first page load; the first onResume does not reload, because wasStopped is
        // still false then.
        initData();
        RelativeLayout rlSearch = (RelativeLayout) view.findViewById(R.id.tv_search_rlt);
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        //RecyclerView item点击
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            /**
             * 点击触发
             * @param adapter adapter
             * @param view 视图
             * @param position 位置
             */
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //在这里执行点击操作
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                        .putExtra("sceId", sceId)
                        .putExtra("id", mDataEntityList.get(position).getId())//active_id
                );
            }
        });
        // The become-sponsor button shows only for the nearby list, that is, when no sceId was
        // given.
        if (Utils.isNullAndEmpty(sceId)) {
            btnBecomeSponsor.setVisibility(View.VISIBLE);
        } else {
            btnBecomeSponsor.setVisibility(View.GONE);
        }
    }

    private void initData() {
        getActiveData();
    }

    /**
     * 查询活动列表
     */
    private void getActiveData() {
        // Once a tab has set modelSort, every reload lists that tab's order.
        if (modelSort != null) {
            getNotifyActiveData();
            return;
        }
        // Stops any running refresh spinner and disables pull-to-refresh while the request is set
        // up; the end of this method turns it back on.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);

        // Empty sceId: nearby list, sent with the user id, the stored lat/lng and the page.
        if (Utils.isNullAndEmpty(sceId)) {
            PostRequest request = OkGo.post(AllUrl.DEBUG + "/ffxl_active/nearby_list_21")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("userLat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("userLng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"))
                    .params("pageNo", pageNo);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A null body changes nothing, leaving the spinner and the list as they were.
                    if (s != null) {
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        JinQiActiveBean bean = gson.fromJson(s, new TypeToken<JinQiActiveBean>() {
                        }.getType());
                        // The code must be numeric text for parseInt; only 2000 counts as success,
                        // and any other code empties the list and shows noDataView.
                        if (Integer.parseInt(bean.getCode()) == 2000) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A fresh list replaces the old data, so a first page never keeps
                                // items from earlier pages.
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                // Turns load-more off when this page does not fill the
                                // RecyclerView.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<JinQiActiveBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<JinQiActiveBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // On a failed request the spinner stops and noDataView becomes the empty view;
                    // the items already shown stay in the adapter.
                    if (null != mBaseQuickAdapter) {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                }
            });
        } else {
            // A non-empty sceId lists that sceId's activities, sent with the user id and the page.
            String url = AllUrl.DEBUG + "/sce_homepage/sce_active_list";
            PostRequest request = OkGo.post(url)
                    .params("sceId", sceId)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageNo", pageNo);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        JinQiActiveBean bean = gson.fromJson(s, new TypeToken<JinQiActiveBean>() {
                        }.getType());
                        // Same handling as the nearby branch: code 2000 with items replaces the
                        // list, and anything else clears it and shows the empty view.
                        if (Integer.parseInt(bean.getCode()) == 2000) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<JinQiActiveBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<JinQiActiveBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (null != mBaseQuickAdapter) {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                }
            });

        }
        // Pull-to-refresh comes back on here, once the request has been handed to OkGo.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the sponsor button has this fragment as its click listener, so it is the only id
        // handled.
        switch (v.getId()) {
            case R.id.btn_become_sponsor_text://成为主办方
                startActivity(new Intent(getActivity(), BecomeSponsorActivity.class));
                break;
        }
    }

    //离开此页面
    @Override
    public void onStop() {
        super.onStop();
        // Marks that the page was left, so the next onResume reloads.
        wasStopped = true;
    }

    //此处是你再回到此页面
    @Override
    public void onResume() {
        super.onResume();
        // After a stop, returning restarts at page 1 through getActiveData, which also keeps to a
        // chosen tab.
        if (wasStopped) {
            pageNo = 1;
            getActiveData();
        }
    }

    /**
     * 查询热门，最新活动
     */
    private void getNotifyActiveData() {
        // Same spinner and enable handling as getActiveData, around a request that sends only the
        // page and the sort order.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        PostRequest request = OkGo.post(AllUrl.HOT_AND_NEW_URL)
                .tag(this)
                .params("pageNo", pageNo)
                .params("modelSort", modelSort);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    JinQiActiveBean bean = gson.fromJson(s, new TypeToken<JinQiActiveBean>() {
                    }.getType());
                    // Here success means the code string equals 2000, so a non-numeric code counts
                    // as a failure instead of throwing.
                    if ("2000".equals(bean.getCode())) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            mDataEntityList = new ArrayList<>();
                            mDataEntityList.addAll(bean.getData());
                            mBaseQuickAdapter.setNewData(mDataEntityList);
                            mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<JinQiActiveBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    } else {
                        mBaseQuickAdapter.setNewData(new ArrayList<JinQiActiveBean.DataEntity>());
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (null != mBaseQuickAdapter) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }
        });
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and reloads through the same endpoint choice as the
        // first load.
        pageNo = 1;
        getActiveData();
    }


    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request, from 1 to 2 for the first load-more; if that page
        // fails it goes back to 1, so the retry asks for page 2 again.
        pageNo++;
        getMoreActiveData();
    }

    private void getMoreActiveData() {
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        // Once a tab is chosen, the next page comes from that tab's list.
        if (modelSort != null || Utils.isNullAndEmpty(sceId)) {
            PostRequest request = modelSort != null ? OkGo.post(AllUrl.HOT_AND_NEW_URL).params("modelSort", modelSort)
                    : OkGo.post(AllUrl.DEBUG + "/ffxl_active/nearby_list_21")
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("userLat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("userLng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"));
            // The page is added after the chosen endpoint's own parameters, whichever request was
            // built.
            request.params("pageNo", pageNo);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    JinQiActiveBean bean = gson.fromJson(s, new TypeToken<JinQiActiveBean>() {
                    }.getType());
                    // Load-more relies on bean.isSuccess() instead of comparing the code.
                    if (bean.isSuccess()) {
                        // A successful but empty page ends paging with loadMoreEnd; pageNo keeps
                        // that empty page's number.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (mBaseQuickAdapter != null) {
                                // New items go after the ones shown, and loadMoreComplete lets the
                                // footer ask for more again.
                                mBaseQuickAdapter.addData(bean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.loadMoreEnd();//隐藏加载更多
                            }
                        }
                    } else {
                        if (mBaseQuickAdapter != null) {
                            // Marks the load as failed in the footer; pageNo steps back so the
                            // retry asks for the same page.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A network error during load-more sets the empty view and marks the
                    // load-more footer as failed.
                    if (null != mBaseQuickAdapter) {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                }
            });
        } else {
            // With no tab chosen and a non-empty sceId, pages come from that sceId's list.
            String url = AllUrl.DEBUG + "/sce_homepage/sce_active_list";
            PostRequest request = OkGo.post(url)
                    .params("sceId", sceId)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageNo", pageNo);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    JinQiActiveBean bean = gson.fromJson(s, new TypeToken<JinQiActiveBean>() {
                    }.getType());
                    // Same outcomes as the other branch: items are appended, an empty page ends
                    // paging, and anything else steps pageNo back and marks the footer failed.
                    if (bean.isSuccess()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.addData(bean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.loadMoreEnd();//隐藏加载更多
                            }
                        }
                    } else {
                        if (mBaseQuickAdapter != null) {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (null != mBaseQuickAdapter) {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                }
            });
        }
        // As in getActiveData, pull-to-refresh is turned back on once the request has been handed
        // off.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


}
