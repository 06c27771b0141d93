/*
 * Shows a counselor's visitor comments as a paged list, filtered by reply status (all, answered or
 * unanswered), inside a pull-to-refresh scroll view. onCreate builds the views and fetches page 1.
 * Pulling down or picking a filter tab resets pageNo, drops the adapter through reBack and fetches
 * again, while pulling up asks for the next page. getCommentList's callback either builds a new
 * adapter or appends or replaces the rows of the current one, and then picks between the list and
 * the empty placeholder. onMessageEvent marks a loaded row as replied, and the header's right
 * button places a call once CALL_PHONE is granted.
 */
package com.raldara.activity.consultant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.raldara.adapter.VisitorCommentListAdapter;
import com.raldara.bean.CommintItemBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class VisitorCommentListActivity extends BaseActivity implements View.OnClickListener {

    //业务处理的参数
    private Context mContext;
    /**
     * Reassigned on every successful response to only that response's rows, so after paging it
     * does not hold the earlier pages; reBack clears it.
     */
    private List<CommintItemBean> mOderListBeen;
    private VisitorCommentListAdapter mAdapter;
    /**
     * Format of the "last updated" label that setLastUpdateTime sets after each request.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    /**
     * Page number of the latest request. It starts at 1, is reset to 1 by a pull-down or a tab
     * click, goes up by one on each pull-up, and is moved back by onError when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Reply filter sent as the "reply" parameter: "" for all, "1" for answered, "0" for
     * unanswered. It is kept between requests so that pull-up and pull-down stay within the
     * current tab.
     */
    private String orderTag = "";

    //所需要使用的View
    private LinearLayout header_left;//头布局的左边区域
    private TextView header_center;//头布局的中间区域
    private TextView header_right;//头布局的右边区域
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private TextView tv_all_comment;
    private TextView tv_unanswered_comment;
    private TextView tv_answered_comment;
    private View view_all_comment;
    private View view_unanswered_comment;
    private View view_answered_comment;
    private TextView tv_title_null;
    private My_ListView all_order;//评论列表的控件容器
    Intent mIntent;
    private RelativeLayout include_consultantlist_data_null;

    /**
     * 更新评论Event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConselorInfoModifyEvent event) {

        if ("conselorInfoCommentSuccess".equals(event.type)) {

            // The adapter's rows are searched, and they hold every loaded page. msg carries the
            // comment id and msg1 the reply text, and only the first row with that id is updated.
            if (mAdapter != null && mAdapter.mDatas != null && mAdapter.mDatas.size() > 0) {
                for (int i = 0; i < mAdapter.mDatas.size(); i++) {
                    CommintItemBean oderListBeen = mAdapter.mDatas.get(i);
                    if (event.msg.equals(oderListBeen.getId())) {
                        oderListBeen.setReplyText(event.msg1);
                        oderListBeen.setReply(true);
                        // Redraws the list so the new reply text and replied state show without
                        // refetching.
                        mAdapter.notifyDataSetChanged();
                        break;
                    }

                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitor_comment_management_scrollview_pulltorefresh);
        mContext = this;
        // findView must run before the first request, because the response callback uses
        // all_order, mRefreshScrollView and the placeholder views that it assigns.
        findView();
        // The loading dialog is closed in onSuccess or onError of getCommentList.
        showDialog(mContext, "");
        getCommentList(orderTag, pageNo + "");


    }

    private void findView() {

        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.visitor_comment_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // A pull-down starts again from page 1. reBack sets mAdapter to null, so the
                // response takes the branch that builds a new adapter.
                pageNo = 1;
                reBack();
                getCommentList(orderTag, String.valueOf(pageNo));

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Incremented before the request so that the callback knows which page is loading;
                // if the request fails, onError moves it back.
                pageNo++;
                getCommentList(orderTag, String.valueOf(pageNo));
            }
        });
        //  设置下拉刷新下拉加载；
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // The list layout is inflated without a parent and then added as the scroll view's
        // content, so the list scrolls with the pull-to-refresh container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);

        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);

        all_order.setFocusable(false);
    }

    private void setLastUpdateTime() {
        // Called from onAfter, so the label is refreshed after successful and failed requests
        // alike.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void initView(View view) {
        // One Intent is reused for every item click; each click overwrites the same
        // "mOderListBeen" extra before starting the detail screen.
        mIntent = new Intent();

        //获取该页面所在头布局控件
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        //查找控件
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);
        tv_unanswered_comment = (TextView) findViewById(R.id.tv_unanswered_comment);
        tv_answered_comment = (TextView) findViewById(R.id.tv_answered_comment);
        view_all_comment = findViewById(R.id.view_all_comment);
        view_unanswered_comment = findViewById(R.id.view_unanswered_comment);
        view_answered_comment = findViewById(R.id.view_answered_comment);
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        header_right = (TextView) findViewById(R.id.header_right);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_consultantlist_data_null = (RelativeLayout) findViewById(R.id.include_consultantlist_data_null);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        // The back icon, the three filter tabs and the right header button are all handled in
        // onClick.
        iv_left_img.setOnClickListener(this);


        //为头布局的部分进行赋值
        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.BLACK);
        header_center.setText("评论管理");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.all_f5);

        //添加点击事件
        tv_all_comment.setOnClickListener(this);
        tv_unanswered_comment.setOnClickListener(this);
        tv_answered_comment.setOnClickListener(this);
        header_right.setOnClickListener(this);

        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Uses the adapter's rows, which hold every loaded page, so the position matches
                // the row that was tapped.
                bundle.putSerializable("mOderListBeen", mAdapter.mDatas.get(position));
                mIntent.putExtras(bundle);
                mIntent.setClass(VisitorCommentListActivity.this, VisitorCommentDetailsActivity.class);
                startActivity(mIntent);
            }
        });

    }

//---------------------------------------------------业务方法-----------------------------

    /**
     * 获取评论列表的网络请求
     *
     * @param isReply 回复状态筛选（""全部，"1"已回复，"0"未回复）
     * @param pageNo
     */
    private void getCommentList(String isReply, final String pageNo) {
        // The endpoint is built from the AllUrl.DEBUG base address; counselorId comes from the
        // current user info.
        String urlString = AllUrl.DEBUG + "/api_counselor/estimate_list";
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;

        // The request is tagged with this activity and sends counselorId, the reply filter and the
        // page number as form parameters.
        PostRequest request = OkGo.post(urlString).tag(this)//
                .params("counselorId", counselorId)//
                .params("reply", isReply)
                .params("pageNo", pageNo);

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is closed as soon as any response body arrives, whatever its code.
                closeDialog();
                if (s != null) {
                    JSONObject jsonObject = null;
                    String codeText = "";
                    try {
                        jsonObject = new JSONObject(s);
                        codeText = jsonObject.getString("code");
                        int code = Integer.parseInt(codeText);
                        //请求成功
                        if (code == 2000) {
                            String data = jsonObject.getJSONObject("data").getJSONArray("dataList").toString();

                            mOderListBeen = JsonUtils.getListFromJSON(CommintItemBean.class, data);
                            // mAdapter is null on the first load or after reBack, and then a new
                            // adapter is built and attached. Otherwise a page above 1 is appended
                            // and page 1 replaces the rows. For example, ten rows on page 1 plus
                            // ten rows on page 2 give twenty rows.
                            if (mAdapter == null) {
                                mAdapter = new VisitorCommentListAdapter(mOderListBeen, mContext, R.layout.item_visitor_comment_list);
                                all_order.setAdapter(mAdapter);
                            } else {
                                if (Integer.parseInt(pageNo) > 1) {
                                    mAdapter.mDatas.addAll(mOderListBeen);
                                } else {
                                    mAdapter.mDatas = mOderListBeen;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // There are three outcomes. A non-empty page shows the list. An empty
                            // page with no rows loaded shows the placeholder. An empty page after
                            // earlier pages keeps the list and shows "no more data". pageNo is not
                            // moved back in that last case, so if page 3 is empty the next pull-up
                            // asks for page 4.
                            if (mOderListBeen.size() != 0) {
                                include_consultantlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);

                            } else if (mAdapter.mDatas.size() == 0) {

                                include_consultantlist_data_null.setVisibility(View.VISIBLE);
                                mRefreshScrollView.setVisibility(View.GONE);
                                tv_title_null.setText("您还沒有评论列表");

                            } else {
                                include_consultantlist_data_null.setVisibility(View.GONE);
                                mRefreshScrollView.setVisibility(View.VISIBLE);
                                Utils.showToast(mContext, "没有更多数据了！");
                            }

                        } else {
                            String message = jsonObject.getString("message");
                            Utils.showToast(mContext, message);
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
                // The page is moved back only when a page above 1 failed and pageNo still equals
                // that page. So if a pull-up to page 3 fails, pageNo returns to 2, but a reset to
                // 1 by a pull-down or a tab in the meantime is left alone.
                int failedPage = Integer.parseInt(pageNo);
                if (failedPage > 1 && VisitorCommentListActivity.this.pageNo == failedPage) {
                    VisitorCommentListActivity.this.pageNo--;
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // onAfter follows both success and error, so both refresh indicators are always
                // closed and the view never stays in a loading state.
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });

    }

    /**
     * Empties both lists and notifies the adapter so the screen goes blank right away. It then
     * sets mAdapter to null so that the next successful response creates and attaches a new
     * adapter.
     */
    private void reBack() {
        if (mOderListBeen != null) {
            mOderListBeen.clear();
        }
        if (mAdapter != null) {
            if (mAdapter.mDatas != null) {
                mAdapter.mDatas.clear();
            }
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }


//--------------------------------------------------接口回调----------------------------------------------

    private final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    private void callPhone() {
        String tel = "";
        Utils.callPhone(mContext, tel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right://在右上角打电话给客服
                // If the permission is missing and a rationale should be shown, a toast appears
                // and the app's settings page opens. Otherwise CALL_PHONE is requested with code
                // 1, and onRequestPermissionsResult places the call if it is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(VisitorCommentListActivity.this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        //申请CALL_PHONE权限
                        ActivityCompat.requestPermissions(VisitorCommentListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();

                }
                break;
            case R.id.iv_left_img://回退
                finish();
                break;
            case R.id.tv_all_comment:  //点击显示全部
                // Every tab click follows the same steps: reset to page 1, set the filter, drop
                // the adapter, show the dialog, fetch, and then show only this tab's underline
                // view.
                pageNo = 1;
                orderTag = "";
                reBack();
                showDialog(mContext, "");
                getCommentList(orderTag, pageNo + "");
                view_all_comment.setVisibility(View.VISIBLE);
                view_unanswered_comment.setVisibility(View.GONE);
                view_answered_comment.setVisibility(View.GONE);
                break;
            case R.id.tv_answered_comment:
                pageNo = 1;
                // Answered comments only.
                orderTag = "1";  //已回复
                reBack();
                showDialog(mContext, "");
                getCommentList(orderTag, pageNo + "");
                view_all_comment.setVisibility(View.GONE);
                view_unanswered_comment.setVisibility(View.GONE);
                view_answered_comment.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_unanswered_comment:
                pageNo = 1;
                // Unanswered comments only.
                orderTag = "0";  //未回复
                reBack();
                showDialog(mContext, "");
                getCommentList(orderTag, pageNo + "");
                view_all_comment.setVisibility(View.GONE);
                view_unanswered_comment.setVisibility(View.VISIBLE);
                view_answered_comment.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults array, as Android gives when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();

                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

}
