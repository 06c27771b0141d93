/*
 * Shows an enterprise employee's profile and lets only the name be edited. getIntentData stores
 * the "staffId" extra as employeeId, and lookInfo posts it to /staff/info to fill the company
 * name, name field, sex, department and birthday. The submit view reads and trims the name and
 * refuses an empty one; modifyInfo then asks for confirmation. Only the positive button calls
 * CommintInfo, which posts the id and the new name, and on success returns RESULT_OK and finishes.
 * The field name carries the value from the click to the later request.
 */
package com.raldara.activity.enterprise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseLookAndModifyUserInfoActivity extends BaseActivity implements View.OnClickListener{
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    Intent mIntent;
    private Context mContext;
    /**
     * Filled from the "staffId" extra and sent as "id" in both the lookup and the edit request.
     */
    private String employeeId;
    private TextView tv_gonsi_name;
    private EditText et_name;
    /**
     * On this screen sex and department are plain TextViews, so they only display the loaded
     * values.
     */
    private TextView spinner_sex;
    private TextView spinner;
    private ImageView iv_sex;
    private TextView tv_comment_info;
    private TextView tv_chick_birthday;
    /**
     * Set in onClick before the dialog opens; CommintInfo sends this stored value, not the field's
     * text at the moment of confirmation.
     */
    private String name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_look_modify_user_info);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);


        et_name= (EditText) findViewById(R.id.et_name);
        tv_gonsi_name= (TextView) findViewById(R.id.tv_gonsi_name);
        tv_comment_info= (TextView) findViewById(R.id.tv_comment_info);
        tv_comment_info.setOnClickListener(this);
        iv_sex= (ImageView) findViewById(R.id.iv_sex);
        iv_sex.setOnClickListener(this);
        tv_chick_birthday= (TextView) findViewById(R.id.tv_chick_birthday);
        spinner = (TextView) findViewById(R.id.spinner);
        spinner_sex= (TextView) findViewById(R.id.spinner_sex);


        header_left.setVisibility(View.VISIBLE);
        // The title is fixed here and is not replaced by the loaded data.
        header_center.setText("企业用户");
        header_center.setTextColor(0xffffffff);
        ic_match_consultant.setBackgroundColor(0xff2fccab);
        iv_left_img.setOnClickListener(this);
        // getIntentData must run before lookInfo, because the request posts employeeId.
        getIntentData();
        lookInfo();
    }

    private void getIntentData() {
        employeeId = getIntent().getStringExtra("staffId");
    }

    private void lookInfo() {
        OkGo.post(AllUrl.DEBUG + "/staff/info")
                .tag(this)
                .params("id", employeeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (body != null) {
                            try {
                                JSONObject object = new JSONObject(body);
                                // The code is parsed from text, and only 2000 is treated as
                                // success.
                                int code = Integer.parseInt(object.getString("code"));
                                if (code == 2000) {
                                    JSONObject mJsonObject= object.getJSONObject("data");
                                    tv_gonsi_name.setText("公司名:"+mJsonObject.getString("epName"));
                                    et_name.setText(mJsonObject.getString("staffName"));
                                    // Only "F" shows 女; any other value, including "M", empty or
                                    // "null", shows 男.
                                    if("F".equals(mJsonObject.getString("sex"))){
                                        spinner_sex.setText("女");
                                    }else{
                                        spinner_sex.setText("男");
                                    }

                                    spinner.setText(mJsonObject.getString("departmentName"));
                                    // The raw birthday string goes through MyTools.getDateForStr
                                    // before it is displayed.
                                    tv_chick_birthday.setText(MyTools.getDateForStr(mJsonObject.getString("birthday")));
                                } else {
                                    // A non-2000 reply leaves the fields empty and shows the
                                    // server's message.
                                    Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged, and fields filled before the bad
                                // key keep their values.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }



    /**
     * 修改信息
     */
    private void CommintInfo() {
        // Only id and the trimmed name are posted; the sex, department and birthday shown on
        // screen are not sent.
        OkGo.post(AllUrl.DEBUG + "/staff/edit")
                .tag(this)
                .params("id",employeeId)
                .params("staffName",name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // closeDialog runs before the body is checked here and also in onError, so
                        // it runs whether the request succeeds, fails or returns bad JSON.
                        closeDialog();
                        if(body!=null){
                            try {
                                JSONObject  object= new JSONObject(body);
                                int code = Integer.parseInt(object.getString("code"));
                                if(code==2000) {
                                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                    // RESULT_OK lets the caller know the name was saved.
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    Toast.makeText(mContext,object.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // When parsing fails, the screen stays open without a toast and
                                // the result is not set.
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


    private void modifyInfo() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认是否提交？");
        // The dialog cannot be dismissed by back or by an outside touch, so the user must pick a
        // button.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; name keeps the value read at click time until the
                // next submit click.
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button click, so the request starts with the
                // dialog already gone.
                CommintInfo();
            }
        });
        builder.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.tv_comment_info:
                 // The name is trimmed first, so input of only spaces becomes "" and is rejected
                 // below.
                 name = et_name.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(mContext,"姓名不能为空",Toast.LENGTH_SHORT).show();
                    // The early return keeps the confirmation dialog from opening for an empty
                    // name.
                    return;
                }
                modifyInfo();
                break;

        }

    }

}
