/*
 * One reusable editor for a single field. The int "useTag" extra picks name (1), age (2) or email
 * (4), and "useContent" prefills the text. Each tag sets its own title, input type and length
 * limit: 10 characters of text for name, 3 digits for age, no limit for email. The confirm image
 * validates the text and returns it as "edContext" with RESULT_OK. The cancel image finishes
 * without setting a result.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;

import cz.msebera.android.httpclient.util.TextUtils;

public class UserApplyEnterDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private ImageView iv_header_right;
    private Intent mIntent;
    private EditText et_all_modification_details;
    private String useContent = "";
    private int useTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_enter_details);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        et_all_modification_details = (EditText) findViewById(R.id.et_all_modification_details);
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

    /*
     1:修改姓名
     2:修改年龄
     4:修改邮箱
     */
    private void getIntentData() {
        useContent = getIntent().getStringExtra("useContent");
        // Defaults to -1 when the extra is absent. A tag of zero or less skips all setup, leaving
        // no title and an empty field.
        this.useTag = getIntent().getIntExtra("useTag", -1);
        if (useTag > 0) {
            if (useTag == 1) {
                header_center.setText("修改姓名");
                InputFilter[] filters = {new InputFilter.LengthFilter(10)};
                et_all_modification_details.setFilters(filters);
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_TEXT);
                et_all_modification_details.setHint("请输入您要修改的姓名");
            } else if (useTag == 2) {
                header_center.setText("修改年龄");
                InputFilter[] filters = {new InputFilter.LengthFilter(3)};
                et_all_modification_details.setFilters(filters);
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_NUMBER);
                SpannedString hintSpannable = new SpannedString("请输入您要修改的年龄");
                et_all_modification_details.setHint(hintSpannable);
            } else if (useTag == 4) {
                // This TextUtils treats both null and "" as empty, so a missing email shows the
                // add title instead of the modify title.
                if (TextUtils.isEmpty(useContent)){
                    header_center.setText("添加邮箱");
                }else{
                    header_center.setText("修改邮箱");
                }
                // Unlike name and age, email gets no length filter.
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_TEXT);
                et_all_modification_details.setHint("请输入您的邮箱地址");
            }
            // Runs for any positive tag, including one not handled above, which prefills the text
            // with no title.
            et_all_modification_details.setText(useContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.iv_header_right:
                // The text is not trimmed here, unlike in UserApplyEnterActivity, which trims when
                // it reads the returned value.
                String content = et_all_modification_details.getText().toString();
                if(Utils.isNullAndEmpty(content)){
                    Utils.showToast(mContext,"修改内容不能为空");
                    return;
                }
                if(useTag == 4){
                    if(!MyTools.isEmail(content)){
                        Utils.showToast(mContext,"邮箱格式不正确");
                        return;
                    }
                }else if(useTag == 2){
                    // Age must be 1 to 150, so "0" is rejected and "150" passes. Name (tag 1) only
                    // has to be non-empty.
                    if(Integer.parseInt(content)<=0||Integer.parseInt(content)>150){
                        Utils.showToast(mContext,"年龄输入有误");
                        return;
                    }
                }
                Utils.showToast(mContext,"修改成功");
                // UserApplyEnterActivity reads "edContext" for request codes 1, 2 and 4.
                mIntent.putExtra("edContext", content);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }
}
