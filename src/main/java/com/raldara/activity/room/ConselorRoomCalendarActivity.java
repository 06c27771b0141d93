/*
 * Shows the bookable days and time slots of the room whose "roomId" came in the launching intent,
 * lets the user pick one day and one slot, checks that pick with the server and then opens
 * AppointmentConselorRoomConfirm. getCalendarData loads the day list into mList and the day strip,
 * and fills the header and the slot list from the first day. A day tap goes through setIndex,
 * which switches day and clears any picked slot. A slot tap stores time, yuyueTime and
 * selectIndex, which the tv_booked handler then sends. initView must attach both adapters before
 * the response arrives, since the callback only feeds data to them.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.activity.AppointmentConselorRoomConfirm;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.CalendarRoomTimeBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is kept in fields shared by the two adapters and the click handlers: index for the
 * day, and selectIndex, time and yuyueTime for the slot.
 */
public class ConselorRoomCalendarActivity extends BaseActivity {
    /**
     * Set in initView and used by the listeners, the layout managers and the toasts.
     */
    private Context mContext;

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    /**
     * Acts as the submit button: it checks the picked slot with the server before leaving this
     * screen.
     */
    @BindView(R.id.tv_booked)
    TextView tv_booked;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.recycler_view_calendar)
    RecyclerView mRecyclerViewCalendar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Day list from the last successful fetch, null until then; setIndex reads it by position, so
     * day rows are always built from it.
     */
    private List<CalendarRoomTimeBean.DataEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before initView, because
        // initView uses the bound fields right away.
        setContentView(R.layout.activity_conselor_room_canlendar);
        ButterKnife.bind(this);
        initView();
        //请求数据
        getCalendarData();
    }

    //获取数据
    private void getCalendarData() {
        // The room id is read from the launching intent, and the request is tagged with this
        // activity.
        OkGo.<String>post(AllUrl.DEBUG + "/room_schedule/time").tag(this)
                .params("roomId", getIntent().getStringExtra("roomId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        CalendarRoomTimeBean calendarRoomTimeBean = gson.fromJson(s, CalendarRoomTimeBean.class);
                        // If the flag is false or the data list is empty, nothing changes and both
                        // lists stay as they were.
                        if (calendarRoomTimeBean.isSuccess()) {
                            if (calendarRoomTimeBean.getData() == null || calendarRoomTimeBean.getData().size() <= 0) {
                            } else {
                                // A new list is filled rather than keeping the response's list
                                // object, so mList does not depend on the response's own list.
                                mList = new ArrayList<CalendarRoomTimeBean.DataEntity>();
                                mList.addAll(calendarRoomTimeBean.getData());
                                calendarAdapter.setNewData(mList);
                                // The header shows the first day because index starts at 0. The
                                // header text is later sent as the booking date, so it must always
                                // match the highlighted day.
                                mTvCenter.setText(calendarRoomTimeBean.getData().get(0).getDay());
                                // A first day with no slots leaves the slot list untouched.
                                if (calendarRoomTimeBean.getData().get(0).getDayTimeList() == null || calendarRoomTimeBean.getData().get(0).getDayTimeList().size() <= 0) {
                                } else {
                                    mBaseQuickAdapter.setNewData(calendarRoomTimeBean.getData().get(0).getDayTimeList());
                                }
                            }
                        }

                    }
                });
    }

    private void initView() {
        mContext = this;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header's right text is turned into a call button that dials a fixed number through
        // Utils.callPhone.
        mTvRightText.setText("联系客服");
        mTvRightText.setVisibility(View.VISIBLE);
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callPhone(mContext, "400-0000-000");
            }
        });
        // Days scroll horizontally in a strip and the slots of the chosen day scroll vertically
        // below it.
        mRecyclerViewCalendar.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewCalendar.setAdapter(calendarAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        tv_booked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // time stays empty until a slot is tapped. setIndex clears it again whenever it
                // switches day.
                if (Utils.isNullAndEmpty(time)) {
                    Utils.showToast(mContext, "请选择预定时间");
                } else {
                    // The date is taken from the header text rather than from mList; both
                    // onSuccess and setIndex keep that text in step with the highlighted day.
                    // selArr carries the slot's time value.
                    OkGo.<String>post(AllUrl.DEBUG + "/api_room/check_room").params("date", mTvCenter.getText().toString()).params("selArr", time).params("roomId", getIntent().getStringExtra("roomId")).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a "code" of "2000" opens the confirm screen. Any other code
                                // shows a toast saying the slot is taken, and a body that is not
                                // valid JSON is only logged.
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    // Forwards address, price and roomId from the incoming intent,
                                    // plus the header date, the slot name as "yuyueTime" and the
                                    // slot time as "time".
                                    startActivity(new Intent(mContext, AppointmentConselorRoomConfirm.class).putExtra("address", getIntent().getStringExtra("address")).putExtra("price", getIntent().getStringExtra("price")).putExtra("yuyueDate", mTvCenter.getText().toString()).putExtra("yuyueTime", yuyueTime).putExtra("time", time).putExtra("roomId", getIntent().getStringExtra("roomId")));
                                } else {
                                    Utils.showToast(mContext, "选择的时间段已被预定，请重新选择");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Position of the highlighted day in mList; 0 by default, matching the day that onSuccess puts
     * in the header.
     */
    private int index = 0;

    /**
     * Day strip adapter: each row shows the week name and day name, and only the row at index gets
     * the green highlight.
     */
    private BaseQuickAdapter calendarAdapter = new BaseQuickAdapter<CalendarRoomTimeBean.DataEntity, BaseViewHolder>(R.layout.item_look_movie) {
        @Override
        protected void convert(final BaseViewHolder helper, CalendarRoomTimeBean.DataEntity item) {
            TextView tv_libai = helper.getView(R.id.tv_libai);
            TextView tv_day = helper.getView(R.id.tv_day);
            // The + "" concatenation turns a null name into the text "null" instead of passing
            // null to setText.
            tv_libai.setText(item.getDayWeekName() + "");
            tv_day.setText(item.getDayName() + "");
            if (index == helper.getAdapterPosition()) {
                tv_day.setBackgroundResource(R.drawable.shape_calendar_green);
                tv_day.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_day.setBackgroundColor(0xffebebeb);
                tv_day.setTextColor(getResources().getColor(R.color.all_three));
            }
            // The position is read when the click happens rather than at bind time, so a recycled
            // row reports its current position.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndex(helper.getAdapterPosition());
                }
            });
        }
    };

    /**
     * The header always follows the new day. The chosen slot, time and yuyueTime are always
     * cleared. The slot list shows the new day's slots, or is emptied when it has none.
     */
    private void setIndex(int i) {
        index = i;
        // Rebinding every day row removes the highlight from the previous day and draws it on the
        // new one.
        calendarAdapter.notifyDataSetChanged();
        mTvCenter.setText(mList.get(i).getDay());
        // -1 matches no adapter position, so no slot of the new day is drawn as picked.
        selectIndex = -1;
        time = "";
        yuyueTime = "";
        if (mList.get(i).getDayTimeList() == null || mList.get(i).getDayTimeList().size() <= 0) {
            // A fresh empty list replaces the previous day's slots, so they cannot stay on screen
            // under the new date.
            mBaseQuickAdapter.setNewData(new ArrayList<CalendarRoomTimeBean.DataEntity.DayTimeListEntity>());
        } else {
            mBaseQuickAdapter.setNewData(mList.get(i).getDayTimeList());
        }

    }

    /**
     * Position of the picked slot within the current day's list, or -1 when none is picked.
     */
    private int selectIndex = -1;
    /**
     * getTime of the picked slot as a string; empty means nothing is picked, which the tv_booked
     * handler checks.
     */
    private String time = "";
    /**
     * Name of the picked slot; shown on the confirm screen and passed to it as "yuyueTime".
     */
    private String yuyueTime = "";
    /**
     * Slot list adapter: it decides each slot's status from three flags and lays the picked mark
     * on top.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<CalendarRoomTimeBean.DataEntity.DayTimeListEntity, BaseViewHolder>(R.layout.item_calendar_yuyue_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final CalendarRoomTimeBean.DataEntity.DayTimeListEntity item) {
            TextView tv_begin_time = helper.getView(R.id.tv_begin_time);
            final TextView tv_status = helper.getView(R.id.tv_status);
            tv_begin_time.setText(item.getName());
            // Status rules: overdue means booked; otherwise supply true with used false is
            // selectable and every other case is booked. For example, overdue=false, supply=true,
            // used=true gives "已预定" with the view disabled.
            if (item.isOverdue()) {
                tv_status.setBackgroundResource(R.drawable.shap_flow_button_bg);
                tv_status.setText("已预定");
                tv_status.setTextColor(0xff969696);
                tv_status.setEnabled(false);
            } else {
                if (item.isSupply()) {
                    if (item.isUsed()) {
                        tv_status.setBackgroundResource(R.drawable.shap_flow_button_bg);
                        tv_status.setText("已预定");
                        tv_status.setTextColor(0xff969696);
                        tv_status.setEnabled(false);
                    } else {
                        tv_status.setBackgroundResource(R.mipmap.icon_room_calendar_no_chick);
                        tv_status.setText("可选");
                        tv_status.setTextColor(0xff87cbc8);
                        tv_status.setEnabled(true);
                    }
                } else {
                    tv_status.setBackgroundResource(R.drawable.shap_flow_button_bg);
                    tv_status.setText("已预定");
                    tv_status.setTextColor(0xff969696);
                    tv_status.setEnabled(false);
                }
            }
            // This check runs after the status block, so the picked mark overrides the status text
            // and colour.
            if (selectIndex == helper.getAdapterPosition()) {  //当前点击选择
                tv_status.setText("已选择");
                tv_status.setBackgroundResource(R.mipmap.icon_room_calendar_no_chick);
                tv_status.setTextColor(getResources().getColor(R.color.app_color));
            }
            // Android does not fire click listeners on disabled views, so only slots drawn as
            // selectable can be picked.
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // time and yuyueTime are set before the redraw, so the next tap on tv_booked
                    // sends this slot.
                    time = item.getTime() + "";
                    yuyueTime = item.getName();
                    setSelectIndex(helper.getAdapterPosition());
                }
            });
        }
    };

    /**
     * Rebinding all slot rows clears the mark from the previously picked slot and draws it on the
     * new one.
     */
    private void setSelectIndex(int i) {
        selectIndex = i;
        mBaseQuickAdapter.notifyDataSetChanged();
    }
}
