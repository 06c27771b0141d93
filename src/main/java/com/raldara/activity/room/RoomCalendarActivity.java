/*
 * Lets the user pick a day from a room's schedule and see that day's time slots, with a booking
 * button and a customer-service call. onCreate binds the ButterKnife views, then initView reads
 * roomId through getIntentData, and only after that does getRoomScheduleTime post it. A successful
 * reply fills beans with one entry per day, feeds them to the horizontal day strip and shows the
 * first day's slots in the list. Tapping a day rebuilds the slot adapter from that day's list and
 * toggles the empty placeholder.
 */
package com.raldara.activity.room;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.CalendarYuYueListAdapter;
import com.raldara.adapter.HorizontalListViewAdapter;
import com.raldara.bean.CalendarBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.HorizontalListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomCalendarActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center, header_right;
    private ImageView iv_left_img;
    HorizontalListView hListView;
    HorizontalListViewAdapter hListViewAdapter;
    private ListView all_order;
    private CalendarYuYueListAdapter mAdapter;
    private Context mContext;
    Intent mIntent;
    /**
     * Days parsed from the schedule response; positions in hListView index this list.
     */
    private List<CalendarBean> beans;
    private TextView tv_title_null;
    private ImageView iv_img_mull;
    private RelativeLayout include_attentionlist_data_null;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Room sent with the schedule request; set from the intent's "roomId" extra, and null if that
     * extra is missing.
     */
    private String roomId = "";
    /**
     * These three fields are assigned by ButterKnife.bind in onCreate, not in initView.
     */
    TextView mTvBooked;
    LinearLayout mLlLeft;
    LinearLayout mLlRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_main);
        // Binding here fills the booked button and the two side layouts, and wires the booked
        // button's click to onViewClicked.
        ButterKnife.bind(this);
        mContext = this;
        Utils.tongJi(mContext, "咨询室选择时间页面");
        initView();
        showDialog(mContext, "");
        // Must follow initView, which sets roomId through getIntentData.
        getRoomScheduleTime();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_right = (TextView) findViewById(R.id.header_right);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        hListView = (HorizontalListView) findViewById(R.id.hListView);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        iv_img_mull = (ImageView) findViewById(R.id.iv_img_mull);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        all_order = (ListView) findViewById(R.id.all_order);

        iv_left_img.setOnClickListener(this);
        header_right.setOnClickListener(this);
        // The header shows a fixed string and does not follow the loaded days.
        header_center.setText("2016年5月");
        getIntentData();
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped day as selected in the strip, then redraws the strip.
                hListViewAdapter.setSelectIndex(position);
                hListViewAdapter.notifyDataSetChanged();

                // Each tap builds a new adapter from that day's slot list, replacing the previous
                // adapter rather than updating it.
                mAdapter = new CalendarYuYueListAdapter(beans.get(position).getDayTimeList(), mContext, R.layout.item_calendar_yuyue_list);
                all_order.setAdapter(mAdapter);
                // A day with no slots shows the no-data image with a blank title in place of the
                // list.
                if (mAdapter.mDatas.size() == 0) {
                    include_attentionlist_data_null.setVisibility(View.VISIBLE);
                    all_order.setVisibility(View.GONE);
                    iv_img_mull.setImageResource(R.mipmap.icon_room_no_data);
                    tv_title_null.setText("");
                } else {
                    // a day with slots was picked after an empty one
                    include_attentionlist_data_null.setVisibility(View.GONE);
                    all_order.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
    }

    private void getRoomScheduleTime() {
        String url = AllUrl.DEBUG + "/room_schedule/time";
        PostRequest request = OkGo.post(url).tag(this);

        request.params("roomId", roomId);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Only code 2000 counts as success; other codes show the server's
                        // "message" text in a toast.
                        if (Integer.parseInt(object.getString("code")) == 2000) {
                            String result = object.getJSONArray("data").toString();
                            beans = JsonUtils.getListFromJSON(CalendarBean.class, result);
                            // The day strip gets a new adapter on every successful response.
                            hListViewAdapter = new HorizontalListViewAdapter(mContext, beans);
                            hListView.setAdapter(hListViewAdapter);
                            // With no days there is nothing at index 0, so the placeholder is
                            // shown and the method returns early.
                            if (beans.isEmpty()) {
                                include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                all_order.setVisibility(View.GONE);
                                iv_img_mull.setImageResource(R.mipmap.icon_room_no_data);
                                tv_title_null.setText("");
                                return;
                            }
                            // The first load shows day 0's slots; when an adapter already exists
                            // it is only refreshed and keeps the slots it already holds.
                            if (mAdapter == null) {
                                mAdapter = new CalendarYuYueListAdapter(beans.get(0).getDayTimeList(), mContext, R.layout.item_calendar_yuyue_list);
                                all_order.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            // The first day may have no slots even when later days do, so the
                            // placeholder can show while the day strip still has entries.
                            if (mAdapter.mDatas.size() == 0) {
                                include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                all_order.setVisibility(View.GONE);
                                iv_img_mull.setImageResource(R.mipmap.icon_room_no_data);
                                tv_title_null.setText("");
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
                // On failure only the loading dialog is closed; the screen keeps whatever it
                // already showed.
                closeDialog();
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
                // ACTION_CALL dials at once and needs CALL_PHONE, which onClick checks before this
                // dialog can appear.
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
                // If the permission is granted, the call dialog is shown. If it was denied before
                // and a rationale is wanted, a toast appears and this app's system settings page
                // opens. Otherwise the system permission request is shown with code 1.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(RoomCalendarActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        // 用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {
                        // 申请权限
                        ActivityCompat.requestPermissions(RoomCalendarActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                }

                break;
        }

    }


    /**
     * Reached through the ButterKnife binding for the booked button; points the shared mIntent at
     * RoomOrderPayActivity and starts it, adding no extras here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_booked:
                mIntent.setClass(mContext, RoomOrderPayActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
