/*
 * Binds the current user to an enterprise card and then moves on to editing the staff profile.
 * onResume reloads userId from YeWuBaseUtil, and it runs before any click can happen, so the
 * confirm button always sends a current id. The confirm click checks the trimmed card number,
 * shows a dialog and posts userId and card. A 2000 reply carries the enterprise as data.ep and the
 * staff record as data; both are passed to EnterpriseModifyUserInfoActivity and saved to the
 * "USER_DATE" preferences that ActivityTestResut later reads. A cardTag extra only toggles the
 * expired-card notice.
 */
package com.raldara.activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.CompanyInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业用户入口
 *
 */
public class EnterpriseActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private ImageView iv_left_img;
    /**
     * Built once in initView and reused on each successful bind; repeated binds overwrite the same
     * extras rather than adding new ones.
     */
    Intent mIntent;
    private Context mContext;
    private String userId;
    private EditText et_enterprise;
    private TextView bt_card_ok;
    private String cardTag = "";
    private LinearLayout ll_expired_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_main);
        mContext=this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        et_enterprise = (EditText) findViewById(R.id.et_enterprise);
        bt_card_ok = (TextView) findViewById(R.id.bt_card_ok);
        bt_card_ok.setOnClickListener(this);
        ll_expired_layout = (LinearLayout) findViewById(R.id.ll_expired_layout);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("企业用户");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(0xFF2FCCAB);
        iv_left_img.setOnClickListener(this);
        getIntentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, not once, so a user change made while this screen was in the
        // background is picked up before the next bind.
        userId=YeWuBaseUtil.getInstance().getUserInfo().id;
    }

    private void getIntentData() {
        cardTag = getIntent().getStringExtra("cardTag");
        // A null or empty cardTag hides the expired-card notice; any other value, whatever its
        // content, shows it.
        if(!TextUtils.isEmpty(cardTag)){
            ll_expired_layout.setVisibility(View.VISIBLE);
        }else{
            ll_expired_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定企业用户
     */
    private void CardVerification(String cardNo) {
        // Posts the user id with the entered card; the dialog opened in onClick is closed in both
        // onSuccess and onError.
        OkGo.<String>post(AllUrl.DEBUG+ "/user_valid/card_validate")
                .tag(this)
                .params("userId", userId)
                .params("cardNo", cardNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if(json!=null){
                            try {
                                JSONObject mObject = new JSONObject(json);
                                if (Integer.parseInt(mObject.getString("code")) == 2000) {
                                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                                    // The ep object is turned back into a string so Gson can map
                                    // it onto CompanyInfoBean; the bean then goes into a Bundle as
                                    // a Serializable extra.
                                    String mEp=mObject.getJSONObject("data").getJSONObject("ep").toString();
                                    Gson gson = new Gson();
                                    final CompanyInfoBean departBean = gson.fromJson(mEp, new TypeToken<CompanyInfoBean>() {  }.getType());
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("departBean", departBean);
                                    mIntent.putExtras(mBundle);
                                    // data.id is sent under both employeeId and staffId, so the
                                    // next screen can read it by either key.
                                    mIntent.putExtra("employeeId", mObject.getJSONObject("data").getString("id"));
                                    mIntent.putExtra("staffId", mObject.getJSONObject("data").getString("id"));
                                    mIntent.putExtra("cardNo", mObject.getJSONObject("data").getString("cardNo"));
                                    mIntent.setClass(mContext, EnterpriseModifyUserInfoActivity.class);
                                    startActivity(mIntent);
                                    // Persisting the card and staff id lets later screens, such as
                                    // the test result page, send them without being handed them in
                                    // an intent.
                                    MyTools.putSharePre(mContext, "USER_DATE", "user_cardNo",
                                            mObject.getJSONObject("data").getString("cardNo"));
                                    MyTools.putSharePre(mContext, "USER_DATE", "user_staffId",
                                            mObject.getJSONObject("data").getString("id"));
                                }else{
                                    // Non-2000 codes show the server's message and leave the user
                                    // on this screen to retry.
                                    Toast.makeText(mContext, mObject.getString("message"), Toast.LENGTH_SHORT).show();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.bt_card_ok:
                // Trimming makes whitespace-only input, such as "   ", count as empty, so it is
                // rejected here and no request or dialog starts.
                String cardNo = et_enterprise.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(mContext, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialog(mContext,"");
                CardVerification(cardNo);
                break;

        }

    }
}
