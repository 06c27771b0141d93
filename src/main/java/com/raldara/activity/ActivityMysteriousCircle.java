/*
 * Shows a pull-to-refresh list of circles loaded page by page from the server with an OkGo POST
 * request. Tapping a row opens ActivityDetailsMysteriousCircle with that row's id. onCreate sets
 * the layout, inflates the list layout into the refresh view's ScrollView and finds the views.
 * onStart then reloads page one each time the screen becomes visible. The pageNo field and
 * mAdapter are shared between the pull callbacks and the network callbacks. Pull-down resets the
 * page and drops the adapter; pull-up advances the page, and a failed request rolls that advance
 * back.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.R;
import com.raldara.adapter.MysteriousCircleListAdapter;
import com.raldara.bean.MysteriousCircleBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神秘圈子
 *
 */
public class ActivityMysteriousCircle extends BaseActivity {


    TextView mHeaderCenter;
    ImageView mIvLeftImg;
    LinearLayout mHeaderLeft;
    private Context mContext;

    private TextView tv_title_null;
    private RelativeLayout include_attentionlist_data_null;

    private My_ListView all_order;
    private View ic_match_consultant;

    /**
     * Formats the refresh label with a two-digit year and 24-hour time. It is used only by
     * setLastUpdateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;

    private MysteriousCircleListAdapter mAdapter;
    private List<MysteriousCircleBean> mItemBeen;

    /**
     * pageNo is the page most recently requested, starting at 1. Pull-up increments it before
     * sending, and onError steps it back when that same page fails.
     */
    private int pageNo = 1;
    /**
     * A single Intent is reused for every row tap. Its "cricleId" extra is overwritten on each
     * tap, so no value from an earlier tap survives.
     */
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollview_pulltorefresh);
        ButterKnife.bind(this);
        mContext = this;
        // findView must run after setContentView because it looks up the refresh view in the
        // activity's layout. It also calls initView, which wires the list.
        findView();
    }

    private void initView(View rootView) {
        mHeaderCenter = (TextView) findViewById(R.id.header_center);
        mIvLeftImg = (ImageView) findViewById(R.id.iv_left_img);
        mHeaderLeft = (LinearLayout) findViewById(R.id.header_left);

        mIntent = new Intent();
        mHeaderCenter.setText("神秘圈子");
        mHeaderCenter.setTextColor(Color.WHITE);
        mHeaderLeft.setVisibility(View.VISIBLE);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        // all_order comes from the inflated rootView, while the header and empty-state views are
        // found in the activity's own layout.
        all_order = (My_ListView) rootView.findViewById(R.id.all_order);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // Taps that arrive before the first successful response, or after a pull-down has
                // dropped the adapter, are ignored.
                if (mAdapter == null) {
                    return;
                }
                // Position i indexes mAdapter.mDatas directly, so the adapter's list has to match
                // what the list view is showing.
                mIntent.putExtra("cricleId", mAdapter.mDatas.get(i).getId());
                mIntent.setClass(mContext, ActivityDetailsMysteriousCircle.class);
                mContext.startActivity(mIntent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        showDialog(mContext, "");
        pageNo = 1;
        // Every start reloads page one. The adapter is kept, so the success branch replaces mDatas
        // instead of building a new adapter.
        getMysteriousCircleList("1");
    }

    private void findView() {

        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull-down clears the cached items and sets the adapter to null. The next
                        // successful response then builds a fresh adapter and attaches it to the
                        // list.
                        pageNo = 1;
                        if (mItemBeen != null) {
                            mItemBeen.clear();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter = null;
                        }
                        getMysteriousCircleList(String.valueOf(pageNo));
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // The field is advanced before the request, and its string form is sent.
                        // For example, page 2 becomes 3 and "3" is posted; if that request fails,
                        // onError returns the field to 2.
                        pageNo++;
                        getMysteriousCircleList(String.valueOf(pageNo));
                    }
                });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);

        // The returned ScrollView receives the inflated list layout a few lines below.
        mScrollView = mRefreshScrollView.getRefreshableView();
        // 去掉滚动条
        mScrollView.setVerticalScrollBarEnabled(false);

        View scroolView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_all_pulltorefresh_list, null);

        // initView must run before addView and setFocusable, because it assigns all_order.
        initView(scroolView);
        mScrollView.addView(scroolView);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label rather than a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void getMysteriousCircleList(String pageNo) {
        // The parameter pageNo shadows the field, so the callbacks below see the page this request
        // was sent for, not the field's current value.
        OkGo.post(AllUrl.DEBUG + "/api_circle/get_circles").tag(this)
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    JSONObject jsonObjSzt = null;
                    try {
                        jsonObjSzt = new JSONObject(s);
                        // code arrives as a string and is parsed to an int. Only 2000 is treated
                        // as success; any other code shows the server's message in a toast.
                        int erroCode = Integer.parseInt(jsonObjSzt.getString("code"));
                        if (erroCode == 2000) {
                            JSONArray jsonArray = jsonObjSzt
                                    .getJSONArray("data");
                            String jsonArry=jsonArray.toString();
                            mItemBeen = JsonUtils.getListFromJSON(MysteriousCircleBean.class, jsonArry);
                            // With no adapter, a new one is created from this page's list and set
                            // on all_order. Otherwise the page is appended when it is above 1, or
                            // it replaces mDatas when it is page 1.
                            if (mAdapter == null) {
                                mAdapter = new MysteriousCircleListAdapter(mItemBeen, mContext,
                                        R.layout.item_mysterous_circle);
                                all_order.setAdapter(mAdapter);
                            } else {
                                if (Integer.parseInt(pageNo) > 1) {
                                    mAdapter.mDatas.addAll(mItemBeen);
                                } else {
                                    mAdapter.mDatas = mItemBeen;
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                             // The check is on this page's item count. An empty page with no
                             // accumulated rows shows the empty-state view, while an empty page
                             // after earlier rows keeps the list visible and shows an end-of-list
                             // toast.
                             if (mItemBeen.size() != 0) {
                                include_attentionlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                            } else {
                                if (mAdapter.mDatas.size() == 0) {
                                    include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                    mRefreshScrollView.setVisibility(View.GONE);
                                    tv_title_null.setText("您还没有关注哦!");
                                } else {
                                    include_attentionlist_data_null.setVisibility(View.GONE);
                                    mRefreshScrollView.setVisibility(View.VISIBLE);
                                    Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            Toast.makeText(mContext, jsonObjSzt.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                // The rollback happens only for pages above 1, and only if the field still equals
                // the failed page. If a pull-down has already reset the field to 1, a late failure
                // for page 3 leaves it at 1.
                int failedPage = Integer.parseInt(pageNo);
                if (failedPage > 1 && ActivityMysteriousCircle.this.pageNo == failedPage) {
                    ActivityMysteriousCircle.this.pageNo--;
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);

                // Updates the last-updated label and ends both the pull-down and pull-up
                // indicators, so whichever direction started this request stops its animation.
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Only the back image is handled here. Tapping it closes this screen.
     */
    @OnClick({R.id.iv_left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

}
