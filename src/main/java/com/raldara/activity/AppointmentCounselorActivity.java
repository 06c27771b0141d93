/*
 * Collects the details of an appointment with one counselor and hands them to the confirmation
 * screen. The flow starts when the counselor's services are loaded into three service chips. The
 * chip that is selected fills the shared service fields serviceId, serviceType, price and unit.
 * The time popup then loads the schedule for that service, a chosen slot is checked with the
 * server, and the submit button checks the form, repeats the slot check and opens
 * AppointmentInfoConfirm. The schedule request returns early while serviceId is empty, so a
 * service must be resolved before times can be picked. Room selection and the confirmation result
 * come back through onActivityResult.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.room.SelectRoomListActivity;
import com.raldara.adapter.ConsultantDateGridviewAdapter;
import com.raldara.bean.ConselorDetailBean;
import com.raldara.bean.OrderDayShowListItemBean;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the popup's day tiles and its confirm button through onClick,
 * while form clicks go through onViewClicked.
 */
public class AppointmentCounselorActivity extends BaseActivity implements View.OnClickListener {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    ImageView mIvHeaderRightTwo;
    RecyclerView mRecyclerViewServiceStart;
    EditText mEtQuestion;
    TextView mTvWordCount;
    CheckBox mCbFemale;
    CheckBox mCbMale;
    EditText mEtAge;
    EditText mEtName;
    EditText mEtPhone;
    CircleImageView mClvImg;
    TextView mTvName;
    LinearLayout mLlSelectorTime;
    TextView mTvPrice;
    TextView mTvAppointment;
    LinearLayout ll_layout_selector_address;
    TextView tv_address;
    TextView tv_show_time_and_date;
    private Context mContext;
    GridView my_gd_video;

    PopupWindow popupWindow;
    TextView tv_jian;
    TextView tv_add;
    TextView tv_service_time;
    private TextView tv_thurs_name;
    private TextView tv_thurs_status;
    private TextView tv_today_name;
    private TextView tv_today_status;
    private TextView tv_tomorrow_name;
    private TextView tv_tomorrow_status;
    private TextView tv_tues_name;
    private TextView tv_tues_status;
    private TextView tv_wednesday_name;
    private TextView tv_wednesday_status;
    private RelativeLayout rl_today;
    private RelativeLayout rl_tomorrow;
    private RelativeLayout rl_tues;
    private RelativeLayout rl_wednesday;
    private RelativeLayout rl_thurs;
    private RelativeLayout rl_friday;
    private RelativeLayout rl_saturday;
    private TextView tv_friday_name;
    private TextView tv_saturday_name;
    private TextView tv_friday_status;
    private TextView tv_saturday_status;
    private TextView tv_ok_date;
    private View view_today;
    private View view_tomorrow;
    private View view_thus;
    private View view_wednesday;
    private View view_thurs;
    private View view_friday;
    private View view_saturday;
    /**
     * Room for the third service type: it starts from the launching intent and is replaced by the
     * room picker's result. It is sent only when serviceType is "4".
     */
    private String roomId;
    /**
     * Id of the service entry that matches the selected chip. getServiceData sets it; until then
     * it is null and the schedule request is skipped.
     */
    private String serviceId;
    /**
     * Type code of the matched service entry; "4" is the code mapped from the third chip and turns
     * on the address and room handling.
     */
    private String serviceType;
    /**
     * Value sent as the client's sex, switched by the two checkboxes.
     */
    private String sex;
    /**
     * Price of one unit of the selected service. Every displayed or sent total is price times the
     * number of whole units in the chosen duration.
     */
    private double price;
    /**
     * Service entries parsed from the serviceList of the counselor response, searched by type in
     * getServiceData; null until the response has a non-empty list.
     */
    private List<ConselorDetailBean.DataEntity.AServiceListEntity> methodsItems;
    /**
     * Renders the three service chips in a horizontal list. Binding the selected chip is also what
     * copies that service's data into the activity fields, so every rebind of that chip resets the
     * duration to one unit.
     */
    private BaseQuickAdapter serviceStartAdapter = new BaseQuickAdapter<ServiceStartBean, BaseViewHolder>(R.layout.item_service_start) {

        @Override
        protected void convert(BaseViewHolder helper, final ServiceStartBean item) {
            TextView view = helper.getView(R.id.tv_service_type);
            view.setText(item.title);
            // isStart holds the server flag for that service. Only "1" makes the chip active; any
            // other value greys it out and makes taps show a toast.
            if ("1".equals(item.isStart)) {
                // Only the chip at serviceIndex gets the filled style. When serviceIndex is -1 no
                // chip matches, so nothing is highlighted and no service data is loaded.
                if (serviceIndex == helper.getAdapterPosition()) {
                    // Guarded because methodsItems stays null when the response had no service
                    // list. Without the guard, getServiceData would fail on the null list.
                    if (methodsItems != null && methodsItems.size() > 0) {
                        getServiceData(item.title);
                    }
                    view.setTextColor(getResources().getColor(R.color.white));
                    view.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext,
                            Integer.toHexString(getResources().getColor(R.color.app_color)), 16));
                } else {
                    view.setTextColor(getResources().getColor(R.color.all_three));
                    view.setBackground(YeWuBaseUtil.getInstance().setCustomStyleLineColorBg(mContext,
                            "#C9C9C9", "#ffffff", 1, 16));
                }
            } else {
                view.setTextColor(getResources().getColor(R.color.all_six));
                view.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext,
                        "e6e6e6", 16));
            }
            // The listener is set again on every bind, and the current adapter position is read at
            // click time rather than captured at bind time.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(item.isStart)) {
                        // setServiceIndex calls notifyDataSetChanged, which rebinds this chip as
                        // selected and so runs getServiceData for the new service.
                        setServiceIndex(helper.getAdapterPosition());
                    } else {
                        Utils.showToast(mContext, "咨询师未开通该服务");
                    }

                }
            });

        }
    };
    /**
     * Position of the selected chip: 0, 1 or 2 in the fixed chip order built in initView, or -1
     * when no service is enabled.
     */
    private int serviceIndex = 0;
    /**
     * Sent with every slot check and to the confirmation screen. It holds the intent's sceId only
     * when extFree is true, otherwise it is "".
     */
    private String sceId = "";

    /**
     * Maps a chip title to a service type code, then copies id, type, price and unit from each
     * entry of that type into the fields. If several entries match, the last one wins; if none
     * matches, the fields keep their earlier values. It also resets the duration label to one unit
     * and the price label to one unit's price.
     */
    private void getServiceData(String titleItem) {

        String type = "";
        // An unknown title leaves type as "", which matches an entry only if that entry's type is
        // also "".
        switch (titleItem) {
            case "电话":
                type = "2";
                break;
            case "视频":
                type = "3";
                break;
            case "线下":
                type = "4";
                break;
        }
        for (int i = 0; i < methodsItems.size(); i++) {
            if (type.equals(methodsItems.get(i).getType())) {
                serviceId = methodsItems.get(i).getId();
                serviceType = methodsItems.get(i).getType();
                price = methodsItems.get(i).getPrice();
                // An empty unit from the server falls back to 60 minutes. Any other value must
                // parse as an integer, or parseInt throws.
                if (Utils.isNullAndEmpty(methodsItems.get(i).getUnit())) {
                    unit = 60;
                } else {
                    unit = Integer.parseInt(methodsItems.get(i).getUnit());
                }
                tv_service_time.setText(unit + "分钟");
                // The label was just set to exactly one unit, so the factor is 1. For example,
                // with unit 50 the label reads "50分钟", 50 / 50 = 1, and the price label shows
                // price × 1 as a double string such as "200.0".
                mTvPrice.setText(price * (Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]) / unit) + "");
            }
        }
    }

    /**
     * Only chip index 2, the third chip, shows the offline address row; indexes 0 and 1 hide it.
     * Other values leave its visibility unchanged.
     */
    private void setServiceIndex(int index) {
        serviceIndex = index;
        serviceStartAdapter.notifyDataSetChanged();
        switch (index) {
            case 0:
                ll_layout_selector_address.setVisibility(View.GONE);
                break;
            case 1:
                ll_layout_selector_address.setVisibility(View.GONE);
                break;
            case 2:
                ll_layout_selector_address.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * One service chip: its title and the raw enabled flag from the counselor response.
     */
    private class ServiceStartBean {
        public String title;
        public String isStart;

        public ServiceStartBean(String title, String isStart) {
            this.title = title;
            this.isStart = isStart;
        }
    }

    /**
     * Request code for the room picker, matched in onActivityResult.
     */
    private final int addressInt = 0x20;
    LinearLayout ll_layout_price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_counselor);
        // Bound right after setContentView, because ButterKnife looks its views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Paired with the TongJiBegin call in initView under the same page label.
        Utils.TongJiEnd(mContext, "咨询师预约信息填写页");
        super.onDestroy();
    }

    /**
     * Sets up the header, starts the counselor service request, applies the free-appointment flag,
     * and wires the service list and the question counter. The service request is asynchronous, so
     * the chips and the duration buttons only become active when it succeeds.
     */
    private void initView() {
        mContext = AppointmentCounselorActivity.this;
        Utils.TongJiBegin(mContext, "咨询师预约信息填写页");

        mTvCenter.setText("预约咨询师");
        // Initial room from the caller. It is used for the third service type until the room
        // picker returns another one.
        roomId = getIntent().getStringExtra("roomId");
        // Loads the counselor's service flags, service list, name and avatar using the counselor
        // id from the intent. The error branch does nothing, so on failure the chips stay empty
        // and the duration buttons keep no listener.
        AllModel.getInstance().selectCounselorService(mContext, getIntent().getStringExtra("id"), new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {

                // Chips are added in a fixed order, phone, video and then offline (电话, 视频, 线下), so
                // their positions match the indexes used by setServiceIndex and the title switch
                // in getServiceData.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                List<ServiceStartBean> titles = new ArrayList<>();
                titles.add(new ServiceStartBean("电话", jsonObject.getString("phoneConselor")));
                titles.add(new ServiceStartBean("视频", jsonObject.getString("videoConselor")));
                titles.add(new ServiceStartBean("线下", jsonObject.getString("outLineConselor")));
                ll_layout_selector_address.setVisibility(View.GONE);
                // Picks the first selected chip. Offline comes first only when both the server and
                // the caller's isOutLineConselor flag say "1", and then the caller's roomAddress
                // is shown. Otherwise the first enabled service is chosen in the order phone,
                // video, offline.
                if ("1".equals(jsonObject.getString("outLineConselor")) && "1".equals(getIntent().getStringExtra("isOutLineConselor"))) {
                    serviceIndex = 2;
                    tv_address.setText("" + getIntent().getStringExtra("roomAddress"));
                    ll_layout_selector_address.setVisibility(View.VISIBLE);
                } else if ("1".equals(jsonObject.getString("phoneConselor"))) {
                    serviceIndex = 0;
                } else if ("1".equals(jsonObject.getString("videoConselor"))) {
                    serviceIndex = 1;
                } else if ("1".equals(jsonObject.getString("outLineConselor"))) {
                    ll_layout_selector_address.setVisibility(View.VISIBLE);
                    serviceIndex = 2;
                } else {
                    // With no service enabled, nothing is selected and serviceId stays null, so
                    // the time popup cannot load a schedule.
                    serviceIndex = -1;
                }
                // methodsItems is assigned before setNewData below, because the first bind of the
                // selected chip reads it to fill the service fields.
                if (jsonObject.getJSONArray("serviceList") != null && jsonObject.getJSONArray("serviceList").length() > 0) {
                    methodsItems = GsonUtils.getListFromJSON(ConselorDetailBean.DataEntity.AServiceListEntity.class, jsonObject.getJSONArray("serviceList").toString());
                }

                mTvName.setText("" + jsonObject.getString("nickName"));
                YeWuBaseUtil.getInstance().loadPic(mContext, (jsonObject.getString("headUrl")), mClvImg);

                // Setting the data triggers the first bind, which runs getServiceData for the chip
                // at serviceIndex and sets the duration and price labels.
                serviceStartAdapter.setNewData(titles);
                // The minus and plus listeners are attached only here, after unit and price can
                // exist, so taps before the response arrives do nothing.
                tv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int time = Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]);
                        // The duration never drops below one unit. For example, with unit 60, 120
                        // becomes 60, but at 60 the check 0 >= 60 fails and the label stays as it
                        // is.
                        if (time - unit >= unit) {
                            tv_service_time.setText((time - unit) + "分钟");
                        }
                        // Integer division counts whole units, so with unit 30 and 90 minutes the
                        // price is price × 3. The price is recomputed even when the duration did
                        // not change.
                        mTvPrice.setText((price * (Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]) / unit)) + "");
                    }
                });
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int time = Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]);
                        // The duration is capped at 180 minutes. For example, with unit 45, 135
                        // becomes 180, and at 180 a further tap is refused because 225 > 180.
                        if ((time + unit) <= 180) {
                            tv_service_time.setText((time + unit) + "分钟");

                        }
                        mTvPrice.setText((price * (Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]) / unit)) + "");
                    }
                });
            }

            @Override
            public void error(String errorCode, String msgStr) {

            }
        });
        // A free appointment hides the price row and carries the caller's sceId into the slot
        // checks and the confirmation.
        if (getIntent().getBooleanExtra("extFree", false)) {//是否是免费
            ll_layout_price.setVisibility(View.GONE);
            sceId = getIntent().getStringExtra("sceId");
        } else {
            ll_layout_price.setVisibility(View.VISIBLE);
            sceId = "";
        }

        // Default sex value used until one of the checkboxes is tapped.
        sex = "女";
        mRecyclerViewServiceStart.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewServiceStart.setAdapter(serviceStartAdapter);
        mEtQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 1000. The counter only displays the count; no
                // limit is applied here.
                mTvWordCount.setText(editable.length() + "/" + 1000 + "字");
            }
        });
    }

    /**
     * Handles the header, the sex checkboxes, the time and address rows and the submit button.
     * Each branch is chosen by the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            // The two checkboxes behave as a pair: checking one clears the other and records its
            // value in sex.
            case R.id.cb_female:
                sex = "女";
                mCbMale.setChecked(false);
                break;
            case R.id.cb_male:
                sex = "男";
                mCbFemale.setChecked(false);
                break;
            // The popup is inflated first, because the schedule callback writes day names and
            // statuses into the views that phonePopwindow just looked up.
            case R.id.ll_selector_time:
                phonePopwindow();
                getOrderTimeSelete();
                break;
            case R.id.ll_layout_selector_address:
                // Gives the room picker the current service, day, start time, duration in minutes,
                // address and room, so it can offer rooms for that slot. Its answer comes back
                // under addressInt.
                startActivityForResult(new Intent(mContext, SelectRoomListActivity.class)
                        .putExtra("serviceId", serviceId)
                        .putExtra("date", seleteDay)
                        .putExtra("startTime", seleteTime)
                        .putExtra("duration", tv_service_time.getText().toString().split("分钟")[0])
                        .putExtra("address", tv_address.getText().toString())
                        .putExtra("roomId", roomId)
                        .putExtra("id", getIntent().getStringExtra("id")), addressInt);
                break;
            case R.id.tv_appointment:
                // Returns early when YeWuBaseUtil.isNeedFangBaoClick reports true, so the form is
                // neither checked nor submitted for that tap.
                if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                    return;
                }
                final String age = mEtAge.getText().toString().trim();
                final String problemReason = mEtQuestion.getText().toString();
                final String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
                // Number of whole units in the chosen duration. For example, 90 minutes with unit
                // 30 gives "3", and 100 minutes with unit 30 also gives "3" because of integer
                // division.
                final String quantity = (Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]) / unit) + "";
                final String realName = mEtName.getText().toString();
                final String cellphone = mEtPhone.getText().toString();
                // The checks run in a fixed order: name, address (type "4" only), age, phone,
                // description, then time. The first one that fails shows its toast and stops the
                // submit.
                if (TextUtils.isEmpty(realName)) {
                    Utils.showToast(mContext, "请填写姓名");
                    return;
                }
                if ("4".equals(serviceType) && TextUtils.isEmpty(tv_address.getText().toString())) {
                    Utils.showToast(mContext, "请选择线下咨询室地址");
                    return;
                }
                if (TextUtils.isEmpty(age)) {
                    Utils.showToast(mContext, "请填写年龄");
                    return;
                }
                if (!Utils.isPhoneNumber(cellphone)) {
                    Utils.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(problemReason)) {
                    Utils.showToast(mContext, "请填写问题描述");
                    return;
                }
                // seleteTime is empty until the popup confirms a slot, or after the room picker
                // clears it.
                if (TextUtils.isEmpty(seleteTime)) {
                    Utils.showToast(mContext, "请选择预约时间");
                    return;
                }

                // The room is sent only for the offline type; the other types send null.
                final String selectRoomId;
                if ("4".equals(serviceType)) {
                    selectRoomId = roomId;
                } else {
                    selectRoomId = null;
                }


                // The slot is checked again at submit time with the duration in whole minutes,
                // because the duration or room may have changed since the popup check.
                AllModel.getInstance().check_selected(mContext, getIntent().getStringExtra("id"), serviceId, selectRoomId, seleteDay, seleteTime, Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]), sceId, new OkGoCallback() {
                    @Override
                    public void success(String result) throws Exception {
                        // A true data value means the server rejected the slot, and the user stays
                        // on the form with a toast.
                        if (new JSONObject(result).getBoolean("data")) {
                            Utils.showToast(mContext, "服务时长不在服务范围内");
                        } else {
                            String room = "4".equals(serviceType) ? roomId : null;
                            // Opens the confirmation screen with every collected field and the
                            // total price, computed as in the price label. Request code 0x100
                            // makes this activity finish with RESULT_OK when the confirmation
                            // returns OK.
                            startActivityForResult(new Intent(mContext, AppointmentInfoConfirm.class)
                                    .putExtra("sex", sex)
                                    .putExtra("age", age)
                                    .putExtra("problemReason", problemReason)
                                    .putExtra("sceId", sceId)
                                    .putExtra("userId", userId)
                                    .putExtra("quantity", quantity)
                                    .putExtra("realName", realName)
                                    .putExtra("cellphone", cellphone)
                                    .putExtra("roomId", room)
                                    .putExtra("startDate", seleteDay)
                                    .putExtra("startTime", seleteTime)
                                    .putExtra("serviceId", serviceId)
                                    .putExtra("id", getIntent().getStringExtra("id"))
                                    .putExtra("consultType", "yuyue")
                                    .putExtra("vouchersId", "")
                                    .putExtra("address", tv_address.getText().toString())
                                    .putExtra("serviceTime", tv_service_time.getText().toString())
                                    .putExtra("name", mTvName.getText().toString())
                                    .putExtra("serviceType", serviceType)
                                    .putExtra("price", (price * (Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]) / unit)) + ""), 0x100);

                        }
                    }


                    @Override
                    public void error(String errorCode, String msgStr) {
                        Utils.showToast(mContext, msgStr);
                    }
                });
                break;
        }
    }

    /**
     * @descrip 弹出时间选择框
     */
    private void phonePopwindow() {
        // A new layout is inflated on every opening while the PopupWindow itself is created once.
        // All the day fields are re-pointed at the new views, so earlier tile highlights are not
        // carried over.
        View view = getLayoutInflater().inflate(R.layout.pop_advisory_category, null);
        // Window settings are applied only when the window is first created; later openings only
        // swap the content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }

        // Each day tile and the confirm button report to this activity's onClick, which tells them
        // apart by id.
        rl_today = view.findViewById(R.id.rl_today);
        rl_today.setOnClickListener(this);
        rl_tomorrow = view.findViewById(R.id.rl_tomorrow);
        rl_tomorrow.setOnClickListener(this);
        rl_tues = view.findViewById(R.id.rl_tues);
        rl_tues.setOnClickListener(this);
        rl_wednesday = view.findViewById(R.id.rl_wednesday);
        rl_wednesday.setOnClickListener(this);
        rl_thurs = view.findViewById(R.id.rl_thurs);
        rl_thurs.setOnClickListener(this);
        rl_friday = view.findViewById(R.id.rl_friday);
        rl_friday.setOnClickListener(this);
        rl_saturday = view.findViewById(R.id.rl_saturday);
        rl_saturday.setOnClickListener(this);
        tv_ok_date = view.findViewById(R.id.tv_ok_date);
        tv_ok_date.setOnClickListener(this);


        tv_today_name = view.findViewById(R.id.tv_today_name);
        tv_tomorrow_name = view.findViewById(R.id.tv_tomorrow_name);
        tv_tues_name = view.findViewById(R.id.tv_tues_name);
        tv_wednesday_name = view.findViewById(R.id.tv_wednesday_name);
        tv_thurs_name = view.findViewById(R.id.tv_thurs_name);
        tv_friday_name = view.findViewById(R.id.tv_friday_name);
        tv_saturday_name = view.findViewById(R.id.tv_saturday_name);

        tv_today_status = view.findViewById(R.id.tv_today_status);
        tv_tomorrow_status = view.findViewById(R.id.tv_tomorrow_status);
        tv_tues_status = view.findViewById(R.id.tv_tues_status);
        tv_wednesday_status = view.findViewById(R.id.tv_wednesday_status);
        tv_thurs_status = view.findViewById(R.id.tv_thurs_status);
        tv_friday_status = view.findViewById(R.id.tv_friday_status);
        tv_saturday_status = view.findViewById(R.id.tv_saturday_status);

        // The popup's root layout: a tap on it outside the inner content dismisses the window.
        RelativeLayout mlLayout = (RelativeLayout) view.findViewById(R.id.parent);
        view_today = view.findViewById(R.id.view_today);
        view_tomorrow = view.findViewById(R.id.view_tomorrow);
        view_thus = view.findViewById(R.id.view_thus);
        view_wednesday = view.findViewById(R.id.view_wednesday);
        view_thurs = view.findViewById(R.id.view_thurs);
        view_friday = view.findViewById(R.id.view_friday);
        view_saturday = view.findViewById(R.id.view_saturday);

        my_gd_video = view.findViewById(R.id.my_gd_video);
        // Records the tapped slot's name as seleteTime and highlights it. mBeen and mAdapter are
        // the ones built by the most recent getData call, so the index refers to the day currently
        // shown.
        my_gd_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                seleteTime = mBeen.get(i).getName();
                mAdapter.setSeclection(i);
                mAdapter.notifyDataSetChanged();
            }
        });

        // The content view is replaced before showing, so the reused window displays the freshly
        // inflated layout anchored to the bottom.
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mLlSelectorTime, Gravity.BOTTOM, 0, 0);
        popupWindow.update();


        mlLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Minutes in one billable step. The value 15 is only the initial one; getServiceData replaces
     * it with the service's unit, or 60 when the server gives none.
     */
    private int unit = 15;
    /**
     * Day value from dateAry for the day being viewed or booked; empty until a schedule has been
     * loaded.
     */
    private String seleteDay = "";
    /**
     * Set once a slot passes the server check in getregisterTime. While it is false, every
     * schedule load resets the view to the first day.
     */
    private boolean isSelectDate = false;


    /**
     * Fetches the counselor's schedule for the current service, and for the offline type also for
     * the current room, then fills the seven day tiles and shows the slot grid for the kept or
     * default day.
     */
    private void getOrderTimeSelete() {
        // No service has been resolved yet, so there is nothing to fetch and the popup stays
        // without data.
        if (Utils.isNullAndEmpty(serviceId)) {
            return;
        }
        String room = "4".equals(serviceType) ? roomId : null;
        AllModel.getInstance().type_schedule(mContext, getIntent().getStringExtra("id"), serviceId, room, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                // Each dayShowList entry is read for dayName, canBespeak, day and, in getData,
                // datTimeList. The list is kept in array so later day taps can rebuild the grid
                // without a new request.
                array = new JSONObject(result).getJSONObject("data").getJSONArray("dayShowList");
                String[] dayName = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    dayName[i] = array.getJSONObject(i).getString("dayName");
                }
                // The popup has seven fixed tiles, filled from entries 0 to 6, so the response
                // must contain at least seven days or the indexing throws.
                tv_today_name.setText(dayName[0]);
                tv_tomorrow_name.setText(dayName[1]);
                tv_tues_name.setText(dayName[2]);
                tv_wednesday_name.setText(dayName[3]);
                tv_thurs_name.setText(dayName[4]);
                tv_friday_name.setText(dayName[5]);
                tv_saturday_name.setText(dayName[6]);


                // Each canBespeak boolean is turned into "true" or "false", and each tile then
                // shows "可约" when it is true and "已约满" otherwise.
                String[] bespeak = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    bespeak[i] = array.getJSONObject(i).getBoolean("canBespeak") + "";
                }

                if (bespeak[0].equals("true")) {
                    tv_today_status.setText("可约");
                } else {
                    tv_today_status.setText("已约满");
                }
                if (bespeak[1].equals("true")) {
                    tv_tomorrow_status.setText("可约");
                } else {
                    tv_tomorrow_status.setText("已约满");
                }
                if (bespeak[2].equals("true")) {
                    tv_tues_status.setText("可约");
                } else {
                    tv_tues_status.setText("已约满");
                }
                if (bespeak[3].equals("true")) {
                    tv_wednesday_status.setText("可约");
                } else {
                    tv_wednesday_status.setText("已约满");
                }
                if (bespeak[4].equals("true")) {
                    tv_thurs_status.setText("可约");
                } else {
                    tv_thurs_status.setText("已约满");
                }
                if (bespeak[5].equals("true")) {
                    tv_friday_status.setText("可约");
                } else {
                    tv_friday_status.setText("已约满");
                }
                if (bespeak[6].equals("true")) {
                    tv_saturday_status.setText("可约");
                } else {
                    tv_saturday_status.setText("已约满");
                }

                // Stores each entry's day value by position, so tile n books dateAry[n] and looks
                // up the kept seleteDay.
                dateAry = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    dateAry[i] = array.getJSONObject(i).getString("day");
                }
                // Once a slot has been confirmed, the chosen day is kept across reopenings and its
                // slots are shown. Otherwise the first day is the default.
                int shownDay = java.util.Arrays.asList(dateAry).indexOf(seleteDay);
                if (!isSelectDate || shownDay < 0) {
                    shownDay = 0;
                    seleteDay = dateAry[0];
                }
                // Shows the slot grid for the day chosen above, 0 unless a confirmed day is still
                // in the list.
                getData(shownDay);
            }

            @Override
            public void error(String errorCode, String msgStr) {
                Utils.showToast(mContext, msgStr);
            }
        });
    }

    /**
     * Last fetched dayShowList. It starts empty, so getData can only run after a schedule
     * response.
     */
    JSONArray array = new JSONArray();
    /**
     * Day values by tile position; null until the first schedule response. The tile handlers check
     * for null before indexing it.
     */
    private String[] dateAry;

    /**
     * Name of the slot picked in the grid; empty means no time has been chosen.
     */
    private String seleteTime = "";

    private String counselorParentId = "";

    /**
     * Only RESULT_OK results are handled: one from the room picker and one from the confirmation
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Takes the chosen room's address and id, which the next schedule request and slot
                // checks then use for the offline type.
                case addressInt:
                    tv_address.setText("" + data.getStringExtra("address"));
                    roomId = data.getStringExtra("roomId");
                    // When the picker returns isSelectTime "1", the picked time is cleared and its
                    // label reset, so submitting needs a new time pick.
                    if ("1".equals(data.getStringExtra("isSelectTime"))) {
                        seleteTime = "";
                        tv_show_time_and_date.setText("");
                        tv_show_time_and_date.setHint("请选择咨询时间");
                    }
                    break;
                // The confirmation screen finished with OK, so this form also returns OK to its
                // caller and closes.
                case 0x100:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private List<OrderDayShowListItemBean> mBeen;
    private ConsultantDateGridviewAdapter mAdapter;

    /**
     * Rebuilds the slot list and a new grid adapter from the datTimeList of day i in array. Any
     * earlier grid selection is lost, and a JSONException is thrown if that entry lacks the list.
     */
    private void getData(int i) throws JSONException {
        mBeen = JsonUtils.getListFromJSON(OrderDayShowListItemBean.class, array.getJSONObject(i).getJSONArray("datTimeList").toString());
        mAdapter = new ConsultantDateGridviewAdapter(mBeen, mContext, R.layout.item_consultant_date_gridview);
        my_gd_video.setAdapter(mAdapter);
    }

    /**
     * Handles the seven day tiles and the popup's confirm button. Each tile case follows the same
     * pattern with its own index n from 0 to 6.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_today:
                // Ignored until a service is resolved and a schedule has loaded, because getData
                // and dateAry need both.
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                // A missing slot list for that day is only logged, and the handler still goes on
                // to mark the tile as selected.
                try {
                    getData(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The viewed day becomes the booking day even before a time is confirmed;
                // seleteTime is not changed here.
                seleteDay = dateAry[0];
                // Only the tapped tile's indicator is visible, and below its name and status get
                // the 0xffFEB446 color while the other six are set to black.
                view_today.setVisibility(View.VISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xffFEB446);
                tv_tomorrow_name.setTextColor(0xff000000);
                tv_tues_name.setTextColor(0xff000000);
                tv_wednesday_name.setTextColor(0xff000000);
                tv_thurs_name.setTextColor(0xff000000);
                tv_friday_name.setTextColor(0xff000000);
                tv_saturday_name.setTextColor(0xff000000);

                tv_today_status.setTextColor(0xffFEB446);
                tv_tomorrow_status.setTextColor(0xff000000);
                tv_tues_status.setTextColor(0xff000000);
                tv_wednesday_status.setTextColor(0xff000000);
                tv_thurs_status.setTextColor(0xff000000);
                tv_friday_status.setTextColor(0xff000000);
                tv_saturday_status.setTextColor(0xff000000);
                break;
            case R.id.rl_tomorrow:
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                try {
                    getData(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay = dateAry[1];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.VISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xff000000);
                tv_tomorrow_name.setTextColor(0xffFEB446);
                tv_tues_name.setTextColor(0xff000000);
                tv_wednesday_name.setTextColor(0xff000000);
                tv_thurs_name.setTextColor(0xff000000);
                tv_friday_name.setTextColor(0xff000000);
                tv_saturday_name.setTextColor(0xff000000);

                tv_today_status.setTextColor(0xff000000);
                tv_tomorrow_status.setTextColor(0xffFEB446);
                tv_tues_status.setTextColor(0xff000000);
                tv_wednesday_status.setTextColor(0xff000000);
                tv_thurs_status.setTextColor(0xff000000);
                tv_friday_status.setTextColor(0xff000000);
                tv_saturday_status.setTextColor(0xff000000);

                break;
            case R.id.rl_tues:
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                try {
                    getData(2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay = dateAry[2];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.VISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xff000000);
                tv_tomorrow_name.setTextColor(0xff000000);
                tv_tues_name.setTextColor(0xffFEB446);
                tv_wednesday_name.setTextColor(0xff000000);
                tv_thurs_name.setTextColor(0xff000000);
                tv_friday_name.setTextColor(0xff000000);
                tv_saturday_name.setTextColor(0xff000000);

                tv_today_status.setTextColor(0xff000000);
                tv_tomorrow_status.setTextColor(0xff000000);
                tv_tues_status.setTextColor(0xffFEB446);
                tv_wednesday_status.setTextColor(0xff000000);
                tv_thurs_status.setTextColor(0xff000000);
                tv_friday_status.setTextColor(0xff000000);
                tv_saturday_status.setTextColor(0xff000000);

                break;
            case R.id.rl_wednesday:
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                try {
                    getData(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay = dateAry[3];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.VISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xff000000);
                tv_tomorrow_name.setTextColor(0xff000000);
                tv_tues_name.setTextColor(0xff000000);
                tv_wednesday_name.setTextColor(0xffFEB446);
                tv_thurs_name.setTextColor(0xff000000);
                tv_friday_name.setTextColor(0xff000000);
                tv_saturday_name.setTextColor(0xff000000);

                tv_today_status.setTextColor(0xff000000);
                tv_tomorrow_status.setTextColor(0xff000000);
                tv_tues_status.setTextColor(0xff000000);
                tv_wednesday_status.setTextColor(0xffFEB446);
                tv_thurs_status.setTextColor(0xff000000);
                tv_friday_status.setTextColor(0xff000000);
                tv_saturday_status.setTextColor(0xff000000);

                break;
            case R.id.rl_thurs:
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                try {
                    getData(4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay = dateAry[4];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.VISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xff000000);
                tv_tomorrow_name.setTextColor(0xff000000);
                tv_tues_name.setTextColor(0xff000000);
                tv_wednesday_name.setTextColor(0xff000000);
                tv_thurs_name.setTextColor(0xffFEB446);
                tv_friday_name.setTextColor(0xff000000);
                tv_saturday_name.setTextColor(0xff000000);

                tv_today_status.setTextColor(0xff000000);
                tv_tomorrow_status.setTextColor(0xff000000);
                tv_tues_status.setTextColor(0xff000000);
                tv_wednesday_status.setTextColor(0xff000000);
                tv_thurs_status.setTextColor(0xffFEB446);
                tv_friday_status.setTextColor(0xff000000);
                tv_saturday_status.setTextColor(0xff000000);

                break;
            case R.id.rl_friday:
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                try {
                    getData(5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay = dateAry[5];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.VISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xff000000);
                tv_tomorrow_name.setTextColor(0xff000000);
                tv_tues_name.setTextColor(0xff000000);
                tv_wednesday_name.setTextColor(0xff000000);
                tv_thurs_name.setTextColor(0xff000000);
                tv_friday_name.setTextColor(0xffFEB446);
                tv_saturday_name.setTextColor(0xff000000);

                tv_today_status.setTextColor(0xff000000);
                tv_tomorrow_status.setTextColor(0xff000000);
                tv_tues_status.setTextColor(0xff000000);
                tv_wednesday_status.setTextColor(0xff000000);
                tv_thurs_status.setTextColor(0xff000000);
                tv_friday_status.setTextColor(0xffFEB446);
                tv_saturday_status.setTextColor(0xff000000);

                break;
            case R.id.rl_saturday:
                if (Utils.isNullAndEmpty(serviceId) || dateAry == null) {
                    return;
                }
                try {
                    getData(6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay = dateAry[6];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.VISIBLE);


                tv_today_name.setTextColor(0xff000000);
                tv_tomorrow_name.setTextColor(0xff000000);
                tv_tues_name.setTextColor(0xff000000);
                tv_wednesday_name.setTextColor(0xff000000);
                tv_thurs_name.setTextColor(0xff000000);
                tv_friday_name.setTextColor(0xff000000);
                tv_saturday_name.setTextColor(0xffFEB446);


                tv_today_status.setTextColor(0xff000000);
                tv_tomorrow_status.setTextColor(0xff000000);
                tv_tues_status.setTextColor(0xff000000);
                tv_wednesday_status.setTextColor(0xff000000);
                tv_thurs_status.setTextColor(0xff000000);
                tv_friday_status.setTextColor(0xff000000);
                tv_saturday_status.setTextColor(0xffFEB446);

                break;
            // Confirming needs a picked slot; the duration sent is the whole-minute value from the
            // duration label.
            case R.id.tv_ok_date:
                if ("".equals(seleteTime) || seleteTime == null ) {
                    Utils.showToast(mContext, "请选择一个咨询的时间");
                } else {
                    getregisterTime(seleteTime, Integer.parseInt(tv_service_time.getText().toString().split("分钟")[0]));
                }

                break;
        }
    }


    /**
     * Checks the day, time s and duration with the server for the current service, room and sceId.
     * It confirms the pick only when the server does not reject it.
     */
    private void getregisterTime(String s, int duration) {
        String room = "4".equals(serviceType) ? roomId : null;
        AllModel.getInstance().check_selected(mContext, getIntent().getStringExtra("id"), serviceId, room, seleteDay, s, duration, sceId, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                // As on submit, a true data value rejects the slot; the popup stays open so
                // another time can be picked.
                if (new JSONObject(result).getBoolean("data")) {
                    Utils.showToast(mContext, "服务时长不在服务范围内");
                } else {
                    // Marks the day as confirmed, so the next popup opening keeps seleteDay
                    // instead of jumping back to the first day.
                    isSelectDate = true;
                    // Shows the confirmed day and time together in the time row, separated by a
                    // space.
                    tv_show_time_and_date.setText(seleteDay + " " + s);
                    popupWindow.dismiss();
                }
            }

            @Override
            public void error(String errorCode, String msgStr) {
                Utils.showToast(mContext, msgStr);
            }
        });
    }

    /**
     * Runs after initView in onCreate and currently does nothing; all loading is started from
     * initView.
     */
    private void initData() {

    }
}
