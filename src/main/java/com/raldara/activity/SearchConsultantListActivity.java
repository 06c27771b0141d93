/*
 * Drives a consultant search screen that shows tappable hot tags until the user searches, then
 * shows paged results in a pull-to-refresh list. On start it loads the tags, and only once they
 * arrive does it make them clickable. A tag tap or the keyboard search action resets the page to 1
 * and calls the one search request. Pull-down reloads page 1, and pull-up asks for the next page.
 * The shared state that links these paths is pageNo, the text field contents kept in putText, and
 * the adapter, which the response handler creates, appends to or refills.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.adapter.FlowAdapter;
import com.raldara.adapter.SearchConsultantListAdapter;
import com.raldara.bean.MainConsultantListBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.FlowLayout;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the cancel button click and the keyboard editor action itself; the layout, tag, text and
 * list listeners are anonymous classes created in findView and initView.
 */
public class SearchConsultantListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {


    private Context mContext;
    private ArrayList<Integer> checkList = new ArrayList<>();
    private int checkSize = 0;
    /**
     * Formats the "last updated" label as two-digit year, month, day, hour and minute; only
     * setLastUpdateTime uses it.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    /**
     * 替身
     */
    ScrollView mScrollView;
    /**
     * 下拉刷新
     */
    PullToRefreshScrollView mRefreshScrollView;
    /**
     * 要传递的参数
     */
    Intent mIntent;

    /**
     * Holds only the page parsed from the latest search response, not the accumulated list; the
     * adapter's mDatas holds what is on screen.
     */
    private List<MainConsultantListBean> mItemBeen;
    /**
     * Stays null until the first successful search; reBack sets it back to null so the next
     * response builds a fresh adapter.
     */
    private SearchConsultantListAdapter mAdapter;
    private My_ListView all_order;
    /**
     * 页数
     */
    private int pageNo = 1;
    private FlowLayout my_folwlayout;
    FlowAdapter flowAdapter;
    private List<String> mStrings;
    private EditText et_consultant_search;
    private TextView tv_cencel_search;
    /**
     * Holds the query that pull refreshes resend; the text watcher overwrites it on every edit
     * with the raw, untrimmed field text.
     */
    private String putText = "";
    /**
     * Holds at most the single tag last tapped; it is cleared before each add.
     */
    private ArrayList<String> data;
    private RelativeLayout include_search_consultant_list_data_null;
    private TextView tv_title_null;
    private LinearLayout ll_search_list;
    private LinearLayout ll_hot_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_consultant_list);
        mContext = this;
        // Must run before initView, because findView builds the list and refresh listeners that
        // later search responses rely on.
        findView();
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        data = new ArrayList<>();
        et_consultant_search = (EditText) findViewById(R.id.et_consultant_search);
        // Routes IME actions to onEditorAction below, which acts only on the search action.
        et_consultant_search.setOnEditorActionListener(this);

        //取消搜索
        tv_cencel_search = (TextView) findViewById(R.id.tv_cencel_search);
        tv_cencel_search.setOnClickListener(this);

        include_search_consultant_list_data_null = (RelativeLayout) findViewById(R.id.include_search_consultant_list_data_null);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);

        ll_search_list = (LinearLayout) findViewById(R.id.ll_search_list);
        ll_hot_list = (LinearLayout) findViewById(R.id.ll_hot_list);


        //输入框变化监听器
        et_consultant_search.addTextChangedListener(new TextWatcher() {
            //改变前获取内容
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All three watcher callbacks read the field itself rather than the given
                // CharSequence, so putText always ends up equal to the current full text.
                putText = et_consultant_search.getText().toString();
                Log.d("123", "beforeTextChanged---" + putText);

            }

            //改变时获取内容
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                putText = et_consultant_search.getText().toString();
                Log.d("123", "onTextChanged---" + putText);

                // Clearing the field, whether by the user or by setText(""), switches back to the
                // hot tag panel; non-empty text does not switch to the result list.
                if (TextUtils.isEmpty(putText)) {
                    ll_search_list.setVisibility(View.GONE);
                    ll_hot_list.setVisibility(View.VISIBLE);
                }
            }

            //改变后获取内容
            @Override
            public void afterTextChanged(Editable editable) {
                putText = et_consultant_search.getText().toString();
                Log.d("123", "afterTextChanged---" + putText);
            }
        });


        // Tag loading starts here in onCreate, so the tags appear without any user action.
        popUpKeyboard();
        getFlowData();

        //输入框的监听
        et_consultant_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field again brings back the hot tags but keeps the typed text and
                // the loaded results.
                ll_search_list.setVisibility(View.GONE);
                ll_hot_list.setVisibility(View.VISIBLE);
            }
        });
    }

    //    弹出键盘
    private void popUpKeyboard() {
        // Focus is requested at once, while the keyboard call is posted 300 ms later on the main
        // thread's Handler.
        et_consultant_search.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyTools.outKeyBoard(et_consultant_search, mContext);

            }
        }, 300);
    }


    private void getFlowData() {
        my_folwlayout = (FlowLayout) findViewById(R.id.my_folwlayout);
        // 上面的流式布局中添加的数据，这些数据都是从对应的接口请求而来
        mStrings = new ArrayList<>();
        //弹横幅
        showDialog(mContext, "");
        // The loading dialog shown just before this call is closed in both the success and error
        // callbacks of getHotTagList.
        getHotTagList();

    }

    /**
     * 点击老师的标签
     */
    private void initTeacherLabel() {
        // Registered only after the tag list has been filled, so the position passed here indexes
        // into a populated mStrings.
        my_folwlayout.setOnItemClickListrener(new FlowLayout.OnItemClickListrener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                TextView subject = (TextView) view;

                // A tag whose view is already selected does nothing; only unselected tags trigger
                // a search.
                if (!subject.isSelected()) {
                    if (data != null || data.size() != 0) {
                        // setText("") fires the watcher, which switches to the hot panel; the
                        // lines below then switch back to the result list.
                        data.clear();
                        et_consultant_search.setText("");
                    }
                    String label = mStrings.get(position);
                    data.add(mStrings.get(position));
                    // This setText also passes through the watcher, so putText becomes the tag and
                    // later pull refreshes repeat the tag search.
                    et_consultant_search.setText(mStrings.get(position));
                    checkSize++;
                    ll_search_list.setVisibility(View.VISIBLE);
                    ll_hot_list.setVisibility(View.GONE);
                    //                页数设置为1页
                    pageNo = 1;
                    //弹横幅
                    showDialog(mContext, "");
//                    按标签查询
                    getConsultantList(String.valueOf(pageNo), label);
                }
            }
        });
    }

    //    获取标签列表
    private void getHotTagList() {
        // Sends no parameters; each element of the response's data array contributes its name
        // field as one tag.
        OkGo.post(AllUrl.DEBUG + "/api_search_sounselor/skill_list")//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        //取消横幅提醒
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject datas = new JSONObject(s);
                                String stateCode = datas.getString("code");
                                // The code field arrives as a string and is parsed to an int, and
                                // only 2000 counts as success; any other value shows the server's
                                // message.
                                int code = Integer.parseInt(stateCode);
                                if (code == 2000) { //操作成功

                                    JSONArray dataList = datas.getJSONArray("data");
                                    for (int i = 0; i < dataList.length(); i++) {
                                        String tag = dataList.getJSONObject(i).getString("name");
                                        mStrings.add(tag);
                                    }
                                    // The adapter wraps mStrings itself, and the layout is given
                                    // its adapter only after every tag has been appended.
                                    flowAdapter = new FlowAdapter(mContext, mStrings, 2);
                                    my_folwlayout.setAdapter(flowAdapter);

                                    initTeacherLabel();
                                } else {
                                    Toast.makeText(mContext, datas.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        //取消横幅提醒
                        closeDialog();
                    }
                });
    }

    /**
     * 初始化
     */
    private void findView() {
        /**
         * 下拉刷新
         */
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.search_consultant_scroll);
        /**
         * 下拉刷新监听事件
         */
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> base) {
                /**
                 * 下拉刷新
                 */
                pageNo = 1;
                // reBack drops the adapter, so the page-1 response goes through the creation
                // branch and replaces the list rather than appending.
                reBack();
                getConsultantList(String.valueOf(pageNo), putText);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> base) {
                /**
                 * 上拉加载
                 */
                pageNo++;
                getConsultantList(String.valueOf(pageNo), putText);

            }
        });
        // 允许上拉加载
        mRefreshScrollView.setPullLoadEnabled(true);
        // 允许滚动加载
        mRefreshScrollView.setScrollLoadEnabled(true);
        /**
         * 替身赋值
         */
        mScrollView = mRefreshScrollView.getRefreshableView();
        // 隐藏滚动条
        mScrollView.setVerticalScrollBarEnabled(false);
        // The list lives inside the inflated layout, which is added as the refreshable
        // ScrollView's content.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        all_order = (My_ListView) footer.findViewById(R.id.all_order);

        mScrollView.addView(footer);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
        /**
         * all_order 列表项的点击监听事件
         */
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows can only exist once an adapter is set; this guards taps on a list that
                // reBack has just emptied.
                if (mAdapter == null) {
                    return;
                }
                // Reuses the single mIntent field, putting the row's id from the adapter's current
                // data under the key "id" before opening the details screen.
                mIntent.putExtra("id", mAdapter.mDatas.get(position).getId());
                mIntent.setClass(mContext, ConselorDetailsActivity.class);
                startActivity(mIntent);
            }
        });


    }

    /**
     * 显示完成时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero is treated as no time and gives an empty label; currentTimeMillis never returns
        // zero here, so the formatted time is always shown.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * 查询列表
     *
     * @param page
     * @param searchHot
     */
    private void getConsultantList(String page, String searchHot) {
        // Every search path funnels through here: searchHot carries the typed text or the tapped
        // tag, and pageNo is 1-based and sent as a string.
        PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/api_search_sounselor/search")//
                .tag(this)//
                .params("searchHot", searchHot)//
                .params("pageNo", page);//

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                //取消横幅提醒
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject datas = new JSONObject(s);
                        String stateCode = datas.getString("code");
                        int code = Integer.parseInt(stateCode);
                        if (code == 2000) { //操作成功
                            JSONObject dataMessage = datas.getJSONObject("data");
                            String dataList = dataMessage.getJSONArray("dataList").toString();

                            // mItemBeen is replaced by the parsed page, not merged, so later lines
                            // can test whether this page alone was empty.
                            mItemBeen = JsonUtils.getListFromJSON(MainConsultantListBean.class, dataList);

                            // For example, after a pull-down mAdapter is null, so the adapter is
                            // built from page 1. A pull-up then brings page 2, which is appended,
                            // and a new keyboard search sends page 1, which clears and refills.
                            if (mAdapter == null) {
                                mAdapter = new SearchConsultantListAdapter(mItemBeen, mContext, R.layout.item_search_consultant_list);
                                all_order.setAdapter(mAdapter);
                            } else {
                                /**
                                 * 数据源添加当前页新数据
                                 */
                                if (Integer.parseInt(page) > 1) {
                                    mAdapter.mDatas.addAll(mItemBeen);
                                } else {
                                    mAdapter.mDatas.clear();
                                    mAdapter.mDatas.addAll(mItemBeen);
                                }
                                /**
                                 * 更新适配器
                                 */
                                mAdapter.notifyDataSetChanged();
                            }
                            /**
                             * 当前集合元素数大于零时，显示列表项，清空元素时，显示暂无数据
                             */
                            if (mItemBeen.size() != 0) {
                                include_search_consultant_list_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                            } else {
                                // Tells apart the two empty cases: an empty list overall shows the
                                // "no results" view, while an empty later page keeps the list and
                                // shows an end-of-list toast.
                                if (mAdapter.mDatas.size() == 0) {
                                    include_search_consultant_list_data_null.setVisibility(View.VISIBLE);
                                    mRefreshScrollView.setVisibility(View.GONE);
                                    tv_title_null.setText("抱歉暂无相关结果!");
                                } else {
                                    include_search_consultant_list_data_null.setVisibility(View.GONE);
                                    mRefreshScrollView.setVisibility(View.VISIBLE);
                                    Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, datas.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                //取消横幅提醒
                closeDialog();
                // Rolls back only if no later action has moved pageNo. For example, page 3 fails
                // while pageNo is still 3, so pageNo becomes 2 and the next pull-up retries page
                // 3. If a pull-down has already set it to 1, it is left alone.
                int failedPage = Integer.parseInt(page);
                if (failedPage > 1 && pageNo == failedPage) {
                    pageNo = failedPage - 1;
                }
            }

            /**
             * 请求后置方法
             *
             */
            @Override
            public void onAfter(String s, Exception e) {
                // Runs after both success and error, so the pull states below are always ended and
                // the label is always stamped, even when the request failed.
                super.onAfter(s, e);
                /**
                 * 显示刚刚时间
                 */
                setLastUpdateTime();
                /**
                 * 下拉加载完成
                 */
                mRefreshScrollView.onPullDownRefreshComplete();
                // Both pull states are ended on every response, since one callback serves both
                // pull directions and the first search.
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });
    }

    private void reBack() {
        // Empties the last page list and refreshes the old adapter before dropping it, so the
        // screen is blank until the page-1 response builds a new adapter.
        if (mItemBeen != null) {
            mItemBeen.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Only this path trims the text before searching; whitespace-only input counts as
                // empty and gets the prompt toast.
                putText = et_consultant_search.getText().toString().trim();
                if (TextUtils.isEmpty(putText)) {
                    Toast.makeText(mContext, "请输入搜索条件", Toast.LENGTH_SHORT).show();
                } else {
                    ll_search_list.setVisibility(View.VISIBLE);
                    ll_hot_list.setVisibility(View.GONE);
                    // Called only when a search is really sent; an empty query leaves the keyboard
                    // as it is.
                    MyTools.inKeyBoard(et_consultant_search, mContext);
                    /**
                     * 页数重置
                     */
                    pageNo = 1;

                    //弹横幅
                    showDialog(mContext, "");
                    getConsultantList(String.valueOf(pageNo), putText);

                }
                break;
        }
        // Returns true for every action id, so even non-search IME actions are consumed and get no
        // default handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cencel_search:
                // Cancel closes the screen without clearing any state, since the activity is
                // finished.
                finish();
                break;
        }

    }
}
