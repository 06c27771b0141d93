/*
 * Shows the signed-in user's followed list, fetched page by page from a server and shown inside a
 * pull-to-refresh scroll view. onCreate calls findView, which inflates the list layout, wires the
 * header and row clicks through initView, and puts the list into the scroll view. onStart reloads
 * page 1 each time the activity becomes visible. Pull-down resets to page 1 and drops the adapter,
 * and pull-up asks for the next page. getAttentionList posts the request, and its callbacks fill
 * or extend the adapter, switch between the list and the empty-state layout, roll back a failed
 * later page, and end the refresh indicators.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.adapter.MyAttentionListAdapter;
import com.raldara.bean.MyAttentionItemBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：我的关注
 *
 */
public class MyAttentionListActivity extends BaseActivity  implements View.OnClickListener {

    private TextView tv_title_null;
    private ImageView iv_left_img;
    private TextView header_center;
    private View ic_match_consultant;
    private LinearLayout header_left;
    private RelativeLayout include_attentionlist_data_null;
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    private Context mContext;
    /**
     * Holds only the most recent page returned by the server, because each successful response
     * replaces it; the rows on screen live in the adapter's mDatas.
     */
    private List<MyAttentionItemBean> mItemBeen;
    private My_ListView all_order;
    private MyAttentionListAdapter mAdapter;
    /**
     * Two-digit-year pattern used only for the last-updated label under the refresh header.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    /**
     * Page most recently requested: set to 1 by onStart and pull-down, raised by pull-up, and
     * lowered again by onError when a later page fails.
     */
    private int pageNo = 1;
    /**
     * One Intent is reused for every row click, so each click overwrites the same counselorId
     * extra.
     */
    Intent mIntent;
    RestTemplate mRestTemplate;
    RequestParams params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollview_pulltorefresh);
        mContext = this;
        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        showDialog(mContext, "");
        // Resetting here makes the next pull-up ask for page 2. The adapter is kept, so the
        // response takes the replace branch for page 1 rather than building a new adapter.
        pageNo = 1;
        getAttentionList("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView(View v) {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);;
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        // Looked up on the inflated view rather than the activity, because findView adds that view
        // to the scroll view only after initView returns.
        all_order = (My_ListView) v.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);

        header_center.setText("我的关注");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current rows, so it stays correct after pages
                // are appended. A pull-down drops the adapter until page 1 arrives, and the
                // rows still shown meanwhile open nothing.
                if (mAdapter == null) {
                    return;
                }
                mIntent.putExtra("counselorId", mAdapter.mDatas.get(position).getId());
                mIntent.setClass(mContext, ConselorDetailsActivity.class);
                startActivity(mIntent);
            }
        });
    }


    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The adapter is set to null so the next successful response builds a fresh
                // adapter from page 1 instead of appending to old rows.
                pageNo = 1;
                if(mItemBeen!=null){//清空list集合
                    mItemBeen.clear();
                }
                if(mAdapter!=null) {//清空adapter里面的数据
                    mAdapter.notifyDataSetChanged();
                    mAdapter = null;
                }
                getAttentionList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the request: with page 2 loaded, a pull-up asks for 3, and if that
                // fails onError brings the field back to 2 so the next pull-up retries 3.
                pageNo ++;
                getAttentionList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent and then added at 157 as the scroll view's content.
        View v = inflater.inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(v);
        mScrollView.addView(v);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    //设置最近一次更新的时间
    private void setLastUpdateTime() {
        String text = formatDateTime( System.currentTimeMillis() );
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // The only caller passes the current time, so the empty label matters only for a zero
        // argument.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    //请求网络获取数据 代码
    private void getAttentionList(final String pageNo){

        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        // Tagging with the activity groups these requests under it in OkGo.
        OkGo.post(AllUrl.DEBUG + "/api_follow/my_sc_follow")
                .tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
        .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if(s!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only the code "2000" counts as success; any other code shows the
                        // server's message and leaves the list unchanged.
                        if("2000".equals(jsonObject.getString("code"))){
                            String data1 = jsonObject.getJSONObject("data").getJSONArray("dataList").toString();
                            mItemBeen = JsonUtils.getListFromJSON(MyAttentionItemBean.class, data1);
                            if(mAdapter==null){//如果未设置数据 就设置全部的
                                mAdapter = new MyAttentionListAdapter(mItemBeen, mContext, R.layout.item_my_bean_vermicelli_list);
                                all_order.setAdapter(mAdapter);
                            }else{//已经设置数据了哟
                                // pageNo here is the string captured when the request was sent,
                                // not the field. The branch therefore follows the page actually
                                // requested even if the user pulled again in the meantime.
                                if(Integer.parseInt(pageNo)>1){//如果是上啦
                                    mAdapter.mDatas.addAll(mItemBeen);
                                }else{//都不是 就是开始的啊
                                    mAdapter.mDatas = mItemBeen;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // An empty page has two meanings. If the adapter holds no rows at all,
                            // the empty-state layout replaces the list. If earlier rows exist, for
                            // example 20 rows shown and page 3 returning none, the list stays and
                            // an end-of-list toast is shown.
                            if(mItemBeen.size()!=0){//判断显示
                                include_attentionlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                            }else{
                                if(mAdapter.mDatas.size()==0){//是否列表没有数去
                                    include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                    mRefreshScrollView.setVisibility(View.GONE);
                                    tv_title_null.setText("您还没有关注哦!");
                                }else{
                                    include_attentionlist_data_null.setVisibility(View.GONE);
                                    mRefreshScrollView.setVisibility(View.VISIBLE);
                                    Toast.makeText(mContext,"已经结束了哦",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the dialog has already been closed and
                        // the list keeps its rows.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                // The field is lowered only when it still equals the page that failed. A reset to
                // 1 by pull-down or onStart while this request was in flight is therefore not
                // undone, and a failed page 1 never drops the field to 0.
                int failedPage = Integer.parseInt(pageNo);
                if (failedPage > 1 && MyAttentionListActivity.this.pageNo == failedPage) {
                    MyAttentionListActivity.this.pageNo--;
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Runs after both success and error, so the label and both indicators are reset
                // whichever outcome, and whichever pull direction, started the request.
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }

        });

    }

}
