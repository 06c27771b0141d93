/*
 * Shows one staff member's finished test and offers a retake. onCreate wires the views, and
 * initView's call to getIntentData fills staffId and testId from the launching intent and cardNo
 * from the "USER_DATE" preferences. Only after that does getTestResult post all three, so the
 * request is never sent before the ids are read. The success callback fills the date, title, HTML
 * description and result image, and uses maxValue to decide whether the retake button and the
 * remaining-count line are shown. A retake click reopens EnterpriseDetailActivity with the same
 * testId and staffId.
 */
package com.raldara.activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业用户测试结果
 *
 */
public class ActivityTestResut extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    TextView test_date, test_content;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private ImageView iv_left_img;
    ImageView iv_test_img;
    /**
     * Created once in initView and reused for every retake launch; each launch overwrites the same
     * two extras.
     */
    private Intent mIntent;
    private Context mContext;
    /**
     * remainingTimes stays "" until a result reports a non-empty, non-"0" maxValue. onClick relies
     * on that emptiness to decide whether the retake button opens anything.
     */
    private String staffId = "", testId = "", cardNo = "", remainingTimes = "";
    TextView tv_test_again;
    private TextView test_Remaining_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        mContext = this;
        initView();
        getTestResult();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        test_date = (TextView) findViewById(R.id.test_date);
        test_content = (TextView) findViewById(R.id.test_content);
        tv_test_again = findViewById(R.id.tv_test_again);
        tv_test_again.setOnClickListener(this);
        iv_test_img = findViewById(R.id.iv_test_img);
        test_Remaining_num = findViewById(R.id.test_Remaining_num);
        header_left.setVisibility(View.VISIBLE);
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(0xFF2FCCAB);
        iv_left_img.setOnClickListener(this);
        getIntentData();
    }

    /**
     * Either extra may be null when the launcher omitted it, and the value is then sent as it is.
     * cardNo is the card saved under "user_cardNo" when a card is bound in EnterpriseActivity.
     */
    private void getIntentData() {
        staffId = getIntent().getStringExtra("staffId");
        testId = getIntent().getStringExtra("testId");
        cardNo = MyTools.getSharePreStr(mContext, "USER_DATE", "user_cardNo");
    }

    /**获取测试结果*/
    private void getTestResult(){
        // Posts staffId, testId and cardNo; the reply arrives in the StringCallback below, where
        // every view update for this screen happens.
        OkGo.<String>post(AllUrl.DEBUG+ "/ep_test_unused/test_result")
                .tag(this)
                .params("staffId", staffId)
                .params("testId", testId)
                .params("cardNo", cardNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if(response!=null){
                            try {
                                JSONObject mObject = new JSONObject(json);
                                // code arrives as a string and 2000 marks success; any other code
                                // shows the server's message instead of the result.
                                if (Integer.parseInt(mObject.getString("code")) == 2000) {
                                    JSONObject dataObj = mObject.getJSONObject("data");
                                    // Each getString throws JSONException if its key is missing,
                                    // which aborts the rest of this block, so fields set before
                                    // the missing one stay filled and later ones keep their layout
                                    // defaults.
                                    test_date.setText("测试时间:" +
                                            MyTools.getDateForStr(dataObj.getString("createDate")));
                                    header_center.setText(dataObj.getString("testsetname"));
                                    test_content.setText(Html.fromHtml(dataObj.getString("resultDesc")));
                                    // resultPic is a path appended to a fixed image host and
                                    // loaded with the shared Glide options from Utils.
                                    Glide.with(mContext).load("http://img.example" + dataObj.getString("resultPic")).apply(Utils.glideLoadApplyZhiJiao()).into(iv_test_img);
                                    // maxValue drives the retake UI: for "3" both views show and
                                    // the line reads "您还可以再测3次"; an empty value or "0" hides both
                                    // and leaves remainingTimes empty, so a retake click then does
                                    // nothing.
                                    if(!TextUtils.isEmpty(dataObj.getString("maxValue"))){
                                        if(!"0".equals(dataObj.getString("maxValue"))){
                                            tv_test_again.setVisibility(View.VISIBLE);
                                            test_Remaining_num.setVisibility(View.VISIBLE);
                                            remainingTimes=dataObj.getString("maxValue");
                                            test_Remaining_num.setText("您还可以再测"+remainingTimes+"次");
                                        }else{
                                            tv_test_again.setVisibility(View.GONE);
                                            test_Remaining_num.setVisibility(View.GONE);
                                        }
                                    }else{
                                        tv_test_again.setVisibility(View.GONE);
                                        test_Remaining_num.setVisibility(View.GONE);
                                    }
                                }else{
                                    Toast.makeText(mContext,
                                            mObject.getString("message"), Toast.LENGTH_SHORT) .show();
                                }

                            } catch (JSONException e) {
                                // A parse failure is only logged; no message reaches the user.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the loading dialog on failure as well, matching onSuccess.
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
            case R.id.tv_test_again:
                // Launch only when a result stored a remaining count; the new screen gets the same
                // test and staff ids, so the user sits the same test again.
                if(!TextUtils.isEmpty(remainingTimes)){
                    mIntent.putExtra("testId", testId);
                    mIntent.putExtra("staffId", staffId);
                    mIntent.setClass(mContext, EnterpriseDetailActivity.class);
                    startActivity(mIntent);
                }
                break;
        }

    }
}
