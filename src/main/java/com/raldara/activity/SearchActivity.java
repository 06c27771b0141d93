/*
 * Lets the user search activities by keyword, either typed and submitted from the keyboard or
 * picked from a grid of fixed hot tags, and shows the results in a two-column list with swipe
 * refresh and paging. Requests go out through getSearchData or onLoadMoreRequested and all return
 * to the single mHttpBeanCallBack, which treats what 257 as a replacing result set and 258 as an
 * appended page. pageNo is shared by these paths: each new search resets it to 1, each page
 * request bumps it first. The hot tag panel shows while the text is empty and is hidden once a
 * callback arrives.
 */
package com.raldara.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.customview.FeiXiaoFanGridView;
import com.raldara.entity.activities_of_city;
import com.raldara.http.HttpAPI;
import com.raldara.http.HttpBeanCallBack;
import com.raldara.http.Result;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 周边搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    EditText tv_search;
    TextView tv_close;
    FeiXiaoFanGridView gv_location;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout llHotSearch;
    /**
     * Page number of the last page asked for; starts at 1 and only onLoadMoreRequested sends it to
     * the server.
     */
    private int pageNo = 1;
    /**
     * Loading dialog, created lazily by showDialog and dropped again by closeDialog.
     */
    private Dialog dialog;
    /**
     * Shared by first-page searches and page loads; in onSucceed any what other than 257 or 258
     * only closes the dialog.
     */
    private HttpBeanCallBack mHttpBeanCallBack = new HttpBeanCallBack<List<activities_of_city.DataEntity>>() {
        @Override
        public void onSucceed(int what, Result<List<activities_of_city.DataEntity>> response) {
            closeDialog();
            // Replacing result: a fresh list backs the adapter, so earlier results are discarded
            // rather than merged.
            if (what == 257) {
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                if (response.isSuccess()) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        mDataEntityList = new ArrayList<>();
                        mDataEntityList.addAll(response.getResult());
                        baseQuickAdapter.setNewData(mDataEntityList);
                        mRecyclerView.setAdapter(baseQuickAdapter);
                        // Turns load-more off when the results do not fill the screen, so a short
                        // first result does not start paging on its own.
                        baseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        llHotSearch.setVisibility(View.GONE);
                    } else {
                        // Empty or unsuccessful results clear the list so the adapter shows
                        // noDataView.
                        llHotSearch.setVisibility(View.GONE);
                        baseQuickAdapter.setNewData(new ArrayList<>());
                        baseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    llHotSearch.setVisibility(View.GONE);
                    baseQuickAdapter.setNewData(new ArrayList<>());
                    baseQuickAdapter.setEmptyView(noDataView);
                }
            } else if (what == 258) {
                llHotSearch.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (response.isSuccess()) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        if (baseQuickAdapter != null) {
                            baseQuickAdapter.addData(response.getResult());
                            baseQuickAdapter.loadMoreComplete();
                            llHotSearch.setVisibility(View.GONE);
                        }
                    } else {
                        if (baseQuickAdapter != null) {
                            baseQuickAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Undoes the increment from onLoadMoreRequested so a retry asks for the same
                    // page: pageNo 2 becomes 3 for the request, the failure sets it back to 2, and
                    // the next load-more asks for 3 again.
                    pageNo -= 1;
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.loadMoreFail();
                    }
                }

            }
        }

        @Override
        public void onFailed(int what) {
            closeDialog();
            if (mSwipeRefreshLayout != null) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            if (baseQuickAdapter != null) {
                baseQuickAdapter.setEmptyView(noDataView);
                // Only a failed page load rolls back pageNo and marks load-more as failed; a
                // failed first-page search keeps whatever list is shown.
                if (what == 258) {
                    pageNo -= 1;
                    baseQuickAdapter.loadMoreFail();
                }
            }
            llHotSearch.setVisibility(View.GONE);
        }

        @Override
        public void onFinish(int what) {
            // Repeats the cleanup of the other two callbacks, so the dialog, refresh indicator and
            // hot tag panel end up closed or hidden on this path too.
            closeDialog();
            if (mSwipeRefreshLayout != null) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            if (baseQuickAdapter != null) {
                baseQuickAdapter.setEmptyView(noDataView);
            }
            llHotSearch.setVisibility(View.GONE);
        }
    };
    /**
     * Backs the adapter after a replacing result; later pages are appended through addData.
     */
    private List<activities_of_city.DataEntity> mDataEntityList;
    /**
     * Renders one card per result in item_mainfragment; tapping the image opens that activity's
     * detail page.
     */
    private BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<activities_of_city.DataEntity, BaseViewHolder>(R.layout.item_mainfragment) {
        @Override
        protected void convert(BaseViewHolder helper, final activities_of_city.DataEntity item) {
            SimpleDraweeView my_image_view = helper.getView(R.id.my_image_view);
            ImageView iv_state = helper.getView(R.id.iv_state);
            TextView tv_classname = helper.getView(R.id.tv_classname);
            TextView yulang = helper.getView(R.id.yulang);
            TextView tv_money = helper.getView(R.id.tv_money);

            // The price text takes one fixed value when isSubstitute is false, another for
            // "gratis" enrollment, and otherwise wraps the item's price in fixed text.
            if (!item.isSubstitute()) {
                tv_money.setText("\uffe5\u5f85\u5b9a");
            } else {
                if ("gratis".equals(item.getEnrollType())) {
                    tv_money.setText("\uffe5\u514d\u8d39");
                } else {
                    tv_money.setText("\uffe5" + item.getPrice() + "\u8d77");
                }
            }

            yulang.setText(item.getViewCount() + "");
            tv_classname.setText(item.getActiveName());
            // A null enroll type or status becomes an empty string so the contains checks below
            // cannot throw.
            String enrollType = item.getEnrollType() != null ? item.getEnrollType() : "";
            String activeStatus = item.getActiveStatus() != null ? item.getActiveStatus().toString() : "";
            // Ended activities and "gratis" enrollments share the mian_f icon; all others get
            // jing_f.
            if (activeStatus.contains("end")) {
                iv_state.setImageResource(R.mipmap.mian_f);
            } else if (enrollType.contains("gratis")) {
                iv_state.setImageResource(R.mipmap.mian_f);
            } else {
                iv_state.setImageResource(R.mipmap.jing_f);
            }
            my_image_view.setImageURI(Uri.parse(item.getActiveImg1()));
            my_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActiveDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail page receives the activity id as the "id" string extra.
                    bundle.putString("id", item.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    };
    private View noDataView;
    /**
     * Set in onStop and never cleared, so after the first stop every later onResume with non-empty
     * text refetches the first page.
     */
    private boolean wasStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // NoHttp is set up with the OkHttp executor each time this page is created, before any
        // request is sent.
        NoHttp.initialize(this, new NoHttp.Config().setNetworkExecutor(new OkHttpNetworkExecutor()));
        mContext = this;
        Utils.tongJi(mContext, "\u5468\u8fb9\u641c\u7d22\u9875");
        initView();
        initData();
    }

    private void initView() {
        llHotSearch = (LinearLayout) findViewById(R.id.ll_hot_search);
        llHotSearch.setVisibility(View.VISIBLE);
        gv_location = (FeiXiaoFanGridView) findViewById(R.id.gv_location);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tv_search = (EditText) findViewById(R.id.tv_search);
        tv_search.setOnEditorActionListener(this);
        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text brings back the hot tag panel and hides the results; non-empty
                // text only shows the list and leaves hiding the panel to the callbacks.
                if ("".equals(s.toString())) {
                    llHotSearch.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        // Adds 10 px on every side of each item, so neighbouring cards sit 20 px apart and outer
        // cards 10 px from the edge.
        SpacesItemDecoration deco = new SpacesItemDecoration(10);
        mRecyclerView.addItemDecoration(deco);


        mRecyclerView.setAdapter(baseQuickAdapter);


        // Inflated without a parent; the callbacks hand it to the adapter as its empty view.
        noDataView = getLayoutInflater().inflate(R.layout.no_data_view, null);
        // The adapter triggers paging through onLoadMoreRequested.
        baseQuickAdapter.setOnLoadMoreListener(this);
    }


    /**
     * Sends only the keyword, with no pageNo, so callers reset pageNo to 1 themselves; swiping is
     * off while the request is issued and back on once HttpAPI.getHotSearchData returns.
     */
    private void getSearchData(String searchDataStr) {

        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        SortedMap<String, String> map = new TreeMap<>();
        map.put("selectKey", searchDataStr);
        HttpAPI.getHotSearchData(mContext, map, mHttpBeanCallBack);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh restarts paging at 1 with the current trimmed text.
        pageNo = 1;
        getSearchData(tv_search.getText().toString().trim());
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; the callback rolls it back when the page fails.
        pageNo += 1;
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);

        SortedMap<String, String> map = new TreeMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("selectKey", tv_search.getText().toString().trim());
        HttpAPI.getMoreHotSearchData(mContext, map, mHttpBeanCallBack);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面停止后再回来时刷新数据
        if (wasStopped && !TextUtils.isEmpty(tv_search.getText().toString().trim())) {
            pageNo = 1;
            getSearchData(tv_search.getText().toString().trim());
        }

    }




    /**
     * Gives every item the same spacing on all four sides.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    private List<String> mStringList = new ArrayList<>();

    /**
     * Fills the hot tag grid with twelve fixed tags; tapping one puts it in the search field and
     * runs a first-page search.
     */
    private void initData() {
        mStringList.add("\u4e0d\u9650");
        mStringList.add("\u6c99\u9f99");
        mStringList.add("\u5c55\u89c8");
        mStringList.add("\u5ba3\u4f20");
        mStringList.add("\u4eb2\u5b50");
        mStringList.add("\u516c\u76ca\u6587\u5316");
        mStringList.add("\u6f14\u51fa\u5a31\u4e50");
        mStringList.add("\u57f9\u8bad");
        mStringList.add("\u6bd4\u8d5b");
        mStringList.add("\u6237\u5916");
        mStringList.add("\u7f8e\u98df");
        mStringList.add("\u6027\u5fc3\u7406");
        SearchGridViewAdapter adapter = new SearchGridViewAdapter(mContext, mStringList);
        gv_location.setAdapter(adapter);
        gv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // setText fires afterTextChanged, which makes the result list visible before the
                // search starts.
                tv_search.setText(mStringList.get(position));
                pageNo = 1;
                getSearchData(tv_search.getText().toString().trim());
            }
        });
    }

    /**
     * Adapter for the hot tag grid; it keeps the list instance it is given, so it shows
     * mStringList itself.
     */
    private class SearchGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> data = new ArrayList<String>();
        private LayoutInflater mLayoutInflater;

        public SearchGridViewAdapter(Context context, List<String> data) {
            this.mContext = context;
            this.data = data;
            this.mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, because the tags are plain strings.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The holder is stored in the row's tag so a recycled row reuses its text view without
            // another lookup.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_search, null);
                viewHolder.tvHotTag = (TextView) convertView.findViewById(R.id.tv_hot_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String item = getItem(position);
            viewHolder.tvHotTag.setText(item);
            return convertView;
        }

        private class ViewHolder {
            TextView tvHotTag;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close text view is handled; it ends the page.
        if (v.getId() == R.id.tv_close) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
            // Empty input only shows a toast; a keyword shows the loading dialog, searches, resets
            // pageNo and hides the keyboard.
            String input = tv_search.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u641c\u7d22\u6761\u4ef6", Toast.LENGTH_SHORT).show();
            } else {
                showDialog(mContext, "");
                //搜索
                getSearchData(input);
                pageNo = 1;
                inKeyBoard(tv_search, mContext);
            }
        }
        // Returns true for every editor action, search or not, so the action is always consumed
        // here.
        return true;
    }

    /* 隐藏input键盘   */
    public static void inKeyBoard(EditText etinput, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etinput.getWindowToken(), 0);
    }

    /*
     *  显示input键盘
     * */
    public static void onKeyBoard(EditText etinput, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(etinput.getWindowToken(), 0);
    }

    @Override
    protected void showDialog(Context mContext, String message) {
        // Built only once; while it exists, later calls reuse it and ignore the message argument.
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(mContext, message);
        }
        dialog.show();
    }

    @Override
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared after dismissal so the next showDialog builds a new dialog with its own
            // message.
            dialog = null;
        }
    }
}
