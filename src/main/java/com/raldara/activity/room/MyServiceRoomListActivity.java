/*
 * Lists, page by page, the consultation rooms served by the signed-in counselor, and opens a room
 * when a row is tapped. onCreate calls findView, which inflates the list layout, sets the refresh
 * listener and calls initView for the header, backgrounds and item click. onStart and pull-down
 * load page 1, and pull-up loads the next page. getMyServiceRoomsList's callback builds the
 * adapter or replaces or extends its mDatas, then shows either the list or the empty placeholder.
 * OkGo's onAfter stops the refresh animations after each request.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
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
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.MyServiceRoomListAdapter;
import com.raldara.bean.AdvisoryRoomMapListBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceRoomListActivity extends BaseActivity implements View.OnClickListener {

    private My_ListView all_order;
    private TextView header_center;
    private LinearLayout header_left;
    private TextView tv_title_null;
    private View ic_match_consultant;
    private RelativeLayout include_attentionlist_data_null;

    Intent mIntent;
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    RequestParams params;
    RestTemplate mRestTemplate;
    private Context mContext;
    /**
     * Holds only the page most recently parsed, not the full list shown.
     */
    private List<AdvisoryRoomMapListBean> mItemBeen;
    /**
     * Null before the first successful load and again after a pull-down, which makes the next
     * response build a new adapter.
     */
    private MyServiceRoomListAdapter mAdapter;
    private ImageView iv_left_img;
    private SimpleDateFormat mDateFormat;
    /**
     * Page number sent with the request; above 1 the response is appended to mDatas, otherwise it
     * replaces them.
     */
    private int pageNo = 1;
    private LinearLayout ll_all_layout;
    private RelativeLayout rl_all_list_layout;

    public MyServiceRoomListActivity() {
        // Pattern for the "last updated" label on the refresh view: two-digit year, month, day,
        // 24-hour time.
        mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    }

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
        // Every return to the foreground reloads from page 1, so pages loaded earlier are dropped
        // on the next response.
        pageNo = 1;
        showDialog(mContext, "");
        getMyServiceRoomsList("1");
    }

    /**
     * Header views are found through the activity layout; all_order and rl_all_list_layout are
     * found in the inflated convertView, which is not attached yet.
     */
    private void initView(View convertView) {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        all_order = (My_ListView) convertView.findViewById(R.id.all_order);
        ll_all_layout = (LinearLayout) findViewById(R.id.ll_all_layout);
        rl_all_list_layout = (RelativeLayout) convertView.findViewById(R.id.rl_all_list_layout);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我服务的咨询室");
        header_center.setTextColor(0xFF000000);
        ic_match_consultant.setBackgroundResource(R.color.white);
        ll_all_layout.setBackgroundColor(0xFFEBEBEB);
        rl_all_list_layout.setBackgroundColor(0xFFEBEBEB);
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入聊天间/会话间
                if (mAdapter == null) {
                    return;
                }
                // Opens the room with the tapped row's id through YeWuBaseUtil, passing null as
                // the last argument.
                YeWuBaseUtil.getInstance().startNewAdvisoryRoomMainActivity(mContext,mAdapter.mDatas.get(position).getId(),null);
            }
        });
    }

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Clearing data and nulling the adapter sends the page-1 response down the
                        // mAdapter == null branch, which sets a fresh adapter.
                        pageNo = 1;
                        if (mItemBeen != null)
                            mItemBeen.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter = null;
                        }
                        getMyServiceRoomsList(String.valueOf(pageNo));
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Advances before the request. Pull-down and onStart set the counter back
                        // to 1.
                        pageNo++;
                        getMyServiceRoomsList(String.valueOf(pageNo));
                    }
                });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // Inflated without a parent, set up by initView, then added as the ScrollView's content.
        View mConvertView = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(mConvertView);
        mScrollView.addView(mConvertView);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());

        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for 0, otherwise the time formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void getMyServiceRoomsList(final String pageNum) {
        // Rooms are requested by the counselorId of the user info held by YeWuBaseUtil.
        String id = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/api_room/getMyServiceRooms")
                .tag(this)
                .params("id", id)
                .params("pageNo", pageNum);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closes the loading dialog from onStart before any parsing.
                closeDialog();
                if (s != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(s);
                        // Only a code string parsing to 2000 counts as success; other codes show
                        // the server's message.
                        if (Integer.parseInt(json.getString("code")) == 2000) {
                            // Here the room array sits directly under data, unlike the voucher
                            // endpoint's data.dataList.
                            String data = json.getJSONArray("data").toString();
                            mItemBeen = JsonUtils.getListFromJSON(AdvisoryRoomMapListBean.class, data);
                            if (mAdapter == null) {
                                mAdapter = new MyServiceRoomListAdapter(mItemBeen, mContext, R.layout.item_my_service_room_list);
                                all_order.setAdapter(mAdapter);
                            } else {
                                // Example: pull-up with pageNum "3" appends to mDatas, while "1"
                                // replaces mDatas with the new list.
                                if (Integer.parseInt(pageNum) > 1) {
                                    mAdapter.mDatas.addAll(mItemBeen);
                                } else {
                                    mAdapter.mDatas = mItemBeen;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // Three cases: the page had rooms; nothing at all is loaded, so the
                            // placeholder with its message replaces the list; or a later page was
                            // empty while earlier rooms remain, so only the end-of-list toast
                            // appears.
                            if (mItemBeen.size() != 0) {
                                include_attentionlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                            } else if (mAdapter.mDatas.size() == 0) {
                                include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                mRefreshScrollView.setVisibility(View.GONE);
                                tv_title_null.setText("您还没有关注哦!");
                            } else {
                                include_attentionlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog is closed on failure too, since onSuccess is not reached.
                closeDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back image uses this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left_img:
                this.finish();
                break;
            default:
                break;
        }

    }
}
