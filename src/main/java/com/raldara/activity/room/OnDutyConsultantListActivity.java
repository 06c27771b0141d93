/*
 * Shows a paged list of the consultants on duty for one room, and lets the user open a
 * consultant's details or phone customer service. onCreate first builds the pull-to-refresh scroll
 * view, which inflates the list layout and calls initView, which in turn reads roomId from the
 * launching intent; only then does the page-1 request go out. getOnDutyList posts roomId and a
 * page number, then merges each returned page into one shared adapter. A pull-down resets to page
 * 1, a pull-up advances pageNo, and a failed later page rolls pageNo back. The header's right
 * button checks the CALL_PHONE permission before it offers the call dialog.
 */
package com.raldara.activity.room;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.adapter.OnDutyConsultantListAdapter;
import com.raldara.bean.MainConsultantBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.My_ListView;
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

public class OnDutyConsultantListActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private My_ListView all_order;
    private LinearLayout ll_all_layout;
    private TextView header_right;
    private View ic_match_consultant;
    private RelativeLayout rl_all_list_layout;
    private OnDutyConsultantListAdapter mAdapter;
    private Context mContext;
    /**
     * Single Intent reused for every item tap, with its extras overwritten on each tap; callPhone
     * replaces it with a call intent.
     */
    Intent mIntent;
    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;
    private TextView tv_title_null;
    private RelativeLayout include_attentionlist_data_null;
    /**
     * Formats the "last updated" label of the refresh view as two-digit year, month and day, then
     * hour and minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    /**
     * Holds only the most recently parsed page, not the whole list; the rows gathered across pages
     * live in mAdapter.mDatas.
     */
    private List<MainConsultantBean> mItemBeen;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Page most recently requested, starting at 1; both refresh gestures change it and onError can
     * roll it back.
     */
    private int pageNo = 1;
    /**
     * Room whose consultants are listed; getIntentData overwrites it from the intent's "roomId"
     * extra, and it is sent as the "id" parameter.
     */
    private String roomId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollview_pulltorefresh);
        ButterKnife.bind(this);
        mContext = this;

        // findView must run before the first request because it reaches initView, which sets
        // roomId; otherwise the request would carry the empty default.
        findView();
        // The loading dialog is closed in both onSuccess and onError.
        showDialog(mContext, "");
        getOnDutyList(pageNo + "");
    }

    private void initView(View view) {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        // These two views belong to the freshly inflated layout, which is not yet added to the
        // scroll view, so they are looked up on view rather than on the activity.
        all_order = (My_ListView) view.findViewById(R.id.all_order);
        rl_all_list_layout = (RelativeLayout) view.findViewById(R.id.rl_all_list_layout);
        ll_all_layout = (LinearLayout) findViewById(R.id.ll_all_layout);
        header_right = (TextView) findViewById(R.id.header_right);

        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_right.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("当班咨询师");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(0xff2fccab);

        iv_left_img.setOnClickListener(this);

        ll_all_layout.setBackgroundColor(0xffebebeb);
        rl_all_list_layout.setBackgroundColor(0xffebebeb);

        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is null before the first successful response and again between a
                // pull-down and its response, so taps in that window are ignored.
                if (mAdapter == null) {
                    return;
                }
                // position indexes mAdapter.mDatas, the rows gathered across every loaded page;
                // the consultant id and its epCounselor flag go to ConselorDetailsActivity.
                mIntent.putExtra("id", mAdapter.mDatas.get(position).getId());
                mIntent.putExtra("epCounselor", mAdapter.mDatas.get(position).isEpCounselor());
                mIntent.setClass(mContext, ConselorDetailsActivity.class);
                startActivity(mIntent);
            }
        });

        // roomId is set here, so every later request uses the room from the launching intent;
        // getStringExtra gives null if the extra is absent.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
    }

    private void findView() {

        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                pageNo = 1;
                if (mItemBeen != null) {
                    mItemBeen.clear();
                }
                // Dropping the adapter makes the page-1 response build a fresh adapter instead of
                // adding to the old rows.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mAdapter = null;
                }
                getOnDutyList(pageNo + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多
                pageNo++;
                // Asks for the next page; if that request fails, onError steps pageNo back so the
                // next pull asks for the same page again.
                getOnDutyList(pageNo + "");
            }
        });

        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // The list layout is inflated without a parent and handed to initView before it is placed
        // inside the scroll view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        // Keeps the list, nested inside the scroll view, from taking focus.
        all_order.setFocusable(false);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label instead of a formatted time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * The parameter is the requested page as a string and shadows the field; onError compares the
     * two to decide whether to roll back.
     */
    private void getOnDutyList(final String pageNo) {
        String url = AllUrl.DEBUG + "/api_room/getRoomsCounselors";
        PostRequest request = OkGo.post(url).tag(this);
        request.params("id", roomId);
        request.params("pageNo", pageNo);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Only code 2000 counts as success; any other code shows the server's
                        // "message" text in a toast.
                        if (Integer.parseInt(object.getString("code")) == 2000) {
                            String result = object.getJSONArray("data").toString();
                            mItemBeen = JsonUtils.getListFromJSON(MainConsultantBean.class, result);
                            // With no adapter (first load or after a pull-down), the page list
                            // becomes the adapter's data. Otherwise page 2 and later are appended
                            // and page 1 replaces the data. For example, 10 rows shown plus a
                            // 5-row page 2 leaves 15 rows.
                            if (mAdapter == null) {
                                mAdapter = new OnDutyConsultantListAdapter(mItemBeen, mContext, R.layout.item_on_duty_consultant_list);
                                all_order.setAdapter(mAdapter);
                            } else {
                                if (Integer.parseInt(pageNo) > 1) {
                                    mAdapter.mDatas.addAll(mItemBeen);
                                } else {
                                    mAdapter.mDatas = mItemBeen;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // Three outcomes: a non-empty page shows the list; an empty page with
                            // no rows at all shows the empty placeholder and hides the scroll
                            // view; an empty page after earlier rows keeps the list and shows an
                            // end-of-list toast.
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
                            Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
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
                // Rolls back only a later page, and only if no newer gesture has moved pageNo. For
                // example, page 3 fails while the field is still 3, so it becomes 2 and the next
                // pull-up asks for 3 again; if a pull-down has already reset the field to 1,
                // nothing changes.
                int failedPage = Integer.parseInt(pageNo);
                if (failedPage > 1 && OnDutyConsultantListActivity.this.pageNo == failedPage) {
                    OnDutyConsultantListActivity.this.pageNo--;
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Runs once the request finishes, after success or error, so the update label is
                // stamped and both refresh indicators are stopped either way.
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });
    }

    private void callPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("4000000000");
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials at once and needs CALL_PHONE, which is why onClick checks the
                // permission before this dialog can appear.
                mIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:4000000000"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;

            case R.id.header_right:
                // Three paths: if the permission is granted, the call dialog is shown. If it was
                // denied before and a rationale is wanted, a toast appears and this app's system
                // settings page opens. Otherwise the system permission request is shown with
                // request code 1.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(OnDutyConsultantListActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        // 用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {
                        // 申请权限
                        ActivityCompat.requestPermissions(OnDutyConsultantListActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                }

                break;
        }

    }
}
