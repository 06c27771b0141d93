/*
 * Lets the user type a verification code for the activity given by the "activeId" extra and checks
 * it with the server. onCreate looks up the views and wires the back button and the search button
 * to onClick. On a search, the user must have a non-empty id; if not, the login screen opens
 * instead. The server's reply decides between a success toast followed by opening
 * CodeDetailActivity and a failure toast.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InputCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_put_code);
        TextView mTitle = (TextView) findViewById(R.id.header_center);
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.header_left);

        mEditText = (EditText) findViewById(R.id.et_input_code);
        Button mSearch = (Button) findViewById(R.id.btn_search);
        View mRelayout = findViewById(R.id.management_icd);

        // initview
        mSearch.setOnClickListener(this);
        mTitle.setText("输码验票");
        mTitle.setTextColor(Color.BLACK);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        mRelayout.setBackgroundResource(R.color.white);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.btn_search:
                // "".equals(id) is false when id is null, so this order cannot throw. Both empty
                // and null ids lead to the login screen.
                if (!"".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().getUserInfo().id != null) {
                    // tag(this) labels the request with this activity so that OkGo can find it by
                    // tag. The code is sent exactly as typed, and an empty field is not checked
                    // before sending.
                    PostRequest post = OkGo.post(AllUrl.DEBUG + "/ffxl_active_v202/validate_code").tag(this)
                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .params("activeId", getIntent().getStringExtra("activeId"))
                            .params("identifyingCode", mEditText.getText().toString());
                    post.execute(new StringCallback() {

                        @Override
                        public void onSuccess(String data, Call call, Response response) {
                            if (data != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // Only the reply code "2000" counts as success, and every
                                    // other code gets the same short failure toast. A body that is
                                    // not JSON, or that lacks "code" or "data", throws
                                    // JSONException, which is only logged, so the user sees no
                                    // toast.
                                    if ("2000".equals(jsonObject.getString("code"))) {
                                        Toast toast = Toast.makeText(InputCodeActivity.this, "验票成功",
                                                Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        // The string in "data" is passed on as the detail screen's
                                        // "id". This screen stays open, so the user can go back
                                        // and enter another code.
                                        startActivity(new Intent(InputCodeActivity.this, CodeDetailActivity.class)
                                                .putExtra("id", jsonObject.getString("data")));
                                    } else {
                                        Toast toast = Toast.makeText(InputCodeActivity.this, "验票失败",
                                                Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }
}
