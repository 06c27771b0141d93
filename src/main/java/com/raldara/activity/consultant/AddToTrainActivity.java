/*
 * Adds, edits or deletes one training-experience entry for the logged-in counselor. The launching
 * intent's addTag picks the mode: 1 opens an empty add form, and any other value loads the
 * serialized entry under "toTrainBean" into the form. Organization and content are typed in
 * AddToTrainDetailsActivity, started for result with request codes 1 and 2, and its "edContext"
 * extra is written back in onActivityResult; the two dates come from date pickers. Save validates
 * the form and posts it to save_experience, while delete posts the entry id to delete_experience.
 * When the server returns code 2000, either path posts a ConselorInfoModifyEvent, sets RESULT_OK
 * and finishes.
 */
package com.raldara.activity.consultant;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.ConselorDetailBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.DateDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddToTrainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left_img;
    private LinearLayout header_left;
    private TextView header_center;
    private View ic_match_consultant;
    private RelativeLayout rl_to_train_name;
    private RelativeLayout rl_to_train_content;
    private TextView tv_time_before;
    private TextView tv_time_now;
    private Button bt_save;
    private Button bt_delete;
    private TextView tv_to_train_name;
    private TextView tv_to_train_content;
    private Context mContext;
    /**
     * One intent reused for both detail-page launches; each launch calls setClass and puts the
     * same two keys, so the older values are overwritten rather than piling up.
     */
    Intent mIntent;
    private ConselorDetailBean.DataEntity.ExperienceListEntity experience;
    /**
     * Stays empty in add mode and holds the entry's id in edit mode; addSaveProfie sends it as the
     * id parameter, so both modes call the same endpoint and differ only in this value.
     */
    private String id = "";
    /**
     * Filled from the loaded entry and again from the name field when its row is tapped; save
     * sends the on-screen name text, not this field.
     */
    private String organization = "";
    private String content;
    private DateDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_train);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_to_train_name = (RelativeLayout) findViewById(R.id.rl_to_train_name);
        rl_to_train_name.setOnClickListener(this);
        rl_to_train_content = (RelativeLayout) findViewById(R.id.rl_to_train_content);
        rl_to_train_content.setOnClickListener(this);
        tv_time_before = (TextView) findViewById(R.id.tv_time_before);
        tv_time_before.setOnClickListener(this);
        tv_time_now = (TextView) findViewById(R.id.tv_time_now);
        tv_time_now.setOnClickListener(this);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        bt_delete = (Button) findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(this);
        tv_to_train_name = (TextView) findViewById(R.id.tv_to_train_name);
        tv_to_train_content = (TextView) findViewById(R.id.tv_to_train_content);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("培训经历");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        // Runs after every view is bound, because it writes into the text fields and toggles the
        // delete button.
        getIntentData();
    }

    private void getIntentData() {
        // A missing extra yields -1, which counts as edit mode, so only an explicit 1 opens the
        // empty add form.
        int addTag = getIntent().getIntExtra("addTag", -1);
        if (addTag != 1) {
            // Delete is shown only in edit mode, so deleteProfie is reached only after
            // experience has been set.
            bt_delete.setVisibility(View.VISIBLE);
            // In edit mode the caller must supply an ExperienceListEntity under "toTrainBean"; its
            // fields prefill the form, and its id is the entry that save and delete target.
            experience = (ConselorDetailBean.DataEntity.ExperienceListEntity) getIntent().getSerializableExtra("toTrainBean");
            organization = experience.getOrganization();
            content = experience.getContent();
            id = experience.getId();
            tv_to_train_name.setText(organization);
            tv_to_train_content.setText(content);
            tv_time_before.setText(experience.getStartDate());
            tv_time_now.setText(experience.getEndDate());
        } else {
            bt_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 添加保存接口
     */
    private void addSaveProfie(String organization, String strBefore, String strAfter, String content) {
        // The counselor id comes from the cached user info and tells the server whose experience
        // list is being changed.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // tag(this) groups the request under this activity, so OkGo can cancel it by that tag.
        OkGo.post(AllUrl.DEBUG + "/api_counselor/save_experience").tag(this)
                .params("id", id)
                .params("counselorId", counselorId)
                .params("organization", organization)
                .params("startDate", strBefore)
                .params("endDate", strAfter)
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The progress dialog opened in onClick is closed first, before the
                        // response is checked, so it goes away on every outcome; onError closes it
                        // too.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // Only code 2000 counts as success. Any other code shows the
                                // server's message and leaves the form open so the user can retry.
                                if (Integer.parseInt(json.getString("code")) == 2000) {
                                    // The event lets any subscribed screen know that the
                                    // counselor's data changed and can be reloaded.
                                    EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
                                    Utils.showToast(mContext, "添加成功");
                                    // RESULT_OK tells a caller that started this screen for result
                                    // that the list changed.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Utils.showToast(mContext, json.getString("message"));
                                }

                            } catch (JSONException e) {
                                // A response that is not valid JSON is only logged; the dialog is
                                // already closed and the screen stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();

                    }
                });
    }

    private void deleteProfie() {
        OkGo.post(AllUrl.DEBUG + "/api_counselor/delete_experience").tag(this)
                .params("id", experience.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // Uses the same success rule as save: code 2000 posts the change
                                // event and closes the screen, and any other code shows the server
                                // message.
                                if (Integer.parseInt(json.getString("code")) == 2000) {
                                    EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
                                    Utils.showToast(mContext, "删除成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Utils.showToast(mContext, json.getString("message"));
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
                });
    }

    @Override
    public void onClick(View v) {

        // Both date pickers open on today's date, not on the date already shown in the field.
        final Calendar cal = Calendar.getInstance();
        // All four fields are read on every click, so save sends whatever is on screen, including
        // text returned from the detail page.
        String strName = tv_to_train_name.getText().toString().trim();
        String strContent = tv_to_train_content.getText().toString().trim();
        String strBefore = tv_time_before.getText().toString().trim();
        String strAfter = tv_time_now.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.rl_to_train_name:
                //跳转到编辑页面
                organization = strName;
                mIntent.setClass(this, AddToTrainDetailsActivity.class);
                mIntent.putExtra("addTag", 1);
                mIntent.putExtra("addContent", organization);
                // Request code 1 makes onActivityResult put the returned text into the name field.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.rl_to_train_content:
                //跳转到编辑页面
                mIntent.setClass(this, AddToTrainDetailsActivity.class);
                mIntent.putExtra("addTag", 2);
                mIntent.putExtra("addContent", strContent);
                // Request code 2 routes the returned text to the content field.
                startActivityForResult(mIntent, 2);
                break;
            case R.id.tv_time_before:
                DatePickerDialog dialog = new DatePickerDialog(
                        this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker dp, int year,
                                                  int month, int dayOfMonth) {
                                // The picker's month is zero-based, and no padding is added; for
                                // example, month 2 and day 5 become "-3-5" after the year.
                                tv_time_before.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        },
                        cal.get(Calendar.YEAR), // 传入年份
                        cal.get(Calendar.MONTH), // 传入月份
                        cal.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                dialog.show();
                break;
            case R.id.tv_time_now:
                DatePickerDialog dialogStop = new DatePickerDialog(
                        this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker dp, int year,
                                                  int month, int dayOfMonth) {
                                // Same format as the start date: year, month plus one and day,
                                // joined by hyphens with no zero padding.
                                tv_time_now.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        },
                        cal.get(Calendar.YEAR), // 传入年份
                        cal.get(Calendar.MONTH), // 传入月份
                        cal.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                dialogStop.show();
                break;
            case R.id.bt_save:
                // The checks run in order: content, start date, end date, then the date range. The
                // first one that fails shows its toast and stops the save. The name is not
                // checked, and the placeholder "请选择" counts as empty.
                if ("".equals(strContent)) {
                    Utils.showToast(mContext, "培训内容不能为空");
                } else if ("".equals(strBefore) || "请选择".equals(strBefore)) {
                    Utils.showToast(mContext, "开始时间不能为空");
                } else if ("".equals(strAfter) || "请选择".equals(strAfter)) {
                    Utils.showToast(mContext, "结束时间不能为空");
                } else if (!MyTools.compareToDate(strAfter, strBefore)) {
                    Utils.showToast(mContext, "开始时间不能大于结束时间");
                } else {
                    // The dialog is shown before the request starts, and both callbacks in
                    // addSaveProfie close it.
                    showDialog(mContext, "");
                    addSaveProfie(strName, strBefore, strAfter, strContent);
                }
                break;
            case R.id.bt_delete://删除

                //先弹出dialog
                showDialog(mContext, "");
                // The delete request is sent right away, with no confirmation step.
                deleteProfie();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The detail page finishes without a result intent when it is closed with its
                // cancel icon. In that case data is null and the field keeps its text; resultCode
                // itself is not checked.
                if (data != null) {
                    String strName = data.getStringExtra("edContext");
                    tv_to_train_name.setText(strName);
                }
                break;
            case 2:
                if (data != null) {
                    String strContent = data.getStringExtra("edContext");
                    tv_to_train_content.setText(strContent);
                }
                break;
            default:
                break;
        }
    }
}
