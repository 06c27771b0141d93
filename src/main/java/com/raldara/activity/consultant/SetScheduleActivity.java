/*
 * Collects the fields of a new consultant schedule and posts them to the server. Row clicks either
 * open date and time pickers that write straight into label TextViews, or launch picker activities
 * with request codes 55 (consultation modes), 56 (weekly repeat days) and 64 (end of repeat),
 * whose results onActivityResult copies into String fields. On commit, onClick reads the labels
 * back, validates them, joins the stored modes and days into comma lists and hands everything to
 * createSchedule. createSchedule shows a toast with the outcome and, on success, finishes with
 * RESULT_OK. Those String fields and the label texts carry the state between these steps.
 */
package com.raldara.activity.consultant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.DateDialog;
import com.raldara.widgets.TimeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetScheduleActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;

    private LinearLayout header_left;

    private View ic_match_consultant;

    /**
     * Tappable form rows, all routed through onClick; rl_set_end_for is hidden whenever request 56
     * comes back with no repeat days.
     */
    private RelativeLayout rl_set_methods,rl_set_start_date,rl_set_start_time,rl_set_end_time,rl_set_start_for,rl_set_end_for;

    /**
     * Labels for the rows above; start date, start time and end time are read back from these
     * texts on commit, so the shown text is the submitted value.
     */
    private TextView tv_set_methods,tv_set_start_date,tv_set_start_time,tv_set_end_time,tv_set_start_for,tv_set_end_for,tv_commit;

    private Context mContext;

    private TimeDialog pickTime;

    private ImageView iv_left_img;

    /**
     * One Intent reused for every child launch; setClass retargets it each time, and extras put on
     * it stay on it across launches.
     */
    Intent mIntent;
    private DateDialog mDialog;
    //咨询方式
    private String phoneStr="",videoStr="",faceStr="";
    //每周重复的星期
    private String moStr="",tuStr="",weStr="",thStr="",frStr="",saStr="",suStr="";
    /**
     * End-of-repeat value returned under request 64: empty until then, otherwise 永不 or a
     * year-month-day string from SetScheduleEndForActivity.
     */
    private String endForstr="";

    Calendar timestart;//日期 Calendar类是一个抽象类，里面提供了很多操作日历字段的方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_my_schedule);
        mContext=this;
        // initView must run after setContentView, because its findViewById calls look up views in
        // that layout.
        initView();
    }

    private void initView() {

        mIntent = new Intent();
        header_center= (TextView) findViewById(R.id.header_center);
        header_left= (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        rl_set_methods = (RelativeLayout) findViewById(R.id.rl_set_methods);
        rl_set_start_date = (RelativeLayout) findViewById(R.id.rl_set_start_date);
        rl_set_start_time = (RelativeLayout) findViewById(R.id.rl_set_start_time);
        rl_set_end_time = (RelativeLayout) findViewById(R.id.rl_set_end_time);
        rl_set_start_for = (RelativeLayout) findViewById(R.id.rl_set_start_for);
        rl_set_end_for = (RelativeLayout) findViewById(R.id.rl_set_end_for);

        tv_set_methods = (TextView) findViewById(R.id.tv_set_methods);
        tv_set_start_date = (TextView) findViewById(R.id.tv_set_start_date);
        tv_set_start_time = (TextView) findViewById(R.id.tv_set_start_time);
        tv_set_end_time = (TextView) findViewById(R.id.tv_set_end_time);
        tv_set_start_for = (TextView) findViewById(R.id.tv_set_start_for);
        tv_set_end_for = (TextView) findViewById(R.id.tv_set_end_for);
        tv_commit = (TextView) findViewById(R.id.tv_commit);

        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("新增日程");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(Color.WHITE);

        // The rows and the commit button all share this activity as listener, so onClick tells
        // them apart by view id.
        rl_set_methods.setOnClickListener(this);
        rl_set_start_date.setOnClickListener(this);
        rl_set_start_time.setOnClickListener(this);
        rl_set_end_time.setOnClickListener(this);
        rl_set_start_for.setOnClickListener(this);
        rl_set_end_for.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }
    /**
     * 创建日程
     */
    private void createSchedule(String consultationModeList,String startBespeakDayStr,String startTime,String endTime,String days,String endDate) {

        // The counselor id comes from the logged-in user info held by YeWuBaseUtil, not from the
        // form.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // The never-ending choice 永不 is sent as an empty endDate, the same as when no end was
        // picked at all.
        if ("永不".equals(endDate)){
            endDate="";
        }
        // serviceIds and days are comma-joined lists built in onClick; startBespeakDayStr carries
        // the start date.
        OkGo.post(AllUrl.DEBUG+ "/api_schedule/add")
                .tag(this)
                .params("serviceIds", consultationModeList)
                .params("counselorId", counselorId)
                .params("startBespeakDayStr", startBespeakDayStr)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("days", days)
                .params("endDate", endDate)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The progress dialog opened in onClick is closed first, so it goes away
                        // whatever the body holds.
                        closeDialog();
                        if (body != null) {
                            try {
                                // The body must be a JSON object with a string code; a non-JSON
                                // body or a missing key throws JSONException, which is only
                                // printed, so no toast appears.
                                JSONObject object = new JSONObject(body);
                                String code = object.getString("code");
                                // Only code 2000 counts as success; any other code shows the
                                // server's message and keeps the form open for another try.
                                if ("2000".equals(code)){
                                    Utils.showToast(mContext,"添加成功");
                                    // RESULT_OK without data tells the launching screen that a
                                    // schedule was added.
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    Utils.showToast(mContext,object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or HTTP error only the dialog is closed; no toast is shown
                        // and the user stays on the form.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // A fresh Calendar on each click seeds the pickers with the current date and time.
        Calendar c = Calendar.getInstance();
        switch (v.getId()){
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.rl_set_methods:
                // The current mode picks go out as extras under the *Tag keys; the answer comes
                // back under request 55 with different keys.
                mIntent.setClass(mContext,SetScheduleMethodActivity.class);
                mIntent.putExtra("phoneStrTag",phoneStr);
                mIntent.putExtra("videoStrTag",videoStr);
                mIntent.putExtra("faceStrTag",faceStr);
                startActivityForResult(mIntent,55);
                break;
            case R.id.rl_set_start_date:
                // DatePicker months are zero-based, hence the +1; month and day go through
                // numAddZero. Example: monthOfYear 2, dayOfMonth 7 gives year + "-" +
                // numAddZero("3") + "-" + numAddZero("7").
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tv_set_start_date.setText(year + "-" + YeWuBaseUtil.getInstance().numAddZero(String.valueOf((monthOfYear + 1)))+"-"+YeWuBaseUtil.getInstance().numAddZero(String.valueOf(dayOfMonth)));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.rl_set_start_time:
                // A 24-hour picker; the text is hour and minute, each through numAddZero, joined
                // by a colon. Example: 9 and 5 give numAddZero("9") + ":" + numAddZero("5").
                TimePickerDialog timePickerDialog1 = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        tv_set_start_time.setText(YeWuBaseUtil.getInstance().numAddZero(hourOfDay+"")+":"+YeWuBaseUtil.getInstance().numAddZero(minute+""));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timePickerDialog1.show();
                break;
            case R.id.rl_set_end_time:
                TimePickerDialog timePickerDialog2 = new TimePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        tv_set_end_time.setText(YeWuBaseUtil.getInstance().numAddZero(hourOfDay+"")+":"+YeWuBaseUtil.getInstance().numAddZero(minute+""));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timePickerDialog2.show();
                break;
            case R.id.rl_set_start_for:
                // All seven stored day values go out as extras; the answer comes back under
                // request 56.
                mIntent.setClass(mContext,SetScheduleForActivity.class);
                mIntent.putExtra("moStrTag",moStr);
                mIntent.putExtra("tuStrTag",tuStr);
                mIntent.putExtra("weStrTag",weStr);
                mIntent.putExtra("thStrTag",thStr);
                mIntent.putExtra("frStrTag",frStr);
                mIntent.putExtra("saStrTag",saStr);
                mIntent.putExtra("suStrTag",suStr);
                startActivityForResult(mIntent,56);
                break;
            case R.id.rl_set_end_for:
                // No new extras are added for this screen; its answer comes back under request 64.
                mIntent.setClass(mContext,SetScheduleEndForActivity.class);
                startActivityForResult(mIntent,64);
                break;
            case R.id.tv_commit:
                // Date and times are taken from the label texts, trimmed, since the pickers store
                // them nowhere else.
                String startDate = tv_set_start_date.getText().toString().trim();
                String startTime = tv_set_start_time.getText().toString().trim();
                String endTime = tv_set_end_time.getText().toString().trim();

                // At least one consultation mode must be set before anything else is checked.
                if (TextUtils.isEmpty(phoneStr)&&TextUtils.isEmpty(videoStr)&&TextUtils.isEmpty(faceStr)){
                    Utils.showToast(mContext,"至少选择一种咨询方式");
                    return;
                }
                // The date is checked before the start time, so when both are missing the date
                // message wins; the text 无 counts as unset, the same as empty text.
                if (!TextUtils.isEmpty(startDate)&&!"无".equals(startDate)){
                    if (TextUtils.isEmpty(startTime) || "无".equals(startTime)){
                        Utils.showToast(mContext,"请选择开始时间");
                        return;
                    }
                }else{
                    Utils.showToast(mContext,"请选择开始日期");
                    return;
                }

                if (TextUtils.isEmpty(endTime) || "无".equals(endTime)){
                    Utils.showToast(mContext,"请选择结束时间");
                    return;
                }

                // Each non-empty mode is appended with a leading comma only when the list already
                // has content, giving phone, video, face order with no stray commas. Example:
                // phone empty, video V, face F gives "V", then "V,F".
                String consultationModeList="";
                if (!TextUtils.isEmpty(phoneStr)){
                    if (!TextUtils.isEmpty(consultationModeList)) {
                        consultationModeList+=","+phoneStr;
                    }else{
                        consultationModeList=phoneStr;
                    }
                }
                if (!TextUtils.isEmpty(videoStr)){
                    if (!TextUtils.isEmpty(consultationModeList)) {
                        consultationModeList+=","+videoStr;
                    }else consultationModeList=videoStr;
                }
                if (!TextUtils.isEmpty(faceStr)){
                    if (!TextUtils.isEmpty(consultationModeList)) {
                        consultationModeList+=","+faceStr;
                    }else consultationModeList=faceStr;
                }
                // Days use the same joining rule in Monday-to-Sunday order; they are not required,
                // so an empty days string can be sent.
                String days="";
                if (!TextUtils.isEmpty(moStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+moStr;
                    }else days=moStr;
                }
                if (!TextUtils.isEmpty(tuStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+tuStr;
                    }else days=tuStr;
                }
                if (!TextUtils.isEmpty(weStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+weStr;
                    }else days=weStr;
                }
                if (!TextUtils.isEmpty(thStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+thStr;
                    }else days=thStr;
                }
                if (!TextUtils.isEmpty(frStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+frStr;
                    }else days=frStr;
                }
                if (!TextUtils.isEmpty(saStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+saStr;
                    }else days=saStr;
                }
                if (!TextUtils.isEmpty(suStr)){
                    if (!TextUtils.isEmpty(days)) {
                        days+=","+suStr;
                    }else days=suStr;
                }
                // This showDialog pairs with the closeDialog calls in both callbacks of
                // createSchedule.
                showDialog(mContext,"");
                // endForstr is passed as stored; createSchedule turns 永不 into an empty string.
                createSchedule(consultationModeList,startDate,startTime,endTime,days,endForstr);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are matched by request code only; resultCode is not checked. A child that
        // finishes without setResult returns null data, which leaves every field as it was.
        switch (requestCode){
            case 55:
                if (data!=null){
                    // Each mode is either taken from the returned extra or reset to empty, so the
                    // three fields mirror the latest result exactly.
                    if (!TextUtils.isEmpty(data.getStringExtra("phoneStr"))){
                       this.phoneStr=data.getStringExtra("phoneStr");
                        tv_set_methods.setText("已设置");
                        tv_set_methods.setTextColor(0xff2fccab);
                    }else this.phoneStr="";
                    if (!TextUtils.isEmpty(data.getStringExtra("videoStr"))){
                        this.videoStr=data.getStringExtra("videoStr");
                        tv_set_methods.setText("已设置");
                        tv_set_methods.setTextColor(0xff2fccab);
                    }else this.videoStr="";
                    if (!TextUtils.isEmpty(data.getStringExtra("faceStr"))){
                        this.faceStr=data.getStringExtra("faceStr");
                        tv_set_methods.setText("已设置");
                        tv_set_methods.setTextColor(0xff2fccab);
                    }else this.faceStr="";
                    // Grey 未设置 replaces the label only when all three extras are empty; otherwise
                    // one of the branches above has already set the green 已设置.
                    if (TextUtils.isEmpty(data.getStringExtra("faceStr"))&&TextUtils.isEmpty(data.getStringExtra("phoneStr"))&&TextUtils.isEmpty(data.getStringExtra("videoStr"))){
                        tv_set_methods.setText("未设置");
                        tv_set_methods.setTextColor(0xff999999);
                    }
                }
                break;
            case 56:
                if (data!=null){
                    // The result keys (mondayStr and so on) differ from the *Tag keys sent at
                    // launch.
                    if (!TextUtils.isEmpty(data.getStringExtra("mondayStr"))) {
                        this.moStr = data.getStringExtra("mondayStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.moStr = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("tuesStr"))) {
                        this.tuStr = data.getStringExtra("tuesStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.tuStr = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("wednesStr"))) {
                        this.weStr = data.getStringExtra("wednesStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.weStr = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("thursStr"))) {
                        this.thStr = data.getStringExtra("thursStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.thStr = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("fridayStr"))) {
                        this.frStr = data.getStringExtra("fridayStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.frStr = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("saturdayStr"))) {
                        this.saStr = data.getStringExtra("saturdayStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.saStr = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("sundayStr"))) {
                        this.suStr = data.getStringExtra("sundayStr");
                        tv_set_start_for.setText("已设置");
                        tv_set_start_for.setTextColor(0xff2fccab);
                    } else this.suStr = "";
                    // With no day chosen, the label reads 永不 and the end-of-repeat row is hidden;
                    // any chosen day shows that row again.
                    if (TextUtils.isEmpty(data.getStringExtra("mondayStr")) && TextUtils.isEmpty(data.getStringExtra("tuesStr"))
                            && TextUtils.isEmpty(data.getStringExtra("wednesStr")) && TextUtils.isEmpty(data.getStringExtra("thursStr"))
                            && TextUtils.isEmpty(data.getStringExtra("fridayStr")) && TextUtils.isEmpty(data.getStringExtra("saturdayStr"))
                            && TextUtils.isEmpty(data.getStringExtra("sundayStr"))) {
                        tv_set_start_for.setText("永不");
                        tv_set_start_for.setTextColor(0xff999999);
                        rl_set_end_for.setVisibility(View.GONE);
                    }else rl_set_end_for.setVisibility(View.VISIBLE);
                }
                break;
            case 64:
                if (data!=null){
                    // endForstr is replaced by whatever came back, and the label shows the same
                    // text.
                    this.endForstr = data.getStringExtra("endForstr");
                    tv_set_end_for.setText(endForstr);
                }
                break;
            default:
                break;
        }



    }
}
