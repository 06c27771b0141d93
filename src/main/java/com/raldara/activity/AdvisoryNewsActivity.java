/*
 * Collects the details for booking one consultant service and passes them on to a confirm screen.
 * The consultant and service beans come from the launching Intent. A history request then fills in
 * the visitor's earlier name and phone and picks the mode: "jike" when the server flags the
 * service as immediate, otherwise "yuyue". The user steps the duration in whole units, and
 * mHandler redraws the total as chickUnit times unitPrice. In "yuyue" mode a popup lists seven
 * days, each with a grid of time slots, and the server must confirm the slot through
 * getregisterTime before NewsConfirmActivity opens. initView has to run before any request,
 * because every request reads ids from the beans that getIntentData stores.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.room.SelectRoomListActivity;
import com.raldara.adapter.ConsultantDateGridviewAdapter;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.MainConsultantBeanMethodsItem;
import com.raldara.bean.OrderDayShowListBean;
import com.raldara.bean.OrderDayShowListItemBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 报名信息(填写预约信息页)
 */

public class AdvisoryNewsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code passed to requestPermissions in the header_right branch and matched again in
     * onRequestPermissionsResult; the two sides only have to agree on the value.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Set to this in onCreate; used as the context for toasts, Picasso loads, dialogs and explicit
     * intents.
     */
    private Context mContext;
    /**
     * One shared Intent, created in initView, replaced by a call intent in callPhone, and
     * retargeted with setClass by several onClick branches; extras put on it for one target stay
     * on it when it is pointed at the next one.
     */
    Intent mIntent;
    /**
     * Service taken from the "methodsItems" extra; its price, unit and type set the price label,
     * the per-unit step and the type icon, and its id goes into every request and into the bundle.
     */
    private MainConsultantBeanMethodsItem methodsItems;
    /**
     * tv_show_time holds the duration in minutes as plain digits, because onClick parses it with
     * Integer.parseInt on every tap; tv_money shows the unit price label and tv_momeny shows the
     * running total.
     */
    private TextView header_center,tv_consultant_name,
            tv_consultant_type_name,tv_consultant_zhicheng,
            tv_jike,tv_yuyue,tv_show_time,header_right,tv_money,
            tv_user_name,tv_user_phone,tv_user_room, tv_show_time_and_date,
            tv_momeny;
    private ImageView iv_time_jian,iv_time_add,iv_left_img,iv_consultant_type_img;
    /**
     * Number of duration units chosen; the total is chickUnit*unitPrice, and chickUnit can drop to
     * 0 after a minus tap before mHandler or the pay branch clamps it back to 1.
     */
    private int chickUnit=1;//选择时间的数量
    private LinearLayout header_left;
    private CircleImageView my_circleimg;
    private View ic_match_consultant;
    private RelativeLayout rl_visitor_name,r_visitor_phone,r_visitor_room,rl_yuyue_time;
    private Button tv_go_pay;
    /**
     * Consultant from the "mainConsultantBean" extra; its id is posted as counselorId by all three
     * requests, and its name and address are copied into the bundle.
     */
    private MainConsultantBean mMainConsultantBeen;
    private List<OrderDayShowListBean> mShowListBeen;
    /**
     * Price of one unit, copied from methodsItems in getIntentData and read by mHandler to compute
     * the total; it stays 0.0 if no service extra was given.
     */
    private double unitPrice=0.0;
    private boolean isFirst=true;
    /**
     * Read from the "epCounselor" boolean extra, defaulting to false, and forwarded unchanged in
     * the bundle.
     */
    private boolean epCounselor;
    private RelativeLayout rl_today,rl_tomorrow,rl_tues,rl_wednesday,rl_thurs,rl_friday,rl_saturday;
    private TextView tv_today_name,tv_tomorrow_name,tv_tues_name,tv_wednesday_name,tv_thurs_name,tv_friday_name,
            tv_saturday_name,tv_today_status,tv_tomorrow_status,tv_tues_status,tv_wednesday_status,tv_thurs_status,
            tv_friday_status,tv_saturday_status,tv_ok_date;
    /**
     * The "day" value of each dayShowList entry, in server order; index i belongs to the i-th day
     * row, so rl_today uses index 0 and rl_saturday uses index 6.
     */
    private String[] dateAry;
    GridView my_gd_video;
    private View view_today,view_tomorrow,view_thus,view_wednesday,view_thurs,view_friday,view_saturday;
    /**
     * Minutes in one unit, parsed from methodsItems.getUnit(); it is the step for the plus and
     * minus buttons and is 0 when the unit is empty or null.
     */
    private int getShowTime;
    /**
     * Runs on the main thread; the message content is ignored, so any sendEmptyMessage just clamps
     * chickUnit to at least 1 and rewrites the total, for example unit price 50.0 and 3 units give
     * "150.0元".
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The minus branch decrements without a lower bound, so a value of 0 arriving here is
            // raised back to 1 before the total is drawn.
            if(chickUnit<=1){
                chickUnit=1;
            }
            tv_momeny.setText(chickUnit*unitPrice+"元");
        }
    };
    /**
     * Created on the first phonePopwindow call and reused afterwards; its content view is replaced
     * with a freshly inflated layout on every call.
     */
    PopupWindow popupWindow;
    /**
     * seleteDay is set when the schedule loads (first day) or a day row is tapped; seleteTime is
     * set by a grid tap, and an empty string means no slot has been picked.
     */
    private String seleteDay="",seleteTime="";
    /**
     * Filled from the history response and written to preferences under "user_av_consultantId"
     * when the pay button goes through.
     */
    private String counselorParentId="";
    /**
     * Slots of the day currently shown in the grid; getData builds mBeen and mAdapter from the
     * same list, so a grid position indexes both.
     */
    private List<OrderDayShowListItemBean> mBeen;
    /**
     * The dayShowList array from the schedule response; getData reads per-day slot lists from it
     * by index, and it stays empty until that response succeeds.
     */
    JSONArray array=new JSONArray();
    private ConsultantDateGridviewAdapter mAdapter;
    /**
     * startDate and startTime come from the history response and become yuyueDate and yuyueTime in
     * the bundle in "jike" mode.
     */
    private String startDate;
    private String startTime;
    /**
     * Written by gethistoryDetails from the server's "immediate" flag and again by the two tab
     * buttons; it decides the plus-button cap, the pay checks and whether a slot check runs before
     * the confirm screen.
     */
    private String methodsTag;//jike或yuyue

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A loading dialog is shown before the history request, and that request's success and
        // error callbacks both close it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_news);

        mContext=this;
        // Must come before gethistoryDetails, because initView ends with getIntentData, which
        // stores the beans whose ids the request posts.
        initView();
        showDialog(mContext,"");
        gethistoryDetails();
    }

    /**
     * Binds the screen's views, sets up the header, registers this activity as the click listener
     * for every tappable row, then reads the Intent extras into those views.
     */
    private void initView() {
        mIntent=new Intent();
        header_center= (TextView) findViewById(R.id.header_center);
        header_left= (LinearLayout) findViewById(R.id.header_left);
        iv_left_img= (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant= findViewById(R.id.ic_match_consultant);
        tv_jike= (TextView) findViewById(R.id.tv_jike);
        tv_yuyue= (TextView) findViewById(R.id.tv_yuyue);
        rl_yuyue_time= (RelativeLayout) findViewById(R.id.rl_yuyue_time);
        tv_go_pay= (Button) findViewById(R.id.tv_go_pay);
        iv_time_jian= (ImageView) findViewById(R.id.iv_time_jian);
        iv_time_add= (ImageView) findViewById(R.id.iv_time_add);
        tv_show_time= (TextView) findViewById(R.id.tv_show_time);
        header_right= (TextView) findViewById(R.id.header_right);
        my_circleimg= (CircleImageView) findViewById(R.id.my_circleimg);
        tv_consultant_name= (TextView) findViewById(R.id.tv_consultant_name);
        tv_consultant_zhicheng= (TextView) findViewById(R.id.tv_consultant_zhicheng);
        tv_consultant_type_name= (TextView) findViewById(R.id.tv_consultant_type_name);
        iv_consultant_type_img= (ImageView) findViewById(R.id.iv_consultant_type_img);
        tv_user_name= (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone= (TextView) findViewById(R.id.tv_user_phone);
        tv_user_room= (TextView) findViewById(R.id.tv_user_room);
        tv_money= (TextView) findViewById(R.id.tv_money);
        rl_visitor_name= (RelativeLayout) findViewById(R.id.rl_visitor_name);
        rl_visitor_name.setOnClickListener(this);
        r_visitor_phone= (RelativeLayout) findViewById(R.id.r_visitor_phone);
        r_visitor_phone.setOnClickListener(this);
        r_visitor_room= (RelativeLayout) findViewById(R.id.r_visitor_room);
        r_visitor_room.setOnClickListener(this);
        tv_momeny= (TextView) findViewById(R.id.tv_momeny);
        tv_show_time_and_date= (TextView) findViewById(R.id.tv_show_time_and_date);


        // The right header text opens the call flow in onClick; the left header image finishes the
        // activity.
        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_center.setText("咨询信息");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);

        iv_left_img.setOnClickListener(this);
        tv_jike.setOnClickListener(this);
        tv_yuyue.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        iv_time_jian.setOnClickListener(this);
        iv_time_add.setOnClickListener(this);
        rl_yuyue_time.setOnClickListener(this);
        header_right.setOnClickListener(this);

        // Runs last, after every findViewById above, since it writes the consultant and service
        // data straight into the bound text and image views.
        getIntentData();

    }

    /**
     * Each extra is optional; when one is missing, its bean field stays null and its views keep
     * their layout values.
     */
    private void getIntentData() {
        if(getIntent().getSerializableExtra("mainConsultantBean")!=null){
            mMainConsultantBeen= (MainConsultantBean) getIntent().getSerializableExtra("mainConsultantBean");
            tv_consultant_zhicheng.setText(mMainConsultantBeen.getJobName());
            tv_consultant_name.setText(mMainConsultantBeen.getName());
            String headUrl = mMainConsultantBeen.getHeadUrl();
            // An empty or null head URL loads the bundled default picture, while a real URL shows
            // the same picture as a placeholder until loading ends; both are resized to 90 by 90.
            if (TextUtils.isEmpty(headUrl)){
                //头像为空，选择默认图片作为头像
                Picasso.with(mContext)
                        .load(R.mipmap.icon_default_head_photo)
                        .resize(90, 90)
                        .into(my_circleimg);
            }else{
                Picasso.with(mContext)
                        .load(headUrl)
                        .placeholder(R.mipmap.icon_default_head_photo)//加载中显示默认图片
                        .resize(90,90)
                        .into(my_circleimg);
            }
        }
        if(getIntent().getSerializableExtra("methodsItems")!=null){
            methodsItems= (MainConsultantBeanMethodsItem) getIntent().getSerializableExtra("methodsItems");
            tv_consultant_type_name.setText(methodsItems.getName());
            String type = methodsItems.getType();
            // The type string picks the icon and the label suffix: "1" shows a count suffix, and
            // "2" to "4" show minutes; for example price 100, unit "30" and type "2" give
            // "￥100/30分钟" (the number's exact text depends on the price type), and any other type
            // leaves both views unchanged.
            if("1".equals(type)){
                iv_consultant_type_img.setImageResource(R.mipmap.zixun_shi_mianfei);
                tv_money.setText("￥"+methodsItems.getPrice()+"/"+methodsItems.getUnit()+"次");
            }else if("2".equals(type)){
                iv_consultant_type_img.setImageResource(R.mipmap.zixun_shi_phone);
                tv_money.setText("￥"+methodsItems.getPrice()+"/"+methodsItems.getUnit()+"分钟");
            }else if("3".equals(type)){
                iv_consultant_type_img.setImageResource(R.mipmap.zixun_shi_xiangshang);
                tv_money.setText("￥"+methodsItems.getPrice()+"/"+methodsItems.getUnit()+"分钟");
            }else if("4".equals(type)){
                iv_consultant_type_img.setImageResource(R.mipmap.zixun_shi_xianxia);
                tv_money.setText("￥"+methodsItems.getPrice()+"/"+methodsItems.getUnit()+"分钟");
            }
            // "".equals(null) is false, so the empty check and the null check together cover both
            // cases; a unit of "30" makes the step 30 and shows "30".
            if("".equals(methodsItems.getUnit())||methodsItems.getUnit()==null){
                getShowTime=0;
                tv_show_time.setText("0");
            }else{
                getShowTime=Integer.parseInt(methodsItems.getUnit());
                tv_show_time.setText(""+getShowTime);
            }
            // The starting total is one unit's price, which matches chickUnit starting at 1.
            unitPrice=methodsItems.getPrice();
            tv_momeny.setText(methodsItems.getPrice()+"元");
        }
        // Read even when both bean extras are missing, so the flag has a value on every path.
        epCounselor = getIntent().getBooleanExtra("epCounselor", false);
    }

    /**
     * Inflates a fresh popup layout on each call and rebinds all day-row fields and the slot grid
     * to it, so later schedule data and day taps work on the popup that is currently shown.
     */
    private void phonePopwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_advisory_category, null);//引入布局文件
        //设置popupwindow窗体
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        }
        rl_today= (RelativeLayout) view.findViewById(R.id.rl_today);
        rl_today.setOnClickListener(this);
        rl_tomorrow= (RelativeLayout) view.findViewById(R.id.rl_tomorrow);
        rl_tomorrow.setOnClickListener(this);
        rl_tues= (RelativeLayout) view.findViewById(R.id.rl_tues);
        rl_tues.setOnClickListener(this);
        rl_wednesday= (RelativeLayout) view.findViewById(R.id.rl_wednesday);
        rl_wednesday.setOnClickListener(this);
        rl_thurs= (RelativeLayout) view.findViewById(R.id.rl_thurs);
        rl_thurs.setOnClickListener(this);
        rl_friday= (RelativeLayout) view.findViewById(R.id.rl_friday);
        rl_friday.setOnClickListener(this);
        rl_saturday= (RelativeLayout) view.findViewById(R.id.rl_saturday);
        rl_saturday.setOnClickListener(this);
        tv_ok_date= (TextView) view.findViewById(R.id.tv_ok_date);
        tv_ok_date.setOnClickListener(this);

        tv_today_name= (TextView) view.findViewById(R.id.tv_today_name);
        tv_tomorrow_name= (TextView)view. findViewById(R.id.tv_tomorrow_name);
        tv_tues_name= (TextView) view.findViewById(R.id.tv_tues_name);
        tv_wednesday_name= (TextView) view.findViewById(R.id.tv_wednesday_name);
        tv_thurs_name= (TextView) view.findViewById(R.id.tv_thurs_name);
        tv_friday_name= (TextView) view.findViewById(R.id.tv_friday_name);
        tv_saturday_name= (TextView) view.findViewById(R.id.tv_saturday_name);
        tv_today_status= (TextView) view.findViewById(R.id.tv_today_status);
        tv_tomorrow_status= (TextView) view.findViewById(R.id.tv_tomorrow_status);
        tv_tues_status= (TextView) view.findViewById(R.id.tv_tues_status);
        tv_wednesday_status= (TextView) view.findViewById(R.id.tv_wednesday_status);
        tv_thurs_status= (TextView) view.findViewById(R.id.tv_thurs_status);
        tv_friday_status= (TextView) view.findViewById(R.id.tv_friday_status);
        tv_saturday_status= (TextView) view.findViewById(R.id.tv_saturday_status);
        RelativeLayout parent= (RelativeLayout) view.findViewById(R.id.parent);
        view_today= view.findViewById(R.id.view_today);
        view_tomorrow= view.findViewById(R.id.view_tomorrow);
        view_thus= view.findViewById(R.id.view_thus);
        view_wednesday= view.findViewById(R.id.view_wednesday);
        view_thurs= view.findViewById(R.id.view_thurs);
        view_friday= view.findViewById(R.id.view_friday);
        view_saturday= view.findViewById(R.id.view_saturday);

        my_gd_video= (GridView) view.findViewById(R.id.my_gd_video);
        // A slot tap stores that slot's name as seleteTime and moves the adapter's highlight to
        // the tapped position; nothing is sent to the server until the confirm button is pressed.
        my_gd_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleteTime = mBeen.get(position).getName();
                mAdapter.setSeclection(position);
                mAdapter.notifyDataSetChanged();
            }
        });



        // The content view is set before showAtLocation so the newly inflated layout is the one
        // shown, centered over ll_all_layout.
        popupWindow.setContentView(view);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all_layout), Gravity.CENTER, 0, 0);
        popupWindow.update();
        // A tap on the layout's root view named "parent" closes the popup; the day rows and the
        // confirm button have their own click handling.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取可预约的日期和时间
     */
    private void getOrderTimeSelete() {
        // Posts counselorId and serviceId. A response with code 2000 fills the seven day rows,
        // stores every day string and loads the first day's slots into the grid.
        String url=AllUrl.DEBUG+"/api_counselor/type_schedule";
        PostRequest stringPostRequest = OkGo.post(url)//
                .tag(this)//
                .params("counselorId",mMainConsultantBeen.getId())
                .params("serviceId",methodsItems.getId())
                ;
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        // "code" is sent as a string and parsed to int; 2000 is the success
                        // branch, and any other code shows the server's "message" as a toast.
                        int code=Integer.parseInt(jsonObject.getString("code"));
                        if(code==2000){
                            JSONObject jsonObject1=jsonObject.getJSONObject("data");
                            array= jsonObject1.getJSONArray("dayShowList");
                            // Names are read for every entry, but only indexes 0 to 6 are written
                            // to the rows, so the response is expected to hold at least seven
                            // days.
                            String[] name=new String[array.length()];
                            for (int i=0;i<array.length();i++){
                                name[i]= array.getJSONObject(i).getString("dayName");
                            }
                            tv_today_name.setText(name[0]);
                            tv_tomorrow_name.setText(name[1]);
                            tv_tues_name.setText(name[2]);
                            tv_wednesday_name.setText(name[3]);
                            tv_thurs_name.setText(name[4]);
                            tv_friday_name.setText(name[5]);
                            tv_saturday_name.setText(name[6]);

                            // Each canBespeak boolean is turned into "true" or "false" text;
                            // "true" shows 可约 and anything else shows 不可约 in that day's status
                            // view.
                            String[] status=new String[array.length()];
                            for (int i=0;i<array.length();i++){
                                status[i]= array.getJSONObject(i).getBoolean("canBespeak")+"";
                            }

                            if(status[0].equals("true")){
                                tv_today_status.setText("可约");
                            }else{
                                tv_today_status.setText("不可约");
                            }
                            if(status[1].equals("true")){
                                tv_tomorrow_status.setText("可约");
                            }else{
                                tv_tomorrow_status.setText("不可约");
                            }
                            if(status[2].equals("true")){
                                tv_tues_status.setText("可约");
                            }else{
                                tv_tues_status.setText("不可约");
                            }
                            if(status[3].equals("true")){
                                tv_wednesday_status.setText("可约");
                            }else{
                                tv_wednesday_status.setText("不可约");
                            }
                            if(status[4].equals("true")){
                                tv_thurs_status.setText("可约");
                            }else{
                                tv_thurs_status.setText("不可约");
                            }
                            if(status[5].equals("true")){
                                tv_friday_status.setText("可约");
                            }else{
                                tv_friday_status.setText("不可约");
                            }
                            if(status[6].equals("true")){
                                tv_saturday_status.setText("可约");
                            }else{
                                tv_saturday_status.setText("不可约");
                            }
                            //默认选中第一天
                            dateAry=new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                dateAry[i]= array.getJSONObject(i).getString("day");
                            }
                            // The first day becomes seleteDay and its slots fill the grid, so a
                            // slot can be picked without tapping a day row first.
                            seleteDay=dateAry[0];
                            getData(0);
                        }else{
                            Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure just closes the loading dialog, leaving the rows with the
                // layout's text.
                super.onError(call, response, e);
                closeDialog();
            }
        } );
    }

    /**
     * Asks the server whether duration minutes starting at sTime fit. It reads the day from
     * seleteDay, so that field must already hold the chosen day. When they fit, next (if not
     * null) is started.
     */
    private void getregisterTime(final String sTime,int duration,final Intent next) {
        // Posts the consultant, service, seleteDay, the slot start and the duration in minutes for
        // a server check of the requested span.
        String url=AllUrl.DEBUG+"/api_counselor/check_selected";
        PostRequest stringPostRequest = OkGo.post(url)//
                .tag(this)//
                .params("counselorId",mMainConsultantBeen.getId())
                .params("serviceId",methodsItems.getId())
                .params("day",seleteDay)
                .params("startTime",sTime)
                .params("duration",duration)
                ;
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        int code=Integer.parseInt(jsonObject.getString("code"));
                        if(code==2000){
                            // A true "data" means the span does not fit: a toast is shown and the
                            // popup stays open; false records the date and time and closes the
                            // popup.
                            boolean data= jsonObject.getBoolean("data");
                            if(data){
                                Toast.makeText(mContext, "服务时长不在服务范围内", Toast.LENGTH_SHORT).show();
                            }else{
                                //预约时间
                                tv_show_time_and_date.setText(seleteDay+" "+sTime);
                                // The text written just above is what the pay branch compares with
                                // 选择日期, so a reservation can go on only after one check here has
                                // passed.
                                popupWindow.dismiss();
                                // The popup's confirm button passes null and so only records the
                                // slot; the pay button passes the confirm intent, which is started
                                // here once the slot is accepted.
                                if(next!=null){
                                    startActivity(next);
                                }
                            }
                        }else{
                            Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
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
            }
        } );

    }

    /**
     * Turns the "datTimeList" of the day at position into beans and swaps in a new adapter, which
     * also drops the previous grid highlight; it throws JSONException if position is past the
     * array or the key is absent.
     */
    private void getData(int position) throws JSONException {

        mBeen = JsonUtils.getListFromJSON(OrderDayShowListItemBean.class, array.getJSONObject(position).getJSONArray("datTimeList").toString());
        mAdapter = new ConsultantDateGridviewAdapter(mBeen, mContext, R.layout.item_consultant_date_gridview);
        my_gd_video.setAdapter(mAdapter);

    }


    /**
     * 获取历史订单详情
     */
    private void gethistoryDetails() {
        // Posts the user id from YeWuBaseUtil with the consultant and service ids. The response
        // supplies the visitor's earlier name and phone, the mode, the jike cap and the start date
        // and time.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        String url=AllUrl.DEBUG+"/api_order/historical_name";
        PostRequest stringPostRequest = OkGo.post(url)//
                .tag(this)//
                .params("counselorId",mMainConsultantBeen.getId())
                .params("userId",userId)
                .params("serviceId",methodsItems.getId())
                ;
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        int code=Integer.parseInt(jsonObject.getString("code"));
                        if(code==2000){
                             JSONObject jsonObject1= jsonObject.getJSONObject("data");
                             String name=jsonObject1.getString("name");
                             String cellphone=jsonObject1.getString("cellphone");
                             // With Android's org.json, getString on a JSON null returns the text
                             // "null", so that text is shown as an empty field.
                             if("null".equals(name)){
                                 tv_user_name.setText("");
                             }else{
                                tv_user_name.setText(name);
                             }
                            if("null".equals(cellphone)){
                                tv_user_phone.setText("");
                            }else{
                                tv_user_phone.setText(cellphone);
                            }

                            // An immediate service switches to "jike": the reservation time row is
                            // hidden and maxDuration caps the plus button. Otherwise the "yuyue"
                            // tab is styled as selected and the time row is shown.
                            if(jsonObject1.getBoolean("immediate")){
                                //即刻咨询
                                methodsTag="jike";
                                tv_go_pay.setText("去咨询");
                                tv_jike.setVisibility(View.VISIBLE);
                                rl_yuyue_time.setVisibility(View.GONE);
                                maxDuration = jsonObject1.getInt("maxDuration");
                            }else{
                                //预约
                                tv_jike.setVisibility(View.GONE);
                                rl_yuyue_time.setVisibility(View.VISIBLE);
                                tv_yuyue.setBackgroundResource(R.drawable.shap_solid_green_bg);
                                tv_yuyue.setTextColor(Color.WHITE);
                                tv_go_pay.setText("去预约");
                                methodsTag="yuyue";
                            }
                            // These three are read in both modes; startDate and startTime are used
                            // only for a "jike" booking, and counselorParentId goes to
                            // preferences.
                            counselorParentId = jsonObject1.getString("counselorParentId");
                            startTime = jsonObject1.getString("startTime");
                            startDate=jsonObject1.getString("startDate");
                        }else{
                            Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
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
            }
        } );
    }


    /**
     * Shows a non-cancelable confirm dialog whose title is the number it dials; the positive
     * button starts ACTION_CALL, which needs CALL_PHONE, so both callers run it only after the
     * permission is granted.
     */
    private void callPhone() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AdvisoryNewsActivity.this);
        builder.setTitle("4000000000");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mIntent is replaced here, so onClick branches that later call setClass on
                // mIntent start from this call intent rather than the one built in initView.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000000000"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Read before the switch on every click, so tv_show_time must hold integer text at all
        // times; the other values are snapshots used by the pay and edit branches.
        int getShowTimeTv=Integer.parseInt(tv_show_time.getText().toString());//时长
        String  visitorName=tv_user_name.getText().toString().trim();//游客姓名
        String  visitorPhone=tv_user_phone.getText().toString().trim();
        String allPrice=tv_momeny.getText().toString().trim();
        String show_time_and_date = tv_show_time_and_date.getText().toString();
        Message msg=mHandler.obtainMessage();
        switch (v.getId()){
            case R.id.iv_left_img:
                finish();
                break;
            // Switching tabs resets the duration to one unit and chickUnit to 1, then messages
            // mHandler so the total goes back to one unit's price.
            case R.id.tv_jike:
                methodsTag="jike";
                tv_jike.setBackgroundResource(R.drawable.shap_solid_green_bg);
                tv_yuyue.setBackgroundResource(R.drawable.shap_order_pay_bg);
                tv_jike.setTextColor(Color.WHITE);
                tv_yuyue.setTextColor(0xFF2FCCAB);
                rl_yuyue_time.setVisibility(View.GONE);
                tv_go_pay.setText("去咨询");
                if("".equals(methodsItems.getUnit())||methodsItems.getUnit()==null){
                    getShowTime=0;
                    tv_show_time.setText("0");
                }else{
                    getShowTime=Integer.parseInt(methodsItems.getUnit());
                    tv_show_time.setText(""+getShowTime);
                }
                chickUnit=1;
                mHandler.sendEmptyMessage(chickUnit);
                break;
            case R.id.tv_yuyue:
                methodsTag="yuyue";
                tv_jike.setBackgroundResource(R.drawable.shap_order_pay_bg);
                tv_yuyue.setBackgroundResource(R.drawable.shap_solid_green_bg);
                tv_jike.setTextColor(0xFF2FCCAB);
                tv_yuyue.setTextColor(Color.WHITE);
                rl_yuyue_time.setVisibility(View.VISIBLE);
                tv_go_pay.setText("去预约");
                if("".equals(methodsItems.getUnit())||methodsItems.getUnit()==null){
                    getShowTime=0;
                    tv_show_time.setText("0");
                }else{
                    getShowTime=Integer.parseInt(methodsItems.getUnit());
                    tv_show_time.setText(""+getShowTime);
                }
                chickUnit=1;
                mHandler.sendEmptyMessage(chickUnit);
                break;
            // The popup is built before the schedule request, because the response writes into the
            // popup's day views; the request's callback closes the loading dialog.
            case R.id.rl_yuyue_time:
                showDialog(mContext,"");
                phonePopwindow();
                getOrderTimeSelete();
                break;
            // In "jike" mode the duration stops growing at maxDuration, for example with a
            // 30-minute unit and a cap of 90 it goes 30, 60, 90 and then ignores taps; the test is
            // equality, so the cap must be a multiple of the unit to stop it.
            case R.id.iv_time_add:
                if("jike".equals(methodsTag)){
                    //即刻
                    if(maxDuration == getShowTimeTv) return;
                    tv_show_time.setText(""+(getShowTimeTv+getShowTime));
                    chickUnit=chickUnit+1;
                    mHandler.sendEmptyMessage(chickUnit);
                }else {
                    tv_show_time.setText(""+(getShowTimeTv+getShowTime));
                    chickUnit=chickUnit+1;
                    mHandler.sendEmptyMessage(chickUnit);
                }
                break;
            // The shown duration never drops below one unit: with a 30-minute unit, 90 becomes 60,
            // and 60 becomes 30 because 60-30 is not greater than 30; chickUnit is decremented
            // either way and mHandler clamps it to 1.
            case R.id.iv_time_jian:
                if(getShowTimeTv-getShowTime>getShowTime){
                    tv_show_time.setText(""+(getShowTimeTv-getShowTime));
                }else{
                    tv_show_time.setText(""+(getShowTime));
                }

                chickUnit=chickUnit-1;
                mHandler.sendEmptyMessage(chickUnit);
                break;
            // Opens the edit screen with visitorTag 2 and the current phone text; the result comes
            // back under request code 2 in onActivityResult.
            case R.id.r_visitor_phone:
                mIntent.setClass(mContext, ModificationAdvisoryNewsDetailsActivity.class);
                mIntent.putExtra("visitorTag",2);
                mIntent.putExtra("visitorContent",visitorPhone);
                startActivityForResult(mIntent,2);
                break;
            case R.id.header_right:
                // ACTION_CALL needs the CALL_PHONE permission at runtime. After an earlier denial,
                // when the rationale flag is true, the user is sent to the app's settings page
                // instead of being asked again. Otherwise the permission is requested with
                // MY_PERMISSIONS_REQUEST_CALL_PHONE, which onRequestPermissionsResult matches.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                    // The rationale flag is true only after an earlier denial, so that case sends
                    // the user to the app's settings page instead of asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//"android.settings.APPLICATION_DETAILS_SETTINGS"
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        //申请CALL_PHONE这个权限，申请结果将回调onRequestPermissionsResult这个方法
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                }else{
                    // With the permission already held, the confirm dialog opens at once.
                    callPhone();
                }

                break;

            // Opened without a result request, so nothing on this screen changes when it closes.
            case R.id.r_visitor_room:
                mIntent.setClass(mContext,SelectRoomListActivity.class);
                startActivity(mIntent);
                break;
            // Opens the edit screen with visitorTag 1 and the current name; the edited name comes
            // back under request code 1.
            case R.id.rl_visitor_name:
                mIntent.setClass(mContext, ModificationAdvisoryNewsDetailsActivity.class);
                mIntent.putExtra("visitorTag",1);
                mIntent.putExtra("visitorContent",visitorName);
                startActivityForResult(mIntent,1);
                break;
            // Each of the seven day rows loads its slots with the same index it uses for dateAry,
            // shows only its own indicator view, and colors its name and status in the highlight
            // color while the other six turn black.
            case R.id.rl_today:
                try {
                    getData(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[0];
                view_today.setVisibility(View.VISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(0xFFFEB446);
                tv_tomorrow_name.setTextColor(Color.BLACK);
                tv_tues_name.setTextColor(Color.BLACK);
                tv_wednesday_name.setTextColor(Color.BLACK);
                tv_thurs_name.setTextColor(Color.BLACK);
                tv_friday_name.setTextColor(Color.BLACK);
                tv_saturday_name.setTextColor(Color.BLACK);

                tv_today_status.setTextColor(0xFFFEB446);
                tv_tomorrow_status.setTextColor(Color.BLACK);
                tv_tues_status.setTextColor(Color.BLACK);
                tv_wednesday_status.setTextColor(Color.BLACK);
                tv_thurs_status.setTextColor(Color.BLACK);
                tv_friday_status.setTextColor(Color.BLACK);
                tv_saturday_status.setTextColor(Color.BLACK);
                break;
            // Index 1: same steps as the first row, moving the indicator and highlight to the
            // second day.
            case R.id.rl_tomorrow:
                try {
                    getData(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[1];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.VISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(Color.BLACK);
                tv_tomorrow_name.setTextColor(0xFFFEB446);
                tv_tues_name.setTextColor(Color.BLACK);
                tv_wednesday_name.setTextColor(Color.BLACK);
                tv_thurs_name.setTextColor(Color.BLACK);
                tv_friday_name.setTextColor(Color.BLACK);
                tv_saturday_name.setTextColor(Color.BLACK);

                tv_today_status.setTextColor(Color.BLACK);
                tv_tomorrow_status.setTextColor(0xFFFEB446);
                tv_tues_status.setTextColor(Color.BLACK);
                tv_wednesday_status.setTextColor(Color.BLACK);
                tv_thurs_status.setTextColor(Color.BLACK);
                tv_friday_status.setTextColor(Color.BLACK);
                tv_saturday_status.setTextColor(Color.BLACK);
                break;
            // Index 2, the third day; its indicator view is the field named view_thus.
            case R.id.rl_tues:
                try {
                    getData(2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[2];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.VISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(Color.BLACK);
                tv_tomorrow_name.setTextColor(Color.BLACK);
                tv_tues_name.setTextColor(0xFFFEB446);
                tv_wednesday_name.setTextColor(Color.BLACK);
                tv_thurs_name.setTextColor(Color.BLACK);
                tv_friday_name.setTextColor(Color.BLACK);
                tv_saturday_name.setTextColor(Color.BLACK);

                tv_today_status.setTextColor(Color.BLACK);
                tv_tomorrow_status.setTextColor(Color.BLACK);
                tv_tues_status.setTextColor(0xFFFEB446);
                tv_wednesday_status.setTextColor(Color.BLACK);
                tv_thurs_status.setTextColor(Color.BLACK);
                tv_friday_status.setTextColor(Color.BLACK);
                tv_saturday_status.setTextColor(Color.BLACK);
                break;
            // Index 3, the fourth day row.
            case R.id.rl_wednesday:
                try {
                    getData(3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[3];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.VISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(Color.BLACK);
                tv_tomorrow_name.setTextColor(Color.BLACK);
                tv_tues_name.setTextColor(Color.BLACK);
                tv_wednesday_name.setTextColor(0xFFFEB446);
                tv_thurs_name.setTextColor(Color.BLACK);
                tv_friday_name.setTextColor(Color.BLACK);
                tv_saturday_name.setTextColor(Color.BLACK);

                tv_today_status.setTextColor(Color.BLACK);
                tv_tomorrow_status.setTextColor(Color.BLACK);
                tv_tues_status.setTextColor(Color.BLACK);
                tv_wednesday_status.setTextColor(0xFFFEB446);
                tv_thurs_status.setTextColor(Color.BLACK);
                tv_friday_status.setTextColor(Color.BLACK);
                tv_saturday_status.setTextColor(Color.BLACK);
                break;
            // Index 4, the fifth day row.
            case R.id.rl_thurs:
                try {
                    getData(4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[4];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.VISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(Color.BLACK);
                tv_tomorrow_name.setTextColor(Color.BLACK);
                tv_tues_name.setTextColor(Color.BLACK);
                tv_wednesday_name.setTextColor(Color.BLACK);
                tv_thurs_name.setTextColor(0xFFFEB446);
                tv_friday_name.setTextColor(Color.BLACK);
                tv_saturday_name.setTextColor(Color.BLACK);

                tv_today_status.setTextColor(Color.BLACK);
                tv_tomorrow_status.setTextColor(Color.BLACK);
                tv_tues_status.setTextColor(Color.BLACK);
                tv_wednesday_status.setTextColor(Color.BLACK);
                tv_thurs_status.setTextColor(0xFFFEB446);
                tv_friday_status.setTextColor(Color.BLACK);
                tv_saturday_status.setTextColor(Color.BLACK);
                break;
            // Index 5, the sixth day row.
            case R.id.rl_friday:
                try {
                    getData(5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[5];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.VISIBLE);
                view_saturday.setVisibility(View.INVISIBLE);

                tv_today_name.setTextColor(Color.BLACK);
                tv_tomorrow_name.setTextColor(Color.BLACK);
                tv_tues_name.setTextColor(Color.BLACK);
                tv_wednesday_name.setTextColor(Color.BLACK);
                tv_thurs_name.setTextColor(Color.BLACK);
                tv_friday_name.setTextColor(0xFFFEB446);
                tv_saturday_name.setTextColor(Color.BLACK);

                tv_today_status.setTextColor(Color.BLACK);
                tv_tomorrow_status.setTextColor(Color.BLACK);
                tv_tues_status.setTextColor(Color.BLACK);
                tv_wednesday_status.setTextColor(Color.BLACK);
                tv_thurs_status.setTextColor(Color.BLACK);
                tv_friday_status.setTextColor(0xFFFEB446);
                tv_saturday_status.setTextColor(Color.BLACK);
                break;
            // Index 6, the last of the seven rows, which needs at least seven entries in dateAry
            // and in array.
            case R.id.rl_saturday:
                try {
                    getData(6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                seleteDay=dateAry[6];
                view_today.setVisibility(View.INVISIBLE);
                view_tomorrow.setVisibility(View.INVISIBLE);
                view_thus.setVisibility(View.INVISIBLE);
                view_wednesday.setVisibility(View.INVISIBLE);
                view_thurs.setVisibility(View.INVISIBLE);
                view_friday.setVisibility(View.INVISIBLE);
                view_saturday.setVisibility(View.VISIBLE);

                tv_today_name.setTextColor(Color.BLACK);
                tv_tomorrow_name.setTextColor(Color.BLACK);
                tv_tues_name.setTextColor(Color.BLACK);
                tv_wednesday_name.setTextColor(Color.BLACK);
                tv_thurs_name.setTextColor(Color.BLACK);
                tv_friday_name.setTextColor(Color.BLACK);
                tv_saturday_name.setTextColor(0xFFFEB446);

                tv_today_status.setTextColor(Color.BLACK);
                tv_tomorrow_status.setTextColor(Color.BLACK);
                tv_tues_status.setTextColor(Color.BLACK);
                tv_wednesday_status.setTextColor(Color.BLACK);
                tv_thurs_status.setTextColor(Color.BLACK);
                tv_friday_status.setTextColor(Color.BLACK);
                tv_saturday_status.setTextColor(0xFFFEB446);
                break;
            // Needs a slot to be picked; the check runs with the current duration and a null
            // follow-up intent, so success only records the date and time and closes the popup.
            case R.id.tv_ok_date:
                if(!"".equals(seleteTime)&&seleteTime!=null){
                    showDialog(mContext,"");
                    getregisterTime(seleteTime,getShowTimeTv,null);
                }else{
                    Toast.makeText(mContext, "请选择要咨询的时间", Toast.LENGTH_SHORT).show();
                }

                break;
            // A reservation must have had a slot accepted (date text no longer 选择日期), and both
            // modes need a non-empty visitor name and phone before anything is built.
            case R.id.tv_go_pay:
                if(!"jike".equals(methodsTag)){
                    //预约
                    if("选择日期".equals(show_time_and_date)){
                        Toast.makeText(mContext, "请选择预约时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if("".equals(visitorName)||visitorName==null){
                    Toast.makeText(mContext, "来访者姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(visitorPhone)||visitorPhone==null){
                    Toast.makeText(mContext, "来访者手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Everything the confirm screen needs goes into one Bundle; allPrice is the total
                // text shown, including its 元 suffix.
                Bundle bundle=new Bundle();
                bundle.putString("consultantType",methodsItems.getName());
                bundle.putString("consultantName",mMainConsultantBeen.getName());
                bundle.putString("visitorName",visitorName);
                bundle.putString("visitorPhone",visitorPhone);
                bundle.putString("allPrice",allPrice);
                bundle.putString("serviceId",methodsItems.getId());
                bundle.putString("advisoryId",mMainConsultantBeen.getId());
                bundle.putString("showTime",getShowTimeTv+"");
                // patType carries the mode string, "jike" or "yuyue".
                bundle.putString("patType",methodsTag);//即刻、预约
                bundle.putBoolean("epCounselor", epCounselor);

                // A reservation sends the day and slot picked in the popup; an immediate booking
                // sends the start date and time from the history response.
                if(!"jike".equals(methodsTag)){
                    bundle.putString("yuyueDate",seleteDay);
                    bundle.putString("yuyueTime",""+seleteTime);
                }else{
                    bundle.putString("yuyueDate",startDate);
                    bundle.putString("yuyueTime",startTime);
                }
                bundle.putString("yuyueAdresss",mMainConsultantBeen.getConsultAddress());
                // Same clamp as mHandler, so the bundle never carries a unit count below 1 even if
                // a minus tap was not yet redrawn.
                if(chickUnit<=1){
                    chickUnit=1;
                }
                bundle.putString("chickUnit",chickUnit+"");


                // Extras are merged into the shared mIntent, so keys added earlier by other
                // branches travel to NewsConfirmActivity too.
                mIntent.putExtras(bundle);
                mIntent.setClass(mContext, NewsConfirmActivity.class);
                // A reservation goes on to the confirm screen only once the server says the slot
                // fits the chosen duration.
                if("jike".equals(methodsTag)){
                    startActivity(mIntent);
                }else{
                    showDialog(mContext,"");
                    getregisterTime(seleteTime,getShowTimeTv,mIntent);
                }
                //将咨询方式、时间存到sharepreference
                MyTools.putSharePre(mContext,"USER_DATE", "user_buy_type", methodsTag);//购买方式
                // These preferences are written on every tap that gets this far, before a
                // reservation's slot check answers. They hold the mode, the duration in minutes,
                // the service type and the parent id under "USER_DATE".
                MyTools.putSharePre(mContext,"USER_DATE", "user_buy_time", getShowTimeTv);//购买时长
                MyTools.putSharePre(mContext,"USER_DATE", "user_service_type", methodsItems.getType());
                MyTools.putSharePre(mContext, "USER_DATE", "user_av_consultantId", counselorParentId);
                break;
        }
    }

    /**
     * Cap in minutes for the "jike" plus button, set from the history response; it stays 0 until
     * that response arrives in "jike" mode.
     */
    private int maxDuration = 0;
    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted result opens the call dialog; a denial, or an empty result from a cancelled
        // request, shows a failure toast.
        if(requestCode==MY_PERMISSIONS_REQUEST_CALL_PHONE){
            if(grantResults.length>0&& grantResults[0]==PackageManager.PERMISSION_GRANTED){
                //授权成功，进行拨打电话操作
                callPhone();
            }
            else{
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();}

        }
    }

    /**
     * Request code 1 returns the name and 2 returns the phone, both read from the "edContext"
     * extra; any non-null data is applied whatever the resultCode, and a null data leaves the
     * field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(data!=null){
                    tv_user_name.setText(data.getStringExtra("edContext"));
                }
                break;
            case 2:
                if(data!=null){
                    tv_user_phone.setText(data.getStringExtra("edContext"));
                }
                break;
        }
    }
}
