/*
 * Form screen for applying as a sponsor. It sets up a header with a back button and checks that
 * the contact name is not empty and that the phone number passes Utils.isPhoneNumber. It then
 * posts both fields to the sponsor endpoint. The screen closes only when the reply's code field is
 * "2000", and other codes leave it open with no message.
 */
package com.raldara.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请主办方
 */
public class BecomeSponsorActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_contact_name;
    private EditText et_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, which looks up its views in it.
        setContentView(R.layout.activity_be_come_sponsor);
        initView();
    }

    private void initView() {
        TextView tv_center = (TextView) findViewById(R.id.header_center);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.header_left);
        ll_back.setOnClickListener(this);
        tv_center.setText("申请主办方");
        tv_center.setTextColor(Color.BLACK);
        ll_back.setVisibility(View.VISIBLE);
        // The header container is given a white background to go with the black title text set
        // above.
        findViewById(R.id.include_top_menu).setBackgroundResource(R.color.white);

        et_contact_name = (EditText) findViewById(R.id.et_contact_name);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button and the header back area share this listener and are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.btn_submit:
                if (TextUtils.isEmpty(et_contact_name.getText().toString())) {
                    Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!Utils.isPhoneNumber(et_phone_number.getText().toString())) {
                    Toast.makeText(this, "请检查手机号是否正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request carries this activity as its tag, and the raw field text is sent
                // without trimming.
                OkGo.<String>post(AllUrl.BECOME_SPONSOR_URL)
                        .tag(this)
                        .params("name", et_contact_name.getText().toString())
                        .params("cellphone", et_phone_number.getText().toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String resString, Call call, Response response) {
                                try {
                                    // A null body or a code other than "2000" ends silently; a
                                    // missing code or malformed JSON raises JSONException, which
                                    // is only printed.
                                    if (resString != null) {
                                        JSONObject json = new JSONObject(resString);
                                        String code = json.getString("code");
                                        if ("2000".equals(code)) {
                                            finish();
                                            Toast.makeText(BecomeSponsorActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                break;
            case R.id.header_left:
                finish();
                break;
        }
    }
}
