/*
 * Edits one text field of a counselor profile, chosen by the integer "adTag" extra. getIntentData
 * sets the title, hint and maximum length for that tag, prefills the text from "adContent" and
 * keeps a live character count. On confirm, non-empty trimmed text goes one of two ways. Tags 1, 3
 * and 4 use updateConsultantField, which posts to the counselor update endpoint keyed by the
 * counselor id. Every other tag goes through commitConsultantSummary, which posts to the summary
 * endpoint with "summaryId". A success code shows a toast, sets RESULT_OK and finishes, and the
 * dialog opened in onClick is closed in each request callback.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人简历综合详情
 */
public class MyMessageDetailsActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout header_left;
    private TextView header_center;
    private View ic_match_consultant;
    private ImageView  iv_header_right;
    private EditText et_all_modification_details;
    private Intent mIntent;
    /**
     * Selects both the screen's text and the server field; it is -1 when the extra is absent.
     */
    private int adTag;
    private Context mContext;
    private LinearLayout ll_my_msg_details;
    private TextView tv_num_use, tv_num_leave;
    /**
     * Maximum input length; it stays 200 for any adTag that matches no branch in getIntentData.
     */
    private int num = 200;
    /**
     * Overwritten from the intent, so it is null if the extra is missing; it identifies the
     * summary record that updateSummaryField updates.
     */
    private String summaryId= "";
    private String adContent= "";
    private ImageView iv_left_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_details);

        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        adTag = getIntent().getIntExtra("adTag", -1);
        adContent= getIntent().getStringExtra("adContent");
        summaryId = getIntent().getStringExtra("summaryId");
        header_center = ((TextView) findViewById(R.id.header_center));
        header_left = ((LinearLayout) findViewById(R.id.header_left));
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        et_all_modification_details = (EditText) findViewById(R.id.et_all_modification_details);
        ll_my_msg_details = (LinearLayout) findViewById(R.id.ll_my_msg_details);

        tv_num_use = (TextView) findViewById(R.id.tv_num_use);
        tv_num_leave = (TextView) findViewById(R.id.tv_num_leave);

        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        header_center.setTextColor(Color.WHITE);
        iv_header_right.setImageResource(R.mipmap.icon_white_ok);
        iv_left_img.setImageResource(R.mipmap.icon_white_cancel);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        iv_left_img.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);

        getIntentData();
    }

    private void getIntentData() {
        // Names are limited to 12 characters, and every other listed tag to 500. For example,
        // adTag 1 shows "/12" and adTag 6 shows "/500".
        if (adTag == 1) {
            header_center.setText("修改姓名");
            et_all_modification_details.setHint("请输入您要修改的姓名");
            num = 12;
        } else if (adTag == 3) {
            header_center.setText("修改详细地址");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的详细地址"));
            num = 500;
        } else if (adTag == 4) {
            header_center.setText("修改咨询地址");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的咨询地址"));
            num = 500;
        } else if (adTag == 5) {
            header_center.setText("修改心理相关职位");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的心理相关职位"));
            num = 500;
        } else if (adTag == 6) {
            header_center.setText("修改个人经历");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的个人经历"));
            num = 500;
        } else if (adTag == 8) {
            header_center.setText("修改擅长治疗方法");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的擅长治疗方法"));
            num = 500;
            et_all_modification_details.setText(adContent);
        } else if (adTag == 9) {
            header_center.setText("寄语来访者");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的寄语来访者"));
            num = 500;
        }else if(adTag==1000){
            header_center.setText("修改咨询师寄语");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的咨询师寄语"));
            num = 500;
        }
        else if(adTag==1001){
            header_center.setText("修改咨询师风格");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的咨询师风格"));
            num = 500;
        }
        else if(adTag==1002){
            header_center.setText("修改咨询师寄语");
            et_all_modification_details.setHint(new SpannedString("请输入您要修改的咨询师寄语"));
            num = 500;
        }
        // The text is prefilled for every tag here, so the setText in the adTag 8 branch is
        // replaced by the same content.
        et_all_modification_details.setText(adContent);
        // The filter is installed after setText, so prefilled text longer than num is not cut;
        // only later edits are held to num.
        et_all_modification_details.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        // The counter and cursor are set only for non-empty text; otherwise tv_num_use keeps its
        // layout value.
        if (!Utils.isNullAndEmpty(et_all_modification_details.getText().toString())) {
            // This puts the cursor at the end of the prefilled text.
            et_all_modification_details.setSelection(et_all_modification_details.getText().toString().length());
            tv_num_use.setText("" + et_all_modification_details.getText().toString().length());
        }

        // Together with tv_num_use this reads as used/limit, for example "35" and "/500".
        tv_num_leave.setText("/" + num);

        et_all_modification_details.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the length of the Editable in UTF-16 units, so "张三" counts as 2;
                // the LengthFilter stops it going past num.
                tv_num_use.setText(s.length() + "");
            }
        });
    }

    /**
     * 提交我的资料
     */
    private void commitConsultantData(String contentStr){
        // This covers only the three tags that onClick sends here, matching the basic-profile
        // branch.
        if(adTag==1){
            updateConsultantField("name",contentStr);
        }else if(adTag==3){
            updateConsultantField("address",contentStr);
        }else if(adTag==4){
            updateConsultantField("consultAddress",contentStr);
        }

    }

    private void commitConsultantSummary(String contentStr){
        // Summary tags map to server fields: 5 "mentalPosition", 6 "personalExperience", 9
        // "personalWord", 8 "method", 1001 "style", and 1000 and 1002 "sendWord".
        if(adTag==5){
            updateSummaryField("mentalPosition",contentStr);
        }else if(adTag==6){
            updateSummaryField("personalExperience",contentStr);
        }else if(adTag==9){
            updateSummaryField("personalWord",contentStr);
        }else if(adTag==8){
            updateSummaryField("method",contentStr);
        }else if(adTag==1001){
            updateSummaryField("style",contentStr);
        }else if(adTag==1000||adTag==1002){
            updateSummaryField("sendWord",contentStr);
        }

    }
    /**
     * This sends the counselor id, summaryId and one key/value pair; the key is chosen by
     * commitConsultantSummary from adTag.
     */
    private void updateSummaryField(String key,String value){
        OkGo.<String>post(AllUrl.UPDATE_CONSULTANT_SUMMARY)
                .params("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId)
                .params("id", summaryId)
                .params(key, value)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body skips parsing, but the dialog is still closed below.
                        if (s != null) {
                            try {
                                JSONObject mJsonObject = new JSONObject(s);
                                String code = mJsonObject.getString("code");
                                if ("2000".equals(code)) {
                                    EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));
                                    Utils.showToast(mContext, "修改成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // On a failure code the screen stays open with the user's
                                    // text, so the user can edit it and submit again.
                                    Utils.showToast(mContext, mJsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This sits after the try block, so the dialog closes on every
                        // success-callback path, including a JSONException.
                        closeDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        // Network or HTTP errors show a generic failure toast, while
                        // server-reported failures show the server's message.
                        Utils.showToast(mContext, "修改失败");
                    }
                });
    }
    /**
     * 咨询师基本资料
     */
    private void updateConsultantField(String key,String value){
        // Same update endpoint used for the specialty tags, keyed by the logged-in counselor's id.
        // Unlike updateSummaryField, this path posts no ConselorInfoModifyEvent.
        String consultantId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // Only the given key is posted beside "id", so each call changes one basic-profile field.
        OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/update")
                .params("id",consultantId)
                .params(key,value)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // On success only RESULT_OK tells the caller that something
                                // changed.
                                if ("2000".equals(code)){
                                    Utils.showToast(mContext,"修改成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    String message = jsonObject.getString("message");
                                    Utils.showToast(mContext,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        closeDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        Utils.showToast(mContext, "修改失败");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_header_right:  // 完成
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // rejected.
                String contentStr = et_all_modification_details.getText().toString().trim();
                if(Utils.isNullAndEmpty(contentStr)){
                    Utils.showToast(mContext,"修改内容不能为空");
                    return;
                }

                // Tags 1, 3 and 4 are basic profile fields; every other adTag, including ones with
                // no summary mapping, goes to commitConsultantSummary.
                if(adTag == 1 || adTag == 3|| adTag == 4){ // 修改基本资料
                    // Opened before the request; the update method's callbacks close it.
                    showDialog(mContext,"");
                    commitConsultantData(contentStr);
                }else{ // 修改综合资料
                    showDialog(mContext,"");
                    commitConsultantSummary(contentStr);
                }
                break;
            case R.id.iv_left_img:
                // Cancel closes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }

}
