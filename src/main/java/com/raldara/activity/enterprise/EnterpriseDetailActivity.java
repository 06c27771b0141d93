/*
 * Shows the details of one enterprise test and lets the user start it. onCreate inflates the
 * layout and calls initView, which binds and styles the views, then runs getIntentData and then
 * getTestDetails. getIntentData reads staffId and testId from the launching intent and cardNo from
 * shared preferences; getTestDetails posts all three and fills the title, name, image, count and
 * HTML description from the reply. That reply also sets remainingTimes, which onClick checks
 * before it opens the question screen or the login screen. getIntentData must run before
 * getTestDetails, because the request sends the fields that getIntentData fills.
 */
package com.raldara.activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    Intent mIntent;
    private Context mContext;
    private TextView tv_content;
    private ImageView iv_img;
    private TextView tv_name;
    private TextView tv_times;
    private TextView bt_test;
    /**
     * Starts at 0, so bt_test does nothing until a reply with a nonzero maxTimes arrives.
     */
    private int remainingTimes;
    /**
     * These defaults are replaced in getIntentData, and getStringExtra returns null when an extra
     * is absent.
     */
    private String staffId = "";
    private String testId = "";
    private String cardNo ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_test_detail);
        mContext = this;
        initView();
    }

    private void initView() {
        // One Intent is reused for both click targets, so extras set by an earlier click stay on
        // it.
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_times = (TextView) findViewById(R.id.tv_times);
        bt_test = (TextView) findViewById(R.id.bt_test);
        bt_test.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        // The title stays blank until the reply supplies sclName.
        header_center.setText("");
        header_center.setTextColor(0xffffffff);
        ic_match_consultant.setBackgroundColor(0xff2fccab);
        iv_left_img.setOnClickListener(this);
        // The order matters: getTestDetails posts staffId, testId and cardNo, which getIntentData
        // fills.
        getIntentData();
        getTestDetails();
    }

    private void getIntentData() {
        staffId = getIntent().getStringExtra("staffId");
        testId = getIntent().getStringExtra("testId");
        cardNo=MyTools.getSharePreStr(mContext,"USER_DATE","user_cardNo");
    }

    /**
     * 测评详情
     */
    private void getTestDetails() {
        // The request is tagged with this activity, so OkGo groups it under that tag.
        OkGo.post(AllUrl.DEBUG + "/ep_test_unused/test_value")
                .tag(this)
                .params("staffId",staffId)
                .params("cardNo",cardNo)
                .params("testId",testId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if(body!=null){
                            try {
                                JSONObject object=new JSONObject(body);
                                // The code arrives as text, such as "2000", and is parsed to an
                                // int; only 2000 counts as success.
                                int code = Integer.parseInt(object.getString("code"));
                                if(code==2000){
                                    JSONObject  mObj = object.getJSONObject("data");
                                    String imgPath = mObj.getString("detailImg");
                                    // An empty detailImg loads the default loading icon itself. A
                                    // URL loads with that icon as a placeholder, and both are
                                    // resized to 300x300.
                                    if(TextUtils.isEmpty(imgPath)){
                                        Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300,300).into(iv_img);
                                    }else{
                                        Picasso.with(mContext).load(imgPath).placeholder(R.mipmap.icon_default_loading).resize(300,300).into(iv_img);
                                    }
                                    header_center.setText(mObj.getString("sclName"));
                                    tv_name.setText(mObj.getString("sclName"));
                                    // With maxTimes 0, remainingTimes keeps its value and the
                                    // button gets the inactive background.
                                    if(mObj.getInt("maxTimes")!=0){
                                        remainingTimes = mObj.getInt("maxTimes");
                                        bt_test.setBackgroundResource(R.drawable.shap_chick_focus_button);
                                    }else{
                                        bt_test.setBackgroundResource(R.drawable.shap_article_pop_chick);
                                    }
                                    // Shows maxTimes even when it is 0, so the user sees "0" next
                                    // to the inactive button.
                                    tv_times.setText(""+mObj.getInt("maxTimes"));
                                   if(!TextUtils.isEmpty(mObj.getString("details"))){
                                       String desc=mObj.getString("details");
                                       // org.json returns a JSON null as the text "null", which is
                                       // skipped here so the content view is left unchanged.
                                       if(!"null".equals(desc)){
                                            tv_content.setText(Html.fromHtml(desc));
                                       }
                                   }
                                }else{
                                    // Any code other than 2000 shows the server's message and
                                    // leaves the views as they were.
                                    Toast.makeText(mContext,object.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged, and views that were already set
                                // before the failing field keep their values.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors go to the base callback only, and nothing on screen
                        // changes.
                        super.onError(call, response, e);
                    }
                });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.bt_test:
                // While remainingTimes is 0, the click is ignored.
                if(remainingTimes!=0){
                    String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
                    // A user id of "" or "0" is treated as not logged in.
                    if(!"".equals(userId) && !"0".equals(userId)){
                        mIntent.putExtra("testId",testId);
                        mIntent.putExtra("staffId",staffId);
                        // Passes the title text, which holds sclName once the details have loaded.
                        mIntent.putExtra("content",header_center.getText().toString());
                        mIntent.setClass(mContext, EnterpriseTestQuestionActivity.class);
                        startActivity(mIntent);
                    }else{
                        //去登录页面
                        mIntent.setClass(mContext, LoginActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
        }

    }

}
